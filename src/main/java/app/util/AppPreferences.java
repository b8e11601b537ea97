/*
 * Wraps one private SharedPreferences file as typed getters and setters, with one key resource per
 * stored value. A getter sees a setter's value only when both resolve the same key resource id.
 * String getters return an empty string and boolean getters return false when nothing is stored,
 * so an unset value and an empty one look the same to callers. Setters use apply(), which updates
 * the in-memory copy at once and writes to disk later, so a getter called right after a setter in
 * the same process already sees the new value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solletor.gujarat.R;

/**
 * Reads and writes one private preferences file. The file name and every key come from string
 * resources, and each call reopens the file by that name. Changing one of those strings makes
 * values stored under the old name unreachable.
 *
 * Callers use only the names declared here. The request fields map as: ed_id getMd5DeviceId,
 * ea_id getMd5AppId, u_token getUserToken, ip_address getIpAddress, gcm id getRegId; every
 * reply's key and requestToken go to setKey and setRequestToken.
 */
public class AppPreferences {

    /**
     * Used on every call to resolve the file name and key strings through getResources(), and kept
     * for the whole life of this object.
     */
    private Context context;

    /**
     * No file access happens here; the file is first opened by whichever getter or setter runs
     * first.
     */
    public AppPreferences(Context context) {
        this.context = context;
    }

