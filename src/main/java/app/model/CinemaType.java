/*
 * Holds one name, read from the JSON "name" key; CinemaTypeResponse keeps a list of these.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CinemaType {

    @SerializedName("name")
    public String name;

    public CinemaType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
