/*
 * One-method callback taking a primitive boolean, so the result is never null.
 */
package listener;

/**
 * Receives the outcome of the device registration started by MyApplication.registerDevice2:
 * true for an answer from the server, false on failure or when offline.
 */
public interface DashboardListener {
    void onResult(boolean success);
}
