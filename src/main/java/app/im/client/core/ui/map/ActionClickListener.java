/*
 * Opens a bottom-anchored dialog with three navigation buttons. Through offer, each button gets
 * the shown coordinates and a URI-encoded name, built in the URI format of its own map app.
 * Pressing a button closes the dialog and launches that intent.
 */
package app.im.client.core.ui.map;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.map.MapActivity;

/**
 * 导航: offers the Baidu, Gaode and Google map apps and hands the shown location to the chosen one
 * by intent; an app that is not installed opens its store page instead.
 */
public class ActionClickListener implements View.OnClickListener {
    public final MapActivity activity;

    public ActionClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.mapnavigate_dialog_layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Plain "lat,lng" text, e.g. "39.9,116.4". It serves both as the destination and as the
        // name when there is no address.
        String point = activity.latitude + "," + activity.longitude;
        // Encoded so that spaces, "|" or "&" in an address cannot break the query strings below.
        String name = Uri.encode(TextUtils.isEmpty(activity.address) ? point : activity.address);
        // The Baidu URI declares bd09ll coordinates and driving mode.
        offer(dialog, R.id.bt_baidunavigate, "com.baidu.BaiduMap", R.string.install_baidu_map,
                "baidumap://map/direction?destination=latlng:" + point + "|name:" + name + "&coord_type=bd09ll&mode=driving");
        // Gaode takes lat and lon as separate parameters and names this app's package as the
        // source.
        offer(dialog, R.id.bt_gaodenavigate, "com.autonavi.minimap", R.string.install_gaode_map,
                "androidamap://navi?sourceApplication=" + activity.getPackageName() + "&poiname=" + name
                        + "&lat=" + activity.latitude + "&lon=" + activity.longitude + "&dev=0");
        offer(dialog, R.id.bt_googlenavigate, "com.google.android.apps.maps", R.string.install_google_map,
                "google.navigation:q=" + point);
        dialog.show();
    }

    /**
     * Binds one button. The anonymous listener captures the arguments, so each button keeps its
     * own package, tip and URI.
     */
    public void offer(final Dialog dialog, int buttonId, final String packageName, final int installTip, final String uri) {
        dialog.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent;
                if (MapActivity.isAppInstalled(activity, packageName)) {
                    // setPackage keeps the intent from resolving to another app.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName);
                } else {
                    ToastUtils.showShortResToastAgain(installTip);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                }
                try {
                    // Any exception here is swallowed, so a failed launch never crashes the
                    // screen.
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // No store either: the toast stays the only answer.
                }
            }
        });
    }
}
