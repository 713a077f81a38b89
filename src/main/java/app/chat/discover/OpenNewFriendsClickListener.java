/*
 * Opens the friend request screen from the contacts tab's header row when UiUtils.isRapidClick
 * returns true for the clicked view.
 */
package app.chat.discover;

import android.content.Intent;
import android.view.View;

import app.util.UiUtils;
import org.prirenia.iimm.chat.ui.contacts.NewFriendActivity;

/**
 * Header row "新的朋友" of the contacts tab: opens the friend requests.
 */
public final class OpenNewFriendsClickListener implements View.OnClickListener {
    public final ContactsFragment fragment;

    public OpenNewFriendsClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A false result drops the click, so no screen starts for it.
        if (UiUtils.isRapidClick(v)) {
            fragment.startActivity(new Intent(fragment.getActivity(), NewFriendActivity.class));
        }
    }
}
