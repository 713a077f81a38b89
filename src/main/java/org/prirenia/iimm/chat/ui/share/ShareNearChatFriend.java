package org.prirenia.iimm.chat.ui.share;

import android.os.Bundle;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Shares what another app handed over to a friend; opened after the data download when
 * ShareFlags.isShare is set. For now only its title row.
 */
public class ShareNearChatFriend extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_near_chat_friend);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_share_to_friend);
    }
}
