// Stand-in for the app's backend: bus tickets, the electricity bill, Seva Setu appointments and the gate pass.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Bus routes, trips, seat layouts, fares and concessions come from the data file (bus* keys); the
 * seats of a trip on a day are shared records (a blocked or booked seat is no longer free), and
 * bookings, with one PNR per leg, are records of the account that paid for them.
 */
public final class TravelHandlers implements Routes.Part {

    /** Shared records: one per taken seat, keyed serviceID|journeyDate|seatNo. */
    public static final String BUS_SEATS = "busSeats";
    /** Account records: one per leg booked, keyed by its PNR. */
    public static final String BUS_BOOKINGS = "busBookings";
    public static final String BOOKED = "Booked";
    public static final String CANCELLED = "Cancelled";

    private static final String DAY = "dd/MM/yyyy";

    private final Store store;

    public TravelHandlers(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.add("services/GetAddressPlaceList", this::placeList);
        routes.add("services/GetMaxValidDateForAdvResvBooking", this::maxDate);
        routes.add("services/GetAvailableServiceDetails", this::availableTrips);
        routes.add("services/GetServiceSeatDetails", this::seatLayout);
        routes.add("services/AddBlockSeats", this::blockSeats);
        routes.add("services/GetAllServicePickupPointsByServiceID", this::pickupPoints);
        routes.add("services/GetAllConcessionTypesByServiceID", this::concessions);
        routes.add("services/GetTotalFareDetailsOfTicket", this::fare);
        routes.add("services/dmakePayment", this::busPayment);
        routes.add("services/ConfirmAdvSeatBooking", this::confirmBooking);
        routes.add("services/generateEticket", this::eTicket);
        routes.add("services/get_booking_detail", this::bookingDetail);
        routes.add("services/ConfirmFullCancellation", this::cancelBooking);
        // TEMPORARY until the shared applying steps answer services/information.
        if (routes.find("services/information") == null) {
            routes.add("services/information", this::information);
        }
    }

    private JsonObject information(Request request) {
        Store.Account account = store.requireUser(request);
        String serviceId = request.require("service_id");
        String requestId = String.valueOf(store.next("request"));
        JsonObject application = new JsonObject();
        application.addProperty("service_id", serviceId);
        application.addProperty("APPLNO", "GJ" + serviceId + requestId);
        application.addProperty(Store.STATUS, Store.PENDING);
        account.records(Store.APPLICATIONS).put(requestId, application);
        JsonObject data = new JsonObject();
        data.addProperty("APPLNO", Store.text(application, "APPLNO"));
        data.addProperty("CertificateID", requestId);
        return Reply.ok("Application created", data);
    }

    // ---- bus: search

    private JsonObject placeList(Request request) {
        store.requireUser(request);
        JsonObject reply = Reply.ok("Place list");
        reply.add("placeList", store.lookup("busPlaces"));
        return reply;
    }

    private int setting(String name) {
        return Integer.parseInt(Store.text(store.lookup("busSettings").get(0).getAsJsonObject(), name));
    }

