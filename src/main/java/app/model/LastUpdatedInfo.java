/*
 * Holds a single last-updated value, read as a string from the JSON key "last_updated_on".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LastUpdatedInfo {
    @SerializedName("last_updated_on")
    private String lastUpdatedOn;

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }
}
