// Stand-in for the app's backend: the post-matric scholarship (Scholarships/ and scholarships/ paths).
package backend;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Scholarships/information starts a scholarship application of a scheme (a "services" row of the
 * data file) and makes it the account's current one; the scheme's pages, documents and final
 * submit send no request id and go to it, as does an edit opened by Scholarships/editappledservice.
 * save_student_detail stores the three pages in the application's "service" object under the keys
 * the app's StudentApplication reads. Lookups come from the data file's "scholarship*" lists.
 */
public final class ScholarshipHandlers implements Routes.Part {

    /** The key of an application's student detail (the form's pages), as editappledservice sends it. */
    static final String SERVICE = "service";
    static final String SUBMITTED = "FinalSubmitted";

    /** save_student_detail fields and the StudentApplication keys they are stored under. */
    private static final String[][] STUDENT_FIELDS = {
        {"First_name", "Stu_FName"}, {"Father_name", "Stu_MName"}, {"Last_name", "Stu_Surname"},
        {"First_name_as_per_aadhar", "Stu_FNameAdhaar"}, {"Father_name_as_per_aadhar", "Stu_MNameAdhaar"},
        {"Last_name_as_per_aadhar", "Stu_SurnameAdhaar"}, {"DOB", "Stu_DOB"}, {"Gender", "Stu_Gender"},
        {"Religion", "ReligionMinority"}, {"AadharNumber", "Stu_AdhaarNo"}, {"aadhar_status", "AadhaarStatus"},
        {"Caste", "Stu_Caste"}, {"SubCaste", "Stu_SubCaste"}, {"MotherName", "Stu_MotherName"},
        {"AnnualFamilyIncome", "Stu_Family_Income"}, {"MobileNumber", "Stu_MobileNo"}, {"EmailId", "Stu_EmailId"},
        {"DayScholarHosteler", "Stu_DayScholarOrHosteller"}, {"HabitationType", "Stu_HabitationType"},
        {"PresentStream", "Stu_PresentCourseStream"}, {"PresentCourse", "Stu_PresentClass_Course"},
        {"PresentInstituteType", "Stu_InstituteType"}, {"PresentInstituteId", "Stu_InstituteId"},
        {"PresentInstitute", "Stu_InstituteName"}, {"PresentStreamStartDate", "Stu_CourseStartDate"},
        {"PresentStreamEndDate", "Stu_CourseEndDate"}, {"PreviousCourse", "Stu_PreviousClass_Course"},
        {"PreviousClassYear", "Stu_PreviousPassingYear"}, {"PreviousPercentage", "Stu_PreviousClassPercentage"},
        {"TenthTotalMark", "Stu_10thTotalMark"}, {"TenthObtainedMark", "Stu_10thObtainedMark"},
        {"TenthPercentage", "Stu_10thPercentage"}, {"TwelfthTotalMark", "Stu_12thTotalMark"},
        {"TwelfthObtainedMark", "Stu_12thObtainedMark"}, {"TwelfthPercentage", "Stu_12thPercentage"},
        {"CourseDurationInYears", "Stu_CourseDurationInYears"}, {"CourseDurationInMonths", "Stu_CourseDurationInMonths"},
        {"LastYearPercentage", "Stu_LastYearPercentage"}, {"ModeofStudy", "Stu_ModeOfStudy"},
        {"AdmissionFee", "Stu_AdmissionFee"}, {"TutionFee", "Stu_TutionFee"}, {"MiscFee", "Stu_MiscFee"},
        {"IsOrphan", "Stu_IsOrphan"}, {"IsDisabled", "Stu_IsDisabled"}, {"TypeOfDisablity", "Stu_TypeOfDisability"},
        {"DisablityPer", "Stu_Percentage_Disability"}, {"MaritalStatus", "Stu_MaritalStatus"},
        {"ParentsProfession", "Stu_Mother_Occupation"}, {"HostelType", "HostelType"}, {"BankName", "Stu_BankName"},
        {"BankBranchName", "BankBranchName"}, {"IFSCCode", "Stu_BankIFSCCode"},
        {"BankAccountNumber", "Stu_BankAccountNo"}, {"BookBillAmnt", "Stu_BookBillAmount"},
        {"PresentCourseGroup", "Stu_PresentCourseGroup_Id"}};

    /** Fields without which the student detail is not stored. */
    private static final String[] REQUIRED = {"First_name", "Last_name", "DOB", "Gender", "Caste",
        "AnnualFamilyIncome", "MobileNumber", "PresentStream", "PresentCourse", "PresentInstituteId",
        "BankName", "IFSCCode", "BankAccountNumber"};

    private final Store store;

