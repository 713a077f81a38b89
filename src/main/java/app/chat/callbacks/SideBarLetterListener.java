package app.chat.callbacks;

import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.message.SelectNewGroupInstantActivity;

public class SideBarLetterListener implements SideBar.LetterTouchListener {

    public final SelectNewGroupInstantActivity activity;

    public SideBarLetterListener(SelectNewGroupInstantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(String letter) {
        // Only the first character is used, so letter must be non-empty. -1 means no section for that
        // letter, and the list stays where it is.
        int position = activity.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            activity.refreshListView.getRefreshableView().setSelection(position);
        }
    }
}
