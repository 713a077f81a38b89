/*
 * Shows a read-only map at a location taken from the intent, together with its address text. The
 * map comes from a picker built by MapHelper and bound to this activity's lifecycle. When there is
 * no address extra, the userName extra is used as the address. The static MapHelper setup is
 * attempted first; if MapHelper then has no instance, a toast is shown and the screen stays
 * without a map. The close and navigate buttons get listeners that receive this activity.
 */
package org.prirenia.iimm.chat.ui.map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chat.media.PrivacyStore;
import app.im.client.core.ui.map.ActionClickListener;
import app.im.client.core.ui.map.CloseClickListener;
import app.im.client.core.ui.map.MapReadyCallback;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.map.MapHelper;

public class MapActivity extends FragmentActivity {
    public MapHelper.Picker picker;
    public double latitude;
    public double longitude;
    public String address;

    /**
     * Returns true only when the package manager has info for the named package. A null or empty
     * name, a missing package, or any runtime exception yields false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);
        if (getIntent() != null) {
            latitude = getIntent().getDoubleExtra("latitude", 0.0);
            longitude = getIntent().getDoubleExtra("longitude", 0.0);
            address = getIntent().getStringExtra("address");
            if (address == null) address = getIntent().getStringExtra("userName");
        }

        try {
            // The static MapHelper context and map type are set before getInstance is called
            // below. Any throwable during this setup is swallowed, so the null check below decides
            // whether a map is shown.
            MapHelper.context = this.getApplicationContext();
            PrivacyStore.getPrivacySetting(this);
            // Unlike the picker screen, this screen fixes the map type to Baidu, whatever the
            // privacy setting returns.
            MapHelper.mapType = MapHelper.MapType.BAIDU;
        } catch (Throwable ignored) {
        }

        if (MapHelper.getInstance() == null) {
            ToastUtils.showShortToast(getString(R.string.map_not_available));
            return;
        }
        picker = MapHelper.getInstance().createPicker(this);
        // The picker is added as a lifecycle observer so it receives this activity's lifecycle
        // events.
        getLifecycle().addObserver(picker);
        FrameLayout mapContainer = findViewById(R.id.map_view_container);
        MapHelper.LatLng2 latLng = new MapHelper.LatLng2(latitude, longitude);
        // MapReadyCallback gets the target built from the intent coordinates, which are 0.0 each
        // when absent.
        picker.attachTo(mapContainer, new MapReadyCallback(this, latLng));
        TextView descView = findViewById(R.id.address_text);
        // With neither an address nor a userName extra, the text view keeps its layout text.
        if (!TextUtils.isEmpty(address)) {
            descView.setText(address);
        }
        findViewById(R.id.iv_title_left).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.go_navigate).setOnClickListener(new ActionClickListener(this));
    }
}
