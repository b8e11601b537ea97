// Stand-in for the app's backend: the certificate forms of part one (farmer, income, heirship,
// senior citizen, character, widow and the VF-6 / VF-7 / VF-8A land record extracts).
package backend;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Each form's information call saves its fields into the user's current application (see
 * ApplicationHandlers.current), which must be of that service, in its "service" section under
 * the keys services/editappledservice gives back. Rows (land, family members, heirs) are kept in
 * the same application. A verify call checks the application named by certificate_id as the
 * shared steps do (ApplicationHandlers.verifyFilled).
 */
public final class CertificateOneHandlers implements Routes.Part {

    /** Service ids as the catalogue sends them. */
    static final String FARMER = "19";
    static final String INCOME = "63";
    static final String INCOME_PANCHAYAT = "307";
    static final String VARSAI = "71";
    static final String SENIOR = "77";
    static final String CHARACTER = "78";
    static final String WIDOW = "80";
    static final String WIDOW_PANCHAYAT = "310";
    static final String VF6 = "523";
    static final String VF7 = "524";
    static final String VF8 = "525";

    /** The application's section with the form's own fields, and its row lists. */
    static final String SERVICE = ApplicationHandlers.SERVICE;
    static final String LANDS = "lands";
    static final String MEMBERS = "members";
    static final String HEIRS = "heirs";

