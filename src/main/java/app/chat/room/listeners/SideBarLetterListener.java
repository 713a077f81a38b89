/*
 * Scrolls the SetManagerActivity list to the member group for the letter touched on the SideBar,
 * asking the adapter for the position of the letter's first char.
 */
package app.chat.room.listeners;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.message.multi.SetManagerActivity;

public class SideBarLetterListener implements SideBar.LetterTouchListener {
    public final SetManagerActivity activity;

    public SideBarLetterListener(SetManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(String letter) {
        // 该字母首次出现的位置
        int position = activity.memberAdapter.getPositionForSection(letter.charAt(0));
        // When the adapter returns -1 the list is left where it is.
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
