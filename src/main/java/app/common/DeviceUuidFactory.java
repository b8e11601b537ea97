/*
 * Supplies one UUID per process that stays the same across launches. The first constructor call
 * reads it from app preferences or, if none is stored, derives it from ANDROID_ID, the telephony
 * device ID or random bytes, then stores it. Later instances only hand back the shared static
 * value.
 */
package app.common;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.util.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuidFactory {
    /**
     * Static, so every instance returns the value that the first constructor set.
     */
    private static UUID uuid;

    public DeviceUuidFactory(final Context context) {

        AppPreferences preferences = new AppPreferences(context);

        if (uuid == null) {
            // The second null check, made while holding the class lock, stops two threads
            // constructing at once from each deriving and storing an ID.
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {

                    String id = preferences.getDeviceId();

                    if (!TextUtils.isEmpty(id)) {
                        uuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure.getString(
                                context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            // Known broken ANDROID_ID value shared by many devices
                            if (!"9774d56d682e549c".equals(androidId)) {
                                // A name-based UUID, so the same ANDROID_ID always gives the same
                                // UUID.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String deviceId = ((TelephonyManager) context
                                        .getSystemService(Context.TELEPHONY_SERVICE))
                                        .getDeviceId();
                                // A random UUID differs on each run, which is why it is persisted
                                // below.
                                uuid = deviceId != null ? UUID
                                        .nameUUIDFromBytes(deviceId.getBytes("utf8"))
                                        : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }

                        preferences.setDeviceId(uuid.toString());
                    }
                }
            }
        }
    }

    public UUID getUuid() {
        return uuid;
    }
}
