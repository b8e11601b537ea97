package app.callback;

import java.util.List;

import app.model.RationCardMembers;
import app.model.RuIdPerson;
import app.model.VoterRecord;

/**
 * Receives the ration card, RUID and EPIC lookups made by MasterDataRepository.
 */
public interface ApplicationCallback {
    void onRationCardLoaded(RationCardMembers members, String rationCardNo);

    /**
     * The list is null when the request failed.
     */
    void onRuIdsLoaded(List<RuIdPerson> persons);

    void onEpicDataLoaded(VoterRecord record);
}
