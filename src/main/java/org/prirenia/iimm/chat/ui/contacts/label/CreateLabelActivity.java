/*
 * The friends list is shared with FriendAdapter, whose items field points to the same object.
 * Opening SelectLabelFriendActivity sends the current member ids as "exist_ids". The "inviteId"
 * JSON array it returns is resolved through FriendDao and appended to friends. save posts labelAdd
 * for a new label; for an existing one it may post labelUpdateName and then calls onLabelCreated
 * at once. onLabelCreated posts the member ids, and on success stores them in LabelDao and closes
 * the screen. updateLabelState enables the save button only while the trimmed name is non-empty.
 */
package org.prirenia.iimm.chat.ui.contacts.label;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.chat.ui.adapter.ListBaseAdapter;
import app.contacts.label.CreateLabelCallback;
import app.contacts.label.FriendItemOpenListener;
import app.contacts.label.LabelNameWatcher;
import app.contacts.label.RemoveLabelFriendListener;
import app.contacts.label.UpdateLabelNameCallback;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Creates a label, or edits one ("isEditLabel" with "labelId"): its name and its members, who are
 * picked in SelectLabelFriendActivity. A new label is added first (labelAdd, CreateLabelCallback),
 * an edited one renamed (labelUpdateName); then the members are saved (labelUpdateUserIdList).
 */
