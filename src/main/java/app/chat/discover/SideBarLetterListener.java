/*
 * Scrolls the GroupFragment's room list to the section for the letter touched on the side bar.
 */
package app.chat.discover;

import org.prirenia.iimm.chat.fragment.GroupFragment;
import org.prirenia.iimm.chat.sortlist.SideBar;

public class SideBarLetterListener implements SideBar.LetterTouchListener {

    public final GroupFragment fragment;

    public SideBarLetterListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSectionSelected(String letter) {
        // Only the first character is used, e.g. "B" gives 'B'; an empty string would throw
        // StringIndexOutOfBoundsException.
        int position = fragment.roomAdapter.getPositionForSection(letter.charAt(0));
        fragment.roomRecyclerView.scrollToPosition(position);
    }
}
