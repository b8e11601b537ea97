/*
 * Holds one state from a state list reply, with its id and names in combined, English and Gujarati
 * forms.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StateItem {

    @SerializedName("StateID")
    private String stateID;

    @SerializedName("NameEG")
    private String nameEG;

    @SerializedName("Name_E")
    private String name_E;

    @SerializedName("Name_G")
    private String name_G;

    /**
     * Builds a state locally with only English and Gujarati names, so getStateID and getNameEG
     * return null for it.
     */
    public StateItem(String name_E, String name_G) {
        this.name_E = name_E;
        this.name_G = name_G;
    }

    public String getStateID() {
        return stateID;
    }

    public String getNameEG() {
        return nameEG;
    }

    public String getName_E() {
        return name_E;
    }
}
