/*
 * Holds the per-status application counts for a dashboard: requested, returned to applicant,
 * pending, approved and not approved. Each count arrives as a string, so callers that add or
 * compare them must parse the value and handle null when a key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DashboardCounts {

    @SerializedName("CountRequested")
    private String countRequested;

    @SerializedName("CountReturnToApplicant")
    private String countReturnToApplicant ;

    @SerializedName("CountPending")
    private String countPending;

    @SerializedName("CountApproved")
    private String countApproved;

    @SerializedName("CountNotApproved")
    private String countNotApproved;

    public String getCountRequested() {
        return countRequested;
    }

    public String getCountReturnToApplicant() {
        return countReturnToApplicant;
    }

    public String getCountPending() {
        return countPending;
    }

    public String getCountApproved() {
        return countApproved;
    }

    public String getCountNotApproved() {
        return countNotApproved;
    }
}
