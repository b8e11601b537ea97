/*
 * Prepares the emulated device before the app's own startup runs: a fixed ANDROID_ID, and external
 * and public storage pointed at one temporary folder.
 */
package com.solletor.gujarat;

import android.provider.Settings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.shadows.ShadowEnvironment;

import com.solletor.gujarat.application.MyApplication;

/**
 * The app as it boots on this host's device. Every Android device has an ANDROID_ID, which the
 * app's device id is made from; Robolectric's device has none, so it gets one before the app
 * starts. A device's public folders (Download ...) lie in its external storage, which stays
 * where it is; Robolectric moves both apart for each test while the app's FileProvider keeps the
 * first roots it saw, so here both stay in one folder for the run.
 */
public class HostApplication extends MyApplication {

    /**
     * Created once when the class loads, so every test in the JVM shares the same folder.
     */
    private static final Path EXTERNAL_STORAGE = createStorage();

    private static Path createStorage() {
        try {
            return Files.createTempDirectory("external-storage");
        } catch (IOException e) {
            // A static initialiser cannot throw the checked IOException, so it is rethrown
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9e3779b97f4a7c15");
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(EXTERNAL_STORAGE);
        super.onCreate();
    }
}
