/*
 * Places one marker at the stored coordinates with a round-cropped bitmap. NearbyAvatarTask uses
 * it for the fallback avatar drawn from the title, with the avatar path as the marker text.
 */
package app.nearby;

import android.graphics.Bitmap;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.map.MapHelper;

public final class MarkerAvatarCallback implements AsyncRunner.ResultCallback {
    public final NearbyMapFragment fragment;
    public final String markerText;
    public final double latitude;
    public final double longitude;
    public final Bitmap bitmap;

    public MarkerAvatarCallback(NearbyMapFragment fragment, double latitude, double longitude,
                                Bitmap bitmap, String markerText) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
        this.bitmap = bitmap;
        this.markerText = markerText;
    }

    @Override
    public final void apply(Object arg) {
        double latitude = this.latitude;
        double longitude = this.longitude;
        // The body is the same as MarkerAddCallback, and it likewise needs fragment.picker to be
        // set when it runs.
        fragment.picker.addMarker(new MapHelper.LatLng2(latitude, longitude),
                fragment.toRoundBitmap(bitmap), markerText);
    }
}
