/*
 * Holds one person row from a JSON reply with name, serial number, age, mobile and ID strings, six
 * of which are exposed through getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class RuIdPerson {
    @SerializedName("name_eng")
    private String nameEng;

    @SerializedName("sr_no")
    private String srNo;

    @SerializedName("FP_count")
    private String fPCount;

    @SerializedName("ruid")
    private String ruid;

    @SerializedName("uid")
    private String uid;

    /**
     * The JSON key includes the leading "!" and the colon literally. Gson matches it character for
     * character, so the annotation must keep that exact form.
     */
    @SerializedName("!diffgr:id")
    private String diffgrId;

    @SerializedName("age")
    private String age;

    @SerializedName("mobileno")
    private String mobileno;

    @SerializedName("name")
    private String name;

    @SerializedName("epicno")
    private String epicno;

    @SerializedName("!msdata:rowOrder")
    private String msdataRowOrder;


    public String getAge() {
        return age;
    }

    public String getEpicno() {
        return epicno;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getName() {
        return name;
    }

    public String getRuid() {
        return ruid;
    }

    public String getSrNo() {
        return srNo;
    }
}
