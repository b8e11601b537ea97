/*
 * Describes one row of a seat layout as Gson maps it from JSON: six column slots, each with a seat
 * number, status and description, plus a row-level layoutID, rowNumber and status. Columns are
 * flattened into separate fields instead of an array, so a row holds at most six seats. Code that
 * walks a row has to call the three getters for each column index in turn.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SeatRow {

    /**
     * Fields are declared out of column order, but Gson matches by key, so reading is unaffected;
     * the getters below are grouped by column.
     */
    @SerializedName("col1SeatDesc")
    private String col1SeatDesc;

    @SerializedName("col1SeatStatus")
    private String col1SeatStatus;

    /**
     * A column whose keys are absent from the JSON keeps a null number, status and description, so
     * callers should check before use.
     */
    @SerializedName("col5SeatNo")
    private String col5SeatNo;

    @SerializedName("col3SeatNo")
    private String col3SeatNo;

    @SerializedName("col4SeatNo")
    private String col4SeatNo;

    @SerializedName("col2SeatDesc")
    private String col2SeatDesc;

    @SerializedName("col3SeatStatus")
    private String col3SeatStatus;

    @SerializedName("col2SeatStatus")
    private String col2SeatStatus;

    @SerializedName("col1SeatNo")
    private String col1SeatNo;

    @SerializedName("col6SeatNo")
    private String col6SeatNo;

    @SerializedName("layoutID")
    private String layoutID;

    @SerializedName("col5SeatDesc")
    private String col5SeatDesc;

    @SerializedName("col6SeatDesc")
    private String col6SeatDesc;

    @SerializedName("rowNumber")
    private String rowNumber;

    @SerializedName("col3SeatDesc")
    private String col3SeatDesc;

    @SerializedName("col5SeatStatus")
    private String col5SeatStatus;

    @SerializedName("col6SeatStatus")
    private String col6SeatStatus;

    @SerializedName("status")
    private String status;

    @SerializedName("col2SeatNo")
    private String col2SeatNo;

    @SerializedName("col4SeatDesc")
    private String col4SeatDesc;

    @SerializedName("col4SeatStatus")
    private String col4SeatStatus;

    /**
     * The three getters for a column belong together; for example, column 3 is read through
     * getCol3SeatNo, getCol3SeatStatus and getCol3SeatDesc.
     */
    public String getCol1SeatDesc() {
        return col1SeatDesc;
    }

    public String getCol1SeatNo() {
        return col1SeatNo;
    }

    public String getCol1SeatStatus() {
        return col1SeatStatus;
    }

    public String getCol2SeatDesc() {
        return col2SeatDesc;
    }

    public String getCol2SeatNo() {
        return col2SeatNo;
    }

    public String getCol2SeatStatus() {
        return col2SeatStatus;
    }

    public String getCol3SeatDesc() {
        return col3SeatDesc;
    }

    public String getCol3SeatNo() {
        return col3SeatNo;
    }

    public String getCol3SeatStatus() {
        return col3SeatStatus;
    }

    public String getCol4SeatDesc() {
        return col4SeatDesc;
    }

    public String getCol4SeatNo() {
        return col4SeatNo;
    }

    public String getCol4SeatStatus() {
        return col4SeatStatus;
    }

    public String getCol5SeatDesc() {
        return col5SeatDesc;
    }

    public String getCol5SeatNo() {
        return col5SeatNo;
    }

    public String getCol5SeatStatus() {
        return col5SeatStatus;
    }

    public String getCol6SeatDesc() {
        return col6SeatDesc;
    }

    public String getCol6SeatNo() {
        return col6SeatNo;
    }

    public String getCol6SeatStatus() {
        return col6SeatStatus;
    }
}
