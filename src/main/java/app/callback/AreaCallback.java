package app.callback;

import java.util.List;

import app.model.District2;
import app.model.ZonalOffice;

/**
 * Receives the zonal offices and office villages loaded by MasterDataRepository.
 */
public interface AreaCallback {
    void onVillagesLoaded(List<District2> items);

    /**
     * areaType is handed back as the caller passed it to loadAreas.
     */
    void onAreasLoaded(List<ZonalOffice> items, int areaType);
}
