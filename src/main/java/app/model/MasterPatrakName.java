package app.model;

import com.google.gson.annotations.SerializedName;

public class MasterPatrakName {

    /**
     * Only nameGu is set here, so getMasterPatrakID returns null for locally built entries; parsed
     * entries get all three fields.
     */
    public MasterPatrakName(String nameGu){
        this.nameGu = nameGu;
    }

    @SerializedName("MasterPatrakID")
    private String masterPatrakID;

    @SerializedName("NameDesc")
    private String nameDesc;

    @SerializedName("Name_Gu")
    private String nameGu;

    public String getMasterPatrakID() {
        return masterPatrakID;
    }

    public String getNameGu() {
        return nameGu;
    }
}
