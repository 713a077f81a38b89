/*
 * Sidebar letter handler for the contacts list that scrolls to the first row of the touched
 * letter's section.
 */
package app.chat.discover;

import org.prirenia.iimm.chat.sortlist.SideBar;

public class SideBarListener implements SideBar.LetterTouchListener {
    public final ContactsFragment fragment;

    public SideBarListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSectionSelected(String letter) {
        // Only the first character of letter is used, and -1 means there is no section for it. For
        // example, adapter position 4 with one header view is selected at list position 5.
        int position = this.fragment.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            // Positions in the list view count the header row as well.
            this.fragment.listView.setSelection(position + this.fragment.listView.getHeaderViewsCount());
        }
    }
}
