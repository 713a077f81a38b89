/*
 * Shows a pull-to-refresh, letter-indexed list of Friend entries from which items can be picked
 * and then saved. onCreate builds a lookup of the group ids passed in the intent, wires the title
 * bar, list, adapter and side bar, and then starts a background load. Separate listener and
 * callback objects each receive this activity and work through its public fields, so those fields
 * are the state they share.
 */
package org.prirenia.iimm.chat.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.adapter.SelectableFriendAdapter;
import app.chat.model.IndexEntry;
import app.chat.callbacks.CloseGroupClickListener;
import app.chat.callbacks.FriendItemClickListener;
import app.chat.callbacks.GroupLoadFailedCallback;
import app.chat.callbacks.LoadGroupFriendsCallback;
import app.chat.callbacks.SelectGroupClickListener;
import app.chat.callbacks.SelectGroupRefreshListener;
import app.chat.callbacks.SideBarLetterListener;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class SelectNewGroupInstantActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public PullToRefreshListView refreshListView;
    public TextView overlayTextView;
    public SideBar sideBar;

    public String userId;
    public SelectableFriendAdapter adapter;
    public List<IndexEntry<Friend>> friends;
    public String[] groupIds;

    /**
     * Each incoming group id is mapped to itself, so the map works as a membership lookup;
     * duplicate ids collapse into one entry.
     */
    public Map<String,String> groupIdMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_instant);

        getIntent().getBooleanExtra("IS_MORE_SELECTED_INSTANT",false);
        getIntent().getBooleanExtra("IS_SINGLE_OR_MERGE",false);
        getIntent().getStringExtra("fromUserId");
        getIntent().getStringExtra("messageId");

        groupIds = getIntent().getStringArrayExtra("groupIds");
        groupIdMap = new HashMap<>();
        // A missing extra leaves the map empty rather than null, so the map is never null once
        // onCreate has run.
        if (groupIds!=null){
            for (int i = 0 ;i<groupIds.length;i++){
                groupIdMap.put(groupIds[i],groupIds[i]);
            }
        }
        JSON.toJSONString(groupIds);

        // Must exist before the adapter is built below, because the adapter is handed this same
        // list reference.
        friends = new ArrayList<>();
        userId = coreManager.user.getUserId();
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new CloseGroupClickListener(this));
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.my_group));
        TextView tvSave = findViewById(R.id.tv_title_right);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText(R.string.save);
        tvSave.setOnClickListener(new SelectGroupClickListener(this));

        refreshListView = findViewById(R.id.mListView);

        adapter = new SelectableFriendAdapter(this, friends);
        // Only a pull down from the top of the list fires the refresh listener; there is no
        // pull-up loading.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.getRefreshableView().setAdapter(adapter);
        refreshListView.setOnRefreshListener(new SelectGroupRefreshListener(this));
        refreshListView.setOnItemClickListener(new FriendItemClickListener(this));

        overlayTextView = findViewById(R.id.group_dialog);
        sideBar = findViewById(R.id.sidrbar);
        // The side bar shows the letter being touched in this overlay view.
        sideBar.setTextView(overlayTextView);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        // Runs last, once every view and listener it may reach is set up; a failure goes to the
        // failure callback instead of the load callback.
        AsyncRunner.runInBackgroundWithErrorHandler(this,new GroupLoadFailedCallback(this),new LoadGroupFriendsCallback(this));
    }
}
