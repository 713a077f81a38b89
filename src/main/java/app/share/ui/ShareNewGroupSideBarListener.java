/*
 * Scrolls the group list to the first row of the touched side-bar letter. Only the first character
 * of the letter string is used for the lookup.
 */
package app.share.ui;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

public class ShareNewGroupSideBarListener implements SideBar.LetterTouchListener {
    public final ShareNewGroup activity;

    public ShareNewGroupSideBarListener(ShareNewGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(String letter) {
        int position = activity.adapter.getPositionForSection(letter.charAt(0));
        // -1 means no row starts with that letter, so the list stays where it is.
        if (position != -1) {
            activity.listView.getRefreshableView().setSelection(position);
        }
    }

}
