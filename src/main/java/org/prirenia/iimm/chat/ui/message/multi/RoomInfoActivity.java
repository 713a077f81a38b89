package org.prirenia.iimm.chat.ui.message.multi;

import android.os.Bundle;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The group's info page. The room id comes as the "userId" extra. For now only its title row.
 */
public class RoomInfoActivity extends BaseActivity {
    public String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_info);
        getTitleBar().setup();
        roomId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_room_info);
    }
}
