/*
 * Builds the rows for one level of the area tree. At the top level there are three fixed rows
 * first: a heading, a location placeholder and an "all" heading. The children of parentId from
 * AreasDao follow. At the top level a location permission request is made and handed to
 * AreaPermissionListener. Taps on rows without an area do nothing. A tap on an area above city
 * level that has children opens another instance of this screen for result. Any other area is
 * returned at once. A result from a nested instance is passed straight up, so one pick closes
 * every level.
 */
package org.prirenia.iimm.chat.ui.tool;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.adapter.ListBaseAdapter;
import app.util.PublishHelpers;
import app.util.UiUtils;
import app.web.handlers.AreaPermissionListener;
import app.web.handlers.FinishClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Area;
import org.prirenia.iimm.chat.db.dao.AreasDao;
import org.prirenia.iimm.chat.map.MapHelper;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * 选择地区: the areas inside the "parentId" extra (China by default). At the top level the first
 * rows offer the city of the current location, once found. Picking an area with areas inside it
 * opens them; picking one without returns it (extras area_id, area_name) to the caller.
 */
public class SelectAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code for the nested screen. onActivityResult passes on results only for this code.
     */
    public static final int REQUEST_INNER = 1;
    /** 0 locating, 1 failed, 2 found (areaPages.get(1).area). */
    public int locationState;
    /**
     * The adapter holds this same list (items = areaPages), so it draws whatever the list holds.
     */
    public List<AreaPage> areaPages = new ArrayList<>();
    public AreaAdapter adapter;

    /** One row: a heading when area is null, else an area. */
    public static class AreaPage {
        public String title;
        public Area area;

        public AreaPage(String title, Area area) {
            this.title = title;
            this.area = area;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new FinishClickListener(this));
        int parentId = getIntent().getIntExtra("parentId", AreasDao.CHINA);
        // True when the extra is missing too, since CHINA is its default.
        boolean top = parentId == AreasDao.CHINA;
        if (top) {
            areaPages.add(new AreaPage(getString(R.string.area_located_city), null));
            // Placeholder at index 1 with neither title nor area. getView shows the locating or
            // failed text for it until it holds an area.
            areaPages.add(new AreaPage(null, null));
            areaPages.add(new AreaPage(getString(R.string.area_all), null));
        }
        for (Area area : AreasDao.getInstance().getChildren(parentId)) {
            areaPages.add(new AreaPage(area.getName(), area));
        }
        adapter = new AreaAdapter();
        ListView list = findViewById(R.id.area_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        if (top) {
            // The application context, not the activity, goes into the static field, so the field
            // does not keep this screen alive.
            MapHelper.context = getApplicationContext();
            UiUtils.checkAndRequestPermissions(this, new PublishHelpers.PermissionRequest("定位权限申请说明",
                    "获取当前定位，用来确定您所在的城市", new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"}), new AreaPermissionListener(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Area area = areaPages.get(position).area;
        // Headings and the empty placeholder have no area, so taps on them are ignored.
        if (area == null) {
            return;
        }
        // Only areas of a type below TYPE_CITY that have children go deeper. For example, a
        // province with cities opens its cities, while a city returns at once even if it has
        // children.
        if (area.getType() < AreasDao.TYPE_CITY && !AreasDao.getInstance().getChildren(area.getId()).isEmpty()) {
            Intent inner = new Intent(this, SelectAreaActivity.class);
            inner.putExtra("parentId", area.getId().intValue());
            startActivityForResult(inner, REQUEST_INNER);
            return;
        }
        Intent data = new Intent();
        data.putExtra("area_id", area.getId().intValue());
        data.putExtra("area_name", area.getName());
        setResult(RESULT_OK, data);
        finish();
    }

    /** An area picked further in is passed on to this screen's caller. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled nested screen leaves this level open for another pick.
        if (requestCode == REQUEST_INNER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public class AreaAdapter extends ListBaseAdapter<AreaPage> {
        public AreaAdapter() {
            super(SelectAreaActivity.this);
            items = areaPages;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows may have been styled as headings, so size, colour and text are all set
            // again on every call.
            TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            AreaPage page = items.get(position);
            // A heading has a title but no area. The placeholder, with neither, gets the body
            // style.
            boolean heading = page.area == null && page.title != null;
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, heading ? 13 : 16);
            row.setTextColor(getResources().getColor(heading ? R.color.text_hint : R.color.text_main));
            if (page.area != null) {
                row.setText(page.area.getName());
            } else if (page.title != null) {
                row.setText(page.title);
            } else {
                // Any state other than 1 (failed) shows the locating text while the placeholder
                // has no area.
                row.setText(locationState == 1 ? R.string.area_locate_failed : R.string.area_locating);
            }
            return row;
        }
    }
}
