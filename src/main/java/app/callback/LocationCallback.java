package app.callback;

import java.util.List;

import app.model.CasteItem2;
import app.model.District2;
import app.model.LookupItem2;
import app.model.StateItem;

/**
 * Receives the master data lists loaded by MasterDataRepository. Every request calls back exactly
 * once, with an empty list when the load failed.
 */
public interface LocationCallback {
    void onStatesLoaded(List<StateItem> items);

    void onDistrictsLoaded(List<District2> items);

    /**
     * flag is handed back as the caller passed it to the taluka request.
     */
    void onTalukasLoaded(List<District2> items, boolean flag);

    /**
     * flag is handed back as the caller passed it to the village request.
     */
    void onVillagesLoaded(List<District2> items, boolean flag);

    void onCastesLoaded(List<CasteItem2> items);

    /**
     * Lookup lists (titles, relations, genders ...); type is the lookup type that was asked for.
     */
    void onItemsLoaded(List<LookupItem2> items, String type);
}
