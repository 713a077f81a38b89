/*
 * Robolectric tests for the nearby-people list and its filter, the nearby map, the location map
 * and picker screens, saving of the device location, and the area picker. Each test seeds other
 * users on the server, sets the device fix with locateAt, logs in, then drives the screens by
 * clicks, scrolls and synthetic touches. The helpers at the end pump the main looper in 20 ms
 * steps (frame), send touch events at a fixed spot on a view (touch) and find map markers by
 * content description (findMarker). freshLocation runs before each test and clears the static
 * helper and prefs instances, so no test sees another's state.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.chat.core.LocationHelper;
import app.chat.ui.NearFilterDialog;
import app.nearby.NearbyMapFragment;
import app.nearby.NearbyUsersFragment;
import app.prefs.LocationInfoPrefs;

import org.prirenia.iimm.chat.map.BaiduMapHelper;
import org.prirenia.iimm.chat.map.GoogleMapHelper;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.map.BaiduMapActivity;
import org.prirenia.iimm.chat.ui.map.MapActivity;
import org.prirenia.iimm.chat.ui.map.MapPickerActivity;
import org.prirenia.iimm.chat.ui.me.NearPersonActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;
import org.prirenia.iimm.chat.ui.tool.SelectAreaActivity;

/**
 * Nearby people and maps. The device's position is what the test gives the location
 * manager; the others' last positions are set on the server stand-in.
 */
public class NearbyTest extends AppTestBase {

    /**
     * Nulls the static instances so each test builds its map helpers and location prefs again,
     * rather than reusing ones bound to an earlier test's app. It then grants both location
     * permissions so the screens under test may ask for a fix.
     */
    @Before
    public void freshLocation() {
        BaiduMapHelper.instance = null;
        GoogleMapHelper.instance = null;
        LocationInfoPrefs.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Builds a GPS fix and stamps it with the current wall-clock time instead of the default zero.
     * The shadow location manager then delivers it as the device position.
     */
    public void locateAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Main screen → discover tab → 附近的人. */
    public NearPersonActivity openNearby() throws Exception {
        return nearbyScreen().get();
    }

    /**
     * Returns the controller rather than the activity, so a test can drive its lifecycle; the
     * leaving-the-map test pauses and destroys it this way.
     */
    public ActivityController<NearPersonActivity> nearbyScreen() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.tabGroup.check(R.id.rb_tab_3);
        // The discover tab's content appears only after the tab switch is processed, so the item
        // is polled for before it is clicked.
        waitFor(() -> main.findViewById(R.id.ll_item_nearPerson) != null);
        main.findViewById(R.id.ll_item_nearPerson).performClick();
        // The click starts the nearby screen through an intent; next() takes that intent and
        // follow() launches the activity from it.
        return follow(next(main), NearPersonActivity.class);
    }

