package app.chat.discover;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.R;

import app.util.ToastUtils;
import app.util.UiUtils;

/**
 * Header row "群聊" of the contacts tab: opens the room list.
 */
public final class ContactsGroupClickListener1 implements View.OnClickListener {
    public final ContactsFragment fragment;

    public ContactsGroupClickListener1(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (UiUtils.isRapidClick(v)) {
            startScreen(fragment, "org.prirenia.iimm.chat.ui.contacts.RoomActivity");
        }
    }

    /**
     * Starts a screen of the app named by its class. The header rows name RoomActivity,
     * LabelActivity and NewFriendActivity this way because those screens join the build later;
     * until one is registered, the row shows a toast instead.
     */
    public static void startScreen(ContactsFragment fragment, String className) {
        Intent intent = new Intent().setClassName(fragment.requireContext(), className);
        if (intent.resolveActivity(fragment.requireContext().getPackageManager()) == null) {
            ToastUtils.showShortResToastAgain(R.string.contacts_screen_not_ready);
            return;
        }
        fragment.startActivity(intent);
    }
}
