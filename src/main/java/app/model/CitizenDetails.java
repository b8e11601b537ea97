/*
 * Holds a citizen profile, which LoginResponse exposes as its "data" object. Most fields are bound
 * by Gson to the key in their annotation and are read back unchanged. Beside the raw district,
 * taluka and village values from JSON, the class keeps separate name fields with no annotation
 * that start as "" and are changed through setters. getFullName is the only method that computes a
 * value, by joining the trimmed name parts.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CitizenDetails {

    @SerializedName("AadhaarNo")
    private String AadhaarNo;

    @SerializedName("Active")
    private String Active;

    @SerializedName("Address")
    private String Address;

    @SerializedName("CitizenOrganization")
    private String CitizenOrganization;

    /**
     * Read and written through getCitizenPhoto and setCitizenPhoto, so a value set later replaces
     * what was parsed from "Citizen_Photo".
     */
    @SerializedName("Citizen_Photo")
    private String Citizen_Photo;

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public void setPermanentVillageName(String permanentVillageName) {
        this.permanentVillageName = permanentVillageName;
    }

    /**
     * These name fields have no annotation, so Gson's default naming binds them to keys spelled
     * like the field names. They start as "", so their getters return "" until a setter or such a
     * key fills them.
     */
    private String villageName = "";
    private String permanentVillageName = "";

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }

    public void setPermanentTalukaName(String permanentTalukaName) {
        this.permanentTalukaName = permanentTalukaName;
    }

    private String talukaName = "";
    private String permanentTalukaName = "";

    public void setCitizenPhoto(String citizen_Photo) {
        Citizen_Photo = citizen_Photo;
    }

    @SerializedName("CreatedOn")
    private String CreatedOn;

    /**
     * Holds the raw "District" value. The separate districtName field is not derived from it; the
     * two change independently.
     */
    @SerializedName("District")
    private String District;

    public void setPermanentDistrictName(String permanentDistrictName) {
        this.permanentDistrictName = permanentDistrictName;
    }
    private String permanentDistrictName = "";

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    private String districtName = "";




    @SerializedName("DOB")
    private String DOB;

    @SerializedName("EmailId")
    private String EmailId;

    @SerializedName("FatherFullName")
    private String FatherFullName;

    @SerializedName("fatherhusband")
    private String fatherhusband;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("firstnameGuj")
    private String firstnameGuj;

    @SerializedName("Gender")
    private String Gender;

    @SerializedName("GramPanchayatID")
    private String GramPanchayatID;

    /**
     * The key spellings in these three fields must match the JSON exactly, as Gson binds them
     * literally.
     */
    @SerializedName("IsAadhaarVerfied")
    private String IsAadhaarVerfied;

    @SerializedName("IsAadhaarVerfiedTime")
    private String IsAadhaarVerfiedTime;

    @SerializedName("IsAadhaarVerfiedmobile")
    private String IsAadhaarVerfiedmobile;

    /**
     * Has no annotation, initializer or setter, so getIsPermanentSameAsCurrent returns null unless
     * the JSON carries a key spelled like the field.
     */
    private String isPermanentSameAsCurrent;

    @SerializedName("IsWalletCreated")
    private String IsWalletCreated;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("lastnameGuj")
    private String lastnameGuj;

    @SerializedName("LoginId")
    private String LoginId;

    @SerializedName("middlename")
    private String middlename;

    @SerializedName("middlenameGuj")
    private String middlenameGuj;

    @SerializedName("MobileNo")
    private String MobileNo;

    @SerializedName("OrganizationName_e")
    private String OrganizationName_e;

    @SerializedName("OrganizationName_G")
    private String OrganizationName_G;

    @SerializedName("PermanentAddress")
    private String PermanentAddress;

    @SerializedName("PermanentDistrict")
    private String PermanentDistrict;

    @SerializedName("PermanentRuralUrban")
    private String PermanentRuralUrban;

    @SerializedName("PermanentTaluka")
    private String PermanentTaluka;

    @SerializedName("PermanentVillageID")
    private String PermanentVillageID;

    @SerializedName("RationCardNo")
    private String RationCardNo;

    @SerializedName("RuralUrban")
    private String RuralUrban;

    @SerializedName("salute")
    private String salute;

    @SerializedName("taluka")
    private String taluka;

    @SerializedName("UpdateOn")
    private String UpdateOn;

    @SerializedName("VillageID")
    private String VillageID;

    @SerializedName("VoterCardNo")
    private String VoterCardNo;

    /**
     * Returns the talukaName field, which starts as "". getTaluka returns the raw "taluka" value
     * instead.
     */
    public String getTalukaName() {
        return talukaName;
    }

    public String getVillageID() {
        return VillageID;
    }

    public String getAddress() {
        return Address;
    }

    public String getCitizenPhoto() {
        return Citizen_Photo;
    }

    public String getDistrict() {
        return District;
    }

    public String getDistrictName() {
        return districtName;
    }

    /**
     * Returns the "DOB" string exactly as received; nothing parses or checks its format.
     */
    public String getDob() {
        return DOB;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getFatherFullName() {
        return FatherFullName;
    }

    public String getFatherhusband() {
        return fatherhusband;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFirstnameGuj() {
        return firstnameGuj;
    }

    public String getGender() {
        return Gender;
    }

    public String getIsPermanentSameAsCurrent() {
        return isPermanentSameAsCurrent;
    }

    public String getLastname() {
        return lastname;
    }

    public String getLastnameGuj() {
        return lastnameGuj;
    }

    public String getLoginId() {
        return LoginId;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getMiddlenameGuj() {
        return middlenameGuj;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getPermanentAddress() {
        return PermanentAddress;
    }

    public String getPermanentDistrict() {
        return PermanentDistrict;
    }

    public String getPermanentRuralUrban() {
        return PermanentRuralUrban;
    }

    public String getPermanentTaluka() {
        return PermanentTaluka;
    }

    public String getPermanentVillageID() {
        return PermanentVillageID;
    }

    public String getRuralUrban() {
        return RuralUrban;
    }

    public String getSalute() {
        return salute;
    }

    public String getTaluka() {
        return taluka;
    }

    /**
     * First, middle and last name joined by single spaces, skipping the empty parts; "" when all
     * three are empty.
     */
    public String getFullName() {
        // Parts are taken in a fixed order: first, middle, last.
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{firstname, middlename, lastname}) {
            // A null part is skipped, and so is a part that is empty after trimming, such as "  ".
            // Example: first " x ", middle "  " and last "y" give "x y".
            if (part != null && !part.trim().isEmpty()) {
                // A space goes in only before the second and later kept parts, so the result never
                // starts or ends with one. Spaces inside a part are kept.
                if (name.length() > 0) name.append(' ');
                name.append(part.trim());
            }
        }
        return name.toString();
    }
}
