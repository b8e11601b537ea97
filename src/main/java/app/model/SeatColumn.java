/*
 * Holds one seat's number, status and description, filled through setters because it has no
 * constructor arguments or JSON annotations; the number and status can be read back.
 */
package app.model;

public class SeatColumn {

    private String colSeatDesc;

    private String colSeatStatus;

    private String colSeatNo;

    private String isSelected;

    public String getColSeatNo() {
        return colSeatNo;
    }

    public String getColSeatStatus() {
        return colSeatStatus;
    }

    public void setColSeatDesc(String colSeatDesc) {
        this.colSeatDesc = colSeatDesc;
    }

    public void setColSeatNo(String colSeatNo) {
        this.colSeatNo = colSeatNo;
    }

    public void setColSeatStatus(String colSeatStatus) {
        this.colSeatStatus = colSeatStatus;
    }
}
