package org.prirenia.iimm.chat.ui.message.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.util.TimeUtils;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

/**
 * The messages of one conversation ("userId", a user or a room jid) that contain "searchKey",
 * newest first; a message opens the conversation.
 */
public class SearchChatHistoryActivity extends BaseActivity {
    public Friend friend;
    public List<Friend> found = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chat_history);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        friend = FriendDao.getInstance().getFriend(coreManager.getUserId(), getIntent().getStringExtra("userId"));
        if (friend == null) {
            finish();
            return;
        }
        found = ChatMessageDao.getInstance().queryChatMessageByContent(friend, getIntent().getStringExtra("searchKey"));
        List<String> rows = new ArrayList<>();
        for (Friend message : found) {
            rows.add(message.getContent() + "\n" + TimeUtils.formatLoginTime(message.getTimeSend()));
        }
        ListView list = findViewById(R.id.history_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, friend.getRoomFlag() != 0 ? MucChatActivity.class : ChatActivity.class);
            intent.putExtra("friend", friend);
            TextHelper.putFriendExtras(friend, intent, "userId", "nickName");
            startActivity(intent);
        });
    }
}
