/*
 * Carries the values for a member update request as plain strings, with no Gson annotations.
 * Values go in through one of two constructors and come out through getters. Only the bank fields
 * and the gas connection village code can change after construction.
 */
package app.model;

public class MemberUpdateRequest {
    /**
     * Every field is a String and starts as null; a field neither constructor assigns stays null
     * unless a setter covers it.
     */
    private String birthDate, rationCardNo,relId,first_nm,middle_nm,last_nm,addr1,addr2,addr3,addr4,wardno,PinCode,MobileNo,EPICNo,AadharNo
            ,Reason,OtherReason,email,gas_YN,LPG_Gas_YN,LPG_GAS_Id,PNG_Gas_YN,PNG_GAS_Id,LPG_Gas_conn_No,PNG_Gas_conn_No,

    chkNmUpdate,chkAddrUpdate,residenceType,chkOthDetUpdate,BankName,BankIFSCCode,BankAccountNo,BankAccontDetail,chkGasUpdate,LPG_Gas_ag_nm,LPG_Gas_ag_addr,
            PNG_Gas_ag_nm,PNG_Gas_ag_addr,GasConnection_Villcd,FPSUID,FPSName,AreaID,AreaName;


    /**
     * The shorter form takes 24 values. It leaves the chk* flags, residenceType, the four bank
     * fields, the gas agency names and addresses, GasConnection_Villcd, FPSUID, FPSName, AreaID
     * and AreaName null, so their getters return null unless a setter fills them later.
     */
    public MemberUpdateRequest(String rationCardNo, String relId, String first_nm, String middle_nm, String last_nm, String addr1, String addr2, String addr3, String addr4,
                               String wardno, String pinCode, String mobileNo, String EPICNo, String AadharNo, String reason, String otherReason, String email,
                               String gas_YN, String LPG_Gas_YN, String LPG_GAS_Id, String PNG_Gas_YN, String PNG_GAS_Id, String LPG_Gas_conn_No, String PNG_Gas_conn_No) {
        this.rationCardNo = rationCardNo;
        this.relId = relId;
        this.first_nm = first_nm;
        this.middle_nm = middle_nm;
        this.last_nm = last_nm;
        this.addr1 = addr1;
        this.addr2 = addr2;
        this.addr3 = addr3;
        this.addr4 = addr4;
        this.wardno = wardno;
        // The parameter is pinCode, which differs in case from the field, so this bare assignment
        // sets the field. Where a parameter has the same name as its field, as EPICNo or AadharNo
        // do, the this. prefix is what keeps the assignment from setting the parameter to itself.
        PinCode = pinCode;
        MobileNo = mobileNo;
        this.EPICNo = EPICNo;
        this.AadharNo = AadharNo;
        Reason = reason;
        OtherReason = otherReason;
        this.email = email;
        this.gas_YN = gas_YN;
        this.LPG_Gas_YN = LPG_Gas_YN;
        this.LPG_GAS_Id = LPG_GAS_Id;
        this.PNG_Gas_YN = PNG_Gas_YN;
        this.PNG_GAS_Id = PNG_GAS_Id;
        this.LPG_Gas_conn_No = LPG_Gas_conn_No;
        this.PNG_Gas_conn_No = PNG_Gas_conn_No;
    }

