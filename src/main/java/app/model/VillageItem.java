/*
 * Holds one village as a name and code pair, mapped from the reply keys vlgm_nm and vlgm_cd.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VillageItem {
    @SerializedName("vlgm_nm")
    private String vlgm_nm;

    @SerializedName("vlgm_cd")
    private String vlgm_cd;

    /**
     * Sets only the name, so getVlgmCd returns null for a village built here.
     */
    public VillageItem(String vlgm_nm) {
        this.vlgm_nm = vlgm_nm;
    }

    public String getVlgmNm() {
        return vlgm_nm;
    }

    public String getVlgmCd() {
        return vlgm_cd;
    }
}
