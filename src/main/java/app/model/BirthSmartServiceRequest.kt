/*
 * Holds four string values that Gson writes as a JSON request object under the SerializedName
 * keys, so the year and mobile number are sent as strings.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class BirthSmartServiceRequest( @SerializedName("Event_Type") private val eventType: String,
                                          @SerializedName("RegYear") private val regYear: String,
                                          @SerializedName("TempApplicationNumber") private val tempApplicationNumber: String,
                                          @SerializedName("Mobileno") private val mobileno: String) {

    /**
     * Hand-built text replacing the data-class default, listing every field.
     */
    override fun toString(): String {
        return "PojoBirthSmartServices(eventType=" + eventType + ", regYear=" + regYear + ", tempApplicationNumber=" +
                tempApplicationNumber + ", mobileno=" + mobileno + ")"
    }
}
