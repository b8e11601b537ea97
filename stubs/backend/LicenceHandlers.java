// Stand-in for the app's backend: the calls of the licence forms (cinema, video, arms).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Cinema types, fee periods and the fee chart, son/daughter relations, challans and receipts, and
 * the service pages of the cinema, video and arms licence forms. Each service call stores its
 * fields, under the keys the edit reply's "service" part is read with, in the application the
 * shared calls opened; the licence fee is computed from the fee chart and the seats entered.
 */
public final class LicenceHandlers implements Routes.Part {

    /**
     * Record kind per account: the challans (of the data file's licenceChallans) its applications
     * claimed, by challan number, with the claiming request id under CertificateID.
     */
    public static final String CHALLANS = "challans";

    /** The application record's key holding the licence fee computed from the chart. */
    public static final String LICENCE_FEE = "OtherServiceAmount";

    /** Request field -> stored key, shared by the cinema and video forms. */
    private static final String[][] SHOWS = {
            {"Relation", "RelationID"}, {"ApplicantAGE", "APPAGE"},
            {"ShowOneFrom", "SHOWONEFROM"}, {"ShowOneTo", "SHOWONETO"},
            {"ShowTwoFrom", "SHOWTWOFROM"}, {"ShowTwoTo", "SHOWTWOTO"},
            {"ShowThreeFrom", "SHOWTHREEFROM"}, {"ShowThreeTo", "SHOWTHREETO"},
            {"ShowFourFrom", "SHOWFOURFROM"}, {"ShowFourTo", "SHOWFOURTO"},
            {"CinemaPlace", "CINEMANAME"}, {"CinemaPlaceDesc", "CINAMADESCRIPTION"},
            {"CinemaBuildDesc", "DESCRIPTIONOFBUILDING"}, {"ChalanNumber", "CHALANNUMBER"}};
    private static final String[][] CINEMA = {
            {"ScreenA", "ScreenA"}, {"ScreenB", "ScreenB"}, {"ScreenC", "ScreenC"}, {"ScreenD", "ScreenD"},
            {"TotalSeats", "TotalSeats"}, {"FeespayPeriod", "FeespayPeriod"}, {"CinemaType", "CinemaType"}};
    private static final String[][] RENEWAL = {
            {"LicenceNo", "LicenceNo"}, {"LicenceExpDate", "LicenceExpDate"},
            {"LicenceValidFromYr", "LicenceValidFromYr"}, {"LicenceValidToYr", "LicenceValidToYr"},
            {"LicenceRenFromYr", "LicenceRenFromYr"}, {"LicenceRenToYr", "LicenceRenToYr"}};
    private static final String[][] ARMS = {
            {"LicenceNo", "LICENCENO"}, {"LicenceExpDate", "LICENCEEXPDATE"}, {"AffidavitNo", "AFFIDAVITNO"},
            {"ChalanAmount", "CHALANAMOUNT"}, {"LicenceValidFromYr", "LICENCEVALIDFROMYR"},
            {"LicenceValidToYr", "LICENCEVALIDTOYR"}, {"LicenceRenFromYr", "LICENCERENFROMYR"},
            {"LicenceRenToYr", "LICENCERENTOYR"}};

    /** Fields every form of a kind checks before it submits. */
    private static final String[] SHOWS_REQUIRED = {"Relation", "ApplicantAGE", "ShowOneFrom", "ShowOneTo",
            "CinemaPlace", "CinemaPlaceDesc"};
    private static final String[] RENEWAL_REQUIRED = {"LicenceNo", "LicenceExpDate", "LicenceValidFromYr",
            "LicenceValidToYr", "LicenceRenFromYr", "LicenceRenToYr"};
    private static final String[] ARMS_REQUIRED = {"LicenceNo", "LicenceExpDate", "ChalanAmount",
            "LicenceValidFromYr", "LicenceValidToYr", "LicenceRenFromYr", "LicenceRenToYr"};

    private final Store store;

