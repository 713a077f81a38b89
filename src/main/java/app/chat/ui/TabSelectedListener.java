/*
 * Tab listener for FilePickerDialog. On selection it reads the selected position from host.tabs
 * and looks up the cached item map for that tab. If the map is empty it loads the tab; otherwise
 * it shows the cached items through updateItems. Unselect and reselect only build a text string
 * and change no state.
 */
package app.chat.ui;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Map;

import app.util.text.TextHelper;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final FilePickerDialog host;

    public TabSelectedListener(FilePickerDialog ref) {
        host = ref;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextHelper.newBuilderWithString("onTabUnselected: ")
                .append(tab.getText())
                .toString();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        TextHelper.newBuilderWithString("onTabReselected: ")
                .append(tab.getText())
                .toString();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextHelper.newBuilderWithString("onTabSelected: ")
                .append(tab.getText())
                .toString();

        int cur = host.tabs.getSelectedTabPosition();
        // tabMaps must hold a non-null map at every tab position, or map.size() throws.
        Map<String, ArrayList> map = host.tabMaps.get(cur);
        if (map.size() == 0) {
            host.loadTab(cur);
        } else {
            host.updateItems(map);
        }
    }
}
