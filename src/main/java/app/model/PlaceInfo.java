/*
 * One place read from JSON; Lombok generates getters only for placeID, placeName and placeCode, so
 * stateCode and stateName have no accessor here.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PlaceInfo {

    @lombok.Getter
    @SerializedName("placeID")
    private String placeID;

    @lombok.Getter
    @SerializedName("placeName")
    private String placeName;


    @SerializedName("stateCode")
    private String stateCode;

    @SerializedName("stateName")
    private String stateName;

    @lombok.Getter
    @SerializedName("placeCode")
    private String placeCode;


}
