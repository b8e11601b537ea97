/*
 * Wraps one date string read from the JSON "EventDate" key; ServiceEventResponse holds a list of
 * these.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class EventDateItem {

    @SerializedName("EventDate")
    private String eventDate;

    public EventDateItem(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventDate() {
        return eventDate;
    }


}
