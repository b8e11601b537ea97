/*
 * Holds the single "Citizen_Photo" string that Gson reads from the data object of a photo reply.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CitizenPhotoData {

    @SerializedName("Citizen_Photo")
    public String citizenPhoto;

    public String getCitizenPhoto() {
        return citizenPhoto;
    }
}
