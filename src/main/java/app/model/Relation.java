/*
 * Holds a family relation's id and names, read by Gson under either of two key spellings for the
 * id and the English name.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Relation {
    /**
     * Gson accepts RelationId or RationCardRelationID when parsing; if both appear, the later one
     * in the JSON wins.
     */
    @SerializedName(value = "RelationId", alternate = "RationCardRelationID")
    private String relationId;
    @SerializedName("RelationGuj")
    private String relationNameGu;
    @SerializedName(value = "RelationName", alternate = "RelationEng")
    private String relationName;

    /**
     * Sets only the name; Gson does not call this constructor by default, so parsed objects get
     * only JSON values.
     */
    public Relation(String name) {
        relationName = name;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationName() {
        return relationName;
    }
}
