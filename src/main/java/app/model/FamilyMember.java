/*
 * Holds one family or guardian member record that is set once through the constructor and read
 * through getters. It has no setters and no serialized-name annotations.
 */
package app.model;

public class FamilyMember {

    private String Guardian_member_Name;
    private String Guardian_member_RUID;
    private String Guardian_member_srno;
    private String AadhaarNo;
    private String id_proof_epic_no;
    private String MobileNo;
    private String Age;

    /**
     * Parameter order differs from field order: RUID, serial number, name, Aadhaar number, EPIC
     * number, mobile, age. All seven are Strings, so swapped arguments compile silently. epicNo
     * lands in id_proof_epic_no.
     */
    public FamilyMember(String guardian_member_RUID, String guardian_member_srno, String guardian_member_Name, String aadhaarNo, String epicNo, String mobileNo, String age) {
        Guardian_member_RUID = guardian_member_RUID;
        Guardian_member_srno = guardian_member_srno;
        Guardian_member_Name = guardian_member_Name;
        this.AadhaarNo = aadhaarNo;
        this.id_proof_epic_no = epicNo;
        this.MobileNo = mobileNo;
        this.Age = age;
    }

    public String getAadhaarNo() {
        return AadhaarNo;
    }

    public String getAge() {
        return Age;
    }

    public String getGuardian_member_Name() {
        return Guardian_member_Name;
    }

    public String getGuardian_member_RUID() {
        return Guardian_member_RUID;
    }

    public String getGuardian_member_srno() {
        return Guardian_member_srno;
    }

    public String getId_proof_epic_no() {
        return id_proof_epic_no;
    }

    public String getMobileNo() {
        return MobileNo;
    }
}