    /**
     * The full form takes 42 values, and its order differs from the shorter form: email follows
     * the mobile number, and each connection number follows its gas ID. Every parameter is a
     * String, so the compiler will not catch two swapped arguments.
     */
    public MemberUpdateRequest(String rationCardNo, String relId, String chkNmUpdate, String first_nm, String middle_nm, String last_nm, String chkAddrUpdate, String addr1, String addr2, String addr3,
                               String addr4, String wardno,
                               String pinCode, String mobileNo, String email, String residenceType, String chkOthDetUpdate, String bankName, String bankIFSCCode, String bankAccountNo,
                               String bankAccontDetail, String EPICNo, String AadharNo, String reason, String otherReason, String chkGasUpdate, String gas_YN, String LPG_Gas_YN,
                               String LPG_GAS_Id, String LPG_Gas_conn_No, String LPG_Gas_ag_nm, String LPG_Gas_ag_addr, String PNG_Gas_YN, String PNG_GAS_Id,
                               String PNG_Gas_conn_No, String PNG_Gas_ag_nm, String PNG_Gas_ag_addr, String GasConnection_Villcd, String FPSUID, String FPSName, String AreaID, String AreaName) {
        this.rationCardNo = rationCardNo;
        this.relId = relId;
        this.chkNmUpdate = chkNmUpdate;
        this.first_nm = first_nm;
        this.middle_nm = middle_nm;
        this.last_nm = last_nm;
        this.chkAddrUpdate = chkAddrUpdate;
        this.addr1 = addr1;
        this.addr2 = addr2;
        this.addr3 = addr3;
        this.addr4 = addr4;
        this.wardno = wardno;
        PinCode = pinCode;
        MobileNo = mobileNo;
        this.email = email;
        this.residenceType = residenceType;
        this.chkOthDetUpdate = chkOthDetUpdate;
        BankName = bankName;
        BankIFSCCode = bankIFSCCode;
        BankAccountNo = bankAccountNo;
        BankAccontDetail = bankAccontDetail;
        this.EPICNo = EPICNo;
        this.AadharNo = AadharNo;
        Reason = reason;
        OtherReason = otherReason;
        // These three flags are set only by this constructor; the shorter form leaves them null.
        this.chkGasUpdate = chkGasUpdate;
        this.gas_YN = gas_YN;
        this.LPG_Gas_YN = LPG_Gas_YN;
        this.LPG_GAS_Id = LPG_GAS_Id;
        this.LPG_Gas_conn_No = LPG_Gas_conn_No;
        this.LPG_Gas_ag_nm = LPG_Gas_ag_nm;
        this.LPG_Gas_ag_addr = LPG_Gas_ag_addr;
        this.PNG_Gas_YN = PNG_Gas_YN;
        this.PNG_GAS_Id = PNG_GAS_Id;
        this.PNG_Gas_conn_No = PNG_Gas_conn_No;
        this.PNG_Gas_ag_nm = PNG_Gas_ag_nm;
        this.PNG_Gas_ag_addr = PNG_Gas_ag_addr;
        this.GasConnection_Villcd = GasConnection_Villcd;
        this.FPSUID = FPSUID;
        this.FPSName = FPSName;
        this.AreaID = AreaID;
        this.AreaName = AreaName;
    }

    public String getLastNm() {
        return last_nm;
    }

    public String getMiddleNm() {
        return middle_nm;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getOtherReason() {
        return OtherReason;
    }

    public String getPngGasId() {
        return PNG_GAS_Id;
    }

    public String getPngGasYn() {
        return PNG_Gas_YN;
    }

    public String getPngGasAgAddr() {
        return PNG_Gas_ag_addr;
    }

    public String getPngGasAgNm() {
        return PNG_Gas_ag_nm;
    }

    public String getPngGasConnNo() {
        return PNG_Gas_conn_No;
    }

    public String getPinCode() {
        return PinCode;
    }

    public String getRationCardNo() {
        return rationCardNo;
    }

    public String getReason() {
        return Reason;
    }

    public String getRelId() {
        return relId;
    }

    public String getResidenceType() {
        return residenceType;
    }

    public String getWardno() {
        return wardno;
    }

    /**
     * These four setters are the only way to change a field after construction. They let a request
     * made with the shorter constructor get bank details and a village code.
     */
    public void setBankAccountNo(String bankAccountNo) {
        BankAccountNo = bankAccountNo;
    }

    public void setBankIFSCCode(String bankIFSCCode) {
        BankIFSCCode = bankIFSCCode;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setGasConnectionVillcd(String gasConnectionVillcd) {
        GasConnection_Villcd = gasConnectionVillcd;
    }
    public String getAadharNo() {
        return AadharNo;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getAddr3() {
        return addr3;
    }

    public String getAddr4() {
        return addr4;
    }

    /**
     * Returns null for requests built with the shorter constructor.
     */
    public String getAreaId() {
        return AreaID;
    }

    public String getAreaName() {
        return AreaName;
    }

    public String getBankAccontDetail() {
        return BankAccontDetail;
    }

    public String getBankAccountNo() {
        return BankAccountNo;
    }

    public String getBankIFSCCode() {
        return BankIFSCCode;
    }

    public String getBankName() {
        return BankName;
    }

    public String getChkAddrUpdate() {
        return chkAddrUpdate;
    }

    public String getChkGasUpdate() {
        return chkGasUpdate;
    }

    public String getChkOthDetUpdate() {
        return chkOthDetUpdate;
    }

    public String getEPICNo() {
        return EPICNo;
    }

    public String getEmail() {
        return email;
    }

    public String getFPSName() {
        return FPSName;
    }

    public String getFPSUID() {
        return FPSUID;
    }

    public String getFirstNm() {
        return first_nm;
    }

    public String getGasConnectionVillcd() {
        return GasConnection_Villcd;
    }

    public String getGasYn() {
        return gas_YN;
    }

    public String getLpgGasId() {
        return LPG_GAS_Id;
    }

    public String getLpgGasYn() {
        return LPG_Gas_YN;
    }

    /**
     * Both agency getters return null unless the full constructor was used.
     */
    public String getLpgGasAgAddr() {
        return LPG_Gas_ag_addr;
    }

    public String getLpgGasAgNm() {
        return LPG_Gas_ag_nm;
    }

    public String getLpgGasConnNo() {
        return LPG_Gas_conn_No;
    }
}
