package app.chat.discover;

import android.view.View;

import app.util.UiUtils;

/**
 * Header row "新的朋友" of the contacts tab: opens the friend requests.
 */
public final class ContactsGroupClickListener3 implements View.OnClickListener {
    public final ContactsFragment fragment;

    public ContactsGroupClickListener3(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (UiUtils.isRapidClick(v)) {
            ContactsGroupClickListener1.startScreen(fragment, "org.prirenia.iimm.chat.ui.contacts.NewFriendActivity");
        }
    }
}
