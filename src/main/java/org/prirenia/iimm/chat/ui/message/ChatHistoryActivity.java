/*
 * Shows a merged chat record as a list: onCreate turns each JSON body from the "content" extra
 * into a ChatMessage in messages, and HistoryAdapter draws that same list with one row per
 * message, a sender-and-time line over a content line. Rows are reused, so each bind resets the
 * row's voice listener and clickability.
 */
package org.prirenia.iimm.chat.ui.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import app.chat.callbacks.ChatHistoryItemClickListener;
import app.chat.callbacks.HistoryBackClickListener;
import app.chat.callbacks.VoicePlayClickListener;
import app.chat.ui.adapter.ListBaseAdapter;
import app.util.TimeUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.audio_x.VoiceAnimView;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The messages of a merged forward (a chat record, type 85): "content" is its content, a JSON list
 * of the messages' bodies, and "title" its title. Images and locations open on a tap.
 */
public class ChatHistoryActivity extends BaseActivity {
    /**
     * HistoryAdapter takes this list object as its items, so rows follow the order of the record's
     * bodies.
     */
    public List<ChatMessage> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.history_back).setOnClickListener(new HistoryBackClickListener(this));
        List<String> bodies = JSON.parseArray(getIntent().getStringExtra("content"), String.class);
        // A null parse result is treated as an empty list, so the screen then shows no rows
        // instead of failing.
        for (String body : bodies == null ? new ArrayList<String>() : bodies) {
            messages.add(new ChatMessage(body));
        }
        ListView list = findViewById(R.id.history_list);
        list.setAdapter(new HistoryAdapter());
        list.setOnItemClickListener(new ChatHistoryItemClickListener(this));
    }

    public class HistoryAdapter extends ListBaseAdapter<ChatMessage> {
        public HistoryAdapter() {
            super(ChatHistoryActivity.this);
            // items is this very list, not a copy of it.
            items = messages;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when none is offered for reuse; a recycled row is fully
            // rebound below.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_chat_history, parent, false);
            ChatMessage message = items.get(position);
            ((TextView) row.findViewById(R.id.history_name)).setText(message.getFromUserName() + "  " + TimeUtils.formatLoginTime(message.getTimeSend()));
            // Images show a fixed label, locations a label followed by their objectId, and every
            // other type shows its content as text.
            int type = message.getType();
            ((TextView) row.findViewById(R.id.history_content)).setText(type == XmppMessage.TYPE_IMAGE ? getString(R.string.msg_image)
                    : type == XmppMessage.TYPE_LOCATION ? getString(R.string.msg_location) + message.getObjectId() : message.getContent());
            // a voice plays on a tap on its length
            VoiceAnimView voice = row.findViewById(R.id.history_content);
            // A recycled row may have held a voice message, so other types get a null listener
            // here. A null listener does not undo the clickability that an earlier listener turned
            // on, so the next line also sets it from the type.
            voice.setOnClickListener(type == XmppMessage.TYPE_VOICE ? new VoicePlayClickListener(new HistoryItem(message), voice) : null);
            voice.setClickable(type == XmppMessage.TYPE_VOICE);
            if (type == XmppMessage.TYPE_VOICE) {
                voice.setMessage(message);
            }
            return row;
        }
    }

    /** A message of the record, as its row's listeners hold it. */
    public static class HistoryItem {
        /**
         * The message that the row's voice listener plays.
         */
        public final ChatMessage message;

        public HistoryItem(ChatMessage message) {
            this.message = message;
        }
    }
}
