/*
 * Holds property form values that Gson maps from JSON. Upper-case keys go to lower-camel fields,
 * and the F3 keys go to fields named the same. Four of them have getters: the property detail, the
 * property, the use and the F_ID value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PropertyFormData {
    /**
     * These annotations map upper-case keys onto differently spelled fields. A key must match its
     * annotation exactly or the field stays null.
     */
    @SerializedName("APPLNO")
    private String applNo;
    public String getPropertyDetailF3() {
        return PropertyDetailF3;
    }
    @SerializedName("OWNERTYPE")
    private String ownerType;
    @SerializedName("PropertyDetailF3")
    private String PropertyDetailF3;
    public String getPropertyF3() {
        return PropertyF3;
    }
    @SerializedName("PropertyF3")
    private String PropertyF3;
    @SerializedName("REQUESTID")
    private String requestId;
    @SerializedName("TYPE")
    private String type;
    @SerializedName("F_ID")
    private String fId;
    public String getUseF3() {
        return UseF3;
    }
    @SerializedName("UseF3")
    private String UseF3;

    public String getFId() {
        return fId;
    }
}
