/*
 * Opens a one-to-one chat for the friend on the clicked row of the contacts list. It passes the
 * Friend and isserch=false to ChatActivity.
 */
package app.chat.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

public final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    public final ContactsFragment fragment;

    public FriendItemClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // A negative id is ignored. Any other id is used as the index into fragment.sections, not
        // the row position.
        if (id < 0L) {
            return;
        }

        Friend friend = fragment.sections.get((int) id).value;
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        intent.putExtra("friend", friend);
        intent.putExtra("isserch", false);
        fragment.startActivity(intent);
    }
}