    /**
     * Writes the key that getSeed reads. putString with a null value acts as a remove, so passing
     * null makes getSeed return an empty string again.
     */
    public void setSeed(String seed) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.seedPref), seed);
        sharedPref.apply();
    }

    /**
     * Stored exactly as given, with no empty-text check of the kind setDeviceId has, so an empty
     * id overwrites a previous one.
     */
    public void setUserId(String userId) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.userIdPref), userId);
        sharedPref.apply();
    }

    /**
     * An empty token is stored as an empty string and reads back the same as a token that was
     * never set.
     */
    public void setUserToken(String token) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.userTokenPref), token);
        sharedPref.apply();
    }

    /**
     * Returns an empty string until setDeviceId stores a non-empty value; after that, empty input
     * to setDeviceId leaves this value unchanged.
     */
    public String getDeviceId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.deviceIdPref), "");
    }

    /**
     * Returns the text setIpAddress last stored, with no format check, or an empty string.
     */
    public String getIpAddress() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.ipAddressPref), "");
    }

    /**
     * getBoolean returns a primitive that is boxed here, so the result is never null; it is false
     * until setLoggedIn(true) is applied.
     */
    public Boolean isLoggedIn() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getResources().getString(R.string.isLoginPref), false);
    }

    /**
     * Reads false on a fresh install or after app data is cleared, until
     * setRegisterDeviceCalled(true) has run.
     */
    public Boolean isRegisterDeviceCalled() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getResources().getString(R.string.isRegisterDeviceCalledPref), false);
    }

    /**
     * An empty result means either nothing was stored or the entry was removed by a null passed to
     * setKey.
     */
    public String getKey() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.keyPref), "");
    }

    /**
     * The date is plain text; it is neither parsed nor checked when read or written, so every
     * caller has to use the same format.
     */
    public String getLastDate() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.lastDatePref), "");
    }

    /**
     * Returns the stored text as it is; nothing here computes or checks a hash.
     */
    public String getMd5AppId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.md5AppIdPref), "");
    }

    /**
     * Uses a different key from getDeviceId, so the two values are written and read independently
     * of each other.
     */
    public String getMd5DeviceId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.md5DeviceIdPref), "");
    }

    /**
     * The key resource isProfileUpdate is shared with setProfileUpdate; if only one of the two
     * references changed, this would always read false.
     */
    public Boolean isProfileUpdate() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getResources().getString(R.string.isProfileUpdate), false);
    }

    /**
     * Returns an empty string until setRegId stores a value.
     */
    public String getRegId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.regIdPref), "");
    }

    /**
     * Holds only the latest token, because setRequestToken overwrites the entry without keeping
     * the older one.
     */
    public String getRequestToken() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.requestTokenPref), "");
    }

    /**
     * Reads the key that setSeed writes, or an empty string.
     */
    public String getSeed() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.seedPref), "");
    }

    /**
     * Returns an empty string until setUserId stores a value.
     */
    public String getUserId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.userIdPref), "");
    }

    /**
     * Reads the key that setUserToken writes, or an empty string.
     */
    public String getUserToken() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getResources().getString(R.string.userTokenPref), "");
    }

    public void setDeviceId(String deviceId) {
        // TextUtils.isEmpty treats null and "" alike, so both are ignored and a previously stored
        // device id survives. The other setters have no such guard.
        if (!TextUtils.isEmpty(deviceId)) {
            SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
            sharedPref.putString(context.getResources().getString(R.string.deviceIdPref), deviceId);
            sharedPref.apply();
        }
    }

    /**
     * Stored without validation; getIpAddress returns the same text.
     */
    public void setIpAddress(String ipAddress) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.ipAddressPref), ipAddress);
        sharedPref.apply();
    }

    /**
     * The boxed Boolean is passed to putBoolean, which takes a primitive, so a null argument
     * throws NullPointerException before anything is written. The same holds for the other Boolean
     * setters.
     */
    public void setLoggedIn(Boolean isLogin) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putBoolean(context.getResources().getString(R.string.isLoginPref), isLogin);
        sharedPref.apply();
    }

    /**
     * Writes its own key, separate from the one setProfileUpdate uses.
     */
    public void setProfileInfoCalled(Boolean profileInfoCalled) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putBoolean(context.getResources().getString(R.string.isProfileInfoCalledPref), profileInfoCalled);
        sharedPref.apply();
    }

    /**
     * Pairs with isProfileUpdate through the same key resource.
     */
    public void setProfileUpdate(Boolean isUpdate) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putBoolean(context.getResources().getString(R.string.isProfileUpdate), isUpdate);
        sharedPref.apply();
    }

    /**
     * Once true, this stays stored across restarts until it is set to false or the app data is
     * cleared.
     */
    public void setRegisterDeviceCalled(Boolean isRegisterDeviceCalled) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putBoolean(context.getResources().getString(R.string.isRegisterDeviceCalledPref), isRegisterDeviceCalled);
        sharedPref.apply();
    }

    /**
     * Overwrites the previous key outright, and a null removes it, after which getKey returns an
     * empty string.
     */
    public void setKey(String key) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.keyPref), key);
        sharedPref.apply();
    }

    /**
     * Kept as text in whatever form the caller passes; getLastDate returns it unchanged.
     */
    public void setLastDate(String lastDate) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.lastDatePref), lastDate);
        sharedPref.apply();
    }

    /**
     * Stored as given; getMd5AppId reads it back without recomputing anything.
     */
    public void setMd5AppId(String md5AppId) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.md5AppIdPref), md5AppId);
        sharedPref.apply();
    }

    /**
     * Stored as given, independently of setDeviceId.
     */
    public void setMd5DeviceId(String md5DeviceId) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.md5DeviceIdPref), md5DeviceId);
        sharedPref.apply();
    }

    /**
     * Pairs with getRegId; a null argument removes the entry.
     */
    public void setRegId(String regId) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.regIdPref), regId);
        sharedPref.apply();
    }

    /**
     * Replaces any earlier token; getRequestToken returns only this latest one.
     */
    public void setRequestToken(String requestToken) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.requestTokenPref), requestToken);
        sharedPref.apply();
    }

    /**
     * Keeps the profile photo (Base64 text) that registration returns.
     */
    public void setProfileImage(String profileImage) {
        // The whole text is held as one string entry in the same file as every other value, so it
        // is loaded together with them whenever the file is read.
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putString(context.getResources().getString(R.string.profileImagePref), profileImage);
        sharedPref.apply();
    }

    /**
     * A null argument throws NullPointerException on unboxing, as it does in setLoggedIn.
     */
    public void setGuestUser(Boolean isGuestUser) {
        SharedPreferences.Editor sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.digitalGujaratPREF), Context.MODE_PRIVATE).edit();
        sharedPref.putBoolean(context.getResources().getString(R.string.isGuestUserPref), isGuestUser);
        sharedPref.apply();
    }
}
