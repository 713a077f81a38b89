/*
 * Scrolls the fragment's room list to the first row under the touched side-bar letter, and leaves
 * it unmoved when the adapter returns -1. The selection is set on the inner ListView of the
 * pull-to-refresh wrapper.
 */
package app.ui.groupchat.select;

import org.prirenia.iimm.chat.sortlist.SideBar;

public class SectionSelectListener implements SideBar.LetterTouchListener {
    public final SelectContactsFragment fragment;

    public SectionSelectListener(SelectContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSectionSelected(String letter) {
        int position = fragment.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            fragment.listView.getRefreshableView().setSelection(position);
        }
    }
}
