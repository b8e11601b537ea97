package app.callback;

/**
 * Lets a form page show or hide its host's progress indicator while it loads.
 */
public interface LoadingStateListener {
    void onLoadingChanged(boolean isLoading);
}
