/*
 * Click handler that recentres the map on the fragment's current location, or asks the user to
 * wait when there is no picker yet.
 */
package app.nearby;

import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

/**
 * 监听
 */
public final class MapPickerClickListener implements View.OnClickListener {
    public final NearbyMapFragment fragment;

    public MapPickerClickListener(NearbyMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // moveTo needs the picker, so a null picker leads to the wait toast instead.
        if (fragment.picker != null) {
            fragment.picker.moveTo(fragment.currentLocation, false);
        } else {
            fragment.getContext();
            ToastUtils.showShortToast(fragment.getString(R.string.please_wait_location_service));
        }
    }
}
