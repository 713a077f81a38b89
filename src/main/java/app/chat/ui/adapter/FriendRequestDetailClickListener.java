package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

/**
 * The detail link of a friend request row: opens the profile of the user it came from or went to.
 */
public class FriendRequestDetailClickListener implements View.OnClickListener {
    public final FriendRequestAdapter adapter;
    public final int position;
    public final NewFriendMessage message;

    public FriendRequestDetailClickListener(FriendRequestAdapter adapter, int position, NewFriendMessage message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BasicInfoActivity.class);
        intent.putExtra("userId", message.getUserId());
        adapter.context.startActivity(intent);
    }
}
