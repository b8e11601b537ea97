/*
 * Holds one bus ticket booking as plain mutable fields that are filled through setters and read
 * back through getters. Many String and list fields come in pairs: an onward value and a
 * Return-suffixed value for the return journey, kept beside a Boolean return flag and an int
 * counter. Contact data, four per-passenger lists and two TicketFareDetails objects, one per leg,
 * complete the record. No method validates or derives anything: getters return the stored
 * reference and setters replace it, so lists and fare objects are shared with whoever passes or
 * reads them.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Most String fields start null and stay null until their setter runs; returnDate is the one
 * String given a default.
 */
public class BusTicketBooking {

	//    ----------------------------------- Blank Variable ---------------------------------

	private String passengerName, mobileNo,
			email, alightingTimeReturn, tripCodeReturn, serviceClassReturn,
			serviceIdReturn, layoutIdReturn,
			// ***** Current Ticket details *****
			fromPlaceName, toPlaceName, onwardDate, maxDate, departureTime, tripCode, serviceClass, fromPlaceId, fromPlaceCode,
			fromPlace, toPlace, serviceId, layoutId, boardingPoint, alightingPoint, totalAdults, boardingTime, alightingTime,
			totalChilds, totalChildMale, totalChildFemale, totalNoMale, totalNoFemale, routeNo, toPlaceId, toPlaceCode, noOfPassengers, wSRefNo,
			boardingId, alightingId, className, classId, concessionId,
			// ***** Return  Ticket  details *****
			returnDate = "", departureTimeReturn, routeNoReturn, wSRefNoReturn,
			boardingTimeReturn, classNameReturn, boardingPointReturn, classIdReturn, concessionIdReturn,
			boardingIdReturn, alightingPointReturn, alightingIdReturn,
			arrivalTime, arrivalTimeReturn, serviceNumber, serviceNumberReturn;

	/**
	 * Seat numbers and block ids are separate lists per leg. They start empty, so callers can add
	 * to them through the getters before any setter is called, and no code here ties entry i of
	 * seatNo to entry i of blockId.
	 */
	private List<String> seatNo = new ArrayList<>(), blockId = new ArrayList<>(),
			seatNoReturn = new ArrayList<>(), blockIdReturn = new ArrayList<>();


	/**
	 * Boxed and false by default; setReturnTrip accepts null, after which unboxing getReturnTrip()
	 * in a condition throws NullPointerException.
	 */
	private Boolean isReturnTrip = false;
	/**
	 * Read and written through getReturnTripCounter and setReturnTripCounter; it starts at 0 and
	 * takes any int, and it has no link to isReturnTrip because the two are set independently.
	 */
	private int isReturnTripCounter = 0;

	// ------------------ Multiple Passengers Details -------------------
	private List<String> allPassengerName = new ArrayList<>(), allPassengerAge = new ArrayList<>(),
			allPassengerGender = new ArrayList<>(), allPassengerAdultOrChild = new ArrayList<>();


	/**
	 * Onward fare details, created eagerly so getTotalFareDetailsOfTicket is non-null until a
	 * setter replaces the object.
	 */
	private TicketFareDetails pojoELRIMEXTotalFareDetailsOfTicket = new TicketFareDetails();
	/**
	 * Return-leg fare details; a separate instance, so changes to one leg's fares never reach the
	 * other.
	 */
	private TicketFareDetails pojoELRIMEXTotalFareDetailsOfTicketReturn = new TicketFareDetails();

	// ------------------  Getters And Setters  -------------------


