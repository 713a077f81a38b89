/*
 * Tab listener for the file dialog. On selection it reads the selected index and looks up that
 * tab's map in tabMaps. An empty map means the tab has not been loaded yet, so it calls loadTab;
 * otherwise it shows the cached map. Unselect and reselect only build a text string.
 */
package app.fensarex.ui;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Map;

import app.util.text.TextHelper;

/**
 * TabLayout选择监听
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    private final FensaRexDialog fragment;

    public TabSelectionListener(FensaRexDialog fensaRexDialog) {
        this.fragment = fensaRexDialog;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextHelper.newBuilderWithString("onTabSelected: ").append((Object) tab.getText()).toString();
        //进入tab页
        int i = fragment.tabs.getSelectedTabPosition();
        // tabMaps needs a non-null map at every tab index, because size is called on the result
        // directly.
        Map<String, ArrayList> tabMap = fragment.tabMaps.get(i);
        if (tabMap.size() == 0) {
            //第一次进入加载数据
            fragment.loadTab(i);
        } else {
            //显示数据
            fragment.updateItems(tabMap);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextHelper.newBuilderWithString("onTabUnselected: ").append((Object) tab.getText()).toString();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        TextHelper.newBuilderWithString("onTabReselected: ").append((Object) tab.getText()).toString();
    }
}
