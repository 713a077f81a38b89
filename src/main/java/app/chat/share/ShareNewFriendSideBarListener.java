/*
 * Scrolls the friend list to the first row of the letter touched on the side bar.
 */
package app.chat.share;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public class ShareNewFriendSideBarListener implements SideBar.LetterTouchListener {
    public final ShareNewFriend activity;

    public ShareNewFriendSideBarListener(ShareNewFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(String letter) {
        // Only the first char is used, so an empty letter string would throw. A result of -1 means
        // no section matches, and the list stays where it is.
        int pos = activity.friendAdapter.getPositionForSection(letter.charAt(0));
        if (pos != -1) {
            activity.friendList.getRefreshableView().setSelection(pos);
        }
    }
}
