/*
 * Holds six string values that Gson writes as a JSON object under the SerializedName keys, so the
 * year and mobile number also travel as strings. Gson reads the private fields by reflection.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AddChildNameRequest( @SerializedName("Event_Type") private val eventType: String,
                                @SerializedName("RegYear") private val regYear: String,
                                @SerializedName("TempApplicationNumber") private val tempApplicationNumber: String,
                                @SerializedName("Mobileno") private val mobileno: String,
                                @SerializedName("ChildnameE") private val childnameE: String,
                                @SerializedName("ChildnameG") private val childnameG: String) {

    /**
     * Replaces the data-class toString with a hand-built string that lists all six fields.
     */
    override fun toString(): String {
        return "PojoAddChildNameBirthCertSmarServices(eventType=" + eventType + ", regYear=" + regYear +
                ", tempApplicationNumber=" + tempApplicationNumber + ", mobileno=" + mobileno + ", childnameE=" +
                childnameE + ", childnameG=" + childnameG + ")"
    }
}
