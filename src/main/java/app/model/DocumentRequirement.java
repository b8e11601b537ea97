/*
 * Describes one required document, with its name in two variants and flags such as Mandatory and
 * Active kept as raw strings from JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DocumentRequirement {
    @SerializedName("DocumentName")
    private String documentName;

    @SerializedName("DocumentName_g")
    private String documentNameG;

    @SerializedName("DocumentID")
    private String documentID;

    /**
     * Flags are not converted to booleans, so callers compare the string values themselves.
     */
    @SerializedName("Mandatory")
    private String mandatory;

    @SerializedName("Verification")
    private String verification;

    @SerializedName("Active")
    private String active;

    @SerializedName("Entry")
    private String entry;

    @SerializedName("MandatoryIfSelect")
    private String mandatoryIfSelect;

    public String getDocumentName() {
        return documentName;
    }
}