    @Test
    public void listPagesFiltersAndOpensAUser() throws Exception {
        // There are 21 neighbours 0.001° apart, north of the device fix at 39.90, plus the man at
        // 39.95, which makes 22 other users. The first page holds 20 of them, and reaching its end
        // brings in the other 2.
        for (int i = 0; i < 21; i++) {
            server.locate(server.register("1390000" + (1000 + i), "pw", "邻居" + i), 39.91 + i * 0.001, 116.40);
        }
        String man = server.register("13900002000", "pw", "男邻居");
        server.locate(man, 39.95, 116.40);
        server.profile(man, "sex", 1);
        locateAt(39.90, 116.40);
        registerAndLogin("13900003000", "pw", "我");
        NearPersonActivity nearby = openNearby();
        NearbyUsersFragment list = nearby.usersFragment;
        // frame() always returns true, so placing it first in a condition just advances the looper
        // before each check.
        waitFor(() -> frame() && visibleText(list.recyclerView).contains("邻居0"));
        assertEquals(20, list.users.size());
        // Scrolling to position 19, the last row of the first page, triggers the load of the
        // second page: 20 + 2 = 22.
        list.recyclerView.scrollToPosition(19);
        waitFor(() -> frame() && list.users.size() == 22);

        nearby.findViewById(R.id.tv_title_right).performClick();
        NearFilterDialog filter = nearby.filterDialog;
        // Only the man has sex set to 1, so the male filter leaves one user.
        filter.findViewById(R.id.option_male).performClick();
        waitFor(() -> list.users.size() == 1);
        assertEquals(man, list.users.get(0).getUserId());

        // The view holder exists only once the filtered list has been laid out, which takes a
        // frame.
        waitFor(() -> frame() && list.recyclerView.findViewHolderForAdapterPosition(0) != null);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent info = next(nearby);
        assertEquals(BasicInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(man, info.getStringExtra("userId"));
    }

    @Test
    public void aRefreshedListPagesToTheEndAgain() throws Exception {
        // 41 users give pages of 20, 20 and 1, so full paging reaches sizes 20, 40 and 41.
        for (int i = 0; i < 41; i++) {
            server.locate(server.register("1390001" + (1000 + i), "pw", "邻居" + i), 39.91 + i * 0.0001, 116.40);
        }
        locateAt(39.90, 116.40);
        registerAndLogin("13900003002", "pw", "我");
        NearbyUsersFragment list = openNearby().usersFragment;
        waitFor(() -> frame() && list.users.size() == 20);
        list.recyclerView.scrollToPosition(19);
        waitFor(() -> frame() && list.users.size() == 40);
        // a pull at the top starts again from the first page
        list.recyclerView.scrollToPosition(0);
        frame();
        // The refresh listener is called directly, standing in for a pull gesture.
        new app.ui.base.RefreshListener(list).onRefresh();
        waitFor(() -> list.users.size() == 20);
        // scrolling to the end loads each following page again
        waitFor(() -> {
            list.recyclerView.scrollToPosition(list.users.size() - 1);
            return frame() && list.users.size() == 41;
        });
    }

    @Test
    public void aFilterThatNobodyMatchesEmptiesTheList() throws Exception {
        String man = server.register("13900002001", "pw", "男邻居");
        server.locate(man, 39.95, 116.40);
        server.profile(man, "sex", 1);
        locateAt(39.90, 116.40);
        registerAndLogin("13900003001", "pw", "我");
        NearPersonActivity nearby = openNearby();
        NearbyUsersFragment list = nearby.usersFragment;
        waitFor(() -> frame() && visibleText(list.recyclerView).contains("男邻居"));
        nearby.findViewById(R.id.tv_title_right).performClick();
        // No seeded user matches the female filter, so the toast appears and the list shows no
        // rows.
        nearby.filterDialog.findViewById(R.id.option_female).performClick();
        waitFor(() -> "暂未发现附近人".equals(latestToast()));
        waitFor(() -> frame() && list.recyclerView.getChildCount() == 0);
    }

    @Test
    public void mapShowsNearbyUsersAsMarkers() throws Exception {
        String near = server.register("13900000011", "pw1", "近邻");
        server.locate(near, 39.9100, 116.4000);
        locateAt(39.9000, 116.4000);
        registerAndLogin("13900000013", "pw3", "我");
        NearPersonActivity nearby = openNearby();
        // The all-group tab shows the map fragment.
        nearby.groupTabsView.allGroupTab.performClick();
        NearbyMapFragment map = nearby.mapFragment;
        // The map centres on the device fix, and the one neighbour 0.01° north is shown as a
        // marker.
        waitFor(() -> map.visibleUsers.size() == 1 && findMarker(map.picker.getView(), near) != null);
        assertEquals(39.9000, map.picker.getCenter().latitude, 1e-6);
        // a drag asks for the users around where the map stops, not on the way there
        org.prirenia.iimm.chat.map.MapHelper.LatLng2 start = map.pickedLocation;
        touch(map.picker.getView(), MotionEvent.ACTION_DOWN, 0);
        touch(map.picker.getView(), MotionEvent.ACTION_MOVE, -50);
        assertSame(start, map.pickedLocation);
        touch(map.picker.getView(), MotionEvent.ACTION_UP, -50);
        // Dragging the finger 50 px left pulls the map west, so the centre picked on release lies
        // east of the device, at a greater longitude.
        assertTrue(map.pickedLocation.longitude > map.currentLocation.longitude);
        waitFor(() -> map.visibleUsers.size() == 1 && findMarker(map.picker.getView(), near) != null);

        // A marker click opens the user pager, whose avatar leads to that user's info screen.
        findMarker(map.picker.getView(), near).performClick();
        assertEquals(View.VISIBLE, map.viewPager.getVisibility());
        waitFor(() -> frame() && map.viewPager.findViewById(R.id.layout_user_avatar) != null);
        assertTrue(visibleText(map.viewPager).contains("近邻"));
        map.viewPager.findViewById(R.id.layout_user_avatar).performClick();
        assertEquals(near, next(nearby).getStringExtra("userId"));
    }

    @Test
    public void leavingTheMapBeforeAFixLetsTheRetriesEndQuietly() throws Exception {
        // No locateAt here, so the location request fails and the failure toast is shown.
        registerAndLogin("13900000014", "pw", "我");
        ActivityController<NearPersonActivity> nearby = nearbyScreen();
        nearby.get().groupTabsView.allGroupTab.performClick();
        waitFor(() -> latestToast() != null && latestToast().startsWith("获取当前位置失败"));
        // the location client's two retries, a second apart, fail after the screen is gone
        nearby.pause().stop().destroy();
        // The test has no assertion; it passes as long as the retries run out after destroy
        // without throwing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void sentLocationShowsOnTheMapWithNavigation() throws Exception {
        // As the chat history opens a location message.
        Intent shown = new Intent(app, MapActivity.class).putExtra("latitude", 39.9087)
                .putExtra("longitude", 116.3975).putExtra("address", "北京市东城区东长安街");
        // The intent carries the same extras a location message in chat history would pass.
        MapActivity map = follow(shown, MapActivity.class).get();
        waitFor(() -> findMarker(map.picker.getView(), "北京市东城区东长安街") != null);
        assertEquals(116.3975, map.picker.getCenter().longitude, 1e-6);
        assertTrue(visibleText(map.getWindow().getDecorView()).contains("北京市东城区东长安街"));

        // Installing a package under the Baidu Map name makes that app available as a navigation
        // target.
        PackageInfo baiduApp = new PackageInfo();
        baiduApp.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduApp);
        map.findViewById(R.id.go_navigate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_baidunavigate).performClick();
        Intent navigate = next(map);
        assertEquals("com.baidu.BaiduMap", navigate.getPackage());
        // The Baidu navigation intent is aimed at that package and carries the shown coordinates
        // in its data.
        assertTrue(navigate.getDataString().contains("latlng:39.9087,116.3975"));
        map.findViewById(R.id.go_navigate).performClick();
        // No Gaode app is installed, so this choice opens its market page instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_gaodenavigate).performClick();
        assertEquals("market://details?id=com.autonavi.minimap", next(map).getDataString());

        // BaiduMapActivity takes userName as its marker title.
        Intent sender = new Intent(app, BaiduMapActivity.class).putExtra("latitude", 31.24)
                .putExtra("longitude", 121.49).putExtra("userName", "小明");
        BaiduMapActivity baidu = follow(sender, BaiduMapActivity.class).get();
        findMarker(baidu.mapView, "小明").performClick();
        assertTrue(visibleText(baidu.mapView).contains("小明"));
    }

