/*
 * Lets the user pick a location on a map. Once location permission is granted and a system
 * location provider is on, it builds a MapHelper picker in the map container and centres it on the
 * current location, or on the map centre if locating fails. It then shows a slide-in panel with a
 * title and address. Each finished map move calls showLocation for the new target. That call
 * either shows the cached chat-manager address for the located point or starts a nearby search
 * whose callbacks receive this activity. The panel's visibility follows isInfoShown and the shared
 * show and hide animations, which are built inside the ClickListener passed to attachTo.
 */
package org.prirenia.iimm.chat.ui.map;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.List;

import app.chat.media.PrivacyStore;
import app.im.client.core.ui.map.BackClickListener;
import app.im.client.core.ui.map.ConfirmClickListener;
import app.im.client.core.ui.map.LocateClickListener;
import app.im.client.core.ui.map.PermissionCancelClickListener;
import app.im.client.core.ui.map.PermissionConfirmClickListener;
import app.im.client.core.ui.map.SearchErrorCallback;
import app.im.client.core.ui.map.SearchSuccessCallback;
import app.fensarex.ui.FileUtils;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.PrivacySetting;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.map.MapHelper;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class MapPickerActivity extends BaseActivity {
    /**
     * Height of the info panel, measured in the attach callback; both animations slide by this
     * distance.
     */
    public int translateDistance;
    /**
     * True while the panel should be on screen; the animation listener reads it when an animation
     * ends to set the final visibility.
     */
    public boolean isInfoShown;
    public long lastTime;
    public MapHelper.Picker picker;
    public MapHelper mapHelper;
    /**
     * The last point passed to showLocation.
     */
    public MapHelper.LatLng2 currentPoint;
    /**
     * The point found by the current-location lookup, or the map centre on failure. showLocation
     * compares against it by reference.
     */
    public MapHelper.LatLng2 selectedPoint;
    public RelativeLayout infoLayout;
    public TextView titleView;
    public TextView addressView;
    public ImageView locateButton;
    public Button confirmButton;
    public TranslateAnimation showAnimation;
    public TranslateAnimation hideAnimation;
    /**
     * One listener serves both animations. The panel is made visible at start so either slide is
     * seen, and at the end it stays visible or becomes GONE according to isInfoShown.
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (MapPickerActivity.this.isInfoShown) {
                MapPickerActivity.this.infoLayout.setVisibility(View.VISIBLE);
            } else {
                MapPickerActivity.this.infoLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onAnimationStart(Animation animation) {
            MapPickerActivity.this.infoLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Shows the locate and confirm buttons for the given point. For the located point itself, a non-empty
     * cached address from the chat manager is shown directly as the current position, and the
     * nearby search is skipped. An
     * empty cache, or any throwable while reading it, falls through to the search.
     */
    public static void showLocation(MapPickerActivity activity, MapHelper.LatLng2 point) {
        activity.currentPoint = point;
        activity.locateButton.setVisibility(View.VISIBLE);
        activity.confirmButton.setVisibility(View.VISIBLE);

        try {
            // Any throwable thrown while reading the cached address is caught below, which sends
            // control on to the nearby search.
            String cachedAddress = MyApplication.instance.getChatManager().address;
            // The comparison is by object reference, so a point with equal coordinates but a
            // different object still goes to the search.
            if (point == activity.selectedPoint && !TextUtils.isEmpty(cachedAddress)) {
                activity.titleView.setText("当前位置");
                activity.addressView.setText(cachedAddress);
                activity.isInfoShown = true;
                activity.infoLayout.startAnimation(activity.showAnimation);
                return;
            }
        } catch (Throwable ignored) {
        }

        // Results and failures go to callbacks that are given the activity; the error callback
        // also gets the point that was searched.
        activity.mapHelper.searchNearby(point,
                new SearchSuccessCallback(activity),

                new SearchErrorCallback(activity, point));
    }

    // 获取当前应用的SHA1签名
    public static String getSignatureSha1(Context context) {
        // Hashes the first signer's certificate with SHA-1 and formats each byte as two uppercase
        // hex digits followed by a colon. For example, bytes 0x0A and 0xFF become "0A:FF:" before
        // trimming. Any exception returns a string beginning with "sha1-error:" instead of
        // throwing.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            // With multiple signers the current APK signers are used, otherwise the signing
            // certificate history; in both cases only element zero is hashed.
            Signature[] signatures = info.signingInfo.hasMultipleSigners()
                    ? info.signingInfo.getApkContentsSigners()
                    : info.signingInfo.getSigningCertificateHistory();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(signatures[0].toByteArray());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X:", b));
            }
            // The trailing colon is dropped. SHA-1 always yields 20 bytes, so the result has 20
            // pairs and 19 colons, 59 characters in all.
            return sb.substring(0, sb.length() - 1);
        } catch (Exception e) {
            return "sha1-error:" + e.getMessage();
        }
    }

    // 获取百度API Key
    public static String getBaiduApiKey(Context context) {
        // Reads the com.baidu.lbsapi.API_KEY meta-data entry of the application. Missing
        // meta-data, a missing key and an exception each return their own marker string, so the
        // caller never gets null.
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) return "ak-null-meta";
            String ak = metaData.getString("com.baidu.lbsapi.API_KEY");
            return ak != null ? ak : "ak-null";
        } catch (Exception e) {
            return "ak-error:" + e.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_picker);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.tv_title_center)).setText(InternationalizationHelper.getString("JXUserInfoVC_Loation"));
        this.locateButton = findViewById(R.id.iv_locate);
        this.locateButton.setVisibility(View.GONE);
        this.infoLayout = findViewById(R.id.map_picker_panel);
        this.titleView = findViewById(R.id.map_picker_name);
        this.addressView = findViewById(R.id.map_picker_address);
        this.confirmButton = findViewById(R.id.map_picker_send);
        this.locateButton.setOnClickListener(new LocateClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        this.confirmButton.setVisibility(View.GONE);

        // 检查权限状态，如果权限已授予则直接请求，否则显示权限说明弹窗。
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // With fine location already granted the explanation dialog is skipped.
            // requestLocationPermission still runs, because the map is only set up in its granted
            // callback.
            requestLocationPermission();
            return;
        }

            // The dialog cannot be cancelled by back or an outside touch, so the user must choose
            // one of its two buttons, each handled by a listener given this activity.
            new AlertDialog.Builder(this)
                    .setTitle("权限申请说明")
                    .setMessage("示例应用需要申请以下权限：\n\n" +
                            "· 位置权限：用于获取您的地理位置，以便在地图上选取和分享位置信息\n\n" +
                            "请在接下来的系统弹窗中点击\"允许\"以正常使用该功能。")
                    .setPositiveButton("确定", new PermissionConfirmClickListener(this))
                    .setNegativeButton("取消", new PermissionCancelClickListener(this))
                    .setCancelable(false)
                    .show();
    }

    /**
     * 请求位置权限
     */
    public final void requestLocationPermission() {
        // Coarse and fine location are requested together. The outcome arrives in onGranted or
        // onDenied, each with a boolean flag that changes what happens.
        PermissionRequest request = new PermissionRequest(this);
        request.addPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        request.addPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        request.request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permission, boolean granted) {
                // A false flag is handled like a refusal: a toast is shown and no map is created.
                if (!granted) {
                    ToastUtils.showShortToast(InternationalizationHelper.getString("JXLoc_StartLocNotice"));
                    return;
                }

                // 检查系统定位是否已开启
                try {
                    // Any throwable from checking the providers is swallowed, and setup then
                    // continues as if location were on.
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // A null LocationManager counts as both providers being off.
                    boolean gpsEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean networkEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // With neither GPS nor network location enabled, the user is sent to the
                    // system location settings and this callback returns before the map is built.
                    if (!gpsEnabled && !networkEnabled) {
                        ToastUtils.showShortToast(InternationalizationHelper.getString("JXLoc_StartLocNotice"));
                        try {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            MapPickerActivity.this.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                        return;
                    }
                } catch (Throwable ignored) {
                }

                // 初始化地图Helper（Picker负责地图展示）
                try {
                    MapHelper.context = MapPickerActivity.this.getApplicationContext();
                    PrivacySetting se = PrivacyStore.getPrivacySetting(MapPickerActivity.this);
                    // The Google map type is chosen only when a privacy setting exists and its
                    // getIsUseGoogleMap() returns 1; a null setting or any other value gives
                    // Baidu.
                    MapHelper.mapType = (se == null || se.getIsUseGoogleMap() != 1) ? MapHelper.MapType.BAIDU : MapHelper.MapType.GOOGLE;
                } catch (Throwable ignored) {
                }
                try {
                    MapPickerActivity.this.getPackageName();
                    getSignatureSha1(MapPickerActivity.this);
                    getBaiduApiKey(MapPickerActivity.this);
                } catch (Throwable ignored) {
                }
                // The instance is read only after the static context and map type have been set
                // above. A null result leaves the screen without a map after a toast.
                mapHelper = MapHelper.getInstance();
                if (mapHelper == null) {
                    ToastUtils.showShortToast(getString(R.string.map_not_available));
                    return;
                }
                // The picker is stored in a field because the animation callback, both location
                // callbacks and the status listener all use it.
                picker = mapHelper.createPicker(MapPickerActivity.this);
                MapPickerActivity.this.getLifecycle().addObserver(picker);
                FrameLayout mapContainer = findViewById(R.id.map_view_container);
                picker.attachTo(mapContainer, new MapHelper.ClickListener() {
                    @Override
                    public void onClick() {
                        // The panel height is measured here so both animations slide by exactly
                        // that distance. Show moves from translateDistance back to 0, and hide
                        // moves from 0 to translateDistance; for example, a 300 px panel slides
                        // 300 px over 400 ms.
                        translateDistance = FileUtils.measureHeight(MapPickerActivity.this.infoLayout);
                        showAnimation = new TranslateAnimation(0.0F, 0.0F, (float) translateDistance, 0.0F);
                        // fillAfter keeps the panel at the animation's end offset instead of
                        // snapping back.
                        showAnimation.setFillAfter(true);
                        showAnimation.setDuration(400);
                        showAnimation.setAnimationListener(animationListener);
                        hideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) translateDistance);
                        hideAnimation.setFillAfter(true);
                        hideAnimation.setDuration(400);
                        hideAnimation.setAnimationListener(animationListener);

                        picker.setSnapshot(BitmapFactory.decodeResource(MapHelper.context.getResources(), R.drawable.map_pin), "pos");
                        mapHelper.getCurrentLocation(new MapHelper.SuccessCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                MapHelper.LatLng2 latLng = (MapHelper.LatLng2) result;
                                // selectedPoint is set to the same object passed to showLocation,
                                // so its reference check matches and the cached address can be
                                // used.
                                selectedPoint = latLng;
                                picker.moveTo(latLng, false);
                                showLocation(MapPickerActivity.this, latLng);
                            }
                        }, new MapHelper.ErrorCallback() {
                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtils.showShortToast(getString(R.string.failed_get_current_location) + throwable.getMessage());
                                // On failure the map centre becomes the selected point, so the
                                // cached-address path can still apply to it.
                                selectedPoint = picker.getCenter();
                                picker.moveTo(selectedPoint, false);
                                showLocation(MapPickerActivity.this, selectedPoint);
                            }
                        });
                    }
                });
                // When a move finishes, the location info is refreshed for the new target. When a
                // move starts, a shown panel slides out.
                picker.statusListener = new MapHelper.MapStatusListener() {
                    @Override
                    public void onStatusChangeFinish(MapHelper.MapStatus2 mapStatus) {
                        showLocation(MapPickerActivity.this, mapStatus.target);
                    }

                    @Override
                    public void onStatusChange(MapHelper.MapStatus2 mapStatus) {
                    }

                    @Override
                    public void onStatusChangeStart(MapHelper.MapStatus2 status) {
                        // The hide animation runs only when the panel is shown. isInfoShown is
                        // cleared first, so the animation listener ends with the panel GONE.
                        if (isInfoShown) {
                            isInfoShown = false;
                            infoLayout.startAnimation(hideAnimation);
                        }
                    }
                };
            }

            @Override
            public void onDenied(List<String> permission, boolean granted) {
                // A true flag opens the app's permission settings through PermissionRequest; a
                // false flag only shows the location notice.
                if (granted){
                    PermissionRequest.openSettings(MapPickerActivity.this, permission);
                }
                else {
                    ToastUtils.showShortToast(InternationalizationHelper.getString("JXLoc_StartLocNotice"));
                }
            }
        });
    }
}
