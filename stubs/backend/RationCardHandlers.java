// Stand-in for the app's backend: the ration card services (new card, add/remove a name, change of
// details, taluka or guardian, cancel, separate and duplicate cards) and their lookups.
package backend;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Keeps the ration cards of the data file (rationCards: the head's details under main_member, the
 * members under family_member) and answers the ration card forms. The form calls carry no request
 * id: they act on the user's current application (see {@link #application}). Each service call
 * stores its fields in the application's "service" section, member calls keep the application's
 * member rows under "members"; cards named by a call must exist, Aadhaar numbers (uidcheck) and
 * EPIC numbers (get_epic_data) are checked against rationAadhaar and rationVoters.
 */
public final class RationCardHandlers implements Routes.Part {

    /** The envelope every call sends; it is not part of the application. */
    private static final Set<String> ENVELOPE = new HashSet<>(Arrays.asList(
            "ed_id", "ea_id", "er_id", "u_token", "device_mac", "ip_address", "t_type", "debug"));

    /**
     * Upper-case columns of the service section the edit screens read (RationCardApplicationV2);
     * a field sent as e.g. first_nm is stored under FIRST_NM.
     */
    private static final Set<String> COLUMNS = new HashSet<>(Arrays.asList(
            "ADDR1", "ADDR2", "ADDR3", "ADDR4", "ADDR_VLGM_CD", "AREAID", "DIST_CD", "FIRST_NM",
            "LAST_NM", "MIDDLE_NM", "RATIONCARDNO", "REASON", "REASONDESC", "RELID", "TLKM_CD",
            "WARDNO", "LPG_GAS_YN", "LPG_GAS_ID", "LPG_GAS_AG_NM", "LPG_GAS_CONN_NO", "LPG_GAS_AG_ADDR",
            "PNG_GAS_YN", "PNG_GAS_ID", "PNG_GAS_AG_NM", "PNG_GAS_CONN_NO", "PNG_GAS_AG_ADDR"));

    /** The change of details' chk*Update flags, each with the member fields it marks as changed. */
    private static final String[][] FLAGGED = {
            {"chkNmUpdate", "first_nm", "middle_nm", "last_nm", "first_nm_eng", "middle_nm_eng", "last_nm_eng"},
            {"chkDOBUpdate", "DOB", "AGE"},
            {"chkEPICUpdate", "EPICNo"},
            {"chkUIDupdate", "AadharNo"},
            {"chkOthDetUpdate", "MobileNo", "Sex", "SexId"},
            {"chkRelationUpdate", "Relation", "RelationId"}};

    /** A field of one member row, e.g. members[0][sr_no]. */
    private static final Pattern MEMBER_FIELD = Pattern.compile("members\\[(\\d+)\\]\\[(\\w+)\\]");

    private static final String SERVICE = "service";
    private static final String MEMBERS = "members";

    private final Store store;
    private final Map<String, JsonObject> cards = new LinkedHashMap<>();

    public RationCardHandlers(Store store) {
        this.store = store;
        for (JsonElement card : store.lookup("rationCards")) {
            cards.put(Store.text(card.getAsJsonObject(), "RationCardNo"), card.getAsJsonObject());
        }
    }

