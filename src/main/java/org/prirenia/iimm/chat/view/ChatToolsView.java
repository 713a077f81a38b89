/*
 * Lists a group room's assistants in a ListView. load() records the room, asks queryGroupHelperUrl
 * for the room's assistants, and rebuilds the adapter's items. The rebuilt list begins with a
 * locally made entry whose id is "001" and whose name comes from assistant_add_entry, followed by
 * whatever the server returned. A failed request is passed on as an empty ArrayResult, so that the
 * add entry is still listed. Presenter shows, hides or reloads the panel using the room stored by
 * the last load(), and opens the keyword screen for an assistant. The adapter hides the settings
 * control only on the "001" entry. toolState is static, so it is shared by every instance.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.AssistantItemClickListener;
import app.chat.ui.GroupAssistantClickListener;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.ui.base.AppSession;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.assistant.GroupAssistant;
import org.prirenia.iimm.chat.bean.assistant.GroupAssistantDetail;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;

/**
 * The group chat's tools panel: the group's assistants (a tap opens its keywords, 设置 its
 * details) and, first, the entry "001" that adds one.
 */
public class ChatToolsView extends ListView {
    /**
     * Kept for inflating rows, reading strings and starting activities from the inner classes.
     */
    public final Context context;
    public String roomId;
    public String roomJid;
    public final AssistantAdapter assistantAdapter = new AssistantAdapter();
    /**
     * The Presenter is an inner class, so it works directly on this view's visibility and its
     * roomId and roomJid.
     */
    public final Presenter presenter = new Presenter();
    /** The tools panel's state; 0 while it is closed. */
    public static int toolState;
    /** The host's handling of the tools' actions. */
    public ToolsListener listener;

    public interface ToolsListener {
        void performToolAction();

        void performPanelAction();

        void onDialogItemClick();
    }

    public ChatToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setAdapter(assistantAdapter);
        setOnItemClickListener(new AssistantItemClickListener(this));
    }

    /** The room's assistants from the server. */
    public void load(String roomId, String roomJid) {
        // The room is stored so that Presenter.start() and reset() can reload the same room later.
        this.roomId = roomId;
        this.roomJid = roomJid;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", AppSession.getSelfStatus(context).accessToken);
        params.put("roomId", roomId);
        new PostRequest().setUrl(AppSession.getConfig(context).queryGroupHelperUrl).addParams(params).build()
                .execute(new ArrayResultCallback<GroupAssistantDetail>(GroupAssistantDetail.class) {
                    @Override
                    public void onResponse(ArrayResult<GroupAssistantDetail> result) {
                        // The id "001" marks the add entry; getView checks the same id to tell it
                        // apart from real assistants.
                        GroupAssistantDetail add = new GroupAssistantDetail();
                        add.setId("001");
                        add.setHelper(new GroupAssistant());
                        add.getHelper().setName(context.getString(R.string.assistant_add_entry));
                        // Clearing first means a repeated load replaces the list rather than
                        // adding duplicates after the entry.
                        assistantAdapter.items.clear();
                        assistantAdapter.items.add(add);
                        // With no data from the server, the list holds only the add entry.
                        if (result.getData() != null) {
                            assistantAdapter.items.addAll(result.getData());
                        }
                        assistantAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failure is sent through onResponse with a fresh result, so the list is
                        // still rebuilt with the add entry first.
                        onResponse(new ArrayResult<GroupAssistantDetail>());
                    }
                });
    }

    public class Presenter {
        /** The panel opens with the room's assistants. */
        public void start() {
            // The panel becomes visible before the reload; roomId must already have been set by an
            // earlier load() call.
            setVisibility(VISIBLE);
            load(roomId, roomJid);
        }

        /** The panel closes. */
        public void stop() {
            setVisibility(GONE);
        }

        /** The open panel's assistants again (back from adding or removing one). */
        public void reset() {
            // The reload runs only while the panel is showing; a closed panel is refreshed by its
            // next start() instead.
            if (getVisibility() == VISIBLE) {
                load(roomId, roomJid);
            }
        }

        /** A dialog of the tools closed (ChatToolsDismissListener): the panel with it. */
        public void onDismissed() {
            stop();
        }

        /** An assistant of the group: its keywords. */
        public void selectAssistant(GroupAssistantDetail detail) {
            // The assistant is passed to the keyword screen as a fastjson string, together with
            // the room id.
            context.startActivity(new Intent(context, GroupAssistantAddKeywordActivity.class)
                    .putExtra("roomId", roomId).putExtra("groupAssistantDetail", JSON.toJSONString(detail)));
        }
    }

    public class AssistantAdapter extends BaseAdapter {
        /**
         * Gives listeners that receive the adapter access to the enclosing view.
         */
        public final ChatToolsView outer = ChatToolsView.this;
        public final List<GroupAssistantDetail> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids move whenever the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused, and only a new one is inflated.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_tool, parent, false);
            }
            GroupAssistantDetail detail = items.get(position);
            ((TextView) view.findViewById(R.id.tool_name)).setText(detail.getHelper().getName());
            View settings = view.findViewById(R.id.tool_settings);
            boolean entry = "001".equals(detail.getId());
            settings.setVisibility(entry ? View.GONE : View.VISIBLE);
            // On the entry the listener is set to null, so a recycled row cannot keep the settings
            // click of an assistant it showed before.
            settings.setOnClickListener(entry ? null : new GroupAssistantClickListener(this, detail));
            return view;
        }
    }
}
