/*
 * Edits a friend's remark name and description and shows the friend's labels in a row that opens
 * label editing. Callers use start, which passes the friend id, name and description as intent
 * extras. When FriendDao has the friend, the stored values take precedence over those extras
 * through getDisplayRemark and getDisplayDesc. refreshLabels reads the labels from LabelDao at
 * creation and on every resume. Confirm posts the new remark and description to friendRemarkUrl
 * for RemarkUpdateCallback. When neither text changed, it finishes instead, with RESULT_OK only if
 * the label text differs from its value at opening.
 */
package org.prirenia.iimm.chat.ui.message.single;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.friend.settings.OpenLabelClickListener;
import app.chat.friend.settings.RemarkUpdateCallback;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class SetRemarkActivity extends BaseActivity implements View.OnClickListener {
    public TextView confirmButton;
    public EditText remarkInput;
    public TextView labelText;
    /**
     * Label text read once in onCreate, right after the first refreshLabels; confirm compares it
     * with the current text to detect label changes made on the label screen.
     */
    public String originalLabels;
    public EditText descInput;
    public String friendUserId;
    public String myUserId;
    public String originalRemark;
    public String originalDesc;
    public View labelRow;
    /**
     * Null when FriendDao has no record for this friend under this account; the label row is then
     * hidden and the intent extras are shown instead.
     */
    @Nullable
    public Friend friend;
    public static final int zeroValue = 0;

    /**
     * Opens the screen for a result under requestCode; name and desc are shown only when no friend
     * record exists.
     */
    public static void start(Activity activity, String userId, String name, String desc, int requestCode) {
        Intent intent = new Intent(activity, SetRemarkActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("name", name);
        intent.putExtra("desc", desc);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_remark);

        myUserId = coreManager.user.getUserId();
        friendUserId = getIntent().getStringExtra("userId");
        originalRemark = getIntent().getStringExtra("name");
        originalDesc = getIntent().getStringExtra("desc");
        friend = FriendDao.getInstance().getFriend(myUserId, friendUserId);
        getSupportActionBar().hide();
        findViewById(R.id.tv_title_left).setOnClickListener(this);

        confirmButton = findViewById(R.id.tv_title_right);
        confirmButton.setText("确定");
        confirmButton.setBackgroundResource(R.drawable.btn_sure);
        confirmButton.setTextSize(14);
        confirmButton.setTextColor(getResources().getColor(android.R.color.white));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        // The right title button is resized to 43 by 28 dp, converted to pixels for this screen.
        layoutParams.width = ChatUtils.dpToPx(this, 43);
        layoutParams.height = ChatUtils.dpToPx(this, 28);
        confirmButton.setLayoutParams(layoutParams);
        confirmButton.setOnClickListener(this);

        TextView title = findViewById(R.id.tv_title_center);
        title.setText(R.string.set_remarks);

        remarkInput = findViewById(R.id.et_remark);
        if (!TextUtils.isEmpty(getDisplayRemark())) {
            remarkInput.setText(getDisplayRemark());
        }

        labelText = findViewById(R.id.label_text);
        if (friend == null) {
            findViewById(R.id.labelLayout).setVisibility(View.GONE);
        }

        // Must run before originalLabels is read, so the baseline is the stored label text rather
        // than the layout's default.
        refreshLabels();

        originalLabels = labelText.getText().toString();
        labelRow = findViewById(R.id.rl_label);
        labelRow.setOnClickListener(new OpenLabelClickListener(this));

        descInput = findViewById(R.id.et_desc);
        if (!TextUtils.isEmpty(getDisplayDesc())) {
            descInput.setText(getDisplayDesc());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the labels are read twice at start and again
        // after each return from another screen.
        refreshLabels();
    }

    @Nullable
    public final String getDisplayRemark() {
        final Friend current = friend;
        if (current == null) {
            return originalRemark;
        }
        return current.getRemarkName();
    }

    @Nullable
    public final String getDisplayDesc() {
        final Friend current = friend;
        if (current == null) {
            return originalDesc;
        }
        return current.getDescribe();
    }

    /**
     * Joins the friend's label names with single spaces and no trailing space, so labels A and B
     * show as "A B". A null or empty list shows the no-label text in the hint colour instead.
     */
    public final void refreshLabels() {
        List<Label> labelList = LabelDao.getInstance().getFriendLabelList(myUserId, friendUserId);
        if (labelList != null && labelList.size() > 0) {
            String groupName = "";
            for (int i = 0; i < labelList.size(); i++) {
                if (i == labelList.size() - 1) {
                    groupName = TextHelper.newBuilderWithString(groupName).append(labelList.get(i).getGroupName()).toString();
                } else {
                    groupName = TextHelper.newBuilderWithString(groupName).append(labelList.get(i).getGroupName()).append(" ").toString();
                }
            }
            labelText.setText(groupName);
            labelText.setTextColor(getResources().getColor(R.color.normalTextMe));
        } else {
            labelText.setText(getResources().getString(R.string.no_set_label));
            labelText.setTextColor(getResources().getColor(R.color.hint2));
        }
    }

    // 设置备注名 点击事件
    @Override
    public void onClick(View v) {
        // The click is handled only when UiUtils.isRapidClick returns true.
        if (!UiUtils.isRapidClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_title_left: {
                finish();
                break;
            }
            case R.id.tv_title_right: {
                // Compares with the values shown at opening; if a display value is null, equals is
                // false, so the save request is sent even for an untouched field.
                if (remarkInput.getText().toString().equals(getDisplayRemark())
                        && descInput.getText().toString().equals(getDisplayDesc())) {
                    if (!TextUtils.equals(originalLabels, labelText.getText().toString())) { // 标签有改动则设置返回结果，否则直接结束
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    final String remark = remarkInput.getText().toString();// 新的备注名
                    final String desc = descInput.getText().toString();// 新的描述

                    String url = coreManager.getConfig().friendRemarkUrl;// 更新备注名
                    Map<String, String> params = new HashMap<>();
                    params.put("access_token", coreManager.selfStatus.accessToken);
                    params.put("toUserId", friendUserId);
                    params.put("remarkName", remark);
                    params.put("describe", desc);
                    // The progress dialog is shown here, and the new remark and description are
                    // handed to RemarkUpdateCallback along with the request.
                    ProgressDialogs.show(this);
                    TextHelper.configureAndBuild(new PostRequest(), url, params).execute(new RemarkUpdateCallback(this, Void.class, remark, desc));
                }
                break;
            }
        }
    }
}
