/*
 * Selects the first tab of its MyTab, then notifies the tab's click listener, if one is set, with
 * index 0.
 */
package app.chat.ui;

import android.view.View;

import org.prirenia.iimm.chat.view.MyTab;

public final class TabClickListener implements View.OnClickListener {

    public final MyTab tab;

    public TabClickListener(MyTab owner) {
        this.tab = owner;
    }

    @Override
    public void onClick(View view) {
        tab.setCurrentTab(0);
        MyTab.OnTabClickListener listener = tab.onTabClickListener;
        if (listener != null) {
            listener.onTabClick(0);
        }
    }
}
