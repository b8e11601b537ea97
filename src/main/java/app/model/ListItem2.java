/*
 * Holds one list entry's name and identifiers as read from JSON, or built from a name alone.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ListItem2 {

    @SerializedName("itemId")
    private String itemId;

    @SerializedName("name")
    private String name;

    /**
     * This class has no no-argument constructor, so Gson creates it without running field
     * initializers. The "" default therefore holds only for items made through the constructor.
     */
    @SerializedName("id")
    private String id = "";

    @SerializedName("detailId")
    private String detailId;

    public ListItem2(String name) {
        this.name = name;
    }

    public String getId () {
        return id;
    }

    public String getName() {
        return name;
    }

}
