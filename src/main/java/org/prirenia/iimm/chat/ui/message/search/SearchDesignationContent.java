/*
 * Shows the messages of one conversation from a single calendar day. onCreate sets the date picker
 * to today and calls searchDay once, since init does not report the starting date; each later date
 * change calls it again. searchDay turns the date into a one-day window in seconds, queries the
 * stored messages, sorts them, refreshes ResultAdapter and toggles the empty view. Rows open
 * either a file's details or the chat at that message.
 */
package org.prirenia.iimm.chat.ui.message.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.chat.search.listeners.ChatMessageTimeComparator;
import app.chat.search.listeners.FileDownloadClickListener;
import app.chat.search.listeners.SearchCloseClickListener;
import app.chat.search.listeners.SearchMessageOpenListener;
import app.util.TimeUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The messages of one conversation ("search_objectId") sent on the day the picker shows (today
 * at first), newest first; a hit opens the chat at that message, a file its details.
 */
public class SearchDesignationContent extends BaseActivity {
    public String friendId;
    public List<ChatMessage> messages = new ArrayList<>();
    public ResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_designation_content);
        getTitleBar().setup();
        friendId = getIntent().getStringExtra("search_objectId");
        findViewById(R.id.search_designation_close).setOnClickListener(new SearchCloseClickListener(this));
        adapter = new ResultAdapter();
        ((ListView) findViewById(R.id.search_designation_list)).setAdapter(adapter);
        DatePicker picker = findViewById(R.id.search_date_picker);
        Calendar today = Calendar.getInstance();
        // Today comes from TimeUtils.nowMillis rather than the Calendar's own clock.
        today.setTimeInMillis(TimeUtils.nowMillis());
        // DatePicker months are zero-based like Calendar.MONTH, so the values pass through
        // unchanged.
        picker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> searchDay(year, month, day));
        searchDay(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    }

    public void searchDay(int year, int month, int day) {
        Calendar start = Calendar.getInstance();
        // clear() zeroes every field, so after set the time is local midnight of that day rather
        // than the current hour and minute.
        start.clear();
        start.set(year, month, day);
        // The query takes seconds as a double, and the window runs 86,400 seconds from here. For
        // example, a midnight of 1,700,000,000,000 ms gives from 1,700,000,000.0 and an end of
        // 1,700,086,400.0.
        double from = start.getTimeInMillis() / 1000.0;
        messages.clear();
        messages.addAll(ChatMessageDao.getInstance().queryChatMessageByTime(coreManager.getUserId(), friendId, from, from + 24 * 3600));
        // The list is ordered by ChatMessageTimeComparator before the adapter is told.
        Collections.sort(messages, ChatMessageTimeComparator.instance);
        adapter.notifyDataSetChanged();
        // The empty notice shows only when the day has no messages.
        findViewById(R.id.search_designation_empty).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public class ResultAdapter extends BaseAdapter {
        /**
         * The enclosing screen, kept as a field of the adapter, which is what the click listeners
         * below receive.
         */
        public final SearchDesignationContent activity = SearchDesignationContent.this;

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, or else inflates one without attaching it.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_designation, parent, false);
            ChatMessage message = messages.get(position);
            ((TextView) row.findViewById(R.id.designation_name)).setText(message.getFromUserName() + "  " + TimeUtils.formatLoginTime(message.getTimeSend()));
            ((TextView) row.findViewById(R.id.designation_content)).setText(FriendDao.summary(message));
            // A listener is set on every bind, because a recycled row would otherwise keep the
            // previous message's handler.
            if (message.getType() == XmppMessage.TYPE_FILE) {
                // a file opens its details (download, open, forward); its name is the file's
                String name = message.getObjectId();
                // The last dot of the name; for example, "notes.v2.pdf" has it at 8. With no dot,
                // the listener gets "" as its last argument.
                int dot = name.lastIndexOf('.');
                row.setOnClickListener(new FileDownloadClickListener(this, name, message,
                        dot > -1 ? TextHelper.lowerSubstring(dot, 1, name) : ""));
            } else {
                // Any other message type opens the chat at this message.
                row.setOnClickListener(new SearchMessageOpenListener(this, message));
            }
            return row;
        }
    }
}
