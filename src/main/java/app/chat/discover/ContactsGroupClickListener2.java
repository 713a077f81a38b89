package app.chat.discover;

import android.view.View;

import app.util.UiUtils;

/**
 * Header row "标签" of the contacts tab: opens the label list.
 */
public final class ContactsGroupClickListener2 implements View.OnClickListener {
    public final ContactsFragment fragment;

    public ContactsGroupClickListener2(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (UiUtils.isRapidClick(v)) {
            ContactsGroupClickListener1.startScreen(fragment, "org.prirenia.iimm.chat.ui.contacts.label.LabelActivity");
        }
    }
}
