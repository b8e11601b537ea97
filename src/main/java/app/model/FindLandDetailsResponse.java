/*
 * Reply whose "data" array becomes a list of land records; everything besides that list is
 * inherited from BaseResponse.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FindLandDetailsResponse extends app.model.BaseResponse {

    @SerializedName("data")
    private List<LandRecord> mPojoDataFindLandDetailsList = new ArrayList<>();

    public List<LandRecord> getFindLandDetailsList() {
        return mPojoDataFindLandDetailsList;
    }

}
