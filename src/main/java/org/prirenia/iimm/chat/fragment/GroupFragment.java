/*
 * Shows the current user's group chat rooms as a list sectioned by initial letter, with a letter
 * side bar and a search box, and reloads that list when groups change. initView wires the views
 * and listeners and registers this fragment with EventBus and with a broadcast receiver for the
 * group-update action. loadFriends reads the rooms from FriendDao on a background executor,
 * sections them by initial, and posts the result to the main thread after 300 ms to refill the
 * list the adapter shares. Reloads are started by onResume, the update broadcast and EventBus
 * message type 1017, and onDestroy undoes both registrations.
 */
package org.prirenia.iimm.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.adapter.RoomListAdapter;
import app.chat.discover.BaseFriendListFragment;
import app.chat.discover.GroupRefreshListener;
import app.chat.discover.HideKeyboardOnScrollListener;
import app.chat.core.base.ui.SearchCancelClickListener;
import app.chat.core.base.ui.SearchFocusChangeListener;
import app.chat.discover.FriendListSearchWatcher;
import app.chat.discover.SideBarLetterListener;
import app.chat.model.IndexEntry;
import app.chat.util.ChatUtils;
import app.util.AppExecutors;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventBusMsg;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.sortlist.SideBar;

/**
 * Implements FriendListHost so the adapter can call back through its listener field, which
 * initView sets to this fragment.
 */
public class GroupFragment extends BaseFriendListFragment implements RoomListAdapter.FriendListHost {
    public static final int ZERO = 0;
    public String logTag = "GroupFragment";
    public RoomListAdapter roomAdapter;
    public String currentUserId;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView roomRecyclerView;
    public TextView emptyView;
    public SideBar sideBar;
    public EditText searchInput;
    public TextView searchCancel;
    /**
     * Backing list of roomAdapter; mutated only on the main thread.
     */
    public List<IndexEntry<Friend>> sectionList = new ArrayList<>();
    public Handler handler = new Handler();

    @Override
    public void initView(Bundle savedInstanceState, boolean isViewCreated) {
        // Everything before the isViewCreated check runs on every call, so EventBus registration
        // and currentUserId are set even when no views are bound.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        EventBus.getDefault().register(this);
        currentUserId = coreManager.user.getUserId();
        // On this early return the views and roomAdapter stay null, which onResume does not guard
        // against.
        if (!isViewCreated) {
            return;
        }
        roomRecyclerView = (RecyclerView) findView(R.id.recycler_view2);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        roomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives sectionList itself, so later updates must change that list in place
        // rather than assign a new one.
        roomAdapter = new RoomListAdapter(getActivity(), sectionList);
        roomAdapter.listener = this;
        roomRecyclerView.setAdapter(roomAdapter);
        emptyView = (TextView) findView(R.id.empty_view);
        sideBar = (SideBar) findView(R.id.sideBar);
        // recyclerView is the inherited search-result list; it starts hidden so only the room list
        // shows.
        recyclerView = (RecyclerView) findView(R.id.recycler_search_view);
        recyclerView.setVisibility(View.GONE);
        searchInput = (EditText) findView(R.id.search_input);
        searchInput.setHint(R.string.search_group);
        searchCancel = (TextView) findView(R.id.search_cancel);
        View searchBar = findView(R.id.search_bar);
        searchBar.setBackgroundColor(getResources().getColor(R.color.app_title_bg));
        // Each listener is given this fragment as its host, so search, scrolling, pull-to-refresh
        // and side-bar touches all route back here.
        searchInput.addTextChangedListener(new FriendListSearchWatcher(this));
        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this, searchInput, searchCancel));
        searchCancel.setOnClickListener(new SearchCancelClickListener(this, searchCancel, searchInput));
        roomRecyclerView.addOnScrollListener(new HideKeyboardOnScrollListener(this));
        refreshLayout.setOnRefreshListener(new GroupRefreshListener(this));
        sideBar = (SideBar) findView(R.id.sideBar);
        emptyView = (TextView) findView(R.id.empty_view);
        // While a letter on the side bar is touched, the bar shows it in emptyView.
        sideBar.setTextView(emptyView);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));

        // The receiver is registered on the activity, so onDestroy must unregister it there as
        // well.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("org.prirenia.iimm.chat.action.muc_group.update");
        getActivity().registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void loadFriends() {
        // Runs the database read off the main thread so the room query does not block the UI.
        AppExecutors.getInstance().resetSingleExecutor().execute(() -> {
            List<Friend> roomList = FriendDao.getInstance().getAllRooms(currentUserId);
            Map<String, Integer> existMap = new HashMap<>();
            // Groups the rooms by the initial of their display name and fills existMap for the side bar
            List<IndexEntry<Friend>> sections = ChatUtils.sortByInitial(roomList, existMap, Friend::getShowName);
            // Views and the adapter's list may only be touched on the main thread, so the result
            // is handed to the main handler, here with a 300 ms delay.
            MyApplication.mainHandler.postDelayed(() -> {
                sideBar.setExistMap(existMap);
                // sectionList is the same instance handed to roomAdapter, so it is refilled in place
                // and the adapter is notified in the same runnable to keep the two in step.
                sectionList.clear();
                sectionList.addAll(sections);
                roomAdapter.notifyDataSetChanged();
            }, 300L);
            refreshLayout.finishRefresh();
        });
    }

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's single action as a check before reloading.
            if (intent.getAction().equals("org.prirenia.iimm.chat.action.muc_group.update")) {
                String tag = logTag;
                loadFriends();
            }
        }
    };

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void updateEmptyState() {
        // Shows the side bar whatever the number of rooms, including when the list is empty.
        sideBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets super.onDestroy and the EventBus unregister still run.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(updateReceiver);
            }
        } catch (IllegalArgumentException e) {
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFriends();
        // loadFriends returns before its result arrives, so this redraws the current contents and
        // the posted runnable redraws again once the reload finishes.
        roomAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread; the switch picks which message types cause a reload.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void processEventBusMsg(EventBusMsg message) {
        int type = message.getMessageType();
        switch (type) {
            // Type 1017 starts a reload, posted so it runs on a later turn of the main loop; every
            // other type is ignored.
            case 1017:
                MyApplication.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadFriends();
                    }
                });
                break;
            default:
                break;
        }
    }

}