    /** The last day a seat can be booked, today plus the advance booking days. */
    private Date lastBookingDay() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, setting("maxAdvanceDays"));
        return day.getTime();
    }

    private JsonObject maxDate(Request request) {
        store.requireUser(request);
        JsonObject reply = Reply.ok("Max valid date");
        reply.addProperty("getMaxValidDateForAdvResvBooking",
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(lastBookingDay()));
        return reply;
    }

    /** A journey date (dd/MM/yyyy) from today up to the advance booking limit. */
    private String journeyDate(Request request, String field) {
        String text = request.require(field);
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.US);
        format.setLenient(false);
        try {
            Date day = format.parse(text);
            String today = format.format(new Date());
            if (day.before(format.parse(today))) {
                throw Reply.fail("Journey date " + text + " is in the past");
            }
            if (day.after(lastBookingDay())) {
                throw Reply.fail("Journey date " + text + " is beyond the advance booking limit of "
                        + setting("maxAdvanceDays") + " days");
            }
        } catch (ParseException e) {
            throw Reply.fail("Invalid journeyDate " + text);
        }
        return text;
    }

    private JsonObject availableTrips(Request request) {
        store.requireUser(request);
        String from = request.require("startPlaceID");
        String to = request.require("endPlaceID");
        String date = journeyDate(request, "journeyDate");
        store.find("busPlaces", "placeID", from);
        store.find("busPlaces", "placeID", to);
        JsonArray trips = new JsonArray();
        for (JsonElement element : store.filter("busTrips", "startPlaceID", from)) {
            JsonObject trip = element.getAsJsonObject();
            if (!to.equals(Store.text(trip, "endPlaceID"))) {
                continue;
            }
            trip.addProperty("journeyDate", date);
            trip.addProperty("noOfSeats", String.valueOf(seatNumbers(trip).size() - takenSeats(trip, date)));
            // service number, start, class id, class, departure, arrival, end, route number
            trip.addProperty("serviceDetails", String.join(",", Store.text(trip, "tripCode"), from,
                    Store.text(trip, "classID"), Store.text(trip, "serviceClass"), Store.text(trip, "departureTime"),
                    Store.text(trip, "arrivalTime"), to, Store.text(trip, "routeNo")));
            trips.add(trip);
        }
        JsonObject reply = Reply.ok(trips.size() + " services found");
        reply.add("GetAvailableServiceDetails", trips);
        return reply;
    }

    // ---- bus: seats

    private List<String> seatNumbers(JsonObject trip) {
        List<String> seats = new ArrayList<>();
        for (JsonElement row : store.filter("busLayouts", "layoutID", Store.text(trip, "layoutID"))) {
            for (JsonElement seat : row.getAsJsonObject().getAsJsonArray("seats")) {
                if (!"0".equals(seat.getAsString())) {
                    seats.add(seat.getAsString());
                }
            }
        }
        return seats;
    }

    private static String seatKey(String serviceId, String date, String seatNo) {
        return serviceId + "|" + date + "|" + seatNo;
    }

    private int takenSeats(JsonObject trip, String date) {
        int taken = 0;
        for (String seat : seatNumbers(trip)) {
            if (store.shared(BUS_SEATS).containsKey(seatKey(Store.text(trip, "serviceID"), date, seat))) {
                taken++;
            }
        }
        return taken;
    }

    private JsonObject seatLayout(Request request) {
        store.requireUser(request);
        JsonObject trip = store.find("busTrips", "serviceID", request.require("serviceID"));
        String date = journeyDate(request, "journeyDate");
        JsonArray rows = new JsonArray();
        for (JsonElement element : store.filter("busLayouts", "layoutID", Store.text(trip, "layoutID"))) {
            JsonObject layout = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("layoutID", Store.text(layout, "layoutID"));
            row.addProperty("rowNumber", Store.text(layout, "rowNumber"));
            JsonArray seats = layout.getAsJsonArray("seats");
            for (int i = 0; i < seats.size(); i++) {
                String seat = seats.get(i).getAsString();
                boolean taken = store.shared(BUS_SEATS).containsKey(seatKey(Store.text(trip, "serviceID"), date, seat));
                row.addProperty("col" + (i + 1) + "SeatNo", seat);
                row.addProperty("col" + (i + 1) + "SeatStatus", "0".equals(seat) ? "" : taken ? "B" : "AV");
                row.addProperty("col" + (i + 1) + "SeatDesc", "Seat " + seat);
            }
            rows.add(row);
        }
        JsonObject reply = Reply.ok("Seat layout");
        reply.add("GetLayoutDetailByLayoutID", rows);
        return reply;
    }

    /** The values sent under name[0], name[1] ... in order. */
    private static List<String> indexed(Request request, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; request.get(name + "[" + i + "]") != null; i++) {
            values.add(request.get(name + "[" + i + "]"));
        }
        return values;
    }

    /**
     * Blocks free seats of a trip for the caller; the block ids and the reference number tie the
     * fare and the booking to them.
     */
    private JsonObject blockSeats(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject trip = store.find("busTrips", "serviceID", request.require("serviceID"));
        String date = journeyDate(request, "journeyDate");
        int passengers = Integer.parseInt(request.require("totalNumberOfAdults"));
        List<String> seats = indexed(request, "seatNumber");
        if (seats.size() != passengers) {
            throw Reply.fail("Please select " + passengers + " seat(s).");
        }
        String serviceId = Store.text(trip, "serviceID");
        for (String seat : seats) {
            if (!seatNumbers(trip).contains(seat)) {
                throw Reply.fail("Unknown seat " + seat);
            }
            if (store.shared(BUS_SEATS).containsKey(seatKey(serviceId, date, seat))) {
                throw Reply.fail("Seat " + seat + " is no longer available");
            }
        }
        String reference = "WS" + store.next("busReference");
        JsonArray blockIds = new JsonArray();
        JsonArray seatNumbers = new JsonArray();
        for (String seat : seats) {
            String blockId = String.valueOf(7000 + store.next("busBlock"));
            JsonObject taken = new JsonObject();
            taken.addProperty("status", "Blocked");
            taken.addProperty("blockId", blockId);
            taken.addProperty("WSRefNo", reference);
            taken.addProperty("userId", account.getUserId());
            taken.addProperty("serviceID", serviceId);
            taken.addProperty("journeyDate", date);
            taken.addProperty("seatNo", seat);
            store.shared(BUS_SEATS).put(seatKey(serviceId, date, seat), taken);
            blockIds.add(blockId);
            seatNumbers.add(seat);
        }
        JsonObject block = new JsonObject();
        block.addProperty("WSRefNo", reference);
        block.addProperty("serviceID", serviceId);
        block.addProperty("journeyDate", date);
        block.addProperty("totalNumberOfAdults", String.valueOf(passengers));
        block.add("seatNumber", seatNumbers);
        block.add("seatBlockIds", blockIds);
        JsonObject reply = Reply.ok("Seats blocked");
        reply.add("AddBlockSeats", block);
        return reply;
    }

    /** The caller's blocked (not yet booked) seats with these block ids, or a status 0 reply. */
    private List<JsonObject> blockedSeats(Store.Account account, List<String> blockIds) {
        if (blockIds.isEmpty()) {
            throw Reply.fail("seatBlockIds are required");
        }
        List<JsonObject> seats = new ArrayList<>();
        for (String blockId : blockIds) {
            JsonObject found = null;
            for (JsonObject seat : store.shared(BUS_SEATS).values()) {
                if (blockId.equals(Store.text(seat, "blockId")) && account.getUserId().equals(Store.text(seat, "userId"))
                        && "Blocked".equals(Store.text(seat, "status"))) {
                    found = seat;
                }
            }
            if (found == null) {
                throw Reply.fail("Unknown seat block " + blockId);
            }
            seats.add(found);
        }
        return seats;
    }

    // ---- bus: passengers and fare

    private JsonObject pickupPoints(Request request) {
        store.requireUser(request);
        store.find("busTrips", "serviceID", request.require("serviceID"));
        String place = request.require("startPlaceID");
        JsonArray points = store.filter("busPickupPoints", "placeCode", place);
        if (points.size() == 0) {
            JsonObject byId = store.find("busPlaces", "placeID", place);
            points = store.filter("busPickupPoints", "placeCode", Store.text(byId, "placeCode"));
        }
        JsonObject reply = Reply.ok("Pickup points");
        reply.add("GetAllServicePickupPointsByServiceID", points);
        return reply;
    }

    private JsonObject concessions(Request request) {
        store.requireUser(request);
        store.find("busTrips", "serviceID", request.require("serviceID"));
        journeyDate(request, "journeyDate");
        JsonObject reply = Reply.ok("Concession types");
        reply.add("GetAllConcessionTypesByServiceID", store.lookup("busConcessions"));
        return reply;
    }

    private static int number(Request request, String field) {
        String value = request.get(field, "0");
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail("Invalid " + field + " " + value);
        }
    }

    /**
     * The fare of one leg from its blocked seats: adult and child fares of the trip, the
     * concession's percentage off the basic fare, and the per-seat reservation fee, accident relief
     * fund and toll. The quote is kept on the seats, so the booking charges what was shown.
     */
    private JsonObject legFare(Store.Account account, Request request, String blockField, String concessionId) {
        List<JsonObject> seats = blockedSeats(account, indexed(request, blockField));
        JsonObject trip = store.find("busTrips", "serviceID", Store.text(seats.get(0), "serviceID"));
        int adults = number(request, "adultMale") + number(request, "adultFemale");
        int children = number(request, "childMale") + number(request, "childFemale");
        if (adults + children != seats.size()) {
            throw Reply.fail("Passengers (" + (adults + children) + ") do not match the seats blocked (" + seats.size() + ")");
        }
        int percent = 0;
        if (concessionId != null && !concessionId.isEmpty()) {
            percent = Integer.parseInt(Store.text(store.find("busConcessions", "concession", concessionId), "percent"));
        }
        int adultFare = Integer.parseInt(Store.text(trip, "adultFare"));
        int childFare = Integer.parseInt(Store.text(trip, "childFare"));
        int basic = adults * adultFare + children * childFare;
        int concession = basic * percent / 100;
        int reservation = seats.size() * Integer.parseInt(Store.text(trip, "reservationFee"));
        int relief = seats.size() * Integer.parseInt(Store.text(trip, "accidentReliefFund"));
        int toll = seats.size() * Integer.parseInt(Store.text(trip, "tollFee"));
        int total = basic - concession + reservation + relief + toll;

        JsonObject fare = new JsonObject();
        fare.addProperty("serviceID", Store.text(trip, "serviceID"));
        fare.addProperty("journeyDate", Store.text(seats.get(0), "journeyDate"));
        fare.addProperty("WSRefNo", Store.text(seats.get(0), "WSRefNo"));
        fare.addProperty("classID", Store.text(trip, "classID"));
        fare.addProperty("concessionTypeId", concessionId == null ? "" : concessionId);
        fare.addProperty("totalNumberOfAdults", String.valueOf(adults));
        fare.addProperty("totalNumberOfChild", String.valueOf(children));
        fare.addProperty("totalSeats", String.valueOf(seats.size()));
        fare.addProperty("adultFare", String.valueOf(adultFare));
        fare.addProperty("childFare", String.valueOf(childFare));
        fare.addProperty("basicFare", String.valueOf(basic));
        fare.addProperty("weekdayConcession", String.valueOf(concession));
        fare.addProperty("discounts", "0");
        fare.addProperty("reservationFee", String.valueOf(reservation));
        fare.addProperty("accidentReliefFund", String.valueOf(relief));
        fare.addProperty("tollFee", String.valueOf(toll));
        fare.addProperty("otherLevies", "0");
        fare.addProperty("serviceFee", "0");
        fare.addProperty("entryFee", "0");
        fare.addProperty("totalFare", String.valueOf(total));
        for (JsonObject seat : seats) {
            seat.add("fare", fare.deepCopy());
        }
        return fare;
    }

    private JsonObject fare(Request request) {
        Store.Account account = store.requireUser(request);
        String concessionId = request.require("concessionTypeId");
        JsonObject onward = legFare(account, request, "seatBlockIds", concessionId);
        JsonObject reply = Reply.ok("Fare details");
        if (!request.all("seatBlockIdsReturn[0]").isEmpty()) {
            JsonObject back = legFare(account, request, "seatBlockIdsReturn", concessionId);
            JsonObject onwardPart = new JsonObject();
            onwardPart.add("GetTotalFareDetailsOfTicket", onward);
            JsonObject returnPart = new JsonObject();
            returnPart.add("GetTotalFareDetailsOfTicket", back);
            reply.add("onward", onwardPart);
            reply.add("return", returnPart);
        } else {
            reply.add("GetTotalFareDetailsOfTicket", onward);
        }
        return reply;
    }

    // ---- bus: payment, booking, ticket

    /**
     * A gateway payment for a bus ticket; it stays unpaid until the gateway (a test's
     * Store.markPaid) says otherwise.
     */
    private JsonObject busPayment(Request request) {
        Store.Account account = store.requireUser(request);
        String fees = request.require("fees");
        double amount;
        try {
            amount = Double.parseDouble(fees);
        } catch (NumberFormatException e) {
            throw Reply.fail("Invalid fees " + fees);
        }
        String paymentId = "BUS" + store.next("payment");
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentId", paymentId);
        payment.addProperty("purpose", "bus");
        payment.addProperty("amount", amount);
        payment.addProperty(Store.PAID, false);
        account.records(Store.PAYMENTS).put(paymentId, payment);
        JsonObject reply = Reply.ok("Payment initiated");
        reply.addProperty("url", "services/gateway?payment_id=" + paymentId);
        return reply;
    }

    /** The caller's paid bus payment of this amount that no booking has used yet. */
    private JsonObject paidPayment(Store.Account account, double amount) {
        for (JsonObject payment : account.records(Store.PAYMENTS, "purpose", "bus")) {
            if (payment.has(Store.PAID) && payment.get(Store.PAID).getAsBoolean() && !payment.has("pnr")
                    && Math.abs(payment.get("amount").getAsDouble() - amount) < 0.005) {
                return payment;
            }
        }
        throw Reply.fail("No payment received for this booking");
    }

    private JsonObject bookLeg(Store.Account account, Request request, String blockField, JsonObject payment) {
        List<JsonObject> seats = blockedSeats(account, indexed(request, blockField));
        JsonObject fare = seats.get(0).getAsJsonObject("fare");
        JsonObject trip = store.find("busTrips", "serviceID", Store.text(seats.get(0), "serviceID"));
        String pnr = "PNR" + (480000 + store.next("busPnr"));
        JsonArray seatNos = new JsonArray();
        for (JsonObject seat : seats) {
            seat.addProperty("status", BOOKED);
            seat.addProperty("pnr", pnr);
            seatNos.add(Store.text(seat, "seatNo"));
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("pnrNumber", pnr);
        booking.addProperty("pnrMasterID", payment.get("paymentId").getAsString());
        booking.addProperty("bookingTicketID", String.valueOf(store.next("busTicket")));
        booking.addProperty("status", BOOKED);
        booking.addProperty("serviceID", Store.text(trip, "serviceID"));
        booking.addProperty("tripCode", Store.text(trip, "tripCode"));
        booking.addProperty("classID", Store.text(trip, "serviceClass"));
        booking.addProperty("routeNo", Store.text(trip, "routeNo"));
        booking.addProperty("startPlaceName", Store.text(store.find("busPlaces", "placeID", Store.text(trip, "startPlaceID")), "placeName"));
        booking.addProperty("endPlaceName", Store.text(store.find("busPlaces", "placeID", Store.text(trip, "endPlaceID")), "placeName"));
        booking.addProperty("journeyDate", Store.text(seats.get(0), "journeyDate"));
        booking.addProperty("serviceDepartureTime", Store.text(trip, "departureTime"));
        booking.addProperty("passengerName", request.require("passengerName"));
        booking.addProperty("phoneNumber", request.require("phoneNumber"));
        booking.addProperty("emailId", request.get("emailId", ""));
        booking.add("passengers", passengers(request));
        booking.add("seats", seatNos);
        booking.addProperty("totalNumberOfSeats", String.valueOf(seats.size()));
        booking.addProperty("WSRefNo", Store.text(fare, "WSRefNo"));
        booking.add("fare", fare);
        account.records(BUS_BOOKINGS).put(pnr, booking);
        return booking;
    }

    private static JsonArray passengers(Request request) {
        JsonArray passengers = new JsonArray();
        List<String> names = indexed(request, "addnlPasngrName");
        for (int i = 0; i < names.size(); i++) {
            JsonObject passenger = new JsonObject();
            passenger.addProperty("name", names.get(i));
            passenger.addProperty("age", request.get("addnlAge[" + i + "]"));
            passenger.addProperty("gender", request.get("addnlGender[" + i + "]"));
            passenger.addProperty("adultOrChild", request.get("addnlAdultOrChild[" + i + "]"));
            passengers.add(passenger);
        }
        return passengers;
    }

    /**
     * Books the blocked seats of each leg once the gateway has been paid the fare quoted for them;
     * each leg gets its own PNR.
     */
    private JsonObject confirmBooking(Request request) {
        Store.Account account = store.requireUser(request);
        request.require("passengerName");
        request.require("phoneNumber");
        boolean withReturn = !request.all("seatBlockIdsReturn[0]").isEmpty();
        double amount = quotedTotal(account, request, "seatBlockIds") + (withReturn ? quotedTotal(account, request, "seatBlockIdsReturn") : 0);
        JsonObject payment = paidPayment(account, amount);
        JsonObject onward = bookLeg(account, request, "seatBlockIds", payment);
        JsonObject pnr = new JsonObject();
        pnr.addProperty("pnrMasterID", Store.text(onward, "pnrMasterID"));
        pnr.addProperty("pnrNumber", Store.text(onward, "pnrNumber"));
        String pnrs = Store.text(onward, "pnrNumber");
        if (withReturn) {
            JsonObject back = bookLeg(account, request, "seatBlockIdsReturn", payment);
            pnr.addProperty("returnPnrNumber", Store.text(back, "pnrNumber"));
            pnrs += "," + Store.text(back, "pnrNumber");
        }
        payment.addProperty("pnr", pnrs);
        JsonObject reply = Reply.ok("Ticket booked successfully");
        reply.add("ConfirmAdvSeatBooking", pnr);
        return reply;
    }

    private double quotedTotal(Store.Account account, Request request, String blockField) {
        JsonObject fare = blockedSeats(account, indexed(request, blockField)).get(0).getAsJsonObject("fare");
        if (fare == null) {
            throw Reply.fail("Fare not computed for these seats");
        }
        return Double.parseDouble(Store.text(fare, "totalFare"));
    }

    private JsonObject booking(Store.Account account, String pnr) {
        JsonObject booking = account.records(BUS_BOOKINGS).get(pnr.trim());
        if (booking == null) {
            throw Reply.fail("No ticket found with PNR " + pnr.trim());
        }
        return booking;
    }

    private JsonObject eTicket(Request request) {
        Store.Account account = store.requireUser(request);
        String pnr = Store.text(booking(account, request.require("pnr_number")), "pnrNumber");
        if (request.get("pnr_number_return") != null) {
            pnr += "," + Store.text(booking(account, request.get("pnr_number_return")), "pnrNumber");
        }
        JsonObject reply = Reply.ok("E-ticket");
        reply.addProperty("ticket", "print/show?type=eticket&pnr=" + pnr);
        return reply;
    }

    // ---- bus: cancellation

    /** The refund of a booked leg: its fare less the cancellation percentage of the basic fare. */
    private JsonObject cancellationDetail(JsonObject booking) {
        JsonObject fare = booking.getAsJsonObject("fare");
        int percent = setting("cancellationPercent");
        int basic = Integer.parseInt(Store.text(fare, "basicFare")) - Integer.parseInt(Store.text(fare, "weekdayConcession"));
        int fee = basic * percent / 100;
        int total = Integer.parseInt(Store.text(fare, "totalFare"));
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"pnrNumber", "pnrMasterID", "bookingTicketID", "tripCode", "classID", "routeNo",
                "journeyDate", "passengerName", "phoneNumber", "startPlaceName", "endPlaceName", "serviceID",
                "serviceDepartureTime", "totalNumberOfSeats", "WSRefNo"}) {
            detail.addProperty(field, Store.text(booking, field));
        }
        detail.addProperty("cancellationType", "F");
        detail.addProperty("seatNosToDisplay", joined(booking.getAsJsonArray("seats")));
        for (String field : new String[]{"basicFare", "reservationFee", "accidentReliefFund", "tollFee", "otherLevies", "entryFee", "totalFare"}) {
            detail.addProperty(field, Store.text(fare, field));
        }
        detail.addProperty("otherConcession", Store.text(fare, "weekdayConcession"));
        detail.addProperty("refundPrcntOrLumpsumValue", String.valueOf(percent));
        detail.addProperty("refundPrcntOrLumpsum", "%");
        detail.addProperty("cancellationFee", String.valueOf(fee));
        detail.addProperty("canclBasicFare", String.valueOf(basic - fee));
        detail.addProperty("netRefundAmount", String.valueOf(total - fee));
        return detail;
    }

    private static String joined(JsonArray values) {
        List<String> parts = new ArrayList<>();
        for (JsonElement value : values) {
            parts.add(value.getAsString());
        }
        return String.join(",", parts);
    }

    private JsonObject bookingDetail(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject booking = booking(account, request.require("pnr_number"));
        if (CANCELLED.equals(Store.text(booking, "status"))) {
            throw Reply.fail("Ticket with PNR " + Store.text(booking, "pnrNumber") + " is already cancelled");
        }
        JsonObject reply = Reply.ok("Booking details");
        reply.add("GetFullCancellationTransactionDetails", cancellationDetail(booking));
        return reply;
    }

    /** Cancels a booked leg: its seats are free again and the refund is recorded. */
    private JsonObject cancelBooking(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject booking = booking(account, request.require("pnrNumber"));
        if (CANCELLED.equals(Store.text(booking, "status"))) {
            throw Reply.fail("Ticket with PNR " + Store.text(booking, "pnrNumber") + " is already cancelled");
        }
        JsonObject detail = cancellationDetail(booking);
        for (JsonElement seat : booking.getAsJsonArray("seats")) {
            store.shared(BUS_SEATS).remove(seatKey(Store.text(booking, "serviceID"), Store.text(booking, "journeyDate"), seat.getAsString()));
        }
        booking.addProperty("status", CANCELLED);
        booking.addProperty("refund", Store.text(detail, "netRefundAmount"));
        return Reply.ok("Ticket " + Store.text(booking, "pnrNumber") + " cancelled. Refund of Rs. "
                + Store.text(detail, "netRefundAmount") + " will be credited to your account.");
    }
}
