/*
 * Reverse-geocode error callback: it reaches the activity through the holder's outer listener and
 * sets its locationState to 1, the failure value used throughout this package.
 */
package app.web.handlers;

import org.prirenia.iimm.chat.map.MapHelper;

public class AreaErrorCallback implements MapHelper.ErrorCallback {
    public final AreaPermissionListener.AreaHolder holder;

    public AreaErrorCallback(AreaPermissionListener.AreaHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Throwable e) {
        holder.outer.activity.locationState = 1;
    }
}
