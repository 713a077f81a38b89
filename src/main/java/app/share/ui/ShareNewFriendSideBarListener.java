/*
 * Scrolls the friend list to the first row of the touched side-bar letter. Only the first
 * character of the letter string is used for the lookup.
 */
package app.share.ui;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public class ShareNewFriendSideBarListener implements SideBar.LetterTouchListener {
    public final ShareNewFriend activity;

    public ShareNewFriendSideBarListener(ShareNewFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(String letter) {
        int position = activity.friendAdapter.getPositionForSection(letter.charAt(0));
        // -1 means no row starts with that letter, so the list stays where it is.
        if (position != -1) {
            activity.friendList.getRefreshableView().setSelection(position);
        }
    }
}
