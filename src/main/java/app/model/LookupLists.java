package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list is the value of one top-level key. A key missing from the response keeps its empty
 * list. A key sent as null sets the field to null, and iterating it would then throw.
 */
public class LookupLists {
    @SerializedName("Title")
    private List<RelationOption> title = new ArrayList<>();
    @SerializedName("Gender")
    private List<RelationOption> gender = new ArrayList<>();
    @SerializedName("Relation")
    private List<RelationOption> relation = new ArrayList<>();
    @SerializedName("RationcardGuardianReasonMetric")
    private List<RelationOption> rcGuardianReasonMetric = new ArrayList<>();
    @SerializedName("RationcardOtherStateReason")
    private List<RelationOption> rcOtherStateReason = new ArrayList<>();
    @SerializedName("IncomeRelation")
    private List<RelationOption> incomeRelation = new ArrayList<>();
    @SerializedName("LandType")
    private List<RelationOption> landType = new ArrayList<>();
    @SerializedName("LandAcquire")
    private List<RelationOption> landAcquire = new ArrayList<>();
    @SerializedName("NomineeCertiType")
    private List<RelationOption> nomineeCertiType = new ArrayList<>();
    /**
     * "CastS", "Cast", "CasteND" and "CastSJED" are separate, case-sensitive keys. Gson rejects a
     * class in which two fields declare the same serialized name, so each annotation string must
     * stay unique.
     */
    @SerializedName("CastS")
    private List<RelationOption> castS = new ArrayList<>();
    @SerializedName("Cast")
    private List<RelationOption> cast = new ArrayList<>();
    @SerializedName("Religion")
    private List<RelationOption> religion = new ArrayList<>();
    @SerializedName("Occupation")
    private List<RelationOption> occupation = new ArrayList<>();
    @SerializedName("CasteND")
    private List<RelationOption> casteND = new ArrayList<>();
    @SerializedName("SJEDPostReligionMinority")
    private List<RelationOption> sjedPostReligionMinority = new ArrayList<>();
    @SerializedName("CastSJED")
    private List<RelationOption> castSJED = new ArrayList<>();
    @SerializedName("SJEDPostHostel")
    private List<RelationOption> sjedPostHostel = new ArrayList<>();
    @SerializedName("SJEDPostHabitationType")
    private List<RelationOption> sjedPostHabitationType = new ArrayList<>();

    /**
     * The getters return the stored list itself, so adding or removing elements changes this
     * object.
     */
    public List<RelationOption> getCast() {
        return cast;
    }

    public List<RelationOption> getCastS() {
        return castS;
    }

    public List<RelationOption> getCastSJED() {
        return castSJED;
    }

    public List<RelationOption> getCasteND() {
        return casteND;
    }

    public List<RelationOption> getGender() {
        return gender;
    }

    public List<RelationOption> getIncomeRelation() {
        return incomeRelation;
    }

    public List<RelationOption> getLandAcquire() {
        return landAcquire;
    }

    public List<RelationOption> getLandType() {
        return landType;
    }

    public List<RelationOption> getNomineeCertiType() {
        return nomineeCertiType;
    }

    public List<RelationOption> getOccupation() {
        return occupation;
    }

    public List<RelationOption> getRcGuardianReasonMetric() {
        return rcGuardianReasonMetric;
    }

    public List<RelationOption> getRcOtherStateReason() {
        return rcOtherStateReason;
    }

    public List<RelationOption> getRelation() {
        return relation;
    }

    public List<RelationOption> getReligion() {
        return religion;
    }

    public List<RelationOption> getSjedPostHabitationType() {
        return sjedPostHabitationType;
    }

    public List<RelationOption> getSjedPostHostel() {
        return sjedPostHostel;
    }

    public List<RelationOption> getSjedPostReligionMinority() {
        return sjedPostReligionMinority;
    }

    public List<RelationOption> getTitle() {
        return title;
    }
}