    public ScholarshipHandlers(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.add("Scholarships/information", this::information);
        routes.add("scholarships/getLookup", this::getLookup);
        routes.add("scholarships/getPostLookup", this::getPostLookup);
        routes.add("scholarships/getSubCaste", request -> rows(request, "scholarshipSubCastes", "casteId", "caste_id"));
        routes.add("scholarships/getInstituteName", this::getInstitutes);
        routes.add("scholarships/getPreviousCourse", this::getPreviousCourses);
        routes.add("scholarships/getBankName", this::getBanks);
        routes.add("scholarships/getStudentKit", this::getKits);
        routes.add("Scholarships/save_student_detail", this::saveStudentDetail);
        routes.add("Scholarships/getServiceAttachmentList", this::attachmentList);
        routes.add("Scholarships/uploadPhoto", this::uploadPhoto);
        routes.add("Scholarships/finalsubmit", this::finalSubmit);
        routes.add("Scholarships/editappledservice", this::edit);
    }

    /**
     * A new application of the scheme for the chosen type; it becomes the current one.
     */
    private JsonObject information(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject scheme = store.find("services", "ServiceID", request.require("service_id"));
        String type = request.require("certificateType");
        boolean known = false;
        for (JsonElement row : scheme.getAsJsonArray("certificateType")) {
            known |= type.equals(Store.text(row.getAsJsonObject(), "Val1"));
        }
        if (!known) {
            throw Reply.fail("Unknown certificateType " + type);
        }
        String requestId = String.valueOf(100000 + store.next("request"));
        String year = new SimpleDateFormat("yyyy", Locale.US).format(new Date());
        JsonObject application = new JsonObject();
        application.addProperty("RequestID", requestId);
        application.addProperty("CertificateID", requestId);
        application.addProperty("ApplNo", String.format(Locale.US, "%s/%s/%06d", Store.text(scheme, "ServiceID"),
                year, store.next("applno-" + Store.text(scheme, "ServiceID"))));
        application.addProperty("ApplYear", year);
        application.addProperty("ApplDate", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
        for (String key : new String[] {"ServiceID", "ServiceName", "ServiceNameGU", "Fees"}) {
            application.add(key, scheme.get(key));
        }
        application.addProperty(Store.STATUS, Store.PENDING);
        account.records(Store.APPLICATIONS).put(requestId, application);
        account.setCurrentRequestId(requestId);
        JsonObject data = new JsonObject();
        data.addProperty("CertificateID", requestId);
        data.add("APPLNO", application.get("ApplNo"));
        return Reply.ok("Application created", data);
    }

    /**
     * The account's current scholarship application, or status 0.
     */
    private static JsonObject current(Store.Account account) {
        String requestId = account.getCurrentRequestId();
        JsonObject application = requestId == null ? null : account.records(Store.APPLICATIONS).get(requestId);
        if (application == null || !application.has("ServiceID")) {
            throw Reply.fail("No application in progress. Please start the service again.");
        }
        return application;
    }

    private JsonObject getLookup(Request request) {
        store.requireUser(request);
        return lookup(request.require("LookCode"), request.require("Flag"), null);
    }

    /**
     * LookCode may be blank (streams, Flag 3; classes of a stream, Flag 4 with StremeId).
     */
    private JsonObject getPostLookup(Request request) {
        store.requireUser(request);
        return lookup(request.get("LookCode", ""), request.require("Flag"), request.get("StremeId"));
    }

    private JsonObject lookup(String code, String flag, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store.filter("scholarshipLookups", "LookCode", code)) {
            JsonObject row = element.getAsJsonObject();
            if (flag.equals(Store.text(row, "Flag")) && (parentId == null || parentId.equals(Store.text(row, "parentId")))) {
                list.add(item(row));
            }
        }
        if (list.size() == 0) {
            throw Reply.fail("Unknown lookup " + code + " " + flag + (parentId == null ? "" : " " + parentId));
        }
        return Reply.ok("Lookup", list);
    }

    private JsonObject getInstitutes(Request request) {
        store.find("districts", "id", request.require("DistId"));
        return rows(request, "scholarshipInstitutes", "type", "Institype", "districtId", "DistId");
    }

    private JsonObject getPreviousCourses(Request request) {
        return rows(request, "scholarshipPreviousCourses", "streamId", "StremeId", "courseId", "PresentCourseID");
    }

    private JsonObject getKits(Request request) {
        return rows(request, "scholarshipKits", "streamId", "StreamId", "courseId", "CourseId");
    }

    /**
     * Banks of a type; the post office type (2) is found by PinCode.
     */
    private JsonObject getBanks(Request request) {
        return "2".equals(request.get("BankType"))
                ? rows(request, "scholarshipBanks", "bankType", "BankType", "pinCode", "PinCode")
                : rows(request, "scholarshipBanks", "bankType", "BankType");
    }

