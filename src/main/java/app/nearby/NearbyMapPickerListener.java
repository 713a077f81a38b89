/*
 * Map callback bound to a NearbyMapFragment; the class body only stores that fragment and
 * overrides no callback method.
 */
package app.nearby;

import org.prirenia.iimm.chat.map.MapHelper;

/**
 * 地图回调
 */
public final class NearbyMapPickerListener implements MapHelper.MapCallback {
    public final NearbyMapFragment owner;

    public NearbyMapPickerListener(NearbyMapFragment owner) {
        this.owner = owner;
    }
}
