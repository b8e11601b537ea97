/*
 * Holds bank, bill-amount and disability values as plain strings that callers put in through
 * setters and read back through getters. Nothing is parsed, validated or derived, and every value
 * stays exactly as the caller supplied it.
 */
package app.model;

public class BankDetails
{
    /**
     * No field has an initializer, so each getter returns null until its setter has been called.
     */
    private String accountFirstName;
    private String accountMiddleName;
    private String accountLastName;
    private String bankAccountNumber;
    private String bankBranchName;
    private String bankName;
    /**
     * Amounts are kept as text, so a caller must convert them to numbers itself and handle null
     * for amounts never set. For example, "1500" comes back as the string "1500", not as a number.
     */
    private String bookBillAmt;
    private String disabilityPercentage;
    private String foodBillAmt;
    private String hostelFree;
    private String ifscCode;
    private String instrumentalBillAmt;
    /**
     * The disabled flag is a String rather than a boolean, so its accepted values are whatever
     * callers agree to store.
     */
    private String isDisabled;
    private String pinCode;
    private String typeOfDisability;

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBookBillAmt() {
        return bookBillAmt;
    }

    public String getDisabilityPercentage() {
        return disabilityPercentage;
    }

    public String getFoodBillAmt() {
        return foodBillAmt;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getInstrumentalBillAmt() {
        return instrumentalBillAmt;
    }

    public String getIsDisabled() {
        return isDisabled;
    }

    public String getTypeOfDisability() {
        return typeOfDisability;
    }

    /**
     * Setters overwrite the stored value without any check, so null or an empty string is accepted
     * as given.
     */
    public void setAccountFirstName(String accountFirstName)
    {
        this.accountFirstName=accountFirstName;
    }

    public void setAccountLastName(String accountLastName)
    {
        this.accountLastName=accountLastName;
    }

    public void setAccountMiddleName(String accountMiddleName)
    {
        this.accountMiddleName=accountMiddleName;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBookBillAmt(String bookBillAmt) {
        this.bookBillAmt = bookBillAmt;
    }

    public void setDisabilityPercentage(String disabilityPercentage) {
        this.disabilityPercentage = disabilityPercentage;
    }

    public void setFoodBillAmt(String foodBillAmt) {
        this.foodBillAmt = foodBillAmt;
    }

    public void setHostelFree(String hostelFree)
    {
        this.hostelFree=hostelFree;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setInstrumentalBillAmt(String instrumentalBillAmt) {
        this.instrumentalBillAmt = instrumentalBillAmt;
    }

    public void setIsDisabled(String isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setPinCode(String pinCode)
    {
        this.pinCode=pinCode;
    }

    public void setTypeOfDisability(String typeOfDisability) {
        this.typeOfDisability = typeOfDisability;
    }
}
