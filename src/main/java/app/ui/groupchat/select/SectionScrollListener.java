/*
 * Scrolls the contact-selection list to the first row under the side-bar letter that was touched.
 * Only the letter's first character is looked up, and a result of -1 leaves the list where it is.
 */
package app.ui.groupchat.select;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public class SectionScrollListener implements SideBar.LetterTouchListener {
    public final SelectContactsActivity activity;

    public SectionScrollListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(String letter) {
        int position = activity.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