    @Override
    public void register(Routes routes) {
        routes.add("services/get_relation", r -> list(r, store.lookup("rationRelations")));
        routes.add("services/getRelationByGender", this::relationsByGender);
        routes.add("services/getGasAgency", r -> list(r, filter(store.filter("rationGasAgencies", "dist",
                r.require("dist")), "AgencyType", r.require("AgencyType"))));
        routes.add("services/getGasAgencyVillage", r -> list(r, store.filter("rationZonalVillages", "zonalId",
                r.get("AutoZonalId", r.get("officeid", "")))));
        routes.add("services/getResidenType", this::residenceTypes);
        routes.add("services/getAddMemberRationReason", r -> reasons(r, "add"));
        routes.add("services/getRemoveMemberRationReason", r -> reasons(r, "remove"));
        routes.add("services/getReasonForDuplicate", r -> reasons(r, "duplicate"));
        routes.add("services/getReasonForRationCard", r -> reasons(r, "separate"));
        routes.add("services/getdata_areadetail_ssodisttaluka", r -> list(r, filter(store.filter("rationZonalOffices",
                "districtId", r.require("distId")), "talukaId", r.require("talukaId"))));
        routes.add("services/getVillageByZonalOfficeId", r -> list(r, store.filter("villages", "talukaId",
                Store.text(store.find("rationZonalOffices", "id", r.require("zonal_office_id")), "talukaId"))));
        routes.add("services/getVillageRationCard", this::cardVillages);
        routes.add("services/get_rationcard_data", this::rationCardData);
        routes.add("services/get_ruid_data", this::ruidData);
        routes.add("services/get_epic_data", this::epicData);
        routes.add("services/uidcheck", this::uidCheck);
        routes.add("services/verify_digitalguj_application_1", this::verify);

        routes.add("services/new_rationcard_application_information", r -> saveService(r, "first_nm", "RelId"));
        routes.add("services/save_member_new_rationcard_application", this::addMember);
        routes.add("services/update_member_new_rationcard_application", this::updateMember);
        routes.add("services/remove_member_new_rationcard_application", this::removeMember);
        routes.add("services/find_member_new_rationcard_application", this::findMembers);

        routes.add("services/addition_name_rationcard_application_information", r -> saveService(r, "RationCardNo"));
        routes.add("services/add_member_addition_name_rationcard_application", this::addMember);
        routes.add("services/update_member_addition_name_rationcard_application", this::updateMember);
        routes.add("services/remove_member_rationcard_application", this::removeMember);
        routes.add("services/find_members_rationcard_application", this::findMembers);

        routes.add("services/change_address_rationcard_application_information", r -> saveService(r, "RationCardNo"));
        routes.add("services/change_address_save_family_members", this::copyCardMembers);
        routes.add("services/change_address_update_family_member", this::updateMember);
        routes.add("services/change_rationcard_for_other_dist_taluka_application", r -> saveService(r, "RationCardNo"));
        routes.add("services/cancel_rationcard_application", r -> saveService(r, "RationCardNo", "Reason"));
        routes.add("services/remove_name_rationcard_application_information", r -> saveService(r, "RationCardNo"));
        routes.add("services/separate_rationcard_application", r -> saveService(r, "RationCardNo"));
        routes.add("services/split_member_separate_rationcard_application", this::splitMembers);
        routes.add("services/update_member_separate_rationcard_application", this::updateMember);
        routes.add("services/duplicate_rationcard_application_information", r -> saveService(r, "RationCardNo", "Reason"));
        routes.add("services/guardian_member_rationcard_application", r -> saveService(r, "RationCardNo",
                "Guardian_member_RUID"));
    }

    // ---- lookups

    private JsonObject list(Request request, JsonArray rows) {
        store.requireUser(request);
        return Reply.ok("Data found", rows);
    }

    private static JsonArray filter(JsonArray rows, String field, String value) {
        JsonArray kept = new JsonArray();
        for (JsonElement row : rows) {
            if (value.equals(Store.text(row.getAsJsonObject(), field))) {
                kept.add(row);
            }
        }
        return kept;
    }

    /**
     * gender_id picks the relations of that gender (and Self); flag asks for all of them.
     */
    private JsonObject relationsByGender(Request request) {
        if (request.has("flag")) {
            return list(request, store.lookup("rationRelations"));
        }
        String gender = request.require("gender_id");
        JsonArray rows = new JsonArray();
        for (JsonElement row : store.lookup("rationRelations")) {
            String own = Store.text(row.getAsJsonObject(), "gender");
            if (own == null || own.isEmpty() || own.equals(gender)) {
                rows.add(row);
            }
        }
        return list(request, rows);
    }

    /**
     * flag 4: residence types; flag 5: reasons for a new card.
     */
    private JsonObject residenceTypes(Request request) {
        String flag = request.require("flag");
        if ("4".equals(flag)) {
            return list(request, store.lookup("rationResidenceTypes"));
        } else if ("5".equals(flag)) {
            return list(request, store.lookup("rationNewCardReasons"));
        }
        throw Reply.fail("Unknown flag " + flag);
    }

