/*
 * Shows nearby people in two tabs, a user list and a map, on one screen. onCreate sets up the
 * title bar buttons, adds a GroupTabsView above the content and registers both fragments with a
 * FragmentSwitcher, first in list order. Each click listener and the tab callback is built with
 * this activity, which gives it the public fields for fragments, switcher, tabs and filter dialog.
 * The filter dialog reports back through filterListener, a FilterCallback that also holds the
 * activity. If setting up the fragments fails, a toast is shown and the screen closes.
 */
package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.ui.listeners.NearPersonAddUserListener;
import app.chat.ui.listeners.NearPersonCallback;
import app.chat.ui.listeners.NearPersonCloseListener;
import app.chat.ui.listeners.NearPersonDialogListener;
import app.nearby.NearbyMapFragment;
import app.nearby.NearbyUsersFragment;
import app.util.FragmentSwitcher;
import app.chat.ui.GroupTabsView;
import app.chat.ui.NearFilterDialog;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class NearPersonActivity extends BaseActivity {
    public NearbyUsersFragment usersFragment;
    public NearbyMapFragment mapFragment;
    public FragmentSwitcher fragmentSwitcher; //切换器

    public GroupTabsView groupTabsView;//页签
    public NearFilterDialog filterDialog;//筛选项窗口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 父类里面一些初始化方法
        setContentView(R.layout.activity_near_person);
        getSupportActionBar().hide();
        //关闭
        findViewById(R.id.action_back).setOnClickListener(new NearPersonCloseListener(this));
        //标题
        ((TextView) findViewById(R.id.tv_title_center)).setText(InternationalizationHelper.getString("JXNearVC_NearPer"));
        //筛选按钮
        ImageView moreIconImageView = findViewById(R.id.iv_title_right2);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreIconImageView.getLayoutParams();
        // The filter icon gets a 2 dp top margin and a 55 dp right margin, converted to pixels so
        // it sits clear of the right-hand text button.
        params.setMargins(0, ChatUtils.dpToPx(context, 2.0F), ChatUtils.dpToPx(context, 55.0F), 0);
        moreIconImageView.setImageResource(R.drawable.nearby_action_filter);
        moreIconImageView.setOnClickListener(new NearPersonAddUserListener(this));
        //显示最多好友
        TextView nearbyMostUserButton = findViewById(R.id.tv_title_right);
        nearbyMostUserButton.setText(getString(R.string.nearby_show_most_user));
        nearbyMostUserButton.setOnClickListener(new NearPersonDialogListener(this));

        //页签设置
        groupTabsView = new GroupTabsView(this);
        groupTabsView.myGroupTab.setText(InternationalizationHelper.getString("JXNearVC_NearPer"));
        groupTabsView.allGroupTab.setText(InternationalizationHelper.getString("MAP"));
        LinearLayout lin = findViewById(R.id.ll_main_tabs);
        // The tab row is inserted at index 0, so it comes before any other child of the tab
        // container.
        lin.addView(groupTabsView.rootView, 0);
        try {
            //页签切换
            usersFragment = new NearbyUsersFragment();
            mapFragment = new NearbyMapFragment();
            fragmentSwitcher = new FragmentSwitcher(this, R.id.layout_main);
            // The order of fragments gives their indexes: 0 is the user list and 1 is the map, and
            // showFragment uses those numbers.
            fragmentSwitcher.addFragments(usersFragment, mapFragment);
            //页签
            groupTabsView.tabListener = new NearPersonCallback(this);
            //设置第一个为默认
            fragmentSwitcher.showFragment(0);
            // The first tab is clicked in code so that the selected tab matches the list fragment
            // shown just above.
            groupTabsView.onClick(groupTabsView.findTabView(R.id.btn_conversation_group1)); //周围好友
        } catch (Exception e) {
            Toast.makeText(this, "附近的人功能暂时不可用", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Set up as a field initializer, so it exists before onCreate runs and is ready whenever the
     * filter dialog is created.
     */
    public NearFilterDialog.FilterListener filterListener = new FilterCallback(this);

    /**
     * Hands the activity to NearFilterDialog, which sets the chosen sex filter on the list and
     * the map itself.
     */
    public static class FilterCallback implements NearFilterDialog.FilterListener {
        public final NearPersonActivity activity;

        public FilterCallback(NearPersonActivity activity) {
            this.activity = activity;
        }
    }

}
