/*
 * Builds a two-tab action bar and switches fragments when the selection changes. The constructor
 * inflates the layout, colours both tab underlines with the theme's alternate colour, sets
 * localized labels and shows only the indicator tagged "0". A click picks index 0 or 1 from the
 * tapped button. Only when that index differs from the current one does it swap the visible
 * indicator and ask the host activity's fragment switcher to show it.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.chat.ui.listeners.NearPersonCallback;
import app.util.SkinTheme;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

public class GroupTabsView implements View.OnClickListener {

    public View rootView;
    public Context context;

    public TextView myGroupTab;
    public TextView allGroupTab;

    /**
     * Index of the selected tab, 0 or 1. It starts at 0 to match the indicator the constructor
     * shows.
     */
    public int selectedIndex = 0;

    public interface TabChangeListener {
    }

    public TabChangeListener tabListener;

    public GroupTabsView(Context hostContext) {
        context = hostContext;
        rootView = LayoutInflater.from(context).inflate(R.layout.actionbar_tag_second, null);
        findTabView(R.id.tab_line_group1).setBackgroundColor(SkinTheme.getTheme(hostContext).altColor);
        findTabView(R.id.tab_line_group2).setBackgroundColor(SkinTheme.getTheme(hostContext).altColor);
        myGroupTab = findTabView(R.id.btn_conversation_group1);
        allGroupTab = findTabView(R.id.btn_conversation_group2);
        myGroupTab.setText(InternationalizationHelper.getString("MY_GROUP"));
        allGroupTab.setText(InternationalizationHelper.getString("ALL_GROUP"));
        myGroupTab.setOnClickListener(this);
        allGroupTab.setOnClickListener(this);
        hideTab(0);
        hideTab(1);
        showTab(0);
    }

    public <T extends View> T findTabView(int resId) {
        return rootView.findViewById(resId);
    }

    /**
     * Indicators are found by a view tag that is the index as a string, so the layout must contain
     * tags "0" and "1". INVISIBLE keeps their space in the layout.
     */
    public void hideTab(int index) {
        rootView.findViewWithTag("" + index).setVisibility(View.INVISIBLE);
    }

    public void showTab(int index) {
        rootView.findViewWithTag("" + index).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int previousIndex = selectedIndex;
        switch (v.getId()) {
            case R.id.btn_conversation_group1:
                selectedIndex = 0;
                break;
            case R.id.btn_conversation_group2:
                selectedIndex = 1;
                break;
            default:
        }
        // Clicking the tab that is already selected changes nothing. tabListener must be set to a
        // NearPersonCallback before a tab change, because it is cast without a check.
        if (previousIndex != selectedIndex) {
            hideTab(0);
            hideTab(1);
            showTab(selectedIndex);
            TabChangeListener listener = tabListener;
            int index = selectedIndex;
            ((NearPersonCallback) listener).activity.fragmentSwitcher.showFragment(index);
        }
    }
}
