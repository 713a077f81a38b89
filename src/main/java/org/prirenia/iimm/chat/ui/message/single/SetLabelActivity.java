/*
 * Lets the user choose which of their own labels apply to one friend, type new label names, and
 * save the result. onCreate loads the friend's current labels and all of the user's labels from
 * LabelDao, flags matching groupIds in the full list as selected, and binds three adapters over
 * the shared lists selectedLabels, searchLabels and allLabels. The listener objects are built with
 * this activity and act on those public fields, and changeSelectedLabel and markLabelSelected
 * refresh the grids after a change. Pressing finish either sends one create request per label that
 * has no groupId, or, when there are none, posts the groupIds through saveGroupLabels. It then
 * sends a type 3001 message naming the friend to each of the account's online devices.
 */
package org.prirenia.iimm.chat.ui.message.single;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.friend.settings.EmptyLabelDialogListener;
import app.chat.friend.settings.LabelCreateCallback;
import app.chat.friend.settings.LabelItemClickListener;
import app.chat.friend.settings.LabelKeyListener;
import app.chat.friend.settings.LabelLoadCallback;
import app.chat.friend.settings.LabelSearchWatcher;
import app.chat.friend.settings.LabelSelectListener;
import app.chat.friend.settings.LabelToggleListener;
import app.chat.media.ProgressDialogs;
import app.xmpp.MessageSender;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.BaseListAdapter;
import app.util.TimeUtils;
import app.util.UiUtils;
import app.util.ViewHolder;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.db.dao.login.MachineDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import common.log.LogUtils;

