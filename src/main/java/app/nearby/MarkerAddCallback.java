/*
 * Places one marker on the fragment's map at the stored coordinates, using a round-cropped copy of
 * the given bitmap and the given text. NearbyAvatarTask passes the Glide-loaded avatar here and
 * the avatar path as the text.
 */
package app.nearby;

import android.graphics.Bitmap;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.map.MapHelper;

public final class MarkerAddCallback implements AsyncRunner.ResultCallback {
    public final NearbyMapFragment fragment;
    public final String markerText;
    public final double latitude;
    public final double longitude;
    public final Bitmap bitmap;

    public MarkerAddCallback(NearbyMapFragment fragment, double latitude, double longitude, Bitmap bitmap,
                             String markerText) {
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
        // fragment.picker must be non-null when this runs; the bitmap is rounded here, not by the
        // caller.
        fragment.picker.addMarker(new MapHelper.LatLng2(latitude, longitude),
                fragment.toRoundBitmap(bitmap), markerText);
    }
}