    /** Fields every call sends that are not the form's data. */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList("ed_id", "ea_id", "er_id",
            "device_mac", "ip_address", "u_token", "t_type", "IsSubmit", "debug"));

    private final Store store;

    public CertificateOneHandlers(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.add("services/farmer_certificate_information", information(FARMER,
                new String[]{"dist_l_id", "taluka_l_id", "village_l_id", "surveyno", "Dist_P_id", "taluka_p_id",
                        "village_p_id", "surveyno_P"},
                "dist_l_id", "DIST_L_ID", "taluka_l_id", "TALUKA_L_ID", "village_l_id", "VILLAGE_L_ID",
                "khatano", "KHATANO", "surveyno", "SURVEYNO", "acer", "ACER", "guntha", "GUNTHA", "Hactor", "HACTOR",
                "chmtr", "CHMTR", "Dist_P_id", "DIST_P_ID", "taluka_p_id", "TALUKA_P_ID", "village_p_id", "VILLAGE_P_ID",
                "surveyno_P", "SURVEYNO_P", "acer_p", "ACER_P", "guntha_p", "GUNTHA_P", "Hactor_P", "HACTOR_P",
                "chmtr_p", "CHMTR_P"));
        routes.add("services/farmer_certificate_find_land_detail", request -> rows(request, FARMER, LANDS, null, null));
        routes.add("services/farmer_certificate_save_land_detail", request -> saveLand(request, false));
        routes.add("services/farmer_certificate_update_land_detail", request -> saveLand(request, true));
        routes.add("services/farmer_certificate_remove_land_detail",
                request -> removeRow(request, FARMER, LANDS, "SR_NO", "sr_no"));
        routes.add("services/verify_farmer_certificate", verify(FARMER));

        String[] income = {"income", "purpose_certificate", "relation"};
        String[] incomeKeys = {"noof_female_member", "FemaleMemberNo", "noof_male_member", "MaleMemberNo",
                "noof_earning_female_member", "EarningFemaleMemberNo", "noof_earning_male_member", "EarningMaleMemberNo",
                "applicant_yearly_income", "ApplicantYearlyIncome", "parent_yearly_income", "ParentYearlyIncome",
                "other_yearly_income", "OtherMemberYearlyIncome", "income", "INCOME",
                "annual_telephone_bill", "AnnualTelephoneBill", "annual_electricity_bill", "AnnualElectricityBill",
                "purpose_certificate", "Purpose", "native_address", "NativeAddress", "occupation", "Occupation",
                "work_address", "WorkAddress", "relation", "Relation", "income_word", "INCOMEWORD",
                "income_word_en", "IncomeWord_en", "certificate_from_date", "CERTIFROM", "certificate_to_date", "CERTITO",
                "proof_type", "Prooftype", "financial_year", "FINANCIALYR", "fathername", "FATHERFULLNAME"};
        routes.add("services/income_certificate_information", information(INCOME, income, incomeKeys));
        routes.add("services/income_certificate_information_panchayat", information(INCOME_PANCHAYAT, income, incomeKeys));
        routes.add("services/income_select_family_members", request -> rows(request, null, MEMBERS, null, null));
        routes.add("services/income_add_family_members", request -> saveMember(request, false));
        routes.add("services/income_update_family_members", request -> saveMember(request, true));
        routes.add("services/income_remove_family_member",
                request -> removeRow(request, null, MEMBERS, "PK_Incomememb", "mem_id"));
        routes.add("services/get_son_dau_wife_relation", request -> {
            store.requireUser(request);
            return Reply.ok("Relations", store.lookup("incomeRelations"));
        });
        routes.add("services/verify_income_certificate", verify(INCOME, INCOME_PANCHAYAT));

        routes.add("services/varsai_certificate_information", information(VARSAI,
                new String[]{"CertificateType", "DeceasedFullName", "DateofDeath", "PlaceofDeath"},
                "RELATIONID", "RelationID"));
        routes.add("services/varsai_certificate_detail_find", request -> rows(request, VARSAI, HEIRS,
                "DISTRICTID", request.require("district_id")));
        routes.add("services/varsai_certificate_detail_insert", request -> saveHeir(request, false));
        routes.add("services/varsai_certificate_detail_update", request -> saveHeir(request, true));
        routes.add("services/varsai_certificate_detail_delete",
                request -> removeRow(request, VARSAI, HEIRS, "SRNO", "srno"));
        routes.add("services/verify_varsai_certificate", verify(VARSAI));
        // The licence and caste forms ask for the same list; it is answered here only.
        routes.add("services/get_son_dau_relation", request -> {
            store.requireUser(request);
            return Reply.ok("Relations", store.lookup("sonDaughterRelations"));
        });

        routes.add("services/senior_citizen_certificate_information", request -> {
            // Prooftype 0: the date of birth proves the age; 1: a certificate stating the age.
            String proof = request.require("Prooftype");
            save(request, SENIOR, new String[]{"Gender", proof.equals("0") ? "DateofBirth" : "Age"},
                    "DateofBirth", "DATEOFBIRTH");
            return Reply.ok("Details saved successfully");
        });
        routes.add("services/verify_senior_citizen_certificate", verify(SENIOR));

        routes.add("services/character_certificate_information", this::character);
        routes.add("services/verify_character_certificate", verify(CHARACTER));

        String[] widow = {"HusbandFullName", "DoD"};
        routes.add("services/widow_certificate_information", information(WIDOW, widow));
        routes.add("services/widow_certificate_information_panchayat", information(WIDOW_PANCHAYAT, widow));
        routes.add("services/verify_widow_certificate", verify(WIDOW, WIDOW_PANCHAYAT));

        String[] land = {"DistricName", "lrcDistricName",
                "TalukaName", "lrcTalukaName", "VillageName", "lrcVillageName", "DCode", "LRCDCODE",
                "DTCode", "LRCDTCODE", "DTVCode", "LRCDTVCODE", "EntryNo", "LRCENTRYNO", "SurveyNo", "LRCSURVEYNO",
                "KhataNo", "LRCKHATANO"};
        routes.add("services/vfsix_entry_details", landRecord(VF6, "EntryNo", land));
        routes.add("services/vfsevan_servey_number_details", landRecord(VF7, "SurveyNo", land));
        routes.add("services/vfeight_khata_details", landRecord(VF8, "KhataNo", land));
        routes.add("services/getEntryNumber", numbers("entryNumbers"));
        routes.add("services/getSurveyNumber", numbers("surveyNumbers"));
        routes.add("services/getKhataNumber", numbers("khataNumbers"));
        routes.add("services/getDistrict", request -> {
            store.requireUser(request);
            return Reply.ok("Districts", store.lookup("districts"));
        });
        routes.add("services/getTalukaByDistrict", request -> {
            store.requireUser(request);
            return Reply.ok("Talukas", store.filter("talukas", "districtId", request.require("district_id")));
        });
        routes.add("services/getVillageByTaluka", request -> {
            store.requireUser(request);
            return Reply.ok("Villages", store.filter("villages", "talukaId", request.require("taluka_id")));
        });
        routes.add("services/verify_vf6_entry_details", verify(false, VF6));
        routes.add("services/verify_vf7_entry_details", verify(false, VF7));
        routes.add("services/verify_vf8_entry_details", verify(false, VF8));
    }

    // ---- the application a call works on

    /**
     * The user's application being filled (the shared services/information call or an edit made
     * it the current one), which must be of one of the services; otherwise status 0.
     */
    static JsonObject current(Store.Account account, String... serviceIds) {
        JsonObject application = ApplicationHandlers.current(account);
        if (!Arrays.asList(serviceIds).contains(serviceOf(application))) {
            throw Reply.fail("The application in progress is not for this service");
        }
        return application;
    }

    /** The service id the shared services/information call stored in the application. */
    static String serviceOf(JsonObject application) {
        return Store.text(application, "ServiceID");
    }

    static JsonArray list(JsonObject application, String name) {
        if (!application.has(name)) {
            application.add(name, new JsonArray());
        }
        return application.getAsJsonArray(name);
    }

    // ---- the forms

    /**
     * Stores the form's fields (all but the common ones) as the service section, renamed by the
     * pairs (sent name, stored name); IsSubmit 1 marks the final submit.
     */
    private Routes.Handler information(String serviceId, String[] required, String... renames) {
        return request -> {
            save(request, serviceId, required, renames);
            return Reply.ok("Details saved successfully");
        };
    }

    private JsonObject save(Request request, String serviceId, String[] required, String... renames) {
        Store.Account account = store.requireUser(request);
        for (String field : required) {
            request.require(field);
        }
        Map<String, String> names = new HashMap<>();
        for (int i = 0; i + 1 < renames.length; i += 2) {
            names.put(renames[i], renames[i + 1]);
        }
        JsonObject application = current(account, serviceId);
        JsonObject service = new JsonObject();
        for (String name : request.names()) {
            if (!COMMON.contains(name)) {
                service.addProperty(names.getOrDefault(name, name), request.get(name));
            }
        }
        service.add("RequestID", application.get("RequestID"));
        service.addProperty("IsSubmit", request.get("IsSubmit", "0"));
        application.add(SERVICE, service);
        return service;
    }

    /**
     * The character page: the proof (0 leaving certificate, 1 birth certificate, 2 other) gives
     * which name and number are the proof's (LOCNAME, LOCNO).
     */
    private JsonObject character(Request request) {
        String proof = request.require("Proof");
        String name = request.require(proof.equals("0") ? "SchoolName" : proof.equals("1") ? "Corporation" : "OtherProof");
        JsonObject service = save(request, CHARACTER, new String[]{"FatherName", "DateofBirth"},
                "FatherName", "FATHERFULLNAME", "DateofBirth", "DATEOFBIRTH", "Proof", "PROOF", "GRNo", "GRNO");
        service.addProperty("LOCNAME", name);
        service.addProperty("LOCNO", request.get(proof.equals("1") ? "BirthCertiNo" : "LocNo", ""));
        return Reply.ok("Details saved successfully");
    }

    /** A VF form: the number picked (its id) must be one of the village's numbers of that kind. */
    private Routes.Handler landRecord(String serviceId, String numberField, String[] renames) {
        String[] required = {"DCode", "DTCode", "DTVCode", numberField};
        String list = numberField.equals("EntryNo") ? "entryNumbers"
                : numberField.equals("SurveyNo") ? "surveyNumbers" : "khataNumbers";
        return request -> {
            String number = request.require(numberField);
            boolean known = false;
            for (JsonElement row : store.filter(list, "villageId", request.require("DTVCode"))) {
                known |= number.equals(Store.text(row.getAsJsonObject(), "id"));
            }
            if (!known) {
                throw Reply.fail("Unknown " + numberField + " " + number);
            }
            save(request, serviceId, required, renames);
            return Reply.ok("Details saved successfully");
        };
    }

    /** The numbers of one kind kept for a village (District2 rows: id, name). */
    private Routes.Handler numbers(String list) {
        return request -> {
            store.requireUser(request);
            request.require("district_id");
            request.require("taluka_id");
            return Reply.ok("Numbers", store.filter(list, "villageId", request.require("village_id")));
        };
    }

    /**
     * The check before the final submit: the application is this user's, of this service, with
     * its applicant and service pages and its documents done.
     */
    private Routes.Handler verify(String... serviceIds) {
        return verify(true, serviceIds);
    }

    /** The VF extracts have no document step: their check is the applicant and service pages. */
    private Routes.Handler verify(boolean documents, String... serviceIds) {
        return request -> {
            Store.Account account = store.requireUser(request);
            String id = request.require("certificate_id");
            JsonObject application = ApplicationHandlers.application(account, id);
            if (!Arrays.asList(serviceIds).contains(serviceOf(application))) {
                throw Reply.fail("Unknown certificate_id " + id);
            }
            if (documents) {
                ApplicationHandlers.verifyFilled(store, application);
            } else if (!application.has(ApplicationHandlers.APPLICANT) || !application.has(SERVICE)) {
                throw Reply.fail("Please fill the applicant and " + Store.text(application, "ServiceName") + " details");
            }
            application.addProperty(ApplicationHandlers.VERIFIED, "1");
            return Reply.ok("Application verified successfully");
        };
    }

    // ---- rows

    /**
     * The rows of the current application (those whose field has the value, when given); none is
     * the "Record not found" error the screens look for.
     */
    private JsonObject rows(Request request, String serviceId, String kind, String field, String value) {
        Store.Account account = store.requireUser(request);
        JsonObject application = serviceId == null ? current(account, INCOME, INCOME_PANCHAYAT)
                : current(account, serviceId);
        JsonArray rows = new JsonArray();
        for (JsonElement row : list(application, kind)) {
            if (field == null || value.equals(Store.text(row.getAsJsonObject(), field))) {
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            throw Reply.fail("Record not found");
        }
        return Reply.ok("Records found", rows);
    }

    /** Adds a row under the next number, or replaces the row of that number. */
    private JsonObject putRow(JsonObject application, String kind, String idField, JsonObject row, String id) {
        JsonArray rows = list(application, kind);
        if (id == null) {
            int next = 1;
            for (JsonElement old : rows) {
                next = Math.max(next, Integer.parseInt(Store.text(old.getAsJsonObject(), idField)) + 1);
            }
            row.addProperty(idField, String.valueOf(next));
            rows.add(row);
            return Reply.ok("Record saved successfully");
        }
        rows.set(indexOf(rows, idField, id), row);
        row.addProperty(idField, id);
        return Reply.ok("Record updated successfully");
    }

    private static int indexOf(JsonArray rows, String idField, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(Store.text(rows.get(i).getAsJsonObject(), idField))) {
                return i;
            }
        }
        throw Reply.fail("Unknown " + idField + " " + id);
    }

    private JsonObject removeRow(Request request, String serviceId, String kind, String idField, String sentField) {
        Store.Account account = store.requireUser(request);
        JsonObject application = serviceId == null ? current(account, INCOME, INCOME_PANCHAYAT)
                : current(account, serviceId);
        JsonArray rows = list(application, kind);
        rows.remove(indexOf(rows, idField, request.require(sentField)));
        return Reply.ok("Record deleted successfully");
    }

    private static JsonObject copy(Request request, List<String> fields, String... names) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.size(); i++) {
            row.addProperty(names[i], request.require(fields.get(i)));
        }
        return row;
    }

    /** A land the farmer holds, under the keys the land list reads (LandRecord). */
    private JsonObject saveLand(Request request, boolean update) {
        Store.Account account = store.requireUser(request);
        List<String> fields = Arrays.asList("dist_l_id", "taluka_l_id", "village_l_id", "khatano", "surveyno",
                "acer", "guntha", "Hactor", "chmtr", "LandType", "LandAcquire");
        JsonObject row = copy(request, fields, fields.toArray(new String[0]));
        store.find("villages", "id", row.get("village_l_id").getAsString());
        return putRow(current(account, FARMER), LANDS, "SR_NO", row, update ? request.require("sr_no") : null);
    }

    /** A family member of the income certificate (FamilyMember2 keys). */
    private JsonObject saveMember(Request request, boolean update) {
        Store.Account account = store.requireUser(request);
        JsonObject row = copy(request, Arrays.asList("mem_name", "mem_rel", "mem_age", "mem_business", "mem_income"),
                "NameMemb", "RelationMemb", "AgeMemb", "BusinessMemb", "IncomeMemb");
        String code = row.get("RelationMemb").getAsString();
        JsonObject relation = null;
        for (JsonElement lookup : store.filter("lookups", "LookCode", "Relation")) {
            if (code.equals(Store.text(lookup.getAsJsonObject(), "Val1"))) {
                relation = lookup.getAsJsonObject();
            }
        }
        if (relation == null) {
            throw Reply.fail("Unknown mem_rel " + code);
        }
        row.addProperty("Relation", Store.text(relation, "LookDescEn"));
        JsonObject application = current(account, INCOME, INCOME_PANCHAYAT);
        row.addProperty("CertificateID", Store.text(application, "CertificateID"));
        return putRow(application, MEMBERS, "PK_Incomememb", row, update ? request.require("mem_id") : null);
    }

    /** An heir of the deceased (PensionApplicant keys), numbered by the serial the app sends. */
    private JsonObject saveHeir(Request request, boolean update) {
        Store.Account account = store.requireUser(request);
        JsonObject row = copy(request, Arrays.asList("salute", "firstname", "surname", "lastname", "relation_id", "age",
                        "pension_avail", "district_id", "taluka_id"),
                "SALUTE", "NAME", "SURNAME", "LASTNAME", "RELATIONID", "AGE", "PensionAvail", "DISTRICTID", "TALUKAID");
        return putRow(current(account, VARSAI), HEIRS, "SRNO", row, update ? request.require("srno") : null);
    }
}