public class SetLabelActivity extends BaseActivity implements View.OnClickListener {
    // 他人标签的标签名称展示
    public GridView selectedGrid;
    public SelectedLabelAdapter selectedAdapter;
    /**
     * Labels now attached to the friend and shown in selectedGrid; an entry with an empty groupId
     * is a name typed on this screen that does not yet exist on the server.
     */
    public List<Label> selectedLabels;
    public ListView searchListView;
    public LabelSearchAdapter searchAdapter;
    /**
     * Backing list for searchListView; this class never adds to it, and the addLabel branch only
     * reads it to find an existing label by name.
     */
    public List<Label> searchLabels;
    // 所有标签展示
    public EditText labelInput;
    public GridView allLabelGrid;
    public AllLabelAdapter allAdapter;
    /**
     * Every label the user owns; its isSelected flag marks the labels attached to the friend and
     * picks the style AllLabelAdapter draws.
     */
    public List<Label> allLabels;
    /**
     * Starts with the same Label objects as allLabels but also gains names typed here and not yet
     * created, so the duplicate check in the addLabel branch sees both kinds.
     */
    public List<Label> userLabels;
    // 创建标签以及通信
    public String friendUserId;
    public String myUserId;
    public LabelCallback callback;
    public List<String> pendingGroupIds;
    /**
     * Set to the number of create requests sent together when finish is pressed.
     */
    public int pendingCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_label);

        myUserId = coreManager.user.getUserId();
        friendUserId = getIntent().getStringExtra("userId");
        getSupportActionBar().hide();
        findViewById(R.id.tv_title_left).setVisibility(View.GONE);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setText(getString(R.string.cancel));
        tvCancel.setOnClickListener(this);

        TextView title = findViewById(R.id.tv_title_center);
        title.setText(R.string.set_label);

        TextView tvRight = findViewById(R.id.tv_title_right);
        tvRight.setText(getString(R.string.finish));
        tvRight.setOnClickListener(this);

        selectedLabels = new ArrayList<Label>();
        searchLabels = new ArrayList<Label>();
        allLabels = new ArrayList<Label>();
        userLabels = new ArrayList<Label>();
        pendingGroupIds = new ArrayList<>();
        // The friend's labels and the user's full label list come from two separate DAO queries
        // keyed by myUserId.
        List<Label> selectedLabelList = LabelDao.getInstance().getFriendLabelList(myUserId, friendUserId);
        selectedLabels.addAll(selectedLabelList);
        List<Label> allLabelList = LabelDao.getInstance().getAllLabels(myUserId);
        allLabels.addAll(allLabelList);

        // Matches by groupId value, not by object, and sets isSelected on each matching entry in
        // the full list; with 2 friend labels and 10 user labels this runs 20 comparisons.
        for (int i = 0; i < selectedLabels.size(); i++) {
            for (int j = 0; j < allLabels.size(); j++) {
                if (allLabels.get(j).getGroupId().equals(selectedLabels.get(i).getGroupId())) {
                    allLabels.get(j).setSelected(true);
                }
            }
        }

        // Filled after the marking loop from the same list, so userLabels holds the same objects
        // as allLabels, with their selected flags already set.
        userLabels.addAll(allLabelList);
        // 展示已选择标签
        selectedGrid = findViewById(R.id.selectedGrid);
        selectedAdapter = new SelectedLabelAdapter(this, selectedLabels);
        selectedGrid.setAdapter(selectedAdapter);
        // The grid is only made visible here; with no current labels it keeps the visibility the
        // layout gives it.
        if (selectedLabels.size() > 0) {
            selectedGrid.setVisibility(View.VISIBLE);
        }
        // 输入框与搜索展示使用
        labelInput = findViewById(R.id.labelInput);
        // 搜索列表展示使用
        searchListView = findViewById(R.id.listView);
        searchAdapter = new LabelSearchAdapter(this, searchLabels);
        searchListView.setAdapter(searchAdapter);
        // 展示所有标签
        allLabelGrid = findViewById(R.id.allLabelGrid);
        allAdapter = new AllLabelAdapter(this, allLabels);
        allLabelGrid.setAdapter(allAdapter);
        // 通信接口
        callback = new EmptyLabelDialogListener(this);

        // Each listener receives the activity itself and works through its public fields and
        // methods.
        labelInput.addTextChangedListener(new LabelSearchWatcher(this));
        labelInput.setOnKeyListener(new LabelKeyListener(this));
        findViewById(R.id.addLabel).setOnClickListener(this);
        selectedGrid.setOnItemClickListener(new LabelItemClickListener(this));
        searchListView.setOnItemClickListener(new LabelSelectListener(this));
        allLabelGrid.setOnItemClickListener(new LabelToggleListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addLabel:
                String currentLabel = labelInput.getText().toString();
                if (!TextUtils.isEmpty(currentLabel)) {
                    boolean ifHave = false;
                    // Checks for duplicates by exact name against userLabels, which covers both
                    // stored labels and names typed earlier on this screen.
                    for (int j = 0; j < userLabels.size(); j++) {
                        if (userLabels.get(j).getGroupName().equals(currentLabel)) {
                            ifHave = true;
                        }
                    }

                    // A new name becomes a Label with no groupId, added to both selectedLabels and
                    // userLabels; it is created on the server only when finish is pressed.
                    if (!ifHave) {
                        final Label addNewLabel = new Label();
                        addNewLabel.setUserId(myUserId);
                        addNewLabel.setGroupName(currentLabel);
                        addNewLabel.setSelectedInBelong(false);
                        selectedLabels.add(addNewLabel);
                        userLabels.add(addNewLabel);
                        selectedAdapter.notifyDataSetChanged();
                        if (selectedLabels.size() > 0) {
                            selectedGrid.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A known name is taken from the current search results, so it is selected
                        // only if it is listed there; markLabelSelected then flags it in allLabels
                        // by groupId.
                        for (Label label : searchLabels) {
                            if (label.getGroupName().equals(currentLabel)) {
                                label.setSelected(true);
                                label.setSelectedInBelong(false);
                                selectedLabels.add(label);
                                markLabelSelected(label);
                            }
                        }
                    }
                    // The input is cleared after either branch, but an empty input does nothing at
                    // all.
                    labelInput.setText("");
                }

                break;
            case R.id.tv_cancel: {
                finish();
                break;
            }
            case R.id.tv_title_right: {
                // Splits the selection by groupId: an empty groupId means the label must be
                // created first, and a present one means it already exists.
                List<String> pendingCreateGroupNames = new ArrayList<>();
                List<String> existingGroupIds = new ArrayList<>();
                for (int i = 0; i < selectedLabels.size(); i++) {
                    if (TextUtils.isEmpty(selectedLabels.get(i).getGroupId())) {
                        pendingCreateGroupNames.add(selectedLabels.get(i).getGroupName());
                    } else {
                        existingGroupIds.add(selectedLabels.get(i).getGroupId());
                    }
                }

                // When anything must be created, only the create requests are sent, one per name,
                // and existingGroupIds is not used in this branch; for example, 3 selected labels
                // of which 1 is new send one request and set pendingCount to 1.
                if (pendingCreateGroupNames.size() > 0) {
                    pendingCount = pendingCreateGroupNames.size();
                    for (String groupName : pendingCreateGroupNames) {
                        Map<String, String> params = new HashMap<>();
                        TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(params, "access_token", coreManager.selfStatus.accessToken, "groupName", groupName),
                                coreManager.getConfig().labelCreateUrl, params).execute(new LabelCreateCallback(SetLabelActivity.this, Label.class, groupName));
                    }
                } else {
                    // With nothing to create, the existing ids are saved for the friend directly.
                    saveGroupLabels(existingGroupIds);
                }

                String curBeTagedUserId = friendUserId;

                // This device sync runs right after the requests are queued, without waiting for
                // their replies.
                if (!TextUtils.isEmpty(curBeTagedUserId)) {
                    // 通知本账号在线的其他设备该好友的标签已变更
                    for (String senderResource : MyApplication.platformNames) {
                        boolean machineOnline = MachineDao.getInstance().getMachineOnLineStatus(senderResource);
                        if (machineOnline) {
                            SimpleDateFormat d1 = LogUtils.dateFormat;
                            try {
                                String ownJid = MessageSender.getMachineJid(MyApplication.getCurrentUserId(), senderResource);
                                ChatMessage message = new ChatMessage();
                                message.setType(3001);
                                message.setFromUserId(MyApplication.getCurrentUserId());
                                message.setFromUserName(AppSession.getCurrentUser(MyApplication.instance).getNickName());
                                message.setToUserId(ownJid);
                                message.setDoubleTimeSend(TimeUtils.nowDouble());
                                message.setPacketId(UiUtils.randomUuid());
                                // The objectId carries the friend's user id.
                                message.setObjectId(curBeTagedUserId);
                                MessageSender.sendMessageToJid(ownJid, message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Static helper for the listener classes. It either appends the label or removes each selected
     * entry with the same non-empty groupId, so a typed name that has not been created is never
     * removed here. It clears selectedInBelong first, so SelectedLabelAdapter draws the label in
     * the plain style. Afterwards it refreshes both grids and hides the selected grid when the
     * selection is empty.
     */
    public static void changeSelectedLabel(SetLabelActivity activity, boolean add, Label label) {
        label.setSelectedInBelong(false);
        if (add) {
            activity.selectedLabels.add(label);
        } else {
            for (int i = 0; i < activity.selectedLabels.size(); i++) {
                if (!TextUtils.isEmpty(activity.selectedLabels.get(i).getGroupId())
                        && activity.selectedLabels.get(i).getGroupId().equals(label.getGroupId())) {
                    activity.selectedLabels.remove(i);
                }
            }
        }
        activity.selectedAdapter.notifyDataSetChanged();
        activity.allAdapter.notifyDataSetChanged();
        if (activity.selectedLabels.size() > 0) {
            activity.selectedGrid.setVisibility(View.VISIBLE);
        } else {
            activity.selectedGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Sets isSelected on every allLabels entry whose groupId equals the label's, then refreshes
     * both grids; it does not touch selectedLabels, so callers add the label there first, as the
     * addLabel branch does.
     */
    public final void markLabelSelected(Label label) {
        for (int i = 0; i < allLabels.size(); i++) {
            if (allLabels.get(i).getGroupId().equals(label.getGroupId())) {
                allLabels.get(i).setSelected(true);
            }
        }
        selectedAdapter.notifyDataSetChanged();
        allAdapter.notifyDataSetChanged();
        if (selectedLabels.size() > 0) {
            selectedGrid.setVisibility(View.VISIBLE);
        } else {
            selectedGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the friend's complete label set as one groupIdStr for friendLabelUpdateUrl; on success
     * it reloads all of the user's labels through LabelLoadCallback.
     */
    public final void saveGroupLabels(List<String> groupIds) {
        Map<String, String> saveParams = new HashMap<>();
        saveParams.put("access_token", coreManager.selfStatus.accessToken);
        saveParams.put("toUserId", friendUserId);
        String groupIdStr = "";
        // The last id is appended on its own and each earlier id goes through buildTwoStrings with
        // a comma, so the separator is kept off the final id; an empty list leaves groupIdStr
        // empty.
        for (int i = 0; i < groupIds.size(); i++) {
            if (i == groupIds.size() - 1) {
                groupIdStr = TextHelper.newBuilderWithString(groupIdStr).append(groupIds.get(i)).toString();
            } else {
                groupIdStr = TextHelper.buildTwoStrings(TextHelper.newBuilderWithString(groupIdStr), groupIds.get(i), ",");
            }
        }
        saveParams.put("groupIdStr", groupIdStr);
        // The progress dialog is dismissed here only on a request error or a failed result code;
        // on success this code leaves it up while the label list reloads.
        ProgressDialogs.show(this);
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().friendLabelUpdateUrl, saveParams).execute(new JsonCallback<Label>(Label.class) {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogs.dismiss();
            }

            @Override
            public void onResponse(ObjectResult<Label> result) {
                if (result.getResultCode() == Result.CODE_SUCCESS) {
                    LabelLoadCallback limitSpeedCallback = new LabelLoadCallback(SetLabelActivity.this, Label.class);
                    Map<String, String> params = new HashMap<>();
                    TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "access_token", coreManager.selfStatus.accessToken),
                            coreManager.getConfig().labelListUrl, params).execute(limitSpeedCallback);// 重新获取用户的所有标签
                } else {
                    ProgressDialogs.dismiss();
                }
            }
        });
    }

    /**
     * Draws the friend's selected labels. An entry with selectedInBelong set gets the highlighted
     * background, white text and a visible delete icon; any other entry is plain, with the icon
     * hidden.
     */
    public class SelectedLabelAdapter extends BaseListAdapter<Label> {
        public SelectedLabelAdapter(Context ctx, List<Label> datas) {
            super(ctx, datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(context, convertView, parent,
                    R.layout.my_item_all_label,
                    position);
            LinearLayout frameLayout = (LinearLayout) holder.findView(R.id.fl_label);
            TextView labelTv = (TextView) holder.findView(R.id.tv_label);
            ImageView deleteLabelIv = (ImageView) holder.findView(R.id.deleteLabelIv);
            final Label item = items.get(position);
            if (item != null) {
                if (item.isSelectedInBelong()) {
                    frameLayout.setBackgroundResource(R.drawable.bg_grid_selected_item);
                    labelTv.setBackgroundResource(R.drawable.bu_write_radius_cormal_selected);
                    labelTv.setTextColor(getResources().getColor(R.color.white));
                    deleteLabelIv.setVisibility(View.VISIBLE);
                } else {
                    frameLayout.setBackground(null);
                    labelTv.setBackgroundResource(R.drawable.bu_write_radius_cormal);
                    labelTv.setTextColor(getResources().getColor(R.color.black));
                    deleteLabelIv.setVisibility(View.GONE);
                }
                labelTv.setText(item.getGroupName());
            }
            // The click listener captures this row's item and position when the row is drawn.
            deleteLabelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        // A typed name that has no groupId is dropped from userLabels by name, so
                        // it can be typed again. An existing label instead has both flags cleared
                        // in allLabels by groupId.
                        if (TextUtils.isEmpty(item.getGroupId())) {
                            for (int i = 0; i < userLabels.size(); i++) {
                                if (userLabels.get(i).getGroupName().equals(item.getGroupName())) {
                                    userLabels.remove(i);
                                }
                            }
                        } else {
                            for (int i = 0; i < allLabels.size(); i++) {
                                if (allLabels.get(i).getGroupId().equals(item.getGroupId())) {
                                    allLabels.get(i).setSelectedInBelong(false);
                                    allLabels.get(i).setSelected(false);
                                }
                            }
                            allAdapter.notifyDataSetChanged();
                        }
                        selectedAdapter.notifyDataSetChanged();
                        // Tested before the removal below, so more than one entry now means at
                        // least one remains; a size of 1 hides the grid because it is about to
                        // become empty.
                        if (selectedLabels.size() > 1) {
                            selectedGrid.setVisibility(View.VISIBLE);
                        } else {
                            selectedGrid.setVisibility(View.GONE);
                        }
                        selectedLabels.remove(position);
                    }
                }
            });
            return holder.itemView;
        }
    }

    /**
     * Shows each search result by its group name only.
     */
    public class LabelSearchAdapter extends BaseListAdapter<Label> {

        public LabelSearchAdapter(Context ctx, List<Label> datas) {
            super(ctx, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(context, convertView, parent,
                    R.layout.my_item_label, position);
            TextView labelTv = (TextView) holder.findView(R.id.tv_label);
            final Label item = items.get(position);
            if (item != null) {
                labelTv.setText(item.getGroupName());
            }
            return holder.itemView;
        }

    }

    /**
     * Draws every user label, using isSelected to choose between the selected and the normal
     * background and text colour.
     */
    public class AllLabelAdapter extends BaseListAdapter<Label> {

        public AllLabelAdapter(Context ctx, List<Label> datas) {
            super(ctx, datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(context, convertView, parent,
                    R.layout.my_item_all_label, position);
            TextView labelTv = (TextView) holder.findView(R.id.tv_label);
            final Label item = items.get(position);
            if (item != null) {
                if (item.isSelected()) {
                    labelTv.setBackgroundResource(R.drawable.bu_write_radius_cormal);
                    labelTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    labelTv.setBackgroundResource(R.drawable.bu_wihte_radius_normal);
                    labelTv.setTextColor(getResources().getColor(R.color.normal_cormal));
                }
                labelTv.setText(item.getGroupName());
            }
            return holder.itemView;
        }
    }

    public static final int zeroValue = 0;

    /**
     * Empty interface that serves only as the declared type of the callback field.
     */
    public interface LabelCallback {
    }
}
