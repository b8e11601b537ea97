// Stand-in for the app's backend: caste and class certificates (SEBC, SC/ST, non-creamy layer,
// nomadic / denotified), religious minority certificates and the EWS (unreserved) certificate.
package backend;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The caste, state and district lookups these forms load (from data.json), each form's own page
 * (its fields are stored in the "service" object of the application that services/information
 * opened, where services/editappledservice reads them back), the verify call each host makes
 * before the final submit, and the EWS land (F1), tea / fruit (F2) and property (F3) rows.
 */
public final class CertificateTwoHandlers implements Routes.Part {

    /**
     * Fields every call carries that describe the device and session, not the application.
     */
    private static final Set<String> ENVELOPE = new HashSet<>(Arrays.asList("ed_id", "ea_id", "er_id", "u_token",
            "debug", "device_mac", "mac_address", "MacAddress", "ip_address", "t_type", "IsSubmit", "F_ID"));

    /**
     * EWS fields whose edit model (FamilyDetails) reads them as sent; it reads the others in
     * capitals.
     */
    private static final Set<String> EBC_KEPT = new HashSet<>(Arrays.asList("MotherFullname", "DOB", "BirthPlace",
            "FatherNativePlace", "HusbandName", "StatusOfParent", "StatusOfSpouse", "Category", "BusinessGroup",
            "ChkA", "ChkB", "ChkC", "ChkD", "ChkE", "AnyH_Detail"));

    /**
     * EWS row lists of an application: land (F1), tea / fruit (F2), property (F3).
     */
    static final String F1 = "ebcF1";
    static final String F2 = "ebcF2";
    static final String F3 = "ebcF3";

    private final Store store;

    public CertificateTwoHandlers(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.add("services/get_caste", r -> list(r, store.lookup("sebcCastes")));
        routes.add("services/get_obc_caste", r -> list(r, store.lookup("obcCastes")));
        routes.add("services/get_scst_cast", r -> list(r, store.filter("scstCastes", "CASTETYPE", r.require("castetype"))));
        routes.add("services/getCasteNomadDenotified", r -> list(r, store.filter("nomadCastes", "CasteType", r.require("CasteType"))));
        // Shared with the licence forms: whichever part registers it first answers it.
        routes.add("services/get_related_taluka", r -> list(r, store.filter("relatedTalukas", "DistrictID", r.require("related_district_id"))));

        routes.add("services/sebc_certificate_information", this::sebc);
        routes.add("services/sebc_certificate_information_panchayat", this::sebc);
        routes.add("services/scst_certificate_information", this::scst);
        routes.add("services/scst_certificate_information_panchayat", this::scst);
        routes.add("services/religious_minority_certificate_information", this::religious);
        routes.add("services/religious_minority_certificate_information_panchayat", this::religious);
        routes.add("services/non_creamylayer_certificate_sebc", r -> ncl(r, "sebcCastes"));
        routes.add("services/non_creamylayer_certificate_sebc_panchayat", r -> ncl(r, "sebcCastes"));
        routes.add("services/non_creamylayer_certificate_obc", r -> ncl(r, "obcCastes"));
        // The edit model reads the applicant's address as ADDRESS.
        Map<String, String> nomadKeys = upperCase("ApplDistrictID", "ApplTalukaID", "ApplVillageID", "MotherName", "Purpose",
                "FatherDistrictID", "FatherTalukaID", "FatherVillageID", "FatherAddress", "IsOutsideGuj", "OtherState",
                "OutsideGujAddress", "YearsInGujarat");
        nomadKeys.put("ApplAddress", "ADDRESS");
        routes.add("services/nomaddenotified_information", r -> save(r, nomadKeys,
                "RelationID", "MotherName", "APPLCASTEID", "FATHERCASTEID", "Purpose"));
        routes.add("services/ebc_job_information", r -> save(r, upperCase(r.names().stream()
                .filter(name -> !EBC_KEPT.contains(name)).toArray(String[]::new)),
                "MotherFullname", "RelationID", "DOB", "BirthPlace"));

        for (String path : new String[]{"verify_sebc_certificate", "verify_religious_minority_certificate",
                "verify_noncreamylayer_gujarat_government_certificate", "verify_noncreamylayer_certificate",
                "verify_nomad_denotified_certificate"}) {
            routes.add("services/" + path, this::verify);
        }

        routes.add("services/ebc_job_f1_find", r -> rows(r, F1));
        routes.add("services/ebc_job_f2_find", r -> rows(r, F2));
        routes.add("services/ebc_job_f3_find", r -> rows(r, F3));
        routes.add("services/ebc_job_f1_information", r -> saveRow(r, F1, "VILLAGEF1", "OWNERTYPE"));
        routes.add("services/ebc_job_f2_information", r -> saveRow(r, F2, "OWNERTYPE"));
        routes.add("services/ebc_job_f3_information", r -> saveRow(r, F3, "PROPERTYF3", "USEF3"));
        routes.add("services/ebc_job_f_delete", this::deleteRow);
    }

    private JsonObject list(Request request, JsonArray rows) {
        store.requireUser(request);
        return Reply.ok("Data found", rows);
    }

    private static JsonObject service(JsonObject application) {
        if (!application.has(ApplicationHandlers.SERVICE)) {
            application.add(ApplicationHandlers.SERVICE, new JsonObject());
        }
        return application.getAsJsonObject(ApplicationHandlers.SERVICE);
    }

