// Stand-in for the app's backend: the calls of the start, the dashboard and login/logout.
package backend;

import java.util.Map;

import com.google.gson.JsonObject;

/**
 * Client token, device registration, login, logout, profile data and photo, dashboard counts.
 */
public final class StartHandlers implements Routes.Part {

    /**
     * login_using values the login screen sends.
     */
    private static final String LOGIN_BY_EMAIL = "0";
    private static final String LOGIN_BY_MOBILE = "7";

    private final Store store;

    public StartHandlers(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.add("commons/generateClienttoken", this::generateClientToken);
        routes.add("commons/registerDevice", this::registerDevice);
        routes.add("users/login", this::login);
        routes.add("users/logout", this::logout);
        routes.add("users/getProfileData", this::getProfileData);
        routes.add("users/getProfilePhoto", this::getProfilePhoto);
        routes.add("services/dashborad", this::dashboard);
    }

    /**
     * A new key and request token for the device; the app then starts without a user.
     */
    private JsonObject generateClientToken(Request request) {
        String deviceId = request.require("ed_id");
        request.require("ea_id");
        store.issueClientToken(deviceId);
        return Reply.ok("Token generated successfully");
    }

    private JsonObject registerDevice(Request request) {
        String deviceId = request.require("device_id");
        String appId = request.require("app_id");
        store.registerDevice(deviceId, appId, request.get("push_noti_token", ""), request.get("device_type", ""));
        return Reply.ok("Device registered successfully");
    }

    /**
     * pass = sha512(stored + sha512(ed_id[0:16] + ed_pid + ed_id[16:])), where stored is the
     * SHA-256 hex of the password.
     */
    private JsonObject login(Request request) {
        String deviceId = request.require("ed_id");
        String loginUsing = request.require("login_using");
        String username = request.require("username");
        String pass = request.require("pass");
        String nonce = request.require("ed_pid");
        store.requireDevice(request);

        Store.Account account;
        if (LOGIN_BY_EMAIL.equals(loginUsing)) {
            account = store.findByEmail(username);
        } else if (LOGIN_BY_MOBILE.equals(loginUsing)) {
            account = store.findByMobile(username);
        } else {
            throw Reply.fail("Invalid login_using " + loginUsing);
        }
        if (account == null || !pass.equals(expectedPass(account.getPasswordHash(), deviceId, nonce))) {
            throw Reply.fail("Invalid username or password");
        }

        String userToken = store.openSession(account, deviceId);
        JsonObject reply = Reply.ok("Login successful", account.profileReply());
        reply.addProperty("userToken", userToken);
        return reply;
    }

    static String expectedPass(String storedHash, String deviceId, String nonce) {
        int cut = Math.min(16, deviceId.length());
        String inner = Crypto.sha512(deviceId.substring(0, cut) + nonce + deviceId.substring(cut));
        return Crypto.sha512(storedHash + inner);
    }

    private JsonObject logout(Request request) {
        store.requireUser(request);
        store.endSession(request.get("u_token"));
        return Reply.ok("Logged out successfully");
    }

    private JsonObject getProfileData(Request request) {
        Store.Account account = store.requireUser(request);
        return Reply.ok("Profile data", account.profileReply());
    }

    private JsonObject getProfilePhoto(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject data = new JsonObject();
        data.addProperty("Citizen_Photo", account.getPhoto());
        return Reply.ok("Profile photo", data);
    }

    /**
     * Counts of the user's applications by status (DashboardCounts keys); CountRequested is all
     * of them.
     */
    private JsonObject dashboard(Request request) {
        store.requireDevice(request);
        Store.Account account = store.requireUser(request);
        int approved = 0;
        int pending = 0;
        int rejected = 0;
        int returned = 0;
        Map<String, JsonObject> applications = account.records(Store.APPLICATIONS);
        for (JsonObject application : applications.values()) {
            String status = Store.text(application, Store.STATUS);
            if (Store.APPROVED.equals(status)) {
                approved++;
            } else if (Store.PENDING.equals(status)) {
                pending++;
            } else if (Store.REJECTED.equals(status)) {
                rejected++;
            } else if (Store.RETURNED.equals(status)) {
                returned++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("CountRequested", String.valueOf(applications.size()));
        counts.addProperty("CountApproved", String.valueOf(approved));
        counts.addProperty("CountPending", String.valueOf(pending));
        counts.addProperty("CountNotApproved", String.valueOf(rejected));
        counts.addProperty("CountReturnToApplicant", String.valueOf(returned));
        return Reply.ok("Dashboard", counts);
    }
}
