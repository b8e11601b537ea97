/*
 * Holds the visit details for one pass as mutable strings with paired getters and setters: block,
 * floor, the person to meet, that person's department and designation, and the purpose.
 */
package app.model;

public class VisitorDetails {

    private String BLOCKNO = "";
    private String FLOORNO = "";
    private String TOMEET = "";
    private String EMPDEPARTMENT = "";
    private String EMPDESIGNATION = "";
    private String PURPOSE = "";
    private String COLOR = "";

    public String getBlockNo() {
        return BLOCKNO;
    }

    public void setBlockNo(String blockNo) {
        this.BLOCKNO = blockNo;
    }

    public String getEmpDepartment() {
        return EMPDEPARTMENT;
    }

    public void setEmpDepartment(String empDepartment) {
        this.EMPDEPARTMENT = empDepartment;
    }

    public String getEmpDesignation() {
        return EMPDESIGNATION;
    }

    public void setEmpDesignation(String empDesignation) {
        this.EMPDESIGNATION = empDesignation;
    }

    public String getFloorNo() {
        return FLOORNO;
    }

    public void setFloorNo(String floorNo) {
        this.FLOORNO = floorNo;
    }

    public String getPurpose() {
        return PURPOSE;
    }

    public void setPurpose(String purpose) {
        this.PURPOSE = purpose;
    }

    public String getToMeet() {
        return TOMEET;
    }

    public void setToMeet(String toMeet) {
        this.TOMEET = toMeet;
    }

}