    /**
     * The rows of a data list whose fields equal the sent values (pairs of field, request name),
     * as id/name items; none found is status 0.
     */
    private JsonObject rows(Request request, String listName, String... fieldAndName) {
        store.requireUser(request);
        JsonArray list = new JsonArray();
        for (JsonElement element : store.lookup(listName)) {
            JsonObject row = element.getAsJsonObject();
            boolean matches = true;
            for (int i = 0; i < fieldAndName.length; i += 2) {
                matches &= request.require(fieldAndName[i + 1]).equals(Store.text(row, fieldAndName[i]));
            }
            if (matches) {
                list.add(item(row));
            }
        }
        if (list.size() == 0) {
            throw Reply.fail("Nothing found for " + request.names());
        }
        return Reply.ok("List", list);
    }

    private static JsonObject item(JsonObject row) {
        JsonObject item = new JsonObject();
        item.add("id", row.get("id"));
        item.add("name", row.get("name"));
        return item;
    }

    /**
     * The three pages of the current application; the bill amount goes under the key the edit
     * model reads for the scheme. The IFSC is checked as a bank would.
     */
    private JsonObject saveStudentDetail(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = current(account);
        for (String name : REQUIRED) {
            request.require(name);
        }
        if (!request.require("IFSCCode").matches("[A-Za-z]{4}\\d[A-Za-z0-9]{6}")) {
            throw Reply.fail("Invalid IFSC code " + request.get("IFSCCode"));
        }
        store.find("scholarshipInstitutes", "id", request.require("PresentInstituteId"));
        store.find("scholarshipBanks", "id", request.require("BankName"));
        JsonObject service = new JsonObject();
        for (String[] field : STUDENT_FIELDS) {
            service.addProperty(field[1], request.get(field[0], ""));
        }
        service.addProperty("Stu_BillAmount", request.get("InstrumentalAmount", request.get("FoodBillAmount", "")));
        for (String key : new String[] {"RequestID", "CertificateID", "ApplNo", "ApplYear", "ApplDate", "ServiceID"}) {
            service.add(key, application.get(key));
        }
        service.add("SchemeId", application.get("ServiceID"));
        application.add(SERVICE, service);
        application.addProperty("Name", (request.get("First_name") + " " + request.get("Last_name")).trim());
        return Reply.ok("Student details saved successfully");
    }

    /**
     * The scheme's documents, and the amounts worked out from the stored fees once the student
     * detail is saved (the document page asks again then).
     */
    private JsonObject attachmentList(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = current(account);
        JsonObject service = application.getAsJsonObject(SERVICE);
        JsonObject data = new JsonObject();
        if (service != null) {
            double total = 0;
            for (String key : new String[] {"Stu_AdmissionFee", "Stu_TutionFee", "Stu_MiscFee"}) {
                String value = Store.text(service, key);
                total += value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
            }
            JsonObject fees = new JsonObject();
            fees.addProperty("Stu_ScholarshipAmount", String.format(Locale.US, "%.2f", total));
            fees.addProperty("Stu_TotalAmount", String.format(Locale.US, "%.2f", total));
            data.add("feesdetail", fees);
        } else {
            data.add("feesdetail", JsonNull.INSTANCE);
        }
        data.add("attachment_group", store.filter("scholarshipDocuments", "ServiceID", Store.text(application, "ServiceID")));
        data.add("attached_doc", new JsonArray());
        return Reply.ok("Attachment list", data);
    }

    private JsonObject uploadPhoto(Request request) {
        Store.Account account = store.requireUser(request);
        Request.Upload photo = request.file("Photo");
        if (photo == null || photo.getBytes().length == 0) {
            throw Reply.fail("Photo is required");
        }
        current(account).addProperty("Photo", Base64.getEncoder().encodeToString(photo.getBytes()));
        return Reply.ok("Photo uploaded successfully");
    }

    private JsonObject finalSubmit(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = current(account);
        if (!application.has(SERVICE)) {
            throw Reply.fail("Please save the student details first.");
        }
        application.addProperty(SUBMITTED, "1");
        return Reply.ok("Application " + Store.text(application, "ApplNo") + " submitted successfully");
    }

    /**
     * An application of the user by its request id, as stored; it becomes the current one.
     */
    private JsonObject edit(Request request) {
        Store.Account account = store.requireUser(request);
        String requestId = request.require("request_id");
        JsonObject application = account.records(Store.APPLICATIONS).get(requestId);
        if (application == null || !request.require("service_id").equals(Store.text(application, "ServiceID"))) {
            throw Reply.fail("Unknown request id " + requestId);
        }
        account.setCurrentRequestId(requestId);
        JsonObject data = new JsonObject();
        data.add(SERVICE, application.has(SERVICE) ? application.get(SERVICE) : new JsonObject());
        return Reply.ok("Application", data);
    }
}
