package com.solletor.gujarat;

import android.provider.Settings;

import com.solletor.gujarat.application.MyApplication;

/**
 * The app as it boots on this host's device. Every Android device has an ANDROID_ID, which the
 * app's device id is made from; Robolectric's device has none, so it gets one before the app
 * starts.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9e3779b97f4a7c15");
        super.onCreate();
    }
}
