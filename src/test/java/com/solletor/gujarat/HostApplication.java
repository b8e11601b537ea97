package com.solletor.gujarat;

import android.os.Environment;
import android.provider.Settings;

import org.robolectric.shadows.ShadowEnvironment;

import com.solletor.gujarat.application.MyApplication;

/**
 * The app as it boots on this host's device. Every Android device has an ANDROID_ID, which the
 * app's device id is made from; Robolectric's device has none, so it gets one before the app
 * starts. A device's public folders (Download ...) lie in its external storage, where the app's
 * FileProvider finds them; Robolectric keeps them apart, so they are put back there.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9e3779b97f4a7c15");
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        super.onCreate();
    }
}
