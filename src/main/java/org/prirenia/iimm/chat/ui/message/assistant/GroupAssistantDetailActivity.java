/*
 * Shows one group assistant and lets the group add or remove it. onCreate parses the assistant
 * from the intent, wires the action and keyword views, registers on EventBus and calls load. load
 * queries the group's assistants and stores the entry whose helper id equals this assistant's id
 * in assistantDetail, then refreshView shows Remove and the keywords row when that entry exists,
 * or Add with the row hidden when it does not. Clicking the action view sends an add or a delete
 * request depending on whether assistantDetail is null. A "GroupAssistantKeyword" event reruns
 * load, and the EventBus registration lasts until onDestroy.
 */
package org.prirenia.iimm.chat.ui.message.assistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.HashMap;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.ui.keyword.DetailFinishListener;
import app.chat.ui.keyword.DetailLoadCallback;
import app.chat.ui.keyword.DetailStatusCallback;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventNotifyByTag;
import org.prirenia.iimm.chat.bean.assistant.GroupAssistant;
import org.prirenia.iimm.chat.bean.assistant.GroupAssistantDetail;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * One assistant ("roomId", "roomJid", "groupAssistant" as JSON): the group adds or removes it;
 * while the group has it, its keywords open from here.
 */
public class GroupAssistantDetailActivity extends BaseActivity {
    public String roomId;
    public String roomJid;
    public GroupAssistant assistant;
    /** The assistant as the group has it, with its keywords; null while the group has none. */
    public GroupAssistantDetail assistantDetail;
    public TextView actionView;
    public View keywordsView;

    /**
     * The extra keys match the ones onCreate reads, and assistantJson must be a GroupAssistant in
     * JSON.
     */
    public static void start(Context context, String roomId, String roomJid, String assistantJson) {
        context.startActivity(new Intent(context, GroupAssistantDetailActivity.class)
                .putExtra("roomId", roomId).putExtra("roomJid", roomJid).putExtra("groupAssistant", assistantJson));
    }

    /** joined: the group has the assistant now. */
    public static void refreshView(GroupAssistantDetailActivity activity, boolean joined) {
        // Only a leave clears the record; with joined true the field is left as the caller set it,
        // as load does before calling.
        if (!joined) {
            activity.assistantDetail = null;
        }
        activity.actionView.setVisibility(View.VISIBLE);
        // For example joined true gives the remove text with the keywords row VISIBLE, and joined
        // false gives the add text with the row GONE.
        activity.actionView.setText(joined ? R.string.assistant_remove : R.string.assistant_add);
        activity.keywordsView.setVisibility(joined ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_assistant_detail);
        getTitleBar().setup();
        roomId = getIntent().getStringExtra("roomId");
        roomJid = getIntent().getStringExtra("roomJid");
        // The extra must parse to an assistant, because its name is read on the very next line.
        assistant = JSON.parseObject(getIntent().getStringExtra("groupAssistant"), GroupAssistant.class);
        ((TextView) findViewById(R.id.tv_title_center)).setText(assistant.getName());
        findViewById(R.id.iv_title_left).setOnClickListener(new DetailFinishListener(this));
        ((TextView) findViewById(R.id.assistant_desc)).setText(assistant.getDesc());
        actionView = findViewById(R.id.assistant_action);
        actionView.setOnClickListener(v -> {
            // Both requests share the token and roomId; the branch below adds the rest.
            Map<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            params.put("roomId", roomId);
            ProgressDialogs.show(this);
            // No record means the group lacks the assistant, so the click adds it; otherwise it
            // removes it.
            if (assistantDetail == null) {
                // Adding sends the assistant's own id and the room's jid.
                params.put("helperId", assistant.getId());
                params.put("roomJid", roomJid);
                new PostRequest().setUrl(coreManager.getConfig().addGroupHelperUrl).addParams(params).build()
                        .execute(new DetailLoadCallback(this, GroupAssistantDetail.class));
            } else {
                // Removing sends the id of the group's record, not the assistant's id.
                params.put("groupHelperId", assistantDetail.getId());
                new PostRequest().setUrl(coreManager.getConfig().deleteGroupHelperUrl).addParams(params).build()
                        .execute(new DetailStatusCallback(this, Void.class));
            }
        });
        keywordsView = findViewById(R.id.assistant_keywords);
        // assistantDetail is serialized at click time, so the record from the latest load is what
        // the keyword screen gets.
        keywordsView.setOnClickListener(v -> startActivity(new Intent(this, GroupAssistantAddKeywordActivity.class)
                .putExtra("roomId", roomId).putExtra("groupAssistantDetail", JSON.toJSONString(assistantDetail))));
        // Registered before the first load, so a keyword event from then on triggers a reload.
        EventBus.getDefault().register(this);
        load();
    }

    /** The group's record of this assistant, if it has it. */
    public void load() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        new PostRequest().setUrl(coreManager.getConfig().queryGroupHelperUrl).addParams(params).build()
                .execute(new ArrayResultCallback<GroupAssistantDetail>(GroupAssistantDetail.class) {
                    @Override
                    public void onResponse(ArrayResult<GroupAssistantDetail> result) {
                        // A reply without data leaves assistantDetail and the views exactly as
                        // they were.
                        if (result.getData() == null) {
                            return;
                        }
                        // Cleared before the scan so an assistant missing from the reply reads as
                        // not joined.
                        assistantDetail = null;
                        // The loop does not stop at a match, so if two entries share the helper id
                        // the later one is kept; with entries for helpers x and y and this
                        // assistant y, the y entry is stored.
                        for (GroupAssistantDetail detail : result.getData()) {
                            // Each entry's helper must be non-null here.
                            if (detail.getHelper().getId().equals(assistant.getId())) {
                                assistantDetail = detail;
                            }
                        }
                        refreshView(GroupAssistantDetailActivity.this, assistantDetail != null);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure only a toast appears; the stored record and the views stay
                        // unchanged.
                        ToastUtils.showGenericError(GroupAssistantDetailActivity.this);
                    }
                });
    }

    /** Keywords changed on their screen: the ones handed to it next time are fresh. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventNotifyByTag event) {
        // The literal is on the left, so an event with a null tag is simply ignored.
        if ("GroupAssistantKeyword".equals(event.tag)) {
            load();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, pairing the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
