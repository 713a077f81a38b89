package org.prirenia.iimm.chat.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The group chat. Callers pass the room id as the "userId" extra and its name as "nickName". For
 * now only its title row.
 */
public class MucChatActivity extends BaseActivity {
    public String roomId;
    public String roomName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mucchat);
        getTitleBar().setup();
        roomId = getIntent().getStringExtra("userId");
        roomName = getIntent().getStringExtra("nickName");
        ((TextView) findViewById(R.id.tv_title_center)).setText(roomName);
    }
}
