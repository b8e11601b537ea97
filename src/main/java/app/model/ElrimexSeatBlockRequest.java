/*
 * Describes a seat block for one service, class, start and end place, and journey date, bound by
 * Gson to the keys under "AddBlockSeats". Only the WSRefNo, seat numbers and seat block ids can be
 * read. All scalar values, including counts such as totalNumberOfAdults, are Strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ElrimexSeatBlockRequest {

    @SerializedName("WSRefNo")
    private String WSRefNo;

    @SerializedName("endPlaceID")
    private String endPlaceID;

    @SerializedName("startPlaceID")
    private String startPlaceID;

    @SerializedName("classID")
    private String classID;

    @SerializedName("serviceID")
    private String serviceID;

    @SerializedName("journeyDate")
    private String journeyDate;

    @SerializedName("userName")
    private String userName;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("counterCode")
    private String counterCode;

    @SerializedName("franchiseeUser")
    private String franchiseeUser;

    @SerializedName("totalNumberOfAdults")
    private String totalNumberOfAdults;

    @SerializedName("layoutID")
    private String layoutID;

    /**
     * Both lists start empty through the implicit constructor, so a reply without "seatNumber" or
     * "seatBlockIds" gives empty lists. Nothing here ties their lengths or order to each other.
     */
    @SerializedName("seatNumber")
    private List<String> seatNumber = new ArrayList<>();

    @SerializedName("seatBlockIds")
    private List<String> seatBlockIds = new ArrayList<>();

    public List<String> getSeatBlockIds() {
        return seatBlockIds;
    }

    public List<String> getSeatNumber() {
        return seatNumber;
    }

    public String getWSRefNo() {
        return WSRefNo;
    }
}
