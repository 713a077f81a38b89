/*
 * Shows nearby users on a map and in a ViewPager once location permission is granted. On success
 * it binds the views, wires a bottom dialog that hands currentLocation to an external navigation
 * app, and builds the map picker with MapInitCallback, MapPickerListener and
 * NearbyMapPickerListener attached. MapInitCallback and MapPickerListener set pickedLocation and
 * call loadNearbyUsers, which posts that position to the nearby endpoint. UsersResultApplier, run
 * through AsyncRunner, refills the user maps and then posts NearbyUsersApplier to the main thread
 * to rebuild the pager list and schedule a marker task per located user, all under the adapter's
 * monitor.
 */
package app.nearby;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.adapter.RecycledPagerAdapter;
import app.net.callback.ArrayResultCallback;
import app.ui.base.BaseFragment;
import app.util.AppUtils;
import app.util.AsyncRunner;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.PublishHelpers.PermissionCallback2;
import app.util.PublishHelpers.PermissionRequest;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.map.MapHelper;

public class NearbyMapFragment extends BaseFragment implements View.OnClickListener {
    public static final int START_INDEX = 0;
    public MapHelper mapHelper;
    /**
     * Both maps are keyed by user id and are refilled with the same users on every response; the
     * pager list is built from usersById and the markers from allUsersById.
     */
    public Map<String, User> usersById = new HashMap<>();
    public Map<String, User> allUsersById = new HashMap<>();
    /**
     * After each update this points at the adapter's own users list rather than a copy.
     */
    public List<User> visibleUsers = new ArrayList<>();
    public MapHelper.Picker picker;
    public ImageView locateButton, navigateButton;
    public ViewPager viewPager;
    public NearbyUserAdapter adapter;
    /**
     * Sent as the "sex" parameter; when it is null or empty, the parameter is left out entirely.
     */
    public String sexFilter = null;
    /**
     * currentLocation is the device fix, or the picker centre when locating fails, and is the
     * navigation destination; pickedLocation is the map centre the nearby query uses, and nothing
     * is queried while it is null.
     */
    public MapHelper.LatLng2 currentLocation,pickedLocation;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_map_with_pager;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean isFirstOnTop) {
        // All setup happens only when isFirstOnTop is true; on other calls nothing here runs.
        if (isFirstOnTop) {

            // Asks for both coarse and fine location; the title and message explain that the
            // position is used to check the user is inside the service area.
            PermissionRequest nearby = new PermissionRequest("定位权限申请说明", "获取当前定位，用来确定您处于我们的服务范围", new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
           //判断权限
            PermissionCallback2 permissionCallback = new PermissionCallback2() {
                @Override
                public void onSuccess() {
                    // View lookup, listeners, the map and the adapter are all created inside
                    // onSuccess, so if permission is denied (onDenied does nothing) none of them
                    // are set up.
                    locateButton = (ImageView) findView(R.id.bt_locate);
                    viewPager = (ViewPager) findView(R.id.view_pager);
                    navigateButton = (ImageView) findView(R.id.iv_nearby_navigate);
                    navigateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation needs a device position, and currentLocation stays null
                            // until MapInitCallback sets it, so the dialog is not opened before
                            // then.
                            if (currentLocation==null){
                                ToastUtils.showShortToast(getString(R.string.google_service_may_be_unavlb));
                                return;
                            }
                            // The dialog uses a full-screen style; its content is then stretched
                            // to the screen width, and the window is anchored to the bottom with
                            // the BottomDialog animation.
                            final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.mapnavigate_dialog_layout, null);
                            dialog.setContentView(view);
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            //设置弹窗宽为屏幕宽度
                            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                            view.setLayoutParams(layoutParams);
                            Window window = dialog.getWindow();
                            window.setGravity(Gravity.BOTTOM);
                            window.setWindowAnimations(R.style.BottomDialog_Animation);
                            dialog.show();
                            dialog.findViewById(R.id.bt_baidunavigate).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // All three buttons follow the same pattern: if the map app's
                                    // package is missing, show a toast and open its store page;
                                    // otherwise launch navigation to currentLocation.
                                    boolean appInstalled = AppUtils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap");
                                    if(!appInstalled){
                                        ToastUtils.showShortResToastAgain(R.string.install_baidu_map);
                                        // Starting the market: link throws when no app can handle
                                        // it, and the catch turns that into a printed stack trace.
                                        try{
                                            Uri baiduMapUri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                                            Intent baiDuIntent = new Intent("android.intent.action.VIEW", baiduMapUri);
                                            startActivity(baiDuIntent);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }else{
                                        // The intent: URI is parsed into an Intent carrying the
                                        // bdapp scheme and the package, so the installed app
                                        // receives the latitude,longitude destination; if parsing
                                        // fails, nothing is launched.
                                        try {
                                            //地图的交互URL
                                            String uri = "intent://map/direction?" +
                                                    "destination=latlng:" + currentLocation.latitude + "," + currentLocation.longitude + "|name:我的目的地&mode=driving&region=北京&src=DemoApp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                                            //android 平台处理跳转
                                            Intent intent = Intent.getIntent(uri);
                                            startActivity(intent);
                                        } catch (URISyntaxException e) {

                                        }
                                    }
                                }
                            });
                            dialog.findViewById(R.id.bt_gaodenavigate).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    boolean appInstalled = AppUtils.isPackageInstalled(getActivity(), "com.autonavi.minimap");
                                    if(!appInstalled){
                                        ToastUtils.showShortResToastAgain(R.string.install_gaode_map);
                                        try{
                                            Uri gaoDeMapUri = Uri.parse("market://details?id=com.autonavi.minimap");
                                            Intent gaoDeIntent = new Intent("android.intent.action.VIEW", gaoDeMapUri);
                                            startActivity(gaoDeIntent);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }else{
                                        // Same flow, using a URI in the app's own scheme that
                                        // passes lat and lon as separate query parameters.
                                        try {
                                            //地图的交互URL
                                            String uri = "androidamap://navi?sourceApplication=DemoApp&poiname=我的目的地&lat=" + currentLocation.latitude + "&lon=" + currentLocation.longitude + "&dev=0";
                                            //android 平台处理跳转
                                            Intent intent = null;
                                            intent = Intent.getIntent(uri);
                                            startActivity(intent);
                                        } catch (URISyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            dialog.findViewById(R.id.bt_googlenavigate).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    boolean appInstalled = AppUtils.isPackageInstalled(getActivity(), "com.google.android.apps.maps");
                                    if(!appInstalled){
                                        ToastUtils.showShortResToastAgain(R.string.install_google_map);
                                        try{
                                            Uri googleMapUri = Uri.parse("market://details?id=com.google.android.apps.maps");
                                            Intent googleIntent = new Intent("android.intent.action.VIEW", googleMapUri);
                                            startActivity(googleIntent);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }else{
                                        // The URI puts latitude and longitude into the q
                                        // parameter, and setPackage below limits the intent to the
                                        // installed maps app.
                                        Uri intentUri = Uri.parse("google.navigation:q="+currentLocation.latitude+","+currentLocation.longitude+", + Sydney +Australia");
                                        //声明Intent意图
                                        Intent intent = new Intent("android.intent.action.VIEW", intentUri);
                                        //设置想要启动的APP包名
                                        intent.setPackage("com.google.android.apps.maps");
                                        //启动请求
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    });
                    locateButton.setOnClickListener(new MapPickerClickListener(NearbyMapFragment.this));
                    // A labelled block: break initMap leaves it when MapHelper setup throws, which
                    // skips picker creation but still reaches the adapter setup below.
                    initMap:
                    {
                        try {
                            // The application context goes into the static field, so the helper
                            // does not keep this fragment's activity reachable.
                            MapHelper.context = requireContext().getApplicationContext();
                            mapHelper = MapHelper.getInstance();
                        } catch (Exception e) {
                            ToastUtils.showShortToast("地图服务初始化失败");
                            break initMap;
                        }
                        // Without a helper no picker is made, so picker stays null and the null
                        // checks in NearbyUsersApplier skip the marker work.
                        if (mapHelper == null) {
                            ToastUtils.showShortToast("地图服务不可用");

                        } else {
                            try {
                                picker = mapHelper.createPicker(requireContext());
                                getLifecycle().addObserver(picker);
                                FrameLayout frameLayout = (FrameLayout) findView(R.id.ly_map_container);
                                // Attaches the map view to the container; MapInitCallback's
                                // onClick then fetches the device location and runs the first
                                // query.
                                picker.attachTo(frameLayout, new MapInitCallback(NearbyMapFragment.this));
                                // Besides re-querying, MapPickerListener hides the pager and shows
                                // the locate button on the first move.
                                picker.statusListener = new MapPickerListener(NearbyMapFragment.this);
                                picker.mapCallback = new NearbyMapPickerListener(NearbyMapFragment.this);
                            } catch (Exception e) {
                                ToastUtils.showShortToast("地图加载失败");
                            }
                        }
                    }

                    // Created after the map block either way; UsersResultApplier and
                    // NearbyUsersApplier synchronize on this adapter, so it must exist before any
                    // result arrives.
                    adapter = new NearbyUserAdapter();
                    viewPager.setAdapter(adapter);
                }

                @Override
                public void onDenied(List<String> permissionsDenied) {

                }
            };
            // Without an attached activity no permission request is made, so nothing in onSuccess
            // runs.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                Collections.emptyList();
            } else {
                UiUtils.checkAndRequestPermissions(activity, nearby, permissionCallback);
            }

        }
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, holding the input clipped to a rounded
     * rectangle whose corner radius is half the width; a square input comes out as a circle. The
     * input bitmap is only read.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // The integer division happens before the float conversion: a width of 101 gives a radius
        // of 50.0, not 50.5.
        float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);


        // Clears the new bitmap to fully transparent, so pixels outside the shape stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source bitmap only where the shape drawn above is opaque; the grey
        // colour never shows and only serves as the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Queries the server for users around pickedLocation, filtered by sex when one is given, and
     * hands a non-empty result to UsersResultApplier.
     */
    public void loadNearbyUsers(String sex) {
        // Before the first location or map-centre update there is nothing to query, so no request
        // is sent.
        if (pickedLocation == null) {
            return;
        }

        double lat = pickedLocation.latitude;
        double lng = pickedLocation.longitude;
        HashMap<String, String> parameters = new HashMap<String, String>();
        // Only the first page of 20 users is requested; nothing here asks for later pages.
        parameters.put("pageIndex", "0");
        parameters.put("pageSize", "20");
        parameters.put("latitude", String.valueOf(lat));
        parameters.put("longitude", String.valueOf(lng));
        // Example: a sex of null or "" leaves the key out, so the server receives only the paging
        // values, latitude and longitude, plus the access_token added below.
        if (!TextUtils.isEmpty(sex)) {
            parameters.put("sex", sex);
        }
        // The session's access token is added under access_token, and the request goes to the
        // configured nearbyUrl.
        TextHelper.configureAndBuild(TextHelper.putAndCreate(parameters, "access_token", coreManager.selfStatus.accessToken), coreManager.getConfig().nearbyUrl, parameters)
                .execute(new ArrayResultCallback<User>(User.class) {
                             @Override
                             public void onError(Call call, Exception e) {
                                 // A failed request only shows a toast; the previous users, pager
                                 // and markers stay as they were.
                                 ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
                             }

                             @Override
                             public void onResponse(ArrayResult<User> result) {
                                 List<User> friendList = result.getData();
                                 // A null or empty list is ignored, so moving to an empty area
                                 // leaves the previous results on screen.
                                 if (friendList != null && friendList.size() > 0) {
                                     // Runs UsersResultApplier through AsyncRunner with this
                                     // fragment as the target; it fills the maps and then posts
                                     // NearbyUsersApplier to update the UI.
                                     AsyncRunner.runInBackground(NearbyMapFragment.this, new UsersResultApplier(NearbyMapFragment.this, friendList));
                                 }
                             }
                         }
        );
    }

    /**
     * Pager adapter for the users; its monitor is the lock shared by UsersResultApplier and
     * NearbyUsersApplier.
     */
    public class NearbyUserAdapter extends RecycledPagerAdapter {
        public final NearbyMapFragment fragment = NearbyMapFragment.this;
        public List<User> users = new ArrayList<>();

    }

    public class UserViewHolder {
        public TextView nameView, signView, distanceView;
        public ImageView avatarView;
        public LinearLayout layout;
    }
}
