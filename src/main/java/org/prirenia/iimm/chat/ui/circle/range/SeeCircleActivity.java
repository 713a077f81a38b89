/*
 * Restores an earlier choice from the JSON extras and lists the user's labels from the database,
 * with a contacts row appended last. It keeps type in step with the radio buttons and shows the
 * label list only for types 2 and 3. Row taps go to SeeCircleItemClickListener, which receives
 * this activity. Friends picked come back through onActivityResult under REQUEST_FRIENDS. The
 * title's right button calls done, which merges label members and picked friends into the reply,
 * and the left one finishes without setting a result.
 */
package org.prirenia.iimm.chat.ui.circle.range;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.circle.business.range.SeeCircleItemClickListener;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Who may see a post: public, private, only some friends, or all but some. For the last two the
 * friends come from labels and from the contacts picker (the row "0x01"). Takes THIS_CIRCLE_TYPE
 * counted from 0 and the RECOVER extras it gave before; returns the type counted from 1, the ids
 * (THIS_CIRCLE_PERSON, comma separated), their names and the RECOVER extras (labels, friends and
 * their names as JSON).
 */
public class SeeCircleActivity extends BaseActivity {
    /**
     * Request code under which onActivityResult reads the picked friends from the inviteId and
     * inviteName JSON arrays.
     */
    public static final int REQUEST_FRIENDS = 10000;

    public final List<Label> labels = new ArrayList<>();
    /**
     * Ids of friends picked through the contacts row, kept index for index with existNames; each
     * return from the picker replaces both.
     */
    public List<String> existIds = new ArrayList<>();
    public List<String> existNames = new ArrayList<>();
    /**
     * Group ids of the checked labels; LabelAdapter checks a row when its id is here.
     */
    public List<String> selectedGroupIds = new ArrayList<>();
    public BaseAdapter adapter;
    public RadioGroup typeGroup;
    public ListView labelList;
    /** 0 public, 1 private, 2 only the chosen, 3 all but the chosen. */
    public int type;

