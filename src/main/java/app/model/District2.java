/*
 * Represents a district entry that can be read from several JSON shapes, since each field accepts
 * a primary key and alternate keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class District2 {
    /**
     * Gson reads any of "id", "vlgm_id" or "DistrictID" into this field but writes it back only as
     * "id". If several of them appear, the last one read wins.
     */
    @SerializedName(value = "id", alternate = {"vlgm_id", "DistrictID"})
    private String id;
    @SerializedName(value = "name", alternate = {"vlgm_nm","DistrictName"})
    private String name;

    @SerializedName(value = "namegu", alternate = {"DistrictNameGU"})
    private String namegu;

    public District2(String name){
        this.name = name;
    }

    public District2() {
    }

    /**
     * Sets id and namegu only, so getName returns null for objects built this way.
     */
    public District2(String id, String namegu) {
        this.id = id;
        this.namegu = namegu;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNamegu() {
        return namegu;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