    /**
     * The villages of a taluka, under the keys of the ration card village list (VlgmItem).
     */
    private JsonObject cardVillages(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement village : store.filter("villages", "talukaId", request.require("tlkm_cd"))) {
            JsonObject row = new JsonObject();
            row.addProperty("vlgm_cd", Store.text(village.getAsJsonObject(), "id"));
            row.addProperty("vlgm_nm", Store.text(village.getAsJsonObject(), "name"));
            rows.add(row);
        }
        return list(request, rows);
    }

    private JsonObject reasons(Request request, String kind) {
        return list(request, store.filter("rationReasons", "kind", kind));
    }

    // ---- cards, Aadhaar and EPIC numbers

    private JsonObject card(String number) {
        JsonObject card = number == null ? null : cards.get(number.trim());
        if (card == null) {
            throw Reply.fail("Ration card " + number + " not found");
        }
        return card;
    }

    private JsonObject rationCardData(Request request) {
        store.requireUser(request);
        JsonObject card = card(request.require("RationCardNo"));
        JsonObject data = new JsonObject();
        data.add("main_member", card.get("main_member").deepCopy());
        data.add("family_member", card.get("family_member").deepCopy());
        return Reply.ok("Ration card found", data);
    }

    /**
     * The members of all cards whose RU id is the one asked for.
     */
    private JsonObject ruidData(Request request) {
        store.requireUser(request);
        String ruid = request.require("RUID");
        JsonArray people = new JsonArray();
        for (JsonObject card : cards.values()) {
            for (JsonElement element : card.getAsJsonArray("family_member")) {
                JsonObject member = element.getAsJsonObject();
                if (ruid.equals(Store.text(member, "ruid"))) {
                    JsonObject person = new JsonObject();
                    person.addProperty("ruid", ruid);
                    person.addProperty("sr_no", Store.text(member, "sr_no"));
                    person.addProperty("name", Store.text(member, "Name"));
                    person.addProperty("name_eng", Store.text(member, "EngName"));
                    person.addProperty("age", Store.text(member, "age"));
                    person.addProperty("uid", Store.text(member, "AadharNo"));
                    person.addProperty("epicno", Store.text(member, "EPICNo"));
                    person.addProperty("mobileno", Store.text(member, "MobileNo"));
                    people.add(person);
                }
            }
        }
        if (people.size() == 0) {
            throw Reply.fail("RU id " + ruid + " not found");
        }
        return Reply.ok("RU id found", people);
    }

    private JsonObject epicData(Request request) {
        store.requireUser(request);
        String epic = request.require("EpicNo");
        JsonArray rows = store.filter("rationVoters", "IDCARD_NO", epic);
        if (rows.size() == 0) {
            throw Reply.fail("EPIC number " + epic + " not found");
        }
        return Reply.ok("EPIC number found", rows.get(0));
    }

    /**
     * The Aadhaar number (UID; Sr_No is the member's serial number) must be one the stand-in
     * knows and be on no card yet, nor held by another member of the current application (the
     * member Sr_No names may keep its own).
     */
    private JsonObject uidCheck(Request request) {
        Store.Account account = store.requireUser(request);
        String uid = request.require("UID");
        if (store.filter("rationAadhaar", "UID", uid).size() == 0) {
            throw Reply.fail("Aadhaar number " + uid + " is not valid");
        }
        for (JsonObject card : cards.values()) {
            if (holds(card.getAsJsonArray("family_member"), uid, "")) {
                throw Reply.fail("Aadhaar number " + uid + " is already on ration card "
                        + Store.text(card, "RationCardNo"));
            }
        }
        if (holds(members(application(account)), uid, request.get("Sr_No", ""))) {
            throw Reply.fail("Aadhaar number " + uid + " is already a member of this application");
        }
        return Reply.ok("Aadhaar number verified");
    }

    /** Whether a member other than the one of serial number srNo holds the Aadhaar number. */
    private static boolean holds(JsonArray members, String uid, String srNo) {
        for (JsonElement member : members) {
            if (uid.equals(Store.text(member.getAsJsonObject(), "AadharNo"))
                    && !srNo.equals(Store.text(member.getAsJsonObject(), "sr_no"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first call of the chained submit at the documents step: certificate_id names the user's
     * application, whose proofs and photo must be attached.
     */
    private JsonObject verify(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = ApplicationHandlers.application(account, request.require("certificate_id"));
        DocumentHandlers.requireProofs(store, application);
        application.addProperty(ApplicationHandlers.VERIFIED, "1");
        return Reply.ok("Application verified successfully");
    }

    // ---- the application

    /**
     * The user's current application (opened by services/information or an edit).
     */
    private static JsonObject application(Store.Account account) {
        return ApplicationHandlers.current(account);
    }

    private static JsonObject section(JsonObject application) {
        if (!application.has(SERVICE)) {
            application.add(SERVICE, new JsonObject());
        }
        return application.getAsJsonObject(SERVICE);
    }

    private static JsonArray members(JsonObject application) {
        if (!application.has(MEMBERS)) {
            application.add(MEMBERS, new JsonArray());
        }
        return application.getAsJsonArray(MEMBERS);
    }

    /**
     * Stores the form's fields in the service section; the required ones must be sent and a card
     * named must exist.
     */
    private JsonObject saveService(Request request, String... required) {
        Store.Account account = store.requireUser(request);
        for (String name : required) {
            request.require(name);
        }
        if (request.get("RationCardNo") != null && !request.get("RationCardNo").trim().isEmpty()) {
            card(request.get("RationCardNo"));
        }
        JsonObject application = application(account);
        JsonObject service = section(application);
        for (String name : request.names()) {
            if (!MEMBER_FIELD.matcher(name).matches() && !ENVELOPE.contains(name)) {
                String column = name.toUpperCase(Locale.ROOT);
                service.addProperty(COLUMNS.contains(column) ? column : name, request.get(name));
            }
        }
        Map<String, JsonObject> rows = memberRows(request);
        if (!rows.isEmpty()) {
            application.add(MEMBERS, cardRows(card(request.get("RationCardNo")), rows));
        }
        service.addProperty("SERVICENAME", request.getPath().substring("services/".length()));
        return Reply.ok("1".equals(request.get("IsSubmit")) || !request.has("IsSubmit")
                ? "Application submitted successfully" : "Application saved successfully");
    }

    /** The members[i][field] fields of a request, one object a row, by i. */
    private static Map<String, JsonObject> memberRows(Request request) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (String name : request.names()) {
            Matcher row = MEMBER_FIELD.matcher(name);
            if (row.matches()) {
                rows.computeIfAbsent(row.group(1), k -> new JsonObject()).addProperty(row.group(2), request.get(name));
            }
        }
        return rows;
    }

    /**
     * The members[i][...] rows a form sends for a card's members (e.g. is_removed and reason):
     * each must name a member of the card, and one marked removed needs its reason.
     */
    private JsonArray cardRows(JsonObject card, Map<String, JsonObject> rows) {
        JsonArray kept = new JsonArray();
        for (JsonObject row : rows.values()) {
            JsonObject member = member(card.getAsJsonArray("family_member"), text(row, "sr_no"));
            if ("1".equals(text(row, "is_removed")) && text(row, "reason").isEmpty()) {
                throw Reply.fail("Please select the reason for removing " + text(member, "Name"));
            }
            row.addProperty("Name", text(member, "Name"));
            kept.add(row);
        }
        return kept;
    }

    /** Stores the member's fields sent, but those a chk*Update flag sent as not 1 leaves as they are. */
    private static JsonObject memberFrom(Request request, JsonObject row) {
        Set<String> unchanged = new HashSet<>();
        for (String[] flag : FLAGGED) {
            if (request.has(flag[0]) && !"1".equals(request.get(flag[0]))) {
                unchanged.addAll(Arrays.asList(flag).subList(1, flag.length));
            }
        }
        for (String name : request.names()) {
            if (!ENVELOPE.contains(name) && !unchanged.contains(name)) {
                row.addProperty(name, request.get(name));
            }
        }
        String name = String.join(" ", text(row, "first_nm"), text(row, "middle_nm"), text(row, "last_nm")).trim();
        row.addProperty("Name", name.replaceAll(" +", " "));
        // The birth date as typed (dd/MM/yyyy) or as the app's date picker writes it (dd-MM-yyyy).
        try {
            LocalDate birth = LocalDate.parse(text(row, "DOB"), DateTimeFormatter.ofPattern("dd[/][-]MM[/][-]yyyy"));
            row.addProperty("Age", String.valueOf(Period.between(birth, LocalDate.now()).getYears()));
        } catch (DateTimeParseException e) {
            row.remove("Age");
        }
        return row;
    }

    private static String text(JsonObject row, String field) {
        String value = Store.text(row, field);
        return value == null ? "" : value;
    }

    private JsonObject addMember(Request request) {
        Store.Account account = store.requireUser(request);
        request.require("first_nm");
        request.require("DOB");
        request.require("RelationId");
        JsonArray members = members(application(account));
        String uid = request.get("AadharNo", "");
        if (!uid.isEmpty() && holds(members, uid, "")) {
            throw Reply.fail("Aadhaar number " + uid + " is already a member of this application");
        }
        JsonObject row = memberFrom(request, new JsonObject());
        int srNo = 0;
        for (JsonElement member : members) {
            srNo = Math.max(srNo, Integer.parseInt(text(member.getAsJsonObject(), "sr_no").isEmpty() ? "0"
                    : text(member.getAsJsonObject(), "sr_no")));
        }
        row.addProperty("sr_no", String.valueOf(srNo + 1));
        members.add(row);
        return Reply.ok("Member saved successfully");
    }

    private JsonObject member(JsonArray members, String srNo) {
        for (JsonElement member : members) {
            if (srNo.equals(Store.text(member.getAsJsonObject(), "sr_no"))) {
                return member.getAsJsonObject();
            }
        }
        throw Reply.fail("Unknown member " + srNo);
    }

    private JsonObject updateMember(Request request) {
        Store.Account account = store.requireUser(request);
        JsonArray members = members(application(account));
        memberFrom(request, member(members, request.require("sr_no")));
        return Reply.ok("Member updated successfully");
    }

    private JsonObject removeMember(Request request) {
        Store.Account account = store.requireUser(request);
        JsonArray members = members(application(account));
        members.remove(member(members, request.require("sr_no")));
        return Reply.ok("Member removed successfully");
    }

    private JsonObject findMembers(Request request) {
        Store.Account account = store.requireUser(request);
        return Reply.ok("Members found", members(application(account)).deepCopy());
    }

    /**
     * The card's members become the application's rows (change of details), and are answered as
     * the card data is.
     */
    private JsonObject copyCardMembers(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject card = card(request.require("RationCardNo"));
        JsonObject application = application(account);
        application.add(MEMBERS, card.get("family_member").deepCopy());
        section(application).addProperty("RATIONCARDNO", Store.text(card, "RationCardNo"));
        JsonObject data = new JsonObject();
        data.add("main_member", card.get("main_member").deepCopy());
        data.add("family_member", members(application).deepCopy());
        return Reply.ok("Members saved", data);
    }

    /**
     * The card's members sent as members[i][sr_no] with members[i][is_split] 1 move to the
     * separate card's application, with the new relation the app sends for them.
     */
    private JsonObject splitMembers(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject card = card(request.require("RationCardNo"));
        JsonArray moved = new JsonArray();
        for (JsonObject row : memberRows(request).values()) {
            if ("1".equals(text(row, "is_split"))) {
                JsonObject member = member(card.getAsJsonArray("family_member"), text(row, "sr_no")).deepCopy();
                for (String field : row.keySet()) {
                    member.add(field, row.get(field));
                }
                moved.add(member);
            }
        }
        if (moved.size() == 0) {
            throw Reply.fail("Select the members to separate");
        }
        application(account).add(MEMBERS, moved);
        return Reply.ok("Members separated successfully");
    }
}
