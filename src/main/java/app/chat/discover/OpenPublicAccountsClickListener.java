package app.chat.discover;

import android.content.Intent;
import android.view.View;

import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.contacts.PublishNumberActivity;

/**
 * Header row "公众号" of the contacts tab: opens the public accounts the user follows.
 */
public final class OpenPublicAccountsClickListener implements View.OnClickListener {
    public final ContactsFragment fragment;

    public OpenPublicAccountsClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (UiUtils.isRapidClick(v)) {
            fragment.startActivity(new Intent(fragment.getActivity(), PublishNumberActivity.class));
        }
    }
}
