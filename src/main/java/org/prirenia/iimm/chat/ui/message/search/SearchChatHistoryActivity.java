/*
 * Searches one conversation's stored messages. onCreate reads the "userId" and "isSearchSingle"
 * extras, loads the friend record, and closes when there is none. It then binds the result list,
 * the search box and the image, video and date entries to listener classes that each receive this
 * activity. ResultAdapter shares the messages list, so filling that list and notifying the adapter
 * updates the results. A "searchKey" extra is put into the box last.
 */
package org.prirenia.iimm.chat.ui.message.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.chat.search.listeners.SearchHistoryCloseListener;
import app.chat.search.listeners.SearchHistoryItemClickListener;
import app.chat.search.listeners.SearchHistoryTextWatcher;
import app.chat.search.listeners.SearchImagesClickListener;
import app.chat.search.listeners.SearchVideosClickListener;
import app.chat.ui.adapter.ListBaseAdapter;
import app.util.TimeUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Searches the stored messages of one conversation ("userId": a friend, or a room's jid when
 * "isSearchSingle" is false) by a word as it is typed ("searchKey" fills it in); a hit opens the
 * chat at that message. Its entries search the images, the videos or one day's messages.
 */
public class SearchChatHistoryActivity extends BaseActivity {
    /**
     * Hits shown by the result list; ResultAdapter uses this same list object as its items.
     */
    public List<ChatMessage> messages = new ArrayList<>();
    public BaseAdapter adapter;
    public Friend friend;
    public boolean isFriendChat;
    public String userId;
    public String nickName;
    public String loginUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chat_history);
        getTitleBar().setup();
        loginUserId = coreManager.getUserId();
        userId = getIntent().getStringExtra("userId");
        // Defaults to true when the extra is absent.
        isFriendChat = getIntent().getBooleanExtra("isSearchSingle", true);
        friend = FriendDao.getInstance().getFriend(loginUserId, userId);
        // Without a friend record for this user pair, the screen closes before any view is wired.
        if (friend == null) {
            finish();
            return;
        }
        nickName = friend.getShowName();
        findViewById(R.id.search_close).setOnClickListener(new SearchHistoryCloseListener(this));
        adapter = new ResultAdapter();
        ListView list = findViewById(R.id.search_result_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        EditText input = findViewById(R.id.et_search_input);
        input.addTextChangedListener(new SearchHistoryTextWatcher(this));
        // Clearing the box is a text change, so it goes through the text watcher just like typing.
        findViewById(R.id.delete_search_input).setOnClickListener(v -> input.setText(""));
        findViewById(R.id.search_image).setOnClickListener(new SearchImagesClickListener(this));
        findViewById(R.id.search_video).setOnClickListener(new SearchVideosClickListener(this));
        // The date search gets only the conversation id, under "search_objectId".
        findViewById(R.id.search_date).setOnClickListener(v -> startActivity(new Intent(this, SearchDesignationContent.class).putExtra("search_objectId", userId)));
        // Set last, after the watcher is attached, so this text change runs the same search as
        // typing the word would.
        if (getIntent().getStringExtra("searchKey") != null) {
            input.setText(getIntent().getStringExtra("searchKey"));
        }
    }

    public class ResultAdapter extends ListBaseAdapter<ChatMessage> {
        public ResultAdapter() {
            super(SearchChatHistoryActivity.this);
            // Points the adapter at the activity's list rather than a copy, so changes to messages
            // show after a notify.
            items = messages;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The first line is the sender name, two spaces, then the send time through
            // formatLoginTime; the second line is the raw content.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_search_chat_history, parent, false);
            ChatMessage message = items.get(position);
            ((TextView) row.findViewById(R.id.history_name)).setText(message.getFromUserName() + "  " + TimeUtils.formatLoginTime(message.getTimeSend()));
            ((TextView) row.findViewById(R.id.history_content)).setText(message.getContent());
            return row;
        }
    }
}
