/*
 * Maps one cinema fee JSON object onto seven string fields that are read through getters, matched
 * by their capitalised serialized keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CinemaFeeDetails {

    /**
     * Gson uses this no-arg constructor, so any key absent from the JSON leaves its field null.
     */
    public CinemaFeeDetails(){}

    @SerializedName("AlterationCharge")
    private String alterationCharge;

    @SerializedName("CinemaType")
    private String cinemaType;

    @SerializedName("DuplicateCharge")
    private String duplicateCharge;

    /**
     * One, Two and Three are text, so a JSON number arrives as its digits and callers must parse
     * it themselves.
     */
    @SerializedName("One")
    private String one;

    @SerializedName("Seates")
    private String seates;

    @SerializedName("Three")
    private String three;

    @SerializedName("Two")
    private String two;

    public String getAlterationCharge() {
        return alterationCharge;
    }

    public String getCinemaType() {
        return cinemaType;
    }

    public String getDuplicateCharge() {
        return duplicateCharge;
    }

    public String getOne() {
        return one;
    }

    public String getSeates() {
        return seates;
    }

    public String getThree() {
        return three;
    }

    public String getTwo() {
        return two;
    }

}
