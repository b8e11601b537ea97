// Stand-in for the app's backend: the state it keeps in memory and the lookups of its data file.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Devices, client tokens, accounts and sessions, plus per-account records that later handler
 * files fill (applications, documents, payments ...), and the lookups read from
 * /backend/data.json. The server runs one call at a time against it.
 */
public final class Store {

    /**
     * Record kinds kept per account; each is a map from the record's id to its fields.
     */
    public static final String APPLICATIONS = "applications";
    public static final String DOCUMENTS = "documents";
    public static final String PAYMENTS = "payments";

    /**
     * The key of an application record that holds its status, with the values the app filters
     * its lists by.
     */
    public static final String STATUS = "ApplStatus";
    public static final String PENDING = "Pending";
    public static final String APPROVED = "Approved";
    public static final String REJECTED = "Rejected";
    public static final String RETURNED = "ReturnToApplicant";

    /**
     * The key of a payment record telling whether the gateway has been paid. Nothing in the app's
     * traffic sets it: only {@link #markPaid} (a test's own call) does.
     */
    public static final String PAID = "paid";

    private final JsonObject data;
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, ClientToken> clientTokens = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> shared = new HashMap<>();

    /**
     * Reads the data file from the class path.
     */
    public static Store load() {
        InputStream in = Store.class.getResourceAsStream("/backend/data.json");
        if (in == null) {
            throw new IllegalStateException("/backend/data.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Store(JsonObject data) {
        this.data = data;
        int lastUserId = 0;
        for (JsonElement element : lookup("accounts")) {
            JsonObject row = element.getAsJsonObject();
            String userId = row.get("UserId").getAsString();
            Account account = new Account(userId, row.get("password").getAsString(),
                    row.getAsJsonObject("profile").deepCopy());
            if (row.has("photo")) {
                account.setPhoto(row.get("photo").getAsString());
            }
            accounts.put(userId, account);
            try {
                lastUserId = Math.max(lastUserId, Integer.parseInt(userId));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not move the sequence
            }
        }
        sequences.put("user", lastUserId);
    }

    // ---- lookups from the data file

    /**
     * A copy of one list of the data file (empty when the file has none of that name).
     */
    public JsonArray lookup(String name) {
        JsonElement list = data.get(name);
        return list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray().deepCopy();
    }

    /**
     * The rows of a list whose field equals the value.
     */
    public JsonArray filter(String name, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : lookup(name)) {
            JsonElement cell = element.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                rows.add(element);
            }
        }
        return rows;
    }

    /**
     * The one row of a list with the given id, or a status 0 reply naming what is unknown.
     */
    public JsonObject find(String name, String field, String value) {
        JsonArray rows = filter(name, field, value);
        if (rows.size() == 0) {
            throw Reply.fail("Unknown " + field + " " + value);
        }
        return rows.get(0).getAsJsonObject();
    }

    // ---- devices and client tokens

    public Device registerDevice(String deviceId, String appId, String pushToken, String type) {
        Device device = new Device(deviceId, appId, pushToken, type);
        devices.put(deviceId, device);
        return device;
    }

    public Device device(String deviceId) {
        return deviceId == null ? null : devices.get(deviceId);
    }

    /**
     * For the calls whose screens re-register the device on "Invalid Device": ed_id must be a
     * device registered through commons/registerDevice.
     */
    public Device requireDevice(Request request) {
        Device device = device(request.get("ed_id"));
        if (device == null) {
            throw Reply.fail(Reply.INVALID_DEVICE);
        }
        return device;
    }

    /**
     * A new key and request token for a device (commons/generateClienttoken).
     */
    public ClientToken issueClientToken(String deviceId) {
        ClientToken token = new ClientToken(Crypto.randomHex(16), Crypto.randomHex(16));
        clientTokens.put(deviceId, token);
        return token;
    }

    /**
     * The key and request token a device holds; one is issued on its first call.
     */
    public ClientToken clientToken(String deviceId) {
        ClientToken token = clientTokens.get(deviceId);
        return token != null ? token : issueClientToken(deviceId);
    }

    // ---- accounts and sessions

    /**
     * Adds an account under the next user id. The password is stored as the app's
     * encryptPassword gives it (SHA-256 hex); the profile holds the CitizenDetails keys.
     */
    public Account addAccount(String passwordHash, JsonObject profile) {
        String userId = String.valueOf(next("user"));
        Account account = new Account(userId, passwordHash, profile);
        accounts.put(userId, account);
        return account;
    }

    public Account account(String userId) {
        return accounts.get(userId);
    }

    public Collection<Account> accounts() {
        return Collections.unmodifiableCollection(accounts.values());
    }

    /**
     * The account registered with an email address (compared without case), or null.
     */
    public Account findByEmail(String email) {
        for (Account account : accounts.values()) {
            if (email != null && email.trim().equalsIgnoreCase(account.getEmail())) {
                return account;
            }
        }
        return null;
    }