public class CreateLabelActivity extends BaseActivity {
    public String ownerId;
    /**
     * Null for a new label, and also when the "labelId" is not found in LabelDao; onLabelCreated
     * replaces it with the label it is given.
     */
    public Label label;
    /**
     * The adapter's items refer to this same list, so changes need only a notify; assigning a new
     * list here would leave the adapter on the old one.
     */
    public List<Friend> friends = new ArrayList<>();
    public EditText labelNameInput;
    public TextView memberCountText;
    public TextView saveButton;
    public FriendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_label);
        getTitleBar().setup();
        ownerId = coreManager.getUserId();
        if (getIntent().getBooleanExtra("isEditLabel", false)) {
            // If getLabel finds nothing, label stays null and the screen behaves as a create
            // screen.
            label = LabelDao.getInstance().getLabel(ownerId, getIntent().getStringExtra("labelId"));
        }
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        saveButton = findViewById(R.id.tv_title_right);
        saveButton.setOnClickListener(v -> save());
        labelNameInput = findViewById(R.id.label_name_et);
        memberCountText = findViewById(R.id.member_count_tv);
        adapter = new FriendAdapter(this);
        ListView list = findViewById(R.id.member_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new FriendItemOpenListener(this));
        findViewById(R.id.add_member_tv).setOnClickListener(v -> {
            List<String> ids = new ArrayList<>();
            for (Friend friend : friends) {
                ids.add(friend.getUserId());
            }
            // The ids go as a JSON array string, for example ["u1","u2"]. onActivityResult does
            // not check the request code 1.
            startActivityForResult(new Intent(this, SelectLabelFriendActivity.class).putExtra("exist_ids", JSON.toJSONString(ids)), 1);
        });
        if (label != null) {
            // userIdList is stored as a JSON array string. Ids with no local Friend are left out
            // of friends, and so out of the list that onLabelCreated later sends.
            for (String id : JSON.parseArray(label.getUserIdList(), String.class)) {
                Friend friend = FriendDao.getInstance().getFriend(ownerId, id);
                if (friend != null) {
                    friends.add(friend);
                }
            }
            // Filled before the watcher is attached below, so setting the saved name does not
            // reach LabelNameWatcher.
            labelNameInput.setText(label.getGroupName());
        }
        labelNameInput.addTextChangedListener(new LabelNameWatcher(this));
        showMembers();
        // An empty trimmed name gives state 1, which disables save; for example "  " gives 1 and
        // "Work" gives 2.
        updateLabelState(TextUtils.isEmpty(labelNameInput.getText().toString().trim()) ? 1 : 2, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one returning no data, leaves the members unchanged.
        if (resultCode == RESULT_OK && data != null) {
            for (String id : JSON.parseArray(data.getStringExtra("inviteId"), String.class)) {
                Friend friend = FriendDao.getInstance().getFriend(ownerId, id);
                if (friend != null) {
                    friends.add(friend);
                }
            }
            showMembers();
            // Re-evaluated from the current name so the button state is refreshed after returning.
            updateLabelState(TextUtils.isEmpty(labelNameInput.getText().toString().trim()) ? 1 : 2, "");
        }
    }

    public void showMembers() {
        adapter.notifyDataSetChanged();
        // The member count goes in parentheses after the label_members text; three members give
        // that text followed by "(3)".
        memberCountText.setText(getString(R.string.label_members) + "(" + friends.size() + ")");
    }

    /** 0 hands over the edited name (kept in the input); 1 the label can't be saved, 2 it can. */
    public void updateLabelState(int state, String name) {
        // State 0 leaves the button as it is; only 1 and 2 change it.
        if (state != 0) {
            saveButton.setEnabled(state == 2);
        }
    }

    public void save() {
        String name = labelNameInput.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        // Every request here carries the token from coreManager.selfStatus.
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("groupName", name);
        // On the edit path, the dialog is dismissed by the response or error handler of the
        // member-list request in onLabelCreated.
        ProgressDialogs.show(this);
        // A new label only sends labelAdd here; the return keeps the edit steps below from running
        // with a null label.
        if (label == null) {
            TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().labelAddUrl, params)
                    .execute(new CreateLabelCallback(this, Label.class));
            return;
        }
        // The rename is sent only when the trimmed name differs; keeping "Work" as "Work" sends
        // nothing.
        if (!name.equals(label.getGroupName())) {
            params.put("groupId", label.getGroupId());
            TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().labelUpdateNameUrl, params)
                    .execute(new UpdateLabelNameCallback(this, Label.class));
        }
        // Runs without waiting for the rename response, so the two requests can be in flight
        // together, and the member save does not depend on the rename's result.
        onLabelCreated(label);
    }

    /** The label exists on the server: its members are saved, then the screen closes. */
    public void onLabelCreated(Label created) {
        // On the create path, this takes the server's label, so the groupId sent below is the new
        // one.
        label = created;
        List<String> ids = new ArrayList<>();
        for (Friend friend : friends) {
            ids.add(friend.getUserId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("groupId", label.getGroupId());
        // The ids are joined with commas, for example "u1,u2"; with no members the value is an
        // empty string.
        params.put("userIdListStr", TextUtils.join(",", ids));
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().labelUpdateUserIdListUrl, params)
                .execute(new JsonCallback<Label>(Label.class) {
                    @Override
                    public void onResponse(ObjectResult<Label> result) {
                        ProgressDialogs.dismiss();
                        if (result.getResultCode() == Result.CODE_SUCCESS) {
                            // Stored locally as a JSON array, the format that onCreate and
                            // LabelActivity parse, while the server was sent the comma-joined
                            // form.
                            LabelDao.getInstance().updateLabelUserIdList(ownerId, label.getGroupId(), JSON.toJSONString(ids));
                            // The screen closes only on success; a failure leaves it open with the
                            // server's message so the user can retry.
                            finish();
                        } else {
                            ToastUtils.showLongToast(result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogs.dismiss();
                        ToastUtils.showGenericError(CreateLabelActivity.this);
                    }
                });
    }

    public static class FriendAdapter extends ListBaseAdapter<Friend> {
        public final CreateLabelActivity activity;

        public FriendAdapter(CreateLabelActivity activity) {
            super(activity);
            this.activity = activity;
            // The adapter shares the activity's list instead of copying it, so showMembers only
            // has to notify.
            items = activity.friends;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.row_create_label, parent, false);
            }
            ((TextView) view.findViewById(R.id.tv_name)).setText(items.get(position).getShowName());
            // A new listener is set on each bind, carrying the adapter and the row's current
            // position, since rows are recycled.
            view.findViewById(R.id.btn_remove).setOnClickListener(new RemoveLabelFriendListener(this, position));
            return view;
        }
    }
}
