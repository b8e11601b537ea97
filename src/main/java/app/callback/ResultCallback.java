package app.callback;

/**
 * Reports the outcome of a step (a form page, a load, a save) back to the screen that started it.
 */
public interface ResultCallback {
    void onResult(Boolean result);
}
