/*
 * Jumps the friend list to the first row of the letter touched on the side bar, using the
 * adapter's section lookup on the letter's first character.
 */
package app.chat.ui.listeners;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public class WhitelistSideBarListener implements SideBar.LetterTouchListener {
    public final PrivacyWhitelistActivity activity;

    public WhitelistSideBarListener(PrivacyWhitelistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(String letter) {
        //该字母首次出现的位置
        int position = activity.sortAdapter.getPositionForSection(letter.charAt(0));
        // -1 means no row exists for that letter, so the list stays where it is.
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
