// Stand-in for the app's backend: applying for a service (catalogue, new application, applicant and domicile pages, my applications), the form lookups and the CMS pages.
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
        routes.add("services/get_related_district", r -> Reply.ok("Districts", store.lookup("relatedDistricts")));
        routes.add("commons/getTalukaByDistrict", this::getTalukas);
        routes.add("commons/getVillageByTaluka", this::getVillages);
        routes.add("services/get_states", this::getStates);
        routes.add("services/domicile_certificate_information", this::domicileInformation);
        routes.add("services/verify_domicile_certificate", this::verifyDomicile);
        routes.add("services/citizen_apply_service_list", this::applicationList);
        routes.add("services/get_cms_pages", this::cmsPage);
        routes.add("services/editappledservice", this::editApplication);
        routes.add("print/show", this::printForm);
        routes.add("services/getCerificateInformation", this::certificateInformation);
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
        application.addProperty("CertificateEngGuj", Store.text(type, "Val1"));
        application.addProperty("districtID", district);
        application.addProperty("talukaid", taluka);
        application.addProperty("OfficeId", taluka);
        application.addProperty("ReceivingOffice_E", "Mamlatdar Office, " + Store.text(store.find("talukas", "id", taluka), "name"));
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
        List<JsonObject> applications = account.records(Store.APPLICATIONS, Store.STATUS, status);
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
        // Until its declaration a pending application is reopened to be completed; once submitted
        // (or decided) it is paid for and printed, unless the office returned it to the applicant.
        String status = Store.text(application, Store.STATUS);
        row.addProperty("EditEnable", (Store.PENDING.equals(status) && !"1".equals(Store.text(application, DECLARED)))
                || Store.RETURNED.equals(status));
        return row;
    }

    /**
     * A CMS page; the app reads its content Base64-encoded.
     */
    private JsonObject cmsPage(Request request) {
        JsonObject page = store.find("cmsPages", "page_name", request.require("page_name"));
        JsonObject data = new JsonObject();
        data.add("page_title", page.get("page_title"));
        data.addProperty("page_content", Base64.getEncoder().encodeToString(
                Store.text(page, "page_content").getBytes(StandardCharsets.UTF_8)));
        return Reply.ok("Page", data);
    }

    /**
     * Reopens an application: it becomes the current one, and its applicant, service page and
     * documents come back as stored.
     */
    private JsonObject editApplication(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = application(account, request.require("request_id"));
        String serviceId = request.require("service_id");
        if (!serviceId.equals(Store.text(application, "ServiceID"))) {
            throw Reply.fail("Request id " + request.get("request_id") + " is not an application of service " + serviceId);
        }
        account.setCurrentRequestId(Store.text(application, "RequestID"));
        JsonObject applicant = application.has(APPLICANT) ? application.getAsJsonObject(APPLICANT).deepCopy() : new JsonObject();
        for (String key : new String[]{"CertificateID", "ApplNo", "ApplYear", "ApplDate", "ServiceID", "ServiceName", Store.STATUS}) {
            applicant.add(key, application.get(key));
        }
        applicant.add("ApplFee", application.get("Fees"));
        JsonObject rows = DocumentHandlers.attachmentRows(store, account, application);
        JsonObject attachments = new JsonObject();
        attachments.add("must", rows.get("attached_doc"));
        attachments.add("optional", rows.get("attachment_group"));
        JsonObject data = new JsonObject();
        data.add(APPLICANT, applicant);
        data.add(SERVICE, application.has(SERVICE) ? application.get(SERVICE) : new JsonObject());
        data.add("attached_doc", attachments);
        // A gate pass (service 607) also carries the visitor pass the office issued for it.
        if (application.has("visitor_pass")) {
            data.add("visitor_pass", application.get("visitor_pass"));
        }
        return Reply.ok("Application", data);
    }

    /**
     * The application's form (or, once approved, its certificate) as a PDF made from what was
     * stored, Base64-encoded.
     */
    private JsonObject printForm(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = application(account, request.require("certi_id"));
        // The scholarship's document step sends no appl_no, only the request id.
        if (!request.get("appl_no", Store.text(application, "ApplNo")).equals(Store.text(application, "ApplNo"))
                || !request.require("service_id").equals(Store.text(application, "ServiceID"))) {
            throw Reply.fail("Application number " + request.get("appl_no") + " does not match request id " + request.get("certi_id"));
        }
        boolean approved = Store.APPROVED.equals(Store.text(application, Store.STATUS));
        List<String> lines = new ArrayList<>();
        lines.add(Store.text(application, "ServiceName") + (approved ? " - Certificate" : " - Application Form"));
        for (String key : new String[]{"RequestID", "ApplNo", "ApplDate", "Name", "Appladdress", "ReceivingOffice_E", Store.STATUS}) {
            if (application.has(key)) {
                lines.add(key + ": " + Store.text(application, key));
            }
        }
        if (application.has(SERVICE)) {
            for (Map.Entry<String, JsonElement> field : application.getAsJsonObject(SERVICE).entrySet()) {
                lines.add(field.getKey() + ": " + field.getValue().getAsString());
            }
        }
        lines.add("Payment: " + (PaymentHandlers.isPaid(account, application) ? "done" : "due"));
        JsonObject data = new JsonObject();
        data.addProperty("content", Base64.getEncoder().encodeToString(pdf(lines)));
        data.addProperty("url", "");
        return Reply.ok("Form", data);
    }

    /**
     * A one-page PDF with the lines in Helvetica.
     */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * A certificate the office issued: an approved application, looked up by its number in every
     * account (the verification screen needs no login).
     */
    private JsonObject certificateInformation(Request request) {
        String number = request.require("certificate_id").trim();
        for (Store.Account account : store.accounts()) {
            JsonObject application = account.records(Store.APPLICATIONS).get(number);
            if (application != null && Store.APPROVED.equals(Store.text(application, Store.STATUS))) {
                JsonObject applicant = application.has(APPLICANT) ? application.getAsJsonObject(APPLICANT) : new JsonObject();
                JsonObject data = new JsonObject();
                data.add("CertificateID", application.get("CertificateID"));
                data.add("ServiceID", application.get("ServiceID"));
                data.add("Purpose", application.get("ServiceName"));
                data.add("APPLNO", application.get("ApplNo"));
                data.add("APPLDATE", application.get("ApplDate"));
                data.add("APPLYEAR", application.get("ApplYear"));
                data.add("ApplName", application.get("Name"));
                data.add("FatherFullName", applicant.get("ApplFatherName"));
                data.add("Address", application.get("Appladdress"));
                data.addProperty("DistrictName", Store.text(store.find("districts", "id", Store.text(application, "districtID")), "name"));
                data.addProperty("TalukaName", Store.text(store.find("talukas", "id", Store.text(application, "talukaid")), "name"));
                String village = Store.text(applicant, "ApplvillageID");
                if (village != null && !"0".equals(village)) {
                    data.addProperty("VillageName", Store.text(store.find("villages", "id", village), "name"));
                }
                data.add("Gender", account.getProfile().get("Gender"));
                data.add("OfficeName_E", application.get("ReceivingOffice_E"));
                data.addProperty("Design_Eng", "Mamlatdar");
                return Reply.ok("Certificate found", data);
            }
        }
        throw Reply.fail("No certificate found with number " + number);
    }
}
