// Stand-in for the app's backend: the account calls (sign up, forgot password, profile update, OTPs).
package backend;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

/**
 * OTPs sent and validated (commons/send_otp, commons/validate_otp), sign-up, forgot and reset
 * password, the profile update (form or multipart with the photo) and the profile view. An OTP is
 * kept per device in the {@link Store}; validating it gives the t_token the purpose's last call
 * sends.
 */
public final class AccountHandlers implements Routes.Part {

    /**
     * OTP purposes: the send_otp types the app sends, and the forgot-password one.
     */
    private static final String REGISTRATION = "registration";
    private static final String UPDATE_PROFILE = "updateprofile";
    private static final String FORGOT_PASSWORD = "forgotpassword";

    private static final String INVALID_OTP = "Invalid OTP. Please enter the OTP sent to your mobile.";
    private static final String INVALID_TOKEN = "Your OTP verification has expired. Please try again.";

    /**
     * updateProfile fields and the profile (CitizenDetails) keys they are stored under.
     */
    private static final Map<String, String> PROFILE_FIELDS = new LinkedHashMap<>();

    static {
        PROFILE_FIELDS.put("salute", "salute");
        PROFILE_FIELDS.put("firstname", "firstname");
        PROFILE_FIELDS.put("middlename", "middlename");
        PROFILE_FIELDS.put("lastname", "lastname");
        PROFILE_FIELDS.put("firstname_guj", "firstnameGuj");
        PROFILE_FIELDS.put("middlename_guj", "middlenameGuj");
        PROFILE_FIELDS.put("lastname_guj", "lastnameGuj");
        PROFILE_FIELDS.put("father_full_name", "FatherFullName");
        PROFILE_FIELDS.put("fatherHusband", "fatherhusband");
        PROFILE_FIELDS.put("gender", "Gender");
        PROFILE_FIELDS.put("dateofbirth", "DOB");
        PROFILE_FIELDS.put("mobile", "MobileNo");
        PROFILE_FIELDS.put("district", "District");
        PROFILE_FIELDS.put("taluka", "taluka");
        PROFILE_FIELDS.put("area_type", "RuralUrban");
        PROFILE_FIELDS.put("village", "VillageID");
        PROFILE_FIELDS.put("address", "Address");
        PROFILE_FIELDS.put("permanent_district", "PermanentDistrict");
        PROFILE_FIELDS.put("permanent_taluka", "PermanentTaluka");
        PROFILE_FIELDS.put("permanent_area_type", "PermanentRuralUrban");
        PROFILE_FIELDS.put("permanent_village", "PermanentVillageID");
        PROFILE_FIELDS.put("permanent_address", "PermanentAddress");
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    public AccountHandlers(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.add("commons/send_otp", this::sendOtp);
        routes.add("commons/validate_otp", this::validateOtp);
        routes.add("users/registration", this::registration);
        routes.add("users/forgotPassword", this::forgotPassword);
        routes.add("users/validateForgotPasswordOTP", this::validateOtp);
        routes.add("users/resetPassword", this::resetPassword);
        routes.add("users/updateProfile", this::updateProfile);
        routes.add("users/viewVeryfyProfile", this::viewProfile);
    }

    /**
     * type registration: a new mobile and email; type updateprofile: the user's own account, the
     * mobile being the one the profile form holds.
     */
    private JsonObject sendOtp(Request request) {
        String deviceId = request.require("ed_id");
        store.requireDevice(request);
        String type = request.require("type");
        String mobile = request.require("mobile");
        String email = request.get("email", "");
        String userId = null;
        if (REGISTRATION.equals(type)) {
            request.require("email");
            if (store.findByMobile(mobile) != null) {
                throw Reply.fail("This mobile number is already registered");
            }
            if (store.findByEmail(email) != null) {
                throw Reply.fail("This email address is already registered");
            }
        } else if (UPDATE_PROFILE.equals(type)) {
            userId = store.requireUser(request).getUserId();
            Store.Account holder = store.findByMobile(mobile);
            if (holder != null && !holder.getUserId().equals(userId)) {
                throw Reply.fail("This mobile number is already registered");
            }
        } else {
            throw Reply.fail("Invalid type " + type);
        }
        store.keepOtp(deviceId, new Store.Otp(newCode(), type, mobile, email, userId));
        return Reply.ok("OTP sent to your mobile number " + mobile);
    }

    /**
     * Forgot password: the username is the registered email address.
     */
    private JsonObject forgotPassword(Request request) {
        String deviceId = request.require("ed_id");
        store.requireDevice(request);
        Store.Account account = store.findByEmail(request.require("username"));
        if (account == null) {
            throw Reply.fail("No account is registered with this email address");
        }
        store.keepOtp(deviceId, new Store.Otp(newCode(), FORGOT_PASSWORD, account.getMobile(),
                account.getEmail(), account.getUserId()));
        return Reply.ok("OTP sent to your registered mobile number");
    }

    /**
     * Checks the code against the device's OTP (of the path's purpose) and gives its t_token;
     * a code is good once.
     */
    private JsonObject validateOtp(Request request) {
        String deviceId = request.require("ed_id");
        String code = request.require("otp");
        Store.Otp otp = store.otp(deviceId);
        boolean forgot = request.getPath().equals("users/validateForgotPasswordOTP");
        if (otp == null || otp.getTToken() != null || !otp.getCode().equals(code)
                || forgot != FORGOT_PASSWORD.equals(otp.getPurpose())) {
            throw Reply.fail(INVALID_OTP);
        }
        if (UPDATE_PROFILE.equals(otp.getPurpose())
                && !store.requireUser(request).getUserId().equals(otp.getUserId())) {
            throw Reply.fail(INVALID_OTP);
        }
        otp.setTToken(Crypto.randomHex(16));
        JsonObject reply = Reply.ok("OTP verified successfully");
        reply.addProperty("t_token", otp.getTToken());
        return reply;
    }

    /**
     * The validated OTP of the purpose whose t_token was sent; it is then spent.
     */
    private Store.Otp spendToken(Request request, String purpose) {
        String deviceId = request.require("ed_id");
        Store.Otp otp = store.otp(deviceId);
        if (otp == null || otp.getTToken() == null || !purpose.equals(otp.getPurpose())
                || !otp.getTToken().equals(request.require("t_token"))) {
            throw Reply.fail(INVALID_TOKEN);
        }
        store.dropOtp(deviceId);
        return otp;
    }

    /**
     * Sign-up: the mobile and email the OTP went to; the user is logged in.
     */
    private JsonObject registration(Request request) {
        String dob = request.require("dateofbirth");
        String mobile = request.require("mobile");
        String email = request.require("email");
        String password = newPassword(request);
        Store.Otp otp = spendToken(request, REGISTRATION);
        if (!mobile.equals(otp.getMobile()) || !email.equalsIgnoreCase(otp.getEmail())) {
            throw Reply.fail(INVALID_TOKEN);
        }
        if (store.findByMobile(mobile) != null || store.findByEmail(email) != null) {
            throw Reply.fail("This mobile number or email address is already registered");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("MobileNo", mobile);
        profile.addProperty("EmailId", email);
        profile.addProperty("DOB", dob);
        profile.addProperty("Active", "1");
        Store.Account account = store.addAccount(password, profile);
        JsonObject reply = Reply.ok("You are registered successfully", account.profileReply());
        reply.addProperty("userToken", store.openSession(account, request.get("ed_id")));
        return reply;
    }

    private JsonObject resetPassword(Request request) {
        String username = request.require("username");
        String password = newPassword(request);
        Store.Otp otp = spendToken(request, FORGOT_PASSWORD);
        Store.Account account = store.account(otp.getUserId());
        if (!username.equalsIgnoreCase(account.getEmail())) {
            throw Reply.fail(INVALID_TOKEN);
        }
        account.setPasswordHash(password);
        return Reply.ok("Your password has been reset successfully");
    }

    /**
     * pass and cpass each come as uuid[0:8] + SHA-256 hex + uuid[8:16]; the stored form is the
     * middle.
     */
    private static String newPassword(Request request) {
        String pass = unwrap(request.require("pass"));
        if (!pass.equals(unwrap(request.require("cpass")))) {
            throw Reply.fail("Password and confirm password do not match");
        }
        return pass;
    }

    private static String unwrap(String wrapped) {
        if (wrapped.length() != 80) {
            throw Reply.fail("Invalid password");
        }
        return wrapped.substring(8, 72);
    }

    /**
     * The form's fields go into the profile; district, taluka and village must be known and
     * belong together; a photo (file part citizon_photo, or Base64 in the field of that name)
     * replaces the stored one.
     */
    private JsonObject updateProfile(Request request) {
        Store.Account account = store.requireUser(request);
        for (String field : new String[]{"salute", "firstname", "lastname", "firstname_guj", "lastname_guj",
                "father_full_name", "dateofbirth", "mobile", "address"}) {
            request.require(field);
        }
        checkPlace(request.get("district"), request.get("taluka"), request.get("village"));
        checkPlace(request.get("permanent_district"), request.get("permanent_taluka"), request.get("permanent_village"));
        Store.Account holder = store.findByMobile(request.get("mobile"));
        if (holder != null && holder != account) {
            throw Reply.fail("This mobile number is already registered");
        }
        if (!account.getUserId().equals(spendToken(request, UPDATE_PROFILE).getUserId())) {
            throw Reply.fail(INVALID_TOKEN);
        }
        for (Map.Entry<String, String> field : PROFILE_FIELDS.entrySet()) {
            account.getProfile().addProperty(field.getValue(), request.get(field.getKey(), "").trim());
        }
        Request.Upload photo = request.file("citizon_photo");
        if (photo != null && photo.getBytes().length > 0) {
            account.setPhoto(Base64.getEncoder().encodeToString(photo.getBytes()));
        } else if (request.get("citizon_photo") != null) {
            account.setPhoto(request.get("citizon_photo").trim());
        }
        return Reply.ok("Profile updated successfully", account.profileReply());
    }

    /**
     * Ids that are sent must be in the data file, the taluka in the district, the village in the
     * taluka.
     */
    private void checkPlace(String district, String taluka, String village) {
        if (!isBlank(district)) {
            store.find("districts", "id", district);
        }
        if (!isBlank(taluka) && !store.find("talukas", "id", taluka).get("districtId").getAsString().equals(district)) {
            throw Reply.fail("Taluka " + taluka + " is not in district " + district);
        }
        if (!isBlank(village) && !store.find("villages", "id", village).get("talukaId").getAsString().equals(taluka)) {
            throw Reply.fail("Village " + village + " is not in taluka " + taluka);
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The profile as stored (VerifiedProfileData keys); nothing has been verified by an office.
     */
    private JsonObject viewProfile(Request request) {
        Store.Account account = store.requireUser(request);
        return Reply.ok("Profile data", account.profileReply());
    }

    private String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }
}
