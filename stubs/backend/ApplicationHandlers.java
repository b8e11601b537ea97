// Stand-in for the app's backend: applying for a service (catalogue, new application, applicant and domicile pages, my applications), the form lookups and the CMS pages.
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * services/get_information answers from the data file's "services" rows; services/information
 * stores a new application (request id, application number) and makes it the account's current
 * one. The form steps send no request id: user_information, the service pages (e.g.
 * domicile_certificate_information), the documents and makePayment go to the current application
 * ({@link #current}). A service page stores its fields in the application's "service" object
 * under the keys its edit model reads; editappledservice hands applicant, service and documents
 * back as stored.
 */
public final class ApplicationHandlers implements Routes.Part {

    /** The parts of an application record besides its list fields. */
    static final String APPLICANT = "applicant";
    static final String SERVICE = "service";
    /** "1" once the declaration (services/user_doc) and the service's verify call went through. */
    static final String DECLARED = "Declared";
    static final String VERIFIED = "Verified";

    private final Store store;

    public ApplicationHandlers(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.add("services/get_information", this::getInformation);
        routes.add("services/information", this::information);
        routes.add("services/user_information", this::userInformation);
        routes.add("commons/getLookup", this::getLookup);
        routes.add("commons/getDistrict", this::getDistrict);
        routes.add("services/get_related_district", this::getDistrict);
        routes.add("commons/getTalukaByDistrict", this::getTalukas);
        routes.add("commons/getVillageByTaluka", this::getVillages);
        routes.add("services/get_states", this::getStates);
        routes.add("services/domicile_certificate_information", this::domicileInformation);
        routes.add("services/verify_domicile_certificate", this::verifyDomicile);
        routes.add("services/citizen_apply_service_list", this::applicationList);
        routes.add("services/get_cms_pages", this::cmsPage);
    }

    /**
     * The account's application being filled, or status 0 when none was started.
     */
    public static JsonObject current(Store.Account account) {
        String requestId = account.getCurrentRequestId();
        JsonObject application = requestId == null ? null : account.records(Store.APPLICATIONS).get(requestId);
        if (application == null) {
            throw Reply.fail("No application in progress. Please start the service again.");
        }
        return application;
    }

    /**
     * One of the account's applications by request id, or status 0.
     */
    public static JsonObject application(Store.Account account, String requestId) {
        JsonObject application = account.records(Store.APPLICATIONS).get(requestId);
        if (application == null) {
            throw Reply.fail("Unknown request id " + requestId);
        }
        return application;
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    private JsonObject service(String serviceId) {
        return store.find("services", "ServiceID", serviceId);
    }

    /**
     * Instructions, certificate types, fees and proof groups of a service.
     */
    private JsonObject getInformation(Request request) {
        store.requireDevice(request);
        JsonObject service = service(request.require("service_id"));
        JsonObject fee = new JsonObject();
        for (String key : new String[]{"ServiceID", "ServiceName", "ServiceNameGU", "Fees", "OnlineApplyTime"}) {
            fee.add(key, service.get(key));
        }
        JsonArray fees = new JsonArray();
        fees.add(fee);
        JsonObject data = new JsonObject();
        data.add("Instructions", service.get("Instructions"));
        data.add("certificateType", service.get("certificateType"));
        data.add("Fees", fees);
        data.add("Proofs", service.get("Proofs"));
        data.add("FormURL", service.get("FormURL"));
        return Reply.ok("Service information", data);
    }

    /**
     * Starts an application of the service for the user's district and taluka and the chosen
     * certificate type; it becomes the current one.
     */
    private JsonObject information(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject service = service(request.require("service_id"));
        String district = request.require("district");
        String taluka = request.require("taluka");
        String certificateType = request.require("certificateType");
        store.find("districts", "id", district);
        store.find("talukas", "id", taluka);
        JsonObject type = null;
        for (JsonElement element : service.getAsJsonArray("certificateType")) {
            if (certificateType.equals(Store.text(element.getAsJsonObject(), "Val1"))) {
                type = element.getAsJsonObject();
            }
        }
        if (type == null) {
            throw Reply.fail("Unknown certificateType " + certificateType);
        }
        String requestId = String.valueOf(100000 + store.next("request"));
        String year = new SimpleDateFormat("yyyy", Locale.US).format(new Date());
        JsonObject application = new JsonObject();
        application.addProperty("RequestID", requestId);
        application.addProperty("CertificateID", requestId);
        application.addProperty("ApplNo", String.format(Locale.US, "%s/%s/%06d",
                Store.text(service, "ServiceID"), year, store.next("applno-" + Store.text(service, "ServiceID"))));
        application.addProperty("ApplYear", year);
        application.addProperty("ApplDate", today());
        application.add("ServiceID", service.get("ServiceID"));
        application.add("ServiceName", service.get("ServiceName"));
        application.add("ServiceNameGU", service.get("ServiceNameGU"));
        application.add("Fees", service.get("Fees"));
        application.addProperty("CertificateEngGuj", Store.text(type, "LookDescEn"));
        application.addProperty("districtID", district);
        application.addProperty("talukaid", taluka);
        application.addProperty(Store.STATUS, Store.PENDING);
        account.records(Store.APPLICATIONS).put(requestId, application);
        account.setCurrentRequestId(requestId);

        JsonObject data = new JsonObject();
        data.addProperty("CertificateID", requestId);
        data.add("APPLNO", application.get("ApplNo"));
        return Reply.ok("Application created", data);
    }

    /**
     * The applicant page. lastname carries the middle name and surname the last name, as the app
     * sends them.
     */
    private JsonObject userInformation(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = current(account);
        String salute = request.require("salute");
        String firstName = request.require("firstname");
        String surname = request.require("surname");
        String address = request.require("address");
        String district = request.require("district");
        String taluka = request.require("taluka");
        String village = request.get("village", "0");
        store.find("districts", "id", district);
        JsonObject talukaRow = store.find("talukas", "id", taluka);
        if (!district.equals(Store.text(talukaRow, "districtId"))) {
            throw Reply.fail("Taluka " + taluka + " is not in district " + district);
        }
        if (!"0".equals(village) && !taluka.equals(Store.text(store.find("villages", "id", village), "talukaId"))) {
            throw Reply.fail("Village " + village + " is not in taluka " + taluka);
        }
        String middleName = request.get("lastname", "").trim();
        String fatherName = request.get("fathername", "").trim();
        JsonObject applicant = new JsonObject();
        applicant.addProperty("Salute", salute);
        applicant.addProperty("ApplName", firstName);
        applicant.addProperty("ApplMiddleName", middleName);
        applicant.addProperty("ApplSurName", surname);
        applicant.addProperty("ApplFatherName", fatherName.isEmpty() ? middleName : fatherName);
        applicant.addProperty("Appladdress", address);
        applicant.addProperty("AppldistrictID", district);
        applicant.addProperty("Appltalukaid", taluka);
        applicant.addProperty("ApplvillageID", village);
        applicant.addProperty("applMobileNo", account.getMobile());
        applicant.addProperty("applEmailAdd", account.getEmail());
        for (String key : new String[]{"CertificateID", "ApplNo", "ApplYear", "ApplDate", "ServiceID", "ServiceName", "CertificateEngGuj"}) {
            applicant.add(key, application.get(key));
        }
        applicant.add("ApplFee", application.get("Fees"));
        application.add(APPLICANT, applicant);
        application.addProperty("Name", (firstName + " " + surname).trim());
        application.addProperty("Appladdress", address);
        return Reply.ok("Applicant details saved successfully");
    }

    private JsonObject getLookup(Request request) {
        String code = request.require("lookupcode");
        JsonArray rows = store.filter("lookups", "LookCode", code);
        if (rows.size() == 0) {
            throw Reply.fail("Unknown lookupcode " + code);
        }
        JsonObject data = new JsonObject();
        data.add(code, rows);
        return Reply.ok("Lookup", data);
    }

    private JsonObject getDistrict(Request request) {
        return Reply.ok("Districts", store.lookup("districts"));
    }

    private JsonObject getTalukas(Request request) {
        String district = request.require("district_id");
        store.find("districts", "id", district);
        return Reply.ok("Talukas", store.filter("talukas", "districtId", district));
    }

    private JsonObject getVillages(Request request) {
        String taluka = request.require("taluka_id");
        store.find("talukas", "id", taluka);
        return Reply.ok("Villages", store.filter("villages", "talukaId", taluka));
    }

    private JsonObject getStates(Request request) {
        return Reply.ok("States", store.lookup("states"));
    }

    /**
     * The domicile page: date of birth, stay in another state, and the proof (0 leaving
     * certificate, 1 birth certificate, 2 other) with its name and numbers. Stored under the keys
     * of the app's CertificateForm.
     */
    private JsonObject domicileInformation(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = current(account);
        String birthDate = request.require("DateofBirth");
        String proof = request.require("Proof");
        if (!proof.equals("0") && !proof.equals("1") && !proof.equals("2")) {
            throw Reply.fail("Unknown Proof " + proof);
        }
        String proofName = request.require("AuthorityName");
        String otherState = request.get("OtherState", "0");
        JsonObject service = new JsonObject();
        if ("1".equals(otherState)) {
            store.find("states", "StateID", request.require("StateId"));
            service.addProperty("StateId", request.get("StateId"));
            service.addProperty("NoYears", request.require("NoYears"));
        }
        if (!proof.equals("2")) {
            service.addProperty("CERTIFICATENO", request.require("CertificateNo"));
        }
        service.addProperty("DATEOFBIRTH", birthDate);
        service.addProperty("OtherState", otherState);
        service.addProperty("PROOF", proof);
        service.addProperty("AUTHORITYNAME", proofName);
        service.addProperty("GRNO", request.get("GrNo", ""));
        service.add("RequestID", application.get("RequestID"));
        application.add(SERVICE, service);
        return Reply.ok("Domicile details saved successfully");
    }

    /**
     * The check before the final submit: the applicant and service pages are filled and every
     * proof group of the service has a document.
     */
    private JsonObject verifyDomicile(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = application(account, request.require("certificate_id"));
        verifyFilled(store, application);
        application.addProperty(VERIFIED, "1");
        return Reply.ok("Application verified successfully");
    }

    /**
     * Shared by the services' verify calls: status 0 naming the first step not done.
     */
    public static void verifyFilled(Store store, JsonObject application) {
        if (!application.has(APPLICANT)) {
            throw Reply.fail("Please fill the applicant details");
        }
        if (!application.has(SERVICE)) {
            throw Reply.fail("Please fill the details of " + Store.text(application, "ServiceName"));
        }
        DocumentHandlers.requireProofs(store, application);
    }

    /**
     * The user's applications, newest first, filtered by status ("" for all), one page.
     */
    private JsonObject applicationList(Request request) {
        Store.Account account = store.requireUser(request);
        String status = request.get("status", "");
        int offset = Integer.parseInt(request.get("offset", "0"));
        int length = Integer.parseInt(request.get("page_length", "10"));
        JsonArray rows = new JsonArray();
        java.util.List<JsonObject> applications = account.records(Store.APPLICATIONS, Store.STATUS, status);
        for (int i = applications.size() - 1 - offset; i >= 0 && rows.size() < length; i--) {
            rows.add(listRow(account, applications.get(i)));
        }
        return Reply.ok("Applied services", rows);
    }

    /**
     * An application as the lists read it (ApplicationStatusInfo): its list fields plus whether
     * its payment is done (paymentview "1").
     */
    static JsonObject listRow(Store.Account account, JsonObject application) {
        JsonObject row = new JsonObject();
        for (String key : application.keySet()) {
            if (application.get(key).isJsonPrimitive()) {
                row.add(key, application.get(key));
            }
        }
        boolean paid = PaymentHandlers.isPaid(account, application);
        row.addProperty("paymentview", paid ? "1" : "0");
        row.addProperty("paymentview1", "1");
        row.addProperty("EditEnable", !paid && Store.PENDING.equals(Store.text(application, Store.STATUS)));
        return row;
    }

    private JsonObject cmsPage(Request request) {
        JsonObject page = store.find("cmsPages", "page_name", request.require("page_name"));
        JsonObject data = new JsonObject();
        data.add("page_title", page.get("page_title"));
        data.add("page_content", page.get("page_content"));
        return Reply.ok("Page", data);
    }
}
