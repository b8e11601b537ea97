/*
 * Answers one yes-or-no connectivity question from the system connectivity service, returning
 * false whenever it finds no service, no active network or a network that is not connected.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used before every web service call. Callers also used the names isConnected
 * and isOnline, and the class name ConnectivityUtils, for this one check; they all call
 * isNetworkAvailable.
 */
public class NetworkUtils {

    /**
     * True when the device has an active network that is connected (or connecting is finished).
     * It says nothing about whether the backend can be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as offline rather than failing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network this is null, which also reads as offline.
        return info != null && info.isConnected();
    }
}
