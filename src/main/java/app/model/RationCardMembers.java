/*
 * Groups the main member and the family member list taken from the "data" object of a ration card
 * reply.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RationCardMembers {

    /**
     * Because this no-arg constructor exists, Gson runs the field initializers, so a missing key
     * still leaves a non-null main member and an empty family list.
     */
    public RationCardMembers() {}

    @SerializedName("main_member")
    private ApplicantDetails pojoGetRationCardMainMember = new ApplicantDetails();

    @SerializedName("family_member")
    private List<CitizenDetails2> pojoGetRationCardFamilyMembersList = new ArrayList<>();

    public List<CitizenDetails2> getPojoGetRationCardFamilyMembersList() {
        return pojoGetRationCardFamilyMembersList;
    }

    public ApplicantDetails getPojoGetRationCardMainMember() {
        return pojoGetRationCardMainMember;
    }
}