    @Test
    public void pickerReturnsThePlaceTheMapIsMovedTo() throws Exception {
        locateAt(39.9087, 116.3975);
        registerAndLogin("13900000021", "pw", "我");
        MapPickerActivity picker = open(MapPickerActivity.class);
        // Reverse geocoding the fix fills the address field.
        waitFor(() -> "北京市东城区东长安街".contentEquals(picker.addressView.getText()));

        // nothing is looked up while the map moves; the place where it stops is
        touch(picker.picker.getView(), MotionEvent.ACTION_DOWN, 0);
        touch(picker.picker.getView(), MotionEvent.ACTION_MOVE, -100);
        // Idling the looper mid-drag flushes any pending work, and the address must still be the
        // old one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市东城区东长安街", picker.addressView.getText().toString());
        touch(picker.picker.getView(), MotionEvent.ACTION_UP, -100);
        // Only the release starts a lookup, which yields the new title and address.
        waitFor(() -> "北京站".contentEquals(picker.titleView.getText()));
        assertTrue(picker.isInfoShown);
        assertEquals("北京市东城区毛家湾胡同甲13号", picker.addressView.getText().toString());
        picker.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        // The result longitude equals the map centre; the 100 px leftward drag puts it east of
        // 116.42.
        assertEquals(picker.picker.getCenter().longitude, picked.getDoubleExtra("longitude", 0), 1e-9);
        assertTrue(picked.getDoubleExtra("longitude", 0) > 116.42);
        assertEquals("北京市东城区毛家湾胡同甲13号", picked.getStringExtra("address"));
    }

