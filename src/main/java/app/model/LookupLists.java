/*
 * Holds eighteen lookup lists that Gson parses from one JSON object, one list per key such as
 * "Title" or "Gender", with each element a LookupItem2. Every list starts as an empty ArrayList,
 * so a missing key yields an empty list rather than null, but a key sent as JSON null still
 * replaces the list with null. Each getter returns the stored list itself, so a caller that adds
 * or removes items changes what every later caller sees.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LookupLists {
    @SerializedName("Title")
    private List<LookupItem2> title = new ArrayList<>();
    @SerializedName("Gender")
    private List<LookupItem2> gender = new ArrayList<>();
    @SerializedName("Relation")
    private List<LookupItem2> relation = new ArrayList<>();
    /**
     * The JSON key and the field name differ here. Renaming the field leaves parsing intact, but
     * changing the annotation string stops this list from filling, and it silently stays empty.
     */
    @SerializedName("RationcardGuardianReasonMetric")
    private List<LookupItem2> rcGuardianReasonMetric = new ArrayList<>();
    @SerializedName("RationcardOtherStateReason")
    private List<LookupItem2> rcOtherStateReason = new ArrayList<>();
    @SerializedName("IncomeRelation")
    private List<LookupItem2> incomeRelation = new ArrayList<>();
    @SerializedName("LandType")
    private List<LookupItem2> landType = new ArrayList<>();
    @SerializedName("LandAcquire")
    private List<LookupItem2> landAcquire = new ArrayList<>();
    @SerializedName("NomineeCertiType")
    private List<LookupItem2> nomineeCertiType = new ArrayList<>();
    /**
     * CastS, Cast, CasteND and CastSJED are four distinct keys, each filling its own list. Nothing
     * merges or deduplicates them, so an item sent under two keys appears in both lists.
     */
    @SerializedName("CastS")
    private List<LookupItem2> castS = new ArrayList<>();
    @SerializedName("Cast")
    private List<LookupItem2> cast = new ArrayList<>();
    @SerializedName("Religion")
    private List<LookupItem2> religion = new ArrayList<>();
    @SerializedName("Occupation")
    private List<LookupItem2> occupation = new ArrayList<>();
    @SerializedName("CasteND")
    private List<LookupItem2> casteND = new ArrayList<>();
    @SerializedName("SJEDPostReligionMinority")
    private List<LookupItem2> sjedPostReligionMinority = new ArrayList<>();
    @SerializedName("CastSJED")
    private List<LookupItem2> castSJED = new ArrayList<>();
    @SerializedName("SJEDPostHostel")
    private List<LookupItem2> sjedPostHostel = new ArrayList<>();
    @SerializedName("SJEDPostHabitationType")
    private List<LookupItem2> sjedPostHabitationType = new ArrayList<>();

    public List<LookupItem2> getCast() {
        return cast;
    }

    public List<LookupItem2> getCastS() {
        return castS;
    }

    public List<LookupItem2> getCastSJED() {
        return castSJED;
    }

    public List<LookupItem2> getCasteND() {
        return casteND;
    }

    public List<LookupItem2> getGender() {
        return gender;
    }

    public List<LookupItem2> getIncomeRelation() {
        return incomeRelation;
    }

    public List<LookupItem2> getLandAcquire() {
        return landAcquire;
    }

    public List<LookupItem2> getLandType() {
        return landType;
    }

    public List<LookupItem2> getNomineeCertiType() {
        return nomineeCertiType;
    }

    public List<LookupItem2> getOccupation() {
        return occupation;
    }

    public List<LookupItem2> getRcGuardianReasonMetric() {
        return rcGuardianReasonMetric;
    }

    public List<LookupItem2> getRcOtherStateReason() {
        return rcOtherStateReason;
    }

    public List<LookupItem2> getRelation() {
        return relation;
    }

    public List<LookupItem2> getReligion() {
        return religion;
    }

    public List<LookupItem2> getSjedPostHabitationType() {
        return sjedPostHabitationType;
    }

    public List<LookupItem2> getSjedPostHostel() {
        return sjedPostHostel;
    }

    public List<LookupItem2> getSjedPostReligionMinority() {
        return sjedPostReligionMinority;
    }

    public List<LookupItem2> getTitle() {
        return title;
    }
}
