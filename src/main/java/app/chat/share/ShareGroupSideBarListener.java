/*
 * Scrolls the group list to the section of the letter touched on the side bar.
 */
package app.chat.share;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

/**
 * 右侧文字导航栏
 */
public class ShareGroupSideBarListener implements SideBar.LetterTouchListener {
    public final ShareNewGroup group;

    public ShareGroupSideBarListener(ShareNewGroup group) {
        this.group = group;
    }

    @Override
    public void onSectionSelected(String letter) {
        // Only the first char of the letter is looked up, and a result of -1 is skipped so the
        // list does not move.
        int position = group.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            group.listView.getRefreshableView().setSelection(position);
        }
    }
}
