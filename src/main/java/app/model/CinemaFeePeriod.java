package app.model;

import com.google.gson.annotations.SerializedName;

public class CinemaFeePeriod {

    /**
     * Sets only the name, so a period built locally has a null id; parsed periods get both id and
     * name.
     */
    public CinemaFeePeriod(String name) {
        this.name = name;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