    public LicenceHandlers(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.add("services/getCinemaType", request -> list(request, "licenceCinemaTypes"));
        routes.add("services/getCinemaFeePeriod", request -> list(request, "licenceFeePeriods"));
        routes.add("services/getVelbeVia", request -> list(request, "licenceFeeChart"));
        // Shared with the certificate forms: whichever part registers it first answers it.
        routes.add("services/find_chalan", this::findChallan);
        routes.add("services/find_receipt_detail", this::findReceipt);
        routes.add("services/cinema_licence", request -> cinema(request, false));
        routes.add("services/renew_cinema_licence", request -> cinema(request, true));
        routes.add("services/video_licence", request -> video(request, false));
        routes.add("services/renew_video_licence", request -> video(request, true));
        routes.add("services/renewal_arms_licence_information", this::arms);
    }

    private JsonObject list(Request request, String name) {
        store.requireUser(request);
        return Reply.ok("Records found", store.lookup(name));
    }

    // ---- the application the shared steps opened

    /**
     * Checks the required fields, then stores the mapped fields as the application's service part.
     */
    private static JsonObject save(Store.Account account, Request request, String[] required, String[][]... maps) {
        for (String name : required) {
            request.require(name);
        }
        JsonObject application = ApplicationHandlers.current(account);
        JsonObject service = new JsonObject();
        for (String[][] map : maps) {
            for (String[] pair : map) {
                service.addProperty(pair[1], request.get(pair[0], ""));
            }
        }
        application.add(ApplicationHandlers.SERVICE, service);
        return application;
    }

    // ---- the service pages

    private JsonObject cinema(Request request, boolean renewal) {
        Store.Account account = store.requireUser(request);
        checkRelation(request);
        String type = request.get("CinemaType", "");
        String period = request.get("FeespayPeriod", "");
        if (!type.isEmpty()) {
            store.find("licenceCinemaTypes", "name", type);
        }
        String column = period.isEmpty() ? "" : Store.text(store.find("licenceFeePeriods", "id", period), "column");
        int seats = seats(request.get("ScreenA", "0"), request.get("ScreenB", "0"), request.get("ScreenC", "0"),
                request.get("ScreenD", "0"));
        JsonObject application = renewal
                ? save(account, request, concat(SHOWS_REQUIRED, RENEWAL_REQUIRED), SHOWS, CINEMA, RENEWAL)
                : save(account, request, SHOWS_REQUIRED, SHOWS, CINEMA);
        if (renewal) {
            application.getAsJsonObject(ApplicationHandlers.SERVICE).addProperty("AlternationCharge", request.get("AlternationCharge", "0"));
            application.getAsJsonObject(ApplicationHandlers.SERVICE).addProperty("DuplicateCharge", request.get("DuplicateCharge", "0"));
        }
        application.remove(LICENCE_FEE);
        if (!type.isEmpty() && !column.isEmpty()) {
            JsonObject row = feeRow(store.filter("licenceFeeChart", "CinemaType", type), seats);
            int fee = amount(row, column);
            if (renewal && "1".equals(request.get("AlternationCharge"))) {
                fee += amount(row, "AlterationCharge");
            }
            if (renewal && "1".equals(request.get("DuplicateCharge"))) {
                fee += amount(row, "DuplicateCharge");
            }
            application.addProperty(LICENCE_FEE, String.valueOf(fee));
        }
        return Reply.ok(renewal ? "Cinema licence renewal details saved" : "Cinema licence details saved");
    }

