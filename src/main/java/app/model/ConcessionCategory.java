/*
 * Holds a concession category's lookup id, concession value and description, read by Gson or built
 * from a description alone.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ConcessionCategory {

    @SerializedName("categoryLookupID")
    private String categoryLookupID;
    @SerializedName("concession")
    private String concession;
    @SerializedName("concessionDesc")
    private String concessionDesc;

    /**
     * Sets only the description and leaves concession and categoryLookupID null; Gson does not
     * call this constructor by default.
     */
    public ConcessionCategory(String concessionDesc) {
        this.concessionDesc = concessionDesc;
    }

    public String getConcession() {
        return concession;
    }

    public String getConcessionDesc() {
        return concessionDesc;
    }
}
