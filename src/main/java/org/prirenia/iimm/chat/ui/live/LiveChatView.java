/*
 * Renders a shared list of chat messages as plain white text rows through its own adapter. After
 * each change it turns pull-to-refresh on or off in an enclosing SmartRefreshLayout, following
 * needRefresh. The owning screen replaces the list reference, appends to it and then calls
 * notifyDataChanged.
 */
package org.prirenia.iimm.chat.ui.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;

/**
 * A live room's chat: one line a message, "name: text"; a gift as who sent what. needRefresh
 * false (no older messages) ends pulling the history in the refresh layout around it.
 */
public class LiveChatView extends ListView {
    /**
     * The adapter reads this field on every call, so assigning another list (as
     * LivePlayingActivity does with its chatMessages) makes the view show that list; changes
     * appear only after notifyDataChanged.
     */
    public List<ChatMessage> messages = new ArrayList<>();
    public boolean needRefresh = true;
    public final BaseAdapter adapter = new BaseAdapter() {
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
            // Recycled rows are reused by casting, which relies on every row view being a TextView
            // made here.
            TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
            // The colour is set on every bind, so a recycled row never keeps another style.
            row.setTextColor(0xFFFFFFFF);
            row.setText(line(messages.get(position)));
            return row;
        }
    };

    public LiveChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /**
     * Builds the row text by type. For a gift, the content is passed as the key to
     * UiUtils.getStringPref and the result goes into the live_gift_sent string. A kicked notice
     * shows its content as is. Anything else reads, for example, sender "host" and content "hi" as
     * "host: hi".
     */
    public String line(ChatMessage message) {
        switch (message.getType()) {
            case LivePlayingActivity.TYPE_GIFT:
                return getContext().getString(R.string.live_gift_sent, message.getFromUserName(),
                        UiUtils.getStringPref(getContext(), message.getContent()));
            case LivePlayingActivity.TYPE_KICKED:
                return message.getContent();
            default:
                return message.getFromUserName() + ": " + message.getContent();
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
        // Only a direct SmartRefreshLayout parent is updated; in any other parent needRefresh has
        // no effect.
        if (getParent() instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) getParent()).setEnableRefresh(needRefresh);
        }
    }
}