    private JsonObject video(Request request, boolean renewal) {
        Store.Account account = store.requireUser(request);
        checkRelation(request);
        // The new form sends the screen width as CINEMASCREENWidth, the renewal as CinemaScreenWidth.
        String[][] video = {{"Seats", "Seats"}, {renewal ? "CinemaScreenWidth" : "CINEMASCREENWidth", "CinemaScreenWidth"}};
        JsonObject application = renewal
                ? save(account, request, concat(SHOWS_REQUIRED, RENEWAL_REQUIRED), SHOWS, video, RENEWAL)
                : save(account, request, SHOWS_REQUIRED, SHOWS, video);
        application.remove(LICENCE_FEE);
        String seats = request.get("Seats", "");
        if (!seats.isEmpty()) {
            JsonObject row = feeRow(store.lookup("licenceVideoFees"), seats(seats));
            application.addProperty(LICENCE_FEE, String.valueOf(amount(row, "Fee")));
        }
        return Reply.ok(renewal ? "Video licence renewal details saved" : "Video licence details saved");
    }

    private JsonObject arms(Request request) {
        Store.Account account = store.requireUser(request);
        save(account, request, ARMS_REQUIRED, ARMS);
        return Reply.ok("Arms licence renewal details saved");
    }

    private void checkRelation(Request request) {
        String relation = request.get("Relation", "");
        if (!relation.isEmpty()) {
            store.find("sonDaughterRelations", "Val1", relation);
        }
    }

    // ---- challans and receipts

    /**
     * The challan of the application (CertificateID is its request id) for the service: the one it
     * claimed before, else the first unclaimed one of the challans the data file holds for the user
     * and service, which it then claims.
     */
    private JsonObject findChallan(Request request) {
        Store.Account account = store.requireUser(request);
        String requestId = request.require("CertificateID");
        String serviceId = request.require("ServiceID");
        ApplicationHandlers.application(account, requestId);
        String found = null;
        for (JsonElement element : store.filter("licenceChallans", "UserId", account.getUserId())) {
            String number = Store.text(element.getAsJsonObject(), "ChalanNumber");
            JsonObject claim = account.records(CHALLANS).get(number);
            if (!serviceId.equals(Store.text(element.getAsJsonObject(), "ServiceID"))) {
                continue;
            }
            if (claim != null && requestId.equals(Store.text(claim, "CertificateID"))) {
                found = number;
                break;
            }
            if (found == null && claim == null) {
                found = number;
            }
        }
        if (found == null) {
            throw Reply.fail("Record not found");
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("CertificateID", requestId);
        account.records(CHALLANS).put(found, claim);
        JsonObject data = new JsonObject();
        data.addProperty("OtherServiceAmountTransactionID", found);
        return Reply.ok("Challan found", data);
    }

    /**
     * The receipt of a submitted application: its numbers and the licence fee the chart gave.
     */
    private JsonObject findReceipt(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject application = ApplicationHandlers.application(account, request.require("request_id"));
        request.require("PaymentAfterSubmission");
        String fee = Store.text(application, LICENCE_FEE);
        if (fee == null) {
            throw Reply.fail("No licence fee: the licence details with seats, type and fee period are not saved");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"ServiceID", "ServiceName", "ApplNo", "ApplYear", "ApplFee", "ApplDate",
                "ApplicantName"}) {
            JsonElement value = application.get(key);
            if (value != null) {
                data.add(key, value);
            }
        }
        data.addProperty(LICENCE_FEE, fee);
        return Reply.ok("Receipt found", data);
    }

    // ---- fees

    private static int seats(String... counts) {
        int total = 0;
        for (String count : counts) {
            try {
                total += Integer.parseInt(count.trim());
            } catch (NumberFormatException e) {
                throw Reply.fail("Invalid seats " + count);
            }
        }
        return total;
    }

    /**
     * The chart row whose Seates range ("from-to") holds the seats.
     */
    private static JsonObject feeRow(JsonArray rows, int seats) {
        for (JsonElement element : rows) {
            String[] range = Store.text(element.getAsJsonObject(), "Seates").split("-");
            if (seats >= Integer.parseInt(range[0].trim()) && seats <= Integer.parseInt(range[1].trim())) {
                return element.getAsJsonObject();
            }
        }
        throw Reply.fail("No fee for " + seats + " seats");
    }

    private static int amount(JsonObject row, String column) {
        return Integer.parseInt(Store.text(row, column));
    }

    private static String[] concat(String[] first, String[] second) {
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