    public Account findByMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile != null && mobile.trim().equals(account.getMobile())) {
                return account;
            }
        }
        return null;
    }

    /**
     * Starts a session and returns its u_token.
     */
    public String openSession(Account account, String deviceId) {
        String token = Crypto.randomHex(32);
        sessions.put(token, new Session(token, account.getUserId(), deviceId));
        return token;
    }

    /**
     * The account of the u_token sent, or a status 2 reply when the token is missing, unknown or
     * ended.
     */
    public Account requireUser(Request request) {
        String token = request.get("u_token");
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            throw Reply.sessionExpired();
        }
        return accounts.get(session.getUserId());
    }

    public boolean endSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    /**
     * The next number of a named sequence (user ids, request ids, application numbers ...),
     * starting at 1.
     */
    public int next(String sequence) {
        int value = sequences.getOrDefault(sequence, 0) + 1;
        sequences.put(sequence, value);
        return value;
    }

    // ---- one-time passwords

    /**
     * Keeps the OTP just sent to a device, replacing the one it had; tests read its code here, as
     * a user reads the SMS.
     */
    public Otp keepOtp(String deviceId, Otp otp) {
        otps.put(deviceId, otp);
        return otp;
    }

    /**
     * The last OTP sent to a device, or null.
     */
    public Otp otp(String deviceId) {
        return deviceId == null ? null : otps.get(deviceId);
    }

    /**
     * Ends a device's OTP once its t_token has been spent.
     */
    public void dropOtp(String deviceId) {
        otps.remove(deviceId);
    }

    /**
     * Records of one kind that belong to no single account (e.g. the seats of a bus trip), by id.
     */
    public Map<String, JsonObject> shared(String kind) {
        return shared.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    // ---- billing

    /**
     * Marks a payment record paid, as the gateway would once the money arrived. Only a test calls
     * this; the app's own calls never do. Returns false when no account holds that payment.
     */
    public boolean markPaid(String paymentId) {
        for (Account account : accounts.values()) {
            JsonObject payment = account.records(PAYMENTS).get(paymentId);
            if (payment != null) {
                payment.addProperty(PAID, true);
                return true;
            }
        }
        return false;
    }

    // ---- the kept objects

    public static final class Device {
        private final String deviceId;
        private final String appId;
        private final String pushToken;
        private final String type;

        Device(String deviceId, String appId, String pushToken, String type) {
            this.deviceId = deviceId;
            this.appId = appId;
            this.pushToken = pushToken;
            this.type = type;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getAppId() {
            return appId;
        }

        public String getPushToken() {
            return pushToken;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * The key and requestToken carried by every reply to a device.
     */
    public static final class ClientToken {
        private final String key;
        private final String requestToken;

        ClientToken(String key, String requestToken) {
            this.key = key;
            this.requestToken = requestToken;
        }

        public String getKey() {
            return key;
        }

        public String getRequestToken() {
            return requestToken;
        }
    }

    public static final class Session {
        private final String token;
        private final String userId;
        private final String deviceId;

        Session(String token, String userId, String deviceId) {
            this.token = token;
            this.userId = userId;
            this.deviceId = deviceId;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * An OTP sent for one purpose (registration, forgot password, profile update) to a mobile
     * number, with the account it concerns (null for a sign-up). Validating it once gives the
     * t_token the purpose's last call must send; the code is then used up.
     */
    public static final class Otp {
        private final String code;
        private final String purpose;
        private final String mobile;
        private final String email;
        private final String userId;
        private String tToken;

        public Otp(String code, String purpose, String mobile, String email, String userId) {
            this.code = code;
            this.purpose = purpose;
            this.mobile = mobile;
            this.email = email;
            this.userId = userId;
        }

        public String getCode() {
            return code;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * The token given when the code was validated; null before.
         */
        public String getTToken() {
            return tToken;
        }

        public void setTToken(String tToken) {
            this.tToken = tToken;
        }
    }

    /**
     * A citizen account: the stored password (SHA-256 hex), the profile under the app's
     * CitizenDetails keys, the photo (Base64, "" when none) and the records of each kind.
     */
    public static final class Account {
        private final String userId;
        private String passwordHash;
        private final JsonObject profile;
        private String photo = "";
        private String currentRequestId;
        private final Map<String, Map<String, JsonObject>> records = new HashMap<>();

        Account(String userId, String passwordHash, JsonObject profile) {
            this.userId = userId;
            this.passwordHash = passwordHash;
            this.profile = profile;
        }

        public String getUserId() {
            return userId;
        }

        public String getPasswordHash() {
            return passwordHash;
        }

        public void setPasswordHash(String passwordHash) {
            this.passwordHash = passwordHash;
        }

        /**
         * The stored profile itself (edits change the account).
         */
        public JsonObject getProfile() {
            return profile;
        }

        public String getEmail() {
            return text(profile, "EmailId");
        }

        public String getMobile() {
            return text(profile, "MobileNo");
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo == null ? "" : photo;
        }

        /**
         * The profile as the app reads it (CitizenDetails), with the user id under UserId and
         * LoginId. The photo is left out: users/getProfilePhoto sends it.
         */
        public JsonObject profileReply() {
            JsonObject reply = profile.deepCopy();
            reply.remove("Citizen_Photo");
            reply.addProperty("UserId", userId);
            reply.addProperty("LoginId", userId);
            return reply;
        }

        /**
         * The request id of the application being filled (set by services/information and by an
         * edit): the form steps' calls send no request id and go to this application.
         */
        public String getCurrentRequestId() {
            return currentRequestId;
        }

        public void setCurrentRequestId(String requestId) {
            this.currentRequestId = requestId;
        }

        /**
         * The records of one kind, by id, in the order added.
         */
        public Map<String, JsonObject> records(String kind) {
            return records.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        }

        /**
         * The records of one kind whose field equals the value ("" or null matches all).
         */
        public List<JsonObject> records(String kind, String field, String value) {
            List<JsonObject> rows = new ArrayList<>();
            for (Iterator<JsonObject> it = records(kind).values().iterator(); it.hasNext(); ) {
                JsonObject row = it.next();
                if (value == null || value.isEmpty() || value.equals(text(row, field))) {
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    /**
     * A field of a JSON object as text, or null when absent.
     */
    public static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