    @Test
    public void pickerWithoutAFixOffersTheMapCentre() throws Exception {
        registerAndLogin("13900000022", "pw", "我");
        MapPickerActivity picker = open(MapPickerActivity.class);
        // With no fix, the picker falls back to its default map centre and names that place once a
        // title is set.
        waitFor(() -> picker.titleView.length() > 0);
        assertTrue(latestToast().startsWith("获取当前位置失败"));
        assertEquals("故宫博物院", picker.titleView.getText().toString());
    }

    @Test
    public void locationIsSavedAndAnnounced() throws Exception {
        locateAt(31.2400, 121.4900);
        registerAndLogin("13900000031", "pw", "我");
        // Polls all broadcasts sent so far for the location update action, which marks the fix as
        // saved.
        waitFor(() -> {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("org.prirenia.iimm.chat.action.location_update".equals(sent.getAction())) {
                    return true;
                }
            }
            return false;
        });
        LocationHelper helper = app.getChatManager();
        assertEquals("上海市黄浦区中山东一路", helper.address);
        assertEquals("上海市", helper.cityName);
        // The next start begins where this one left off.
        LocationHelper nextStart = new LocationHelper(app);
        assertEquals(31.24, nextStart.latitude, 1e-4);
        assertEquals("上海市黄浦区中山东一路", nextStart.address);
    }

    @Test
    public void areaPickerOffersTheCurrentCity() throws Exception {
        locateAt(30.2590, 120.1300);
        registerAndLogin("13900000041", "pw", "我");
        SelectAreaActivity areas = open(SelectAreaActivity.class);
        ListView list = areas.findViewById(R.id.area_list);
        // Waits until locationState reaches 2; by then row 1 of the list holds the current city.
        waitFor(() -> areas.locationState == 2);
        assertEquals("杭州市", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        list.performItemClick(null, 1, 1);
        // The area id of the chosen city is returned in the result intent.
        assertEquals(330100, shadowOf(areas).getResultIntent().getIntExtra("area_id", 0));

        SelectAreaActivity again = open(SelectAreaActivity.class);
        list = again.findViewById(R.id.area_list);
        int guangdong = 0;
        // Finds the list position of 广东省 by its title; if absent, get() throws and ends the test.
        while (!"广东省".equals(again.areaPages.get(guangdong).title)) {
            guangdong++;
        }
        list.performItemClick(null, guangdong, guangdong);
        Intent inner = next(again);
        // Picking a province opens a second SelectAreaActivity, whose first page is the province's
        // first city.
        SelectAreaActivity cities = follow(inner, SelectAreaActivity.class).get();
        assertEquals("广州市", cities.areaPages.get(0).title);
        ListView cityList = cities.findViewById(R.id.area_list);
        cityList.performItemClick(null, 1, 1);
        // The child's result is handed to the parent by hand, and the parent then sets its own
        // result from it.
        shadowOf(again).receiveResult(inner, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("深圳市", shadowOf(again).getResultIntent().getStringExtra("area_name"));
    }

    /** A touch on the view's lower left, clear of the markers, dx pixels across. */
    static void touch(View view, int action, float dx) {
        // One timestamp serves as both the down time and the event time.
        long t = SystemClock.uptimeMillis();
        // x is a quarter of the width plus dx and y is three quarters of the height; with width
        // 400, x is 100, or 50 with dx -50.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 4f + dx, view.getHeight() * 3 / 4f, 0));
    }

    /** Lets the next frame draw (layout passes wait for the frame clock). */
    public static boolean frame() {
        // Advancing the main looper clock by 20 ms lets the next frame's layout pass run, and the
        // true return lets calls chain with && inside waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** The marker of a map view whose title is the given text. */
    public static View findMarker(View mapView, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Markers are matched by content description; the first match is returned, or null if
        // there is none.
        mapView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }
}
