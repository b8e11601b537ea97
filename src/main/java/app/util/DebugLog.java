/*
 * Forwards debug and error messages to Android's Log only when BuildConfig.DEBUG is true, so in
 * other builds these calls print nothing.
 */
package app.util;

import android.util.Log;

import app.config.BuildConfig;

public class DebugLog {

    public static void d(String tag,String message){
        if (BuildConfig.DEBUG){
            Log.d(tag,message);
        }
    }

    public static void e(String tag,String message){
        if (BuildConfig.DEBUG){
            Log.e(tag,message);
        }
    }

}