    public static boolean isSelected(SeeCircleActivity activity, String groupId) {
        return activity.selectedGroupIds.contains(groupId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_circle_activity);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.circle_who_sees);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_title_right).setOnClickListener(v -> done());
        Intent in = getIntent();
        type = in.getIntExtra("THIS_CIRCLE_TYPE", 0);
        // Each RECOVER extra is a JSON string array. A missing one gives an empty list, so a first
        // visit starts with nothing chosen.
        selectedGroupIds = parse(in.getStringExtra("THIS_CIRCLE_PERSON_RECOVER1"));
        existIds = parse(in.getStringExtra("THIS_CIRCLE_PERSON_RECOVER2"));
        existNames = parse(in.getStringExtra("THIS_CIRCLE_PERSON_RECOVER3"));
        // The database labels come first and the contacts row last, so the contacts row's position
        // is labels.size() - 1.
        labels.addAll(LabelDao.getInstance().getAllLabels(coreManager.user.getUserId()));
        Label contacts = new Label();
        // LabelAdapter tells the contacts row apart by this group id, hiding its box and appending
        // the picked names.
        contacts.setGroupId("0x01");
        contacts.setGroupName(getString(R.string.circle_from_contacts));
        labels.add(contacts);
        labelList = findViewById(R.id.see_labels);
        adapter = new LabelAdapter();
        labelList.setAdapter(adapter);
        labelList.setOnItemClickListener(new SeeCircleItemClickListener(this));
        typeGroup = findViewById(R.id.see_type);
        int[] buttons = {R.id.see_public, R.id.see_private, R.id.see_some, R.id.see_except};
        // Maps the checked button's index in buttons to type, so see_public is 0 and see_except is
        // 3. An id matching no button, such as -1 when the check is cleared, keeps type as it was.
        typeGroup.setOnCheckedChangeListener((g, id) -> {
            for (int i = 0; i < buttons.length; i++) {
                type = buttons[i] == id ? i : type;
            }
            labelList.setVisibility(type >= 2 ? View.VISIBLE : View.GONE);
        });
        // Checked after the listener is attached, so the change can update the label list's
        // visibility. type must be 0 to 3 here, or the array index fails. Example:
        // THIS_CIRCLE_TYPE 2 checks see_some and shows the labels.
        typeGroup.check(buttons[type]);
    }

    static List<String> parse(String json) {
        // fastjson parses the string as a JSON array of strings; null and empty both give a fresh
        // list.
        return TextUtils.isEmpty(json) ? new ArrayList<>() : JSON.parseArray(json, String.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FRIENDS && resultCode == RESULT_OK && data != null) {
            // A result replaces the earlier picks rather than adding to them. Refreshing redraws
            // the contacts row with the new names.
            existIds = parse(data.getStringExtra("inviteId"));
            existNames = parse(data.getStringExtra("inviteName"));
            adapter.notifyDataSetChanged();
        }
    }

    /** The chosen people: the members of the chosen labels and the friends picked. */
    void done() {
        // A LinkedHashSet drops repeated ids while keeping first-seen order: label A with u1,u2
        // and picks u2,u3 give u1,u2,u3. Names are not deduplicated and hold the chosen label
        // names, then the picked friends' names.
        Set<String> ids = new LinkedHashSet<>();
        List<String> names = new ArrayList<>();
        // Public and private need nobody, so their result carries an empty person string and no
        // names.
        if (type >= 2) {
            for (Label label : labels) {
                // A chosen label with an empty member list adds neither ids nor its name.
                if (selectedGroupIds.contains(label.getGroupId()) && !TextUtils.isEmpty(label.getUserIdList())) {
                    ids.addAll(JSON.parseArray(label.getUserIdList(), String.class));
                    names.add(label.getGroupName());
                }
            }
            ids.addAll(existIds);
            names.addAll(existNames);
            // Types 2 and 3 need at least one person; otherwise the screen stays open with a
            // toast.
            if (ids.isEmpty()) {
                ToastUtils.showShortToast(getString(R.string.circle_pick_someone));
                return;
            }
        }
        Intent result = new Intent();
        // Converts back to the caller's count from 1, so type 2 returns 3.
        result.putExtra("THIS_CIRCLE_TYPE", type + 1);
        result.putExtra("THIS_CIRCLE_PERSON", TextUtils.join(",", ids));
        result.putExtra("THIS_CIRCLE_PERSON_NAME", TextUtils.join("，", names));
        // The RECOVER extras are written for every type, so reopening with them restores the
        // labels and friends even after choosing public.
        result.putExtra("THIS_CIRCLE_PERSON_RECOVER1", JSON.toJSONString(selectedGroupIds));
        result.putExtra("THIS_CIRCLE_PERSON_RECOVER2", JSON.toJSONString(existIds));
        result.putExtra("THIS_CIRCLE_PERSON_RECOVER3", JSON.toJSONString(existNames));
        setResult(RESULT_OK, result);
        finish();
    }

    /** The labels, checked when chosen, then the contacts row with the friends picked there. */
    public class LabelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(SeeCircleActivity.this).inflate(R.layout.row_select_see_circle, parent, false);
            }
            Label label = labels.get(position);
            // The contacts row's name gains the picked friends' names after a full-width colon,
            // joined by full-width commas.
            boolean contacts = "0x01".equals(label.getGroupId());
            ((TextView) view.findViewById(R.id.tv_name)).setText(contacts && !existNames.isEmpty()
                    ? label.getGroupName() + "：" + TextUtils.join("，", existNames) : label.getGroupName());
            CheckBox check = view.findViewById(R.id.check_box);
            // INVISIBLE rather than GONE keeps the space the box takes, so the contacts row lines
            // up with the label rows.
            check.setVisibility(contacts ? View.INVISIBLE : View.VISIBLE);
            check.setChecked(isSelected(SeeCircleActivity.this, label.getGroupId()));
            return view;
        }
    }
}
