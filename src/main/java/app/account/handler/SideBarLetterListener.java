/*
 * Scrolls the prefix list to the section of the letter touched on the side bar.
 */
package app.account.handler;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.account.SelectPrefixActivity;

public class SideBarLetterListener implements SideBar.LetterTouchListener {
    public final SelectPrefixActivity activity;

    public SideBarLetterListener(SelectPrefixActivity root) {
        this.activity = root;
    }

    @Override
    public void onSectionSelected(String letter) {
        // Only the first character of the letter string is used to look up the section.
        int jumpPos = this.activity.adapter.getPositionForSection(letter.charAt(0));
        // -1 means the letter has no entries, so the list is left where it is.
        if (jumpPos != -1) {
            this.activity.listView.setSelection(jumpPos);
        }
    }
}
