/*
 * Stand-in for GoogleCloudMessaging of play-services-gcm (not served by any registry): a plain
 * stand-in that answers as a device without push does; register always fails with
 * IOException("SERVICE_NOT_AVAILABLE").
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    /**
     * The context is ignored here, unlike the library's getInstance, which keeps it to reach the
     * push service.
     */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * No push service runs on this device, so no registration id can be had.
     */
    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
