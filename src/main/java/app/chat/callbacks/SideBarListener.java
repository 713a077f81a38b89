/*
 * Scrolls the contact list to the first entry under a letter touched on the side bar.
 */
package app.chat.callbacks;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.message.SelectNewContactsActivity;

public class SideBarListener implements SideBar.LetterTouchListener {
    public final SelectNewContactsActivity activity;

    public SideBarListener(SelectNewContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(String letter) {
        // 该字母首次出现的位置
        int position = activity.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            activity.refreshListView.getRefreshableView().setSelection(position);
        }
    }
}
