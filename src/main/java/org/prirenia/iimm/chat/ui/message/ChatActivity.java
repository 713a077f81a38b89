package org.prirenia.iimm.chat.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The one-to-one chat with a friend, passed as the "friend" extra. For now only its title row.
 */
public class ChatActivity extends BaseActivity {
    public Friend friend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        getTitleBar().setup();
        friend = (Friend) getIntent().getSerializableExtra("friend");
        if (friend != null) {
            ((TextView) findViewById(R.id.tv_title_center)).setText(friend.getShowName());
        }
    }
}
