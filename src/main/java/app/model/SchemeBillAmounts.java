/*
 * Holds the amounts a scheme bill reply gives for a student: scholarship, day scholar or hosteller
 * amount, allowable bill amount and total.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SchemeBillAmounts {
    /**
     * Each amount defaults to an empty string, so a key missing from the reply reads as "" rather
     * than null; callers parsing numbers must handle that blank case.
     */
    @SerializedName("Stu_ScholarshipAmount")
    private String stuScholarshipAmount = "";

    @SerializedName("Stu_DayScholarHostellerAmount" )
    private String stuDayScholarHostellerAmount = "";

    @SerializedName("SchemeAlowableBillAmount")
    private String schemeAlowableBillAmount = "";

    @SerializedName("Stu_TotalAmount")
    private String stu_TotalAmount = "";

    public String getStuScholarshipAmount() {
        return stuScholarshipAmount;
    }

    public String getStuDayScholarHostellerAmount() {
        return stuDayScholarHostellerAmount;
    }

    public String getSchemeAlowableBillAmount() {
        return schemeAlowableBillAmount;
    }

    public String getStu_TotalAmount() {
        return stu_TotalAmount;
    }
}
