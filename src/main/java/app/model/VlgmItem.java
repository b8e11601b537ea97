/*
 * Holds one village entry from JSON, a code and a name, or one built by hand from just a name.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VlgmItem {

    @SerializedName("vlgm_cd")
    private String vlgm_cd;

    @SerializedName("vlgm_nm")
    private String vlgm_nm;

    /**
     * Sets only the name; the code stays null.
     */
    public VlgmItem(String vlgm_nm) {
        this.vlgm_nm = vlgm_nm;
    }

    public String getVlgmCd() {
        return vlgm_cd;
    }
    public String getVlgmNm(){
        return vlgm_nm;
    }

    /**
     * These keys contain characters that cannot appear in a Java identifier, so the annotation
     * carries the literal key text. Neither field has a getter.
     */
    @SerializedName("!diffgr:id")
    private String diffgr_id;

    @SerializedName("!msdata:rowOrder")
    private String msdata_rowOrder;
}