    /**
     * Stores the page's fields (all that were sent, the envelope left out) in the current
     * application, under the keys its edit model reads (keys: sent name to that key where they
     * differ); the required ones must not be blank.
     */
    private JsonObject save(Request request, Map<String, String> keys, String... required) {
        Store.Account account = store.requireUser(request);
        for (String name : required) {
            request.require(name);
        }
        JsonObject service = service(ApplicationHandlers.current(account));
        for (String name : request.names()) {
            if (!ENVELOPE.contains(name)) {
                service.addProperty(keys.getOrDefault(name, name), request.get(name).trim());
            }
        }
        return Reply.ok("Details saved successfully");
    }

    /**
     * Keys for save() where the edit model reads these sent names in capitals.
     */
    private static Map<String, String> upperCase(String... names) {
        Map<String, String> keys = new HashMap<>();
        for (String name : names) {
            keys.put(name, name.toUpperCase(Locale.ROOT));
        }
        return keys;
    }

    private JsonObject sebc(Request request) {
        store.find("sebcCastes", "Code", request.require("CasteID"));
        store.find("sebcCastes", "Code", request.require("FatherCasteID"));
        return save(request, Map.of("FatherFullName", "FATHERFULLNAME", "CasteID", "CASTEID", "RelationID", "RELATIONID",
                "Address", "ADDRESS"), "FatherName", "RelationID", "MotherName", "Purpose");
    }

    private JsonObject scst(Request request) {
        return save(request, Map.of("RefDistrictID", "CommittRefDistrictID", "ReftalukaID", "CommittReftalukaID",
                "PerAddress", "ADDRESS"),
                "Cast_Type", "SubCaste", "Purpose");
    }

    private JsonObject religious(Request request) {
        return save(request, Map.of("RelationID", "RELATIONID", "Income", "income"),
                "RelationID", "MotherName", "ApplReligionID", "Purpose", "Income");
    }

    private JsonObject ncl(Request request, String castes) {
        store.find(castes, "Code", request.require("CasteID"));
        return save(request, Map.of("FatherFullName", "FATHERFULLNAME", "CasteID", "CASTEID", "Relation", "RELATIONID"),
                "FatherFullName", "Relation");
    }

    /**
     * Before the final submit: the application (certificate_id is its request id) is the user's
     * and its applicant, service and document steps are done.
     */
    private JsonObject verify(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = ApplicationHandlers.application(account, request.require("certificate_id"));
        ApplicationHandlers.verifyFilled(store, application);
        application.addProperty(ApplicationHandlers.VERIFIED, "1");
        return Reply.ok("Application verified successfully");
    }

    // ---- EWS rows

    private static JsonArray rowList(JsonObject application, String kind) {
        if (!application.has(kind)) {
            application.add(kind, new JsonArray());
        }
        return application.getAsJsonArray(kind);
    }

    private JsonObject rows(Request request, String kind) {
        Store.Account account = store.requireUser(request);
        return Reply.ok("Data found", rowList(ApplicationHandlers.current(account), kind).deepCopy());
    }

    /**
     * Adds a row, or with F_ID replaces that row. The F2 and F3 lists answer under the keys their
     * models read (TeaF2, PropertyF3 ...), F1 under the names sent.
     */
    private JsonObject saveRow(Request request, String kind, String... required) {
        Store.Account account = store.requireUser(request);
        for (String name : required) {
            request.require(name);
        }
        JsonObject application = ApplicationHandlers.current(account);
        JsonArray rows = rowList(application, kind);
        String id = request.get("F_ID", "");
        JsonObject row = id.isEmpty() ? null : findRow(rows, id);
        if (!id.isEmpty() && row == null) {
            throw Reply.fail("Unknown F_ID " + id);
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("F_ID", String.valueOf(store.next("ebcRow")));
            row.addProperty("TYPE", kind.substring(3));
            row.addProperty("REQUESTID", Store.text(application, "RequestID"));
            row.addProperty("APPLNO", Store.text(application, "ApplNo"));
            rows.add(row);
        }
        for (String name : request.names()) {
            if (!ENVELOPE.contains(name)) {
                row.addProperty(responseKey(kind, name), request.get(name).trim());
            }
        }
        return Reply.ok("Details saved successfully");
    }

    private static String responseKey(String kind, String sent) {
        if (F1.equals(kind) || "OWNERTYPE".equals(sent)) {
            return sent;
        }
        // TEASQUREFTF2 -> TeaSqureftF2, PROPERTYDETAILF3 -> PropertyDetailF3
        String base = sent.substring(0, sent.length() - 2);
        String[] words = {"TEA", "FRUIT", "PROPERTY", "USE"};
        for (String word : words) {
            if (base.startsWith(word)) {
                String rest = base.substring(word.length());
                return cap(word) + cap(rest) + sent.substring(sent.length() - 2);
            }
        }
        return sent;
    }

    private static String cap(String word) {
        return word.isEmpty() ? "" : word.charAt(0) + word.substring(1).toLowerCase();
    }

    private static JsonObject findRow(JsonArray rows, String id) {
        for (JsonElement element : rows) {
            if (id.equals(Store.text(element.getAsJsonObject(), "F_ID"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject deleteRow(Request request) {
        Store.Account account = store.requireUser(request);
        String id = request.require("F_ID");
        JsonObject application = ApplicationHandlers.current(account);
        for (String kind : new String[]{F1, F2, F3}) {
            for (Iterator<JsonElement> it = rowList(application, kind).iterator(); it.hasNext(); ) {
                if (id.equals(Store.text(it.next().getAsJsonObject(), "F_ID"))) {
                    it.remove();
                    return Reply.ok("Deleted successfully");
                }
            }
        }
        throw Reply.fail("Unknown F_ID " + id);
    }
}