	public String getPassengerName() {
		return passengerName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	/**
	 * The passenger count is a String and is not checked against the size of allPassengerName or
	 * the other passenger lists; arithmetic on it needs parsing at the caller.
	 */
	public String getNoOfPassengers() {
		return noOfPassengers;
	}

	public String getEmail() {
		return email;
	}

	public String getFromPlace() {
		return fromPlace;
	}

	public String getToPlace() {
		return toPlace;
	}

	public String getFromPlaceName() {
		return fromPlaceName;
	}

	public String getToPlaceName() {
		return toPlaceName;
	}

	public int getReturnTripCounter() {
		return isReturnTripCounter;
	}

	public String getFromPlaceId() {
		return fromPlaceId;
	}

	public String getLayoutId() {
		return layoutId;
	}

	public String getFromPlaceCode() {
		return fromPlaceCode;
	}

	/**
	 * Layout ids are kept per leg; reading layoutIdReturn gives null unless a setter stored a
	 * value.
	 */
	public String getLayoutIdReturn() {
		return layoutIdReturn;

	}

	public String getToPlaceId() {
		return toPlaceId;
	}

	/**
	 * maxDate is a plain String; nothing here compares it with onwardDate or returnDate.
	 */
	public String getMaxDate() {
		return maxDate;
	}

	public String getToPlaceCode() {
		return toPlaceCode;

	}

	public String getOnwardDate() {
		return onwardDate;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getServiceIdReturn() {
		return serviceIdReturn;
	}

	public String getConcessionId() {
		return concessionId;
	}

	public String getBoardingId() {
		return boardingId;
	}

	public String getBoardingIdReturn() {
		return boardingIdReturn;
	}


	public String getClassId() {
		return classId;
	}

	public String getClassIdReturn() {
		return classIdReturn;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public String getDepartureTimeReturn() {
		return departureTimeReturn;
	}

	public String getClassName() {
		return className;
	}

	public String getClassNameReturn() {
		return classNameReturn;
	}

	public String getAlightingId() {
		return alightingId;
	}


	public String getAlightingIdReturn() {
		return alightingIdReturn;
	}

	public String getTripCode() {
		return tripCode;
	}

	public String getTripCodeReturn() {
		return tripCodeReturn;
	}

	public String getServiceClass() {
		return serviceClass;
	}

	public String getServiceClassReturn() {
		return serviceClassReturn;
	}

	/**
	 * Counts such as adults, children and the male and female splits are separate Strings with no
	 * check that they add up; totalAdults "2" and totalChilds "1" are kept as is even if
	 * noOfPassengers holds "4".
	 */
	public String getTotalAdults() {
		return totalAdults;
	}

	public String getTotalChilds() {
		return totalChilds;
	}

	public String getTotalNoFemale() {
		return totalNoFemale;
	}

	public String getTotalNoMale() {
		return totalNoMale;
	}

	public String getTotalChildMale() {
		return totalChildMale;
	}

	public String getTotalChildFemale() {
		return totalChildFemale;
	}

	/**
	 * Returns the live list, so adding through it changes this booking; it is null only after
	 * setAllPassengerName(null).
	 */
	public List<String> getAllPassengerName() {
		return allPassengerName;
	}

	public List<String> getAllPassengerAge() {
		return allPassengerAge;
	}

	public List<String> getAllPassengerGender() {
		return allPassengerGender;
	}

	public List<String> getAllPassengerAdultOrChild() {
		return allPassengerAdultOrChild;
	}

	/**
	 * Returns the instance in pojoELRIMEXTotalFareDetailsOfTicket each time, so edits made through
	 * it persist in the booking.
	 */
	public TicketFareDetails getTotalFareDetailsOfTicket() {
		return pojoELRIMEXTotalFareDetailsOfTicket;
	}

	public TicketFareDetails getTotalFareDetailsOfTicketReturn() {
		return pojoELRIMEXTotalFareDetailsOfTicketReturn;
	}

	/**
	 * Starts as an empty string, so checking for an empty return date works before any setter
	 * runs; setReturnDate(null) still makes it null.
	 */
	public String getReturnDate() {
		return returnDate;
	}

	public Boolean getReturnTrip() {
		return isReturnTrip;
	}

	public String getRouteNo() {
		return routeNo;
	}

	public String getRouteNoReturn() {
		return routeNoReturn;
	}

	public List<String> getSeatNo() {
		return seatNo;
	}

	public List<String> getSeatNoReturn() {
		return seatNoReturn;
	}

	public List<String> getBlockId() {
		return blockId;
	}

	public List<String> getBlockIdReturn() {
		return blockIdReturn;
	}

	/**
	 * Reads wSRefNo; the setter's parameter is spelled WSRefNo but writes the same field.
	 */
	public String getWSRefNo() {
		return wSRefNo;
	}

	public String getWSRefNoReturn() {
		return wSRefNoReturn;
	}


	public String getBoardingPointReturn() {
		return boardingPointReturn;
	}

	public String getAlightingPoint() {
		return alightingPoint;
	}

	public String getAlightingPointReturn() {
		return alightingPointReturn;
	}

	public String getBoardingTime() {
		return boardingTime;
	}

	public String getBoardingTimeReturn() {
		return boardingTimeReturn;
	}

	public String getAlightingTime() {
		return alightingTime;
	}

	public String getAlightingTimeReturn() {
		return alightingTimeReturn;
	}

	public String getBoardingPoint() {
		return boardingPoint;
	}

	// ------------------  Setters  -------------------

	public void setFromPlace(String fromPlace) {
		// Place name, id and code are set separately, so nothing keeps fromPlace, fromPlaceName,
		// fromPlaceId and fromPlaceCode describing the same stop.
		this.fromPlace = fromPlace;
	}

	public void setFromPlaceName(String fromPlaceName) {
		this.fromPlaceName = fromPlaceName;
	}

	public void setToPlace(String toPlace) {
		this.toPlace = toPlace;
	}

	public void setToPlaceName(String toPlaceName) {
		this.toPlaceName = toPlaceName;
	}

	public void setFromPlaceId(String fromPlaceId) {
		this.fromPlaceId = fromPlaceId;
	}

	public void setFromPlaceCode(String fromPlaceCode) {
		this.fromPlaceCode = fromPlaceCode;

	}

	public void setToPlaceId(String toPlaceId) {
		this.toPlaceId = toPlaceId;
	}

	public void setToPlaceCode(String toPlaceCode) {
		this.toPlaceCode = toPlaceCode;
	}

	/**
	 * Dates are stored unparsed, so their format is whatever the caller passes.
	 */
	public void setOnwardDate(String onwardDate) {
		this.onwardDate = onwardDate;
	}

	/**
	 * Stores any int, negatives included, without touching isReturnTrip.
	 */
	public void setReturnTripCounter(int returnTripCounter) {
		this.isReturnTripCounter = returnTripCounter;
	}

	public void setMaxDate(String maxDate) {
		this.maxDate = maxDate;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceIdReturn(String serviceIdReturn) {
		this.serviceIdReturn = serviceIdReturn;
	}

	public void setConcessionId(String concessionId) {
		this.concessionId = concessionId;
	}

	public void setBoardingId(String boardingId) {
		this.boardingId = boardingId;
	}

	public void setBoardingIdReturn(String boardingIdReturn) {
		this.boardingIdReturn = boardingIdReturn;
	}

	public void setLayoutId(String layoutId) {
		this.layoutId = layoutId;
	}

	public void setLayoutIdReturn(String layoutIdReturn) {
		this.layoutIdReturn = layoutIdReturn;

	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassIdReturn(String classIdReturn) {
		this.classIdReturn = classIdReturn;
	}


	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public void setDepartureTimeReturn(String departureTimeReturn) {
		this.departureTimeReturn = departureTimeReturn;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassNameReturn(String classNameReturn) {
		this.classNameReturn = classNameReturn;
	}

	public void setAlightingId(String alightingId) {
		this.alightingId = alightingId;
	}

	public void setAlightingIdReturn(String alightingIdReturn) {
		this.alightingIdReturn = alightingIdReturn;
	}

	/**
	 * Onward and return values are independent: setting tripCode leaves tripCodeReturn as it was,
	 * and the same holds for each other Return pair.
	 */
	public void setTripCode(String tripCode) {
		this.tripCode = tripCode;
	}

	public void setTripCodeReturn(String tripCodeReturn) {
		this.tripCodeReturn = tripCodeReturn;
	}

	public void setServiceClass(String serviceClass) {
		this.serviceClass = serviceClass;
	}

	public void setServiceClassReturn(String serviceClassReturn) {
		this.serviceClassReturn = serviceClassReturn;
	}

	public void setBoardingPoint(String boardingPoint) {
		this.boardingPoint = boardingPoint;
	}

	public void setBoardingPointReturn(String boardingPointReturn) {
		this.boardingPointReturn = boardingPointReturn;
	}

	public void setAlightingPoint(String alightingPoint) {
		this.alightingPoint = alightingPoint;
	}

	public void setAlightingPointReturn(String alightingPointReturn) {
		this.alightingPointReturn = alightingPointReturn;
	}

	public void setBoardingTime(String boardingTime) {
		this.boardingTime = boardingTime;
	}

	public void setBoardingTimeReturn(String boardingTimeReturn) {
		this.boardingTimeReturn = boardingTimeReturn;
	}

	public void setAlightingTime(String alightingTime) {
		this.alightingTime = alightingTime;
	}

	public void setAlightingTimeReturn(String alightingTimeReturn) {
		this.alightingTimeReturn = alightingTimeReturn;
	}

	public void setTotalAdults(String totalAdults) {
		this.totalAdults = totalAdults;
	}

	public void setTotalChilds(String totalChilds) {
		this.totalChilds = totalChilds;
	}

	public void setTotalNoFemale(String totalNoFemale) {
		this.totalNoFemale = totalNoFemale;
	}

	public void setTotalNoMale(String totalNoMale) {
		this.totalNoMale = totalNoMale;
	}

	public void setTotalChildMale(String totalChildMale) {
		this.totalChildMale = totalChildMale;
	}

	public void setTotalChildFemale(String totalChildFemale) {
		this.totalChildFemale = totalChildFemale;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setNoOfPassengers(String noOfPassengers) {
		this.noOfPassengers = noOfPassengers;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to that list show here; null
	 * replaces the empty default with null.
	 */
	public void setAllPassengerName(List<String> allPassengerName) {
		this.allPassengerName = allPassengerName;
	}

	public void setAllPassengerAge(List<String> allPassengerAge) {
		this.allPassengerAge = allPassengerAge;
	}

	public void setAllPassengerGender(List<String> allPassengerGender) {
		this.allPassengerGender = allPassengerGender;
	}

	public void setAllPassengerAdultOrChild(List<String> allPassengerAdultOrChild) {
		this.allPassengerAdultOrChild = allPassengerAdultOrChild;
	}

	/**
	 * Replaces the onward fare object; a reference obtained earlier from
	 * getTotalFareDetailsOfTicket no longer belongs to this booking after this call.
	 */
	public void setTotalFareDetailsOfTicket(TicketFareDetails totalFareDetailsOfTicket) {
		this.pojoELRIMEXTotalFareDetailsOfTicket = totalFareDetailsOfTicket;
	}

	public void setTotalFareDetailsOfTicketReturn(TicketFareDetails totalFareDetailsOfTicketReturn) {
		this.pojoELRIMEXTotalFareDetailsOfTicketReturn = totalFareDetailsOfTicketReturn;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	/**
	 * No this. prefix is needed because the parameter returnTrip differs from the field
	 * isReturnTrip.
	 */
	public void setReturnTrip(Boolean returnTrip) {
		isReturnTrip = returnTrip;
	}

	public void setRouteNo(String routeNo) {
		this.routeNo = routeNo;
	}

	public void setRouteNoReturn(String routeNoReturn) {
		this.routeNoReturn = routeNoReturn;
	}

	/**
	 * Same reference rule as the passenger lists: the given list is kept as is, and seatNoReturn
	 * is left untouched.
	 */
	public void setSeatNo(List<String> seatNo) {
		this.seatNo = seatNo;
	}

	public void setSeatNoReturn(List<String> seatNoReturn) {
		this.seatNoReturn = seatNoReturn;
	}

	/**
	 * blockId is replaced on its own, so the new list can differ in length from seatNo.
	 */
	public void setBlockId(List<String> blockId) {
		this.blockId = blockId;
	}

	public void setBlockIdReturn(List<String> blockIdReturn) {
		this.blockIdReturn = blockIdReturn;
	}

	public void setWSRefNo(String WSRefNo) {
		this.wSRefNo = WSRefNo;
	}

	public void setWSRefNoReturn(String WSRefNoReturn) {
		this.wSRefNoReturn = WSRefNoReturn;
	}

	/**
	 * Arrival times are stored as given, with no comparison against departure, boarding or
	 * alighting times.
	 */
	public String getArrivalTime() {
		return arrivalTime;
	}

	public String getArrivalTimeReturn() {
		return arrivalTimeReturn;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setArrivalTimeReturn(String arrivalTimeReturn) {
		this.arrivalTimeReturn = arrivalTimeReturn;
	}

	public void setServiceNumber(String serviceNumber) {
		this.serviceNumber = serviceNumber;
	}

	public void setServiceNumberReturn(String serviceNumberReturn) {
		this.serviceNumberReturn = serviceNumberReturn;
	}
}
