/*
 * Gson-mapped family member row with a certificate id, member name, age, relation, business and
 * income, plus an edit flag. Gson fills the annotated fields from their JSON keys; isEdit has no
 * annotation, so Gson matches it by its field name, and code changes it through setEdit.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FamilyMember2 {

    @SerializedName("PK_Incomememb")
    private String pk_Incomememb;

    @SerializedName("CertificateID")
    private String certificateID;

    @SerializedName("NameMemb")
    private String nameMemb;

    @SerializedName("AgeMemb")
    private String ageMemb;

    /**
     * Relation and RelationMemb are separate keys; only relationMemb has a getter.
     */
    @SerializedName("Relation")
    private String relation;

    @SerializedName("RelationMemb")
    private String relationMemb;

    @SerializedName("BusinessMemb")
    private String businessMemb;

    /**
     * The capitalised field name has no effect on parsing, since the annotation sets the key.
     */
    @SerializedName("IncomeMemb")
    private String IncomeMemb;

    private boolean isEdit = false;

    public String getAgeMemb() {
        return ageMemb;
    }

    public String getBusinessMemb() {
        return businessMemb;
    }

    public String getIncomeMemb() {
        return IncomeMemb;
    }

    public String getNameMemb() {
        return nameMemb;
    }

    public String getPkIncomememb() {
        return pk_Incomememb;
    }

    public String getRelationMemb() {
        return relationMemb;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setEdit(Boolean edit) {
        isEdit = edit;
    }
}
