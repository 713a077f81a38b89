package app.contacts.label;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

/**
 * Scrolls SelectLabelFriendActivity's list to the first section for a letter touched on the
 * SideBar, using only the first character of the letter string. When the adapter returns -1 for
 * that section, the list stays where it is.
 */
public final class SideBarLetterListener implements SideBar.LetterTouchListener {
    public final SelectLabelFriendActivity activity;

    public SideBarLetterListener(SelectLabelFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSectionSelected(String letter) {
        int selected = this.activity.adapter.getPositionForSection(letter.charAt(0));
        if (selected != -1) {
            this.activity.listView.setSelection(selected);
        }
    }
}
