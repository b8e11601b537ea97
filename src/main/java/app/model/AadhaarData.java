/*
 * Holds the person record that Gson fills from the "data" object of an Aadhaar lookup reply, with
 * each field taking the JSON key named in its annotation, so a key missing from the reply leaves
 * that field null. Only district, birth date, mobile, taluka and village have getters; the name
 * fields in both scripts, photo, address, pincode and relation are filled but not read back here.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AadhaarData {

    @SerializedName("aadhar_number")
    private String aadhar_number;

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("middle_name")
    private String middle_name;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("first_name_gu")
    private String first_name_gu;

    @SerializedName("middle_name_gu")
    private String middle_name_gu;

    @SerializedName("last_name_gu")
    private String last_name_gu;

    @SerializedName("gender")
    private String gender;

    @SerializedName("dob")
    private String dob;

    @SerializedName("photo")
    private String photo;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("address")
    private String address;

    @SerializedName("village")
    private String village;

    @SerializedName("taluka")
    private String taluka;

    @SerializedName("dist")
    private String dist;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("fatherhusband")
    private String fatherhusband;


    public String getDist() {
        return dist;
    }

    /**
     * Returned as the server sent it, with no date parsing or format check, so callers that
     * compare or display dates must parse the string themselves.
     */
    public String getDob() {
        return dob;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTaluka() {
        return taluka;
    }

    public String getVillage() {
        return village;
    }


}
