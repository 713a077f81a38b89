/*
 * Scrolls the select-friends list to the row the adapter gives for the first character of the
 * letter touched on the side bar.
 */
package app.chat.ui.listeners;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.me.SelectFriendsActivity;

public class LetterScrollListener implements SideBar.LetterTouchListener {
    public final SelectFriendsActivity activity;
    
    public LetterScrollListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSectionSelected(String letter) {
        int position = activity.adapter.getPositionForSection(letter.charAt(0));
        // When the adapter returns -1 for that letter, the list is not moved.
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
