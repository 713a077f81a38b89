/*
 * Opens the label list from the contacts tab's header row when UiUtils.isRapidClick returns true
 * for the clicked view.
 */
package app.chat.discover;

import android.content.Intent;
import android.view.View;

import app.util.UiUtils;
import org.prirenia.iimm.chat.ui.contacts.label.LabelActivity;

/**
 * Header row "标签" of the contacts tab: opens the label list.
 */
public final class OpenLabelListClickListener implements View.OnClickListener {
    public final ContactsFragment fragment;

    public OpenLabelListClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The screen starts only when this check returns true; otherwise the click does nothing.
        if (UiUtils.isRapidClick(v)) {
            fragment.startActivity(new Intent(fragment.getActivity(), LabelActivity.class));
        }
    }
}
