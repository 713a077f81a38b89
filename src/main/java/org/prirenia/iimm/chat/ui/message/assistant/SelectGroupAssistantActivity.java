/*
 * Shows the assistants the server lists and marks the ones the room already has. onCreate sends
 * two independent requests that share one token-and-room parameter map. The first fills
 * joinedAssistants from the room's helper details and redraws the list. The second goes to
 * AssistantListCallback, which receives this activity. The adapter reads assistants and
 * joinedAssistants each time a row is drawn, so the marks follow whatever the map holds at that
 * draw. Row taps go to AssistantItemClickListener, and each row's button goes to
 * AddAssistantClickListener with that row's assistant.
 */
package org.prirenia.iimm.chat.ui.message.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.keyword.AddAssistantClickListener;
import app.chat.ui.keyword.AssistantItemClickListener;
import app.chat.ui.keyword.AssistantListCallback;
import app.chat.ui.keyword.SelectFinishListener;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.assistant.GroupAssistant;
import org.prirenia.iimm.chat.bean.assistant.GroupAssistantDetail;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The assistants the server offers ("roomId", "roomJid"): a row opens one's details, its button
 * adds it to the group; the ones the group has are marked.
 */
public class SelectGroupAssistantActivity extends BaseActivity {
    public String roomId;
    public String roomJid;
    /**
     * The adapter reads rows from here by position; this class itself never adds to it.
     */
    public List<GroupAssistant> assistants = new ArrayList<>();
    /** helper id → helper id, the assistants the group has */
    public Map<String, String> joinedAssistants = new HashMap<>();
    public AssistantAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_assistant);
        getTitleBar().setup();
        // Either extra may be absent, in which case getStringExtra yields null; roomId is then
        // sent as is in the request parameters.
        roomId = getIntent().getStringExtra("roomId");
        roomJid = getIntent().getStringExtra("roomJid");
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.group_assistant);
        findViewById(R.id.iv_title_left).setOnClickListener(new SelectFinishListener(this));
        ListView list = findViewById(R.id.list_view);
        adapter = new AssistantAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AssistantItemClickListener(this));
        // One map serves both requests below and is not changed between them, so both carry the
        // same token and roomId.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        new PostRequest().setUrl(coreManager.getConfig().queryGroupHelperUrl).addParams(params).build()
                .execute(new ArrayResultCallback<GroupAssistantDetail>(GroupAssistantDetail.class) {
                    @Override
                    public void onResponse(ArrayResult<GroupAssistantDetail> result) {
                        // A null data list leaves the marks empty and skips the redraw; an empty
                        // list still redraws.
                        if (result.getData() != null) {
                            for (GroupAssistantDetail detail : result.getData()) {
                                // The map is used as a set: only containsKey is ever checked, so
                                // the value repeats the key and a duplicate helper id just
                                // overwrites itself.
                                joinedAssistants.put(detail.getHelper().getId(), detail.getHelper().getId());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // A failed helper query is ignored: no assistant gets marked, so every add
                    // button stays enabled.
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
        // Sent right after the first request without waiting for it, so the two responses can
        // arrive in either order.
        new PostRequest().setUrl(coreManager.getConfig().helperListUrl).addParams(params).build()
                .execute(new AssistantListCallback(this, GroupAssistant.class));
    }

    public class AssistantAdapter extends BaseAdapter {
        /**
         * Exposes the outer activity as a field; getView uses it for the inflater.
         */
        public final SelectGroupAssistantActivity activity = SelectGroupAssistantActivity.this;

        @Override
        public int getCount() {
            return assistants.size();
        }

        @Override
        public Object getItem(int position) {
            return assistants.get(position);
        }

        /** The row's index: AssistantItemClickListener finds the assistant by it. */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused without a holder. Name, description, button text, enabled
            // state and listener are all set again below, so nothing from the previous row
            // survives.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_group_assistant, parent, false);
            }
            GroupAssistant assistant = assistants.get(position);
            ((TextView) view.findViewById(R.id.assistant_name)).setText(assistant.getName());
            ((TextView) view.findViewById(R.id.assistant_desc)).setText(assistant.getDesc());
            TextView add = view.findViewById(R.id.assistant_add);
            // Example: if the helper query returned an assistant with id "a1", that row shows the
            // added text with the button disabled; any other row shows the add text and stays
            // tappable.
            boolean joined = joinedAssistants.containsKey(assistant.getId());
            add.setText(joined ? R.string.assistant_added : R.string.assistant_add);
            add.setEnabled(!joined);
            // A fresh listener on each draw binds the button to this row's assistant object rather
            // than to a position.
            add.setOnClickListener(new AddAssistantClickListener(this, assistant));
            return view;
        }
    }
}
