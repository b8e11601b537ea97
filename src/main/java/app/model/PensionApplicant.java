/*
 * Holds one applicant row from a pension reply: salutation and relation in English and Gujarati
 * forms, three name parts, age, pension availed value and serial number, plus the application,
 * office and location ids it belongs to. Gson fills each field from its annotated key; getters
 * cover the person values only, and an edit flag marks a row locally.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PensionApplicant {

    @SerializedName("SALUTE")
    private String salute;

    @SerializedName("SaluteGJ")
    private String saluteGJ;

    @SerializedName("RelationGj")
    private String relationGj;

    @SerializedName("RELATIONID")
    private String relationid;

    @SerializedName("NAME")
    private String name;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("LASTNAME")
    private String lastname;


    /**
     * Age stays a string as received, so any age rule must parse it and handle null or blank.
     */
    @SerializedName("AGE")
    private String age;

    @SerializedName("PensionAvail")
    private String pensionAvail;

    @SerializedName("SRNO")
    private String srno;


    @SerializedName("OFFICEID")
    private String officeid;


    @SerializedName("APPLNO")
    private String applno;


    @SerializedName("APPLYEAR")
    private String applyear;


    @SerializedName("CertificateID")
    private String certificateID;


    @SerializedName("ServiceId")
    private String serviceId;


    @SerializedName("DISTRICTID")
    private String districtid;


    @SerializedName("TALUKAID")
    private String talukaid;


    /**
     * Typed as Object, so Gson stores whatever JSON form arrives here, such as a string, a number
     * or null; no getter reads it.
     */
    @SerializedName("VILLAGEID")
    private Object villageid;

    /**
     * Carries no annotation; Gson matches it by field name under its naming policy, and only
     * setIsEdit changes it in code.
     */
    private boolean isEdit = false;

    public String getAge() {
        return age;
    }

    public String getLastname() {
        return lastname;
    }

    public String getName() {
        return name;
    }

    public String getPensionAvail() {
        return pensionAvail;
    }

    public String getRelationGj() {
        return relationGj;
    }

    public String getRelationid() {
        return relationid;
    }

    public String getSalute() {
        return salute;
    }

    public String getSaluteGJ() {
        return saluteGJ;
    }

    public String getSrno() {
        return srno;
    }

    public String getSurname() {
        return surname;
    }

    /**
     * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public void setIsEdit(Boolean isEdit) {
        this.isEdit =  isEdit;
    }
}
