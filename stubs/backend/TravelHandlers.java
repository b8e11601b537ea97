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
    /** Shared records: one per booked Seva Setu time slot, keyed by the slot id. */
    public static final String SEVA_SETU_SLOTS = "sevaSetuSlots";
    /** Account records: one per Seva Setu appointment, keyed by its token number. */
    public static final String APPOINTMENTS = "appointments";
    /** Account records: one per electricity bill payment asked for, by number. */
    public static final String ELECTRICITY_PAYMENTS = "electricityPayments";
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
        routes.add("services/eticketPdf", this::eTicketPdf);
        routes.add("services/get_booking_detail", this::bookingDetail);
        routes.add("services/ConfirmFullCancellation", this::cancelBooking);
        routes.add("sevasetus/getServiceList", this::sevaSetuServices);
        routes.add("services/getNagarPalika", this::municipalities);
        routes.add("sevasetus/getEventDate", this::eventDates);
        routes.add("sevasetus/getZalvoNorTimeSlot", this::eventSchedules);
        routes.add("sevasetus/getZalvoNorTimeSlotDetail", this::timeSlots);
        routes.add("sevasetus/updateZalvoNor", this::bookAppointment);
        routes.add("sevasetus/getUserZalvoNorAppointmentDtl", this::appointments);
        routes.add("services/get_geb_data", this::electricityBill);
        routes.add("services/geb_billpay", this::electricityBillPayment);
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
        try {
            Double.parseDouble(fees);
        } catch (NumberFormatException e) {
            throw Reply.fail("Invalid fees " + fees);
        }
        String paymentId = "BUS" + store.next("payment");
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentId", paymentId);
        payment.addProperty("purpose", "bus");
        payment.addProperty("Amount", fees);
        payment.addProperty(Store.PAID, false);
        account.records(Store.PAYMENTS).put(paymentId, payment);
        JsonObject reply = Reply.ok("Payment initiated");
        reply.addProperty("url", request.getBaseUrl() + "services/paymentGateway?payment_id=" + paymentId);
        return reply;
    }

    /** The caller's paid bus payment of this amount that no booking has used yet. */
    private JsonObject paidPayment(Store.Account account, double amount) {
        for (JsonObject payment : account.records(Store.PAYMENTS, "purpose", "bus")) {
            if (payment.has(Store.PAID) && payment.get(Store.PAID).getAsBoolean() && !payment.has("pnr")
                    && Math.abs(Double.parseDouble(Store.text(payment, "Amount")) - amount) < 0.005) {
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
        reply.addProperty("ticket", request.getBaseUrl() + "services/eticketPdf?pnr=" + pnr);
        return reply;
    }

    /** A booked leg found by its PNR in whichever account booked it. */
    private JsonObject anyBooking(String pnr) {
        for (Store.Account account : store.accounts()) {
            JsonObject booking = account.records(BUS_BOOKINGS).get(pnr.trim());
            if (booking != null) {
                return booking;
            }
        }
        throw Reply.fail("No ticket found with PNR " + pnr.trim());
    }

    /**
     * The ticket of each leg (PNRs joined by commas) as a PDF made from its stored booking, for
     * the browser the app hands the e-ticket link to (it has no session, so the PNR finds it).
     */
    private JsonObject eTicketPdf(Request request) {
        List<String> lines = new ArrayList<>();
        lines.add("E-Ticket");
        for (String pnr : request.require("pnr").split(",")) {
            JsonObject booking = anyBooking(pnr);
            lines.add("PNR: " + Store.text(booking, "pnrNumber"));
            lines.add("Trip: " + Store.text(booking, "startPlaceName") + " - " + Store.text(booking, "endPlaceName")
                    + ", trip " + Store.text(booking, "tripCode") + ", departs " + Store.text(booking, "serviceDepartureTime"));
            lines.add("Date: " + Store.text(booking, "journeyDate"));
            for (JsonElement passenger : booking.getAsJsonArray("passengers")) {
                JsonObject person = passenger.getAsJsonObject();
                lines.add("Passenger: " + Store.text(person, "name") + ", " + Store.text(person, "age") + ", " + Store.text(person, "gender"));
            }
            lines.add("Seats: " + joined(booking.getAsJsonArray("seats")));
            lines.add("Fare: Rs. " + Store.text(booking.getAsJsonObject("fare"), "totalFare"));
        }
        return Reply.pdf(ApplicationHandlers.pdf(lines));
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

    // ---- Seva Setu appointments

    private static final String EVENT_DAY = "dd-MM-yyyy";
    private static final int SLOT_MINUTES = 15;

    private JsonObject sevaSetuServices(Request request) {
        store.requireUser(request);
        String area = request.require("urbanRural");
        return Reply.ok("Services", store.filter("sevaSetuServices", "urbanRural", area));
    }

    private JsonObject municipalities(Request request) {
        store.requireUser(request);
        String district = request.require("district");
        String taluka = request.require("taluka");
        JsonArray rows = new JsonArray();
        for (JsonElement row : store.filter("sevaSetuMunicipalities", "TalukaID", taluka)) {
            if (district.equals(Store.text(row.getAsJsonObject(), "DISTRICTID"))) {
                rows.add(row);
            }
        }
        return Reply.ok("Municipalities", rows);
    }

    /** The Seva Setu events held in the area sent (district, taluka, municipality for urban), with their dates. */
    private List<JsonObject> events(Request request) {
        String district = request.require("district");
        String taluka = request.require("taluka");
        String area = request.require("urbanRural");
        String municipality = "1".equals(area) ? request.require("nagarpalika_id") : "";
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement element : store.filter("sevaSetuEvents", "TalukaID", taluka)) {
            JsonObject event = element.getAsJsonObject();
            if (district.equals(Store.text(event, "DistrictID")) && area.equals(Store.text(event, "urbanRural"))
                    && municipality.equals(Store.text(event, "NagarPalikaID"))) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DATE, Integer.parseInt(Store.text(event, "daysAhead")));
                event.addProperty("EventDate", new SimpleDateFormat(EVENT_DAY, Locale.US).format(day.getTime()));
                events.add(event);
            }
        }
        return events;
    }

    private JsonObject eventDates(Request request) {
        store.requireUser(request);
        JsonArray dates = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject event : events(request)) {
            if (!seen.contains(Store.text(event, "EventDate"))) {
                seen.add(Store.text(event, "EventDate"));
                JsonObject date = new JsonObject();
                date.addProperty("EventDate", Store.text(event, "EventDate"));
                dates.add(date);
            }
        }
        return Reply.ok("Event dates", dates);
    }

    private List<JsonObject> eventsOn(Request request) {
        String date = request.require("event_date");
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : events(request)) {
            if (date.equals(Store.text(event, "EventDate"))) {
                events.add(event);
            }
        }
        return events;
    }

    /** The time slots of an event, SLOT_MINUTES each; a booked slot is no longer available. */
    private List<JsonObject> slots(JsonObject event) {
        List<JsonObject> slots = new ArrayList<>();
        int from = minutes(Store.text(event, "FromTime"));
        int to = minutes(Store.text(event, "Totime"));
        for (int start = from, n = 1; start + SLOT_MINUTES <= to; start += SLOT_MINUTES, n++) {
            String id = Store.text(event, "ScheduleID") + "-" + n;
            JsonObject slot = new JsonObject();
            slot.addProperty("ID", id);
            slot.addProperty("EventDate", Store.text(event, "EventDate"));
            slot.addProperty("FromTime", time(start));
            slot.addProperty("ToTime", time(start + SLOT_MINUTES));
            slot.addProperty("status", store.shared(SEVA_SETU_SLOTS).containsKey(id) ? "Booked" : "Available");
            slots.add(slot);
        }
        return slots;
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String time(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private JsonObject eventSchedules(Request request) {
        store.requireUser(request);
        JsonArray schedules = new JsonArray();
        for (JsonObject event : eventsOn(request)) {
            boolean open = false;
            for (JsonObject slot : slots(event)) {
                open |= "Available".equals(Store.text(slot, "status"));
            }
            event.addProperty("status", open ? "Available" : "Full");
            schedules.add(event);
        }
        return Reply.ok("Schedules", schedules);
    }

    private JsonObject timeSlots(Request request) {
        store.requireUser(request);
        String from = request.require("hour_from");
        String to = request.require("hour_to");
        JsonArray slots = new JsonArray();
        for (JsonObject event : eventsOn(request)) {
            if (from.equals(Store.text(event, "FromTime")) && to.equals(Store.text(event, "Totime"))) {
                for (JsonObject slot : slots(event)) {
                    slots.add(slot);
                }
            }
        }
        return Reply.ok("Time slots", slots);
    }

    /** Books a free time slot of an event in the area sent, for a service offered there; gives a token number. */
    private JsonObject bookAppointment(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject service = store.find("sevaSetuServices", "MasterPatrakID", request.require("service_id"));
        String slotId = request.require("schedule_id");
        JsonObject event = null;
        JsonObject slot = null;
        for (JsonObject candidate : events(request)) {
            for (JsonObject each : slots(candidate)) {
                if (slotId.equals(Store.text(each, "ID"))) {
                    event = candidate;
                    slot = each;
                }
            }
        }
        if (slot == null) {
            throw Reply.fail("Unknown schedule_id " + slotId);
        }
        if (!"Available".equals(Store.text(slot, "status"))) {
            throw Reply.fail("The time slot " + Store.text(slot, "FromTime") + " - " + Store.text(slot, "ToTime") + " is already booked");
        }
        String token = "SS" + (1000 + store.next("sevaSetuToken"));
        JsonObject appointment = new JsonObject();
        appointment.addProperty("ID", slotId);
        appointment.addProperty("TokenNo", token);
        appointment.addProperty("CitizenID", account.getUserId());
        appointment.addProperty("EventDate", Store.text(slot, "EventDate"));
        appointment.addProperty("FromTime", Store.text(slot, "FromTime"));
        appointment.addProperty("ToTime", Store.text(slot, "ToTime"));
        appointment.addProperty("EventPlace", Store.text(event, "EventPlace"));
        appointment.addProperty("VillageName", Store.text(event, "VillageName"));
        appointment.addProperty("servicename", Store.text(service, "NameDesc"));
        appointment.addProperty("urbanrural", "1".equals(Store.text(event, "urbanRural")) ? "Urban" : "Rural");
        appointment.addProperty("nagarpalika", Store.text(event, "NagarPalikaID"));
        appointment.addProperty("DistrictID", Store.text(event, "DistrictID"));
        appointment.addProperty("talukaid", Store.text(event, "TalukaID"));
        appointment.addProperty("DistrictName", Store.text(store.find("districts", "id", Store.text(event, "DistrictID")), "name"));
        appointment.addProperty("TalukaName", Store.text(store.find("talukas", "id", Store.text(event, "TalukaID")), "name"));
        account.records(APPOINTMENTS).put(token, appointment);
        store.shared(SEVA_SETU_SLOTS).put(slotId, appointment);
        JsonArray data = new JsonArray();
        data.add(appointment);
        return Reply.ok("Appointment booked", data);
    }

    private JsonObject appointments(Request request) {
        Store.Account account = store.requireUser(request);
        JsonArray list = new JsonArray();
        for (JsonObject appointment : account.records(APPOINTMENTS).values()) {
            list.add(appointment);
        }
        return Reply.ok(list.size() + " appointments", list);
    }

    // ---- electricity bill

    /** The consumer's company, latest bill, and the bill payments this account asked for. */
    private JsonObject electricityBill(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject consumer = store.find("electricityConsumers", "consnumber", request.require("consnumber"));
        JsonObject last = new JsonObject();
        for (String field : new String[]{"ConsName", "LastBillDate", "LastBillAmt", "LastPaidAmt"}) {
            last.addProperty(field, Store.text(consumer, field));
        }
        JsonArray history = new JsonArray();
        for (JsonObject payment : account.records(ELECTRICITY_PAYMENTS, "ConsumerNo", Store.text(consumer, "consnumber"))) {
            history.add(payment);
        }
        JsonObject data = new JsonObject();
        data.addProperty("gebcmpname", Store.text(consumer, "gebcmpname"));
        data.addProperty("company", Store.text(consumer, "company"));
        data.addProperty("consnumber", Store.text(consumer, "consnumber"));
        data.add("LastTransaction", last);
        data.add("LastSixTrasaction", history);
        return Reply.ok("Consumer details", data);
    }

    /** Records the amount the citizen will pay on a known consumer's bill; the gateway payment follows. */
    private JsonObject electricityBillPayment(Request request) {
        Store.Account account = store.requireUser(request);
        JsonObject consumer = store.find("electricityConsumers", "consnumber", request.require("consnumber"));
        String amount = request.require("amount");
        try {
            if (Double.parseDouble(amount) <= 0) {
                throw Reply.fail("Amount must be more than zero");
            }
        } catch (NumberFormatException e) {
            throw Reply.fail("Invalid amount " + amount);
        }
        // The bill payment is the citizen's current application (services/information): its
        // fee becomes the amount entered and it is ready for the gateway (makePayment).
        JsonObject application = ApplicationHandlers.current(account);
        String requestId = Store.text(application, "RequestID");
        application.addProperty("Fees", amount);
        application.addProperty(ApplicationHandlers.DECLARED, "1");
        JsonObject payment = new JsonObject();
        payment.addProperty("RequestID", requestId);
        payment.addProperty("ConsumerNo", Store.text(consumer, "consnumber"));
        payment.addProperty("ConsumerName", Store.text(consumer, "ConsName"));
        payment.addProperty("CompanyName", Store.text(consumer, "gebcmpname"));
        payment.addProperty("LastBillDate", Store.text(consumer, "LastBillDate"));
        payment.addProperty("LastBillAmount", Store.text(consumer, "LastBillAmt"));
        payment.addProperty("LastPaidAmt", Store.text(consumer, "LastPaidAmt"));
        payment.addProperty("CurrentBillAmount", amount);
        payment.addProperty("CreatedOn", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        account.records(ELECTRICITY_PAYMENTS).put(requestId, payment);
        return Reply.ok("Bill payment recorded");
    }
}
