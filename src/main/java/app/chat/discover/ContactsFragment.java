/*
 * Shows the contacts tab: a header of shortcut rows, an alphabetical friend list with a letter
 * side bar, a search box, and a badge of pending new-friend requests. initView wires the views and
 * listeners, registers for broadcasts and EventBus events, then fetches the followed-user list
 * from the server. AttentionResultCallback saves the result in the background, and the list is
 * reloaded through onSearchCleared, which runs FriendListLoader off the main thread. The badge
 * count comes from a per-user preference plus the friend record with id "10001", and is mirrored
 * into MainActivity's unread count. onDestroy undoes both registrations.
 */
package app.chat.discover;

import app.util.text.TextHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.ui.adapter.ContactListAdapter;
import app.chat.util.ChatUtils;
import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;
import app.util.AsyncRunner;
import app.util.ToastUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AttentionUser;
import org.prirenia.iimm.chat.bean.EventBusMsg;
import org.prirenia.iimm.chat.bean.EventMessage;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.NewFriendDao;
import org.prirenia.iimm.chat.search.SearchAllActivity;
import org.prirenia.iimm.chat.ui.contacts.ContactsActivity;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.MainActivity;

public class ContactsFragment extends BaseFriendSearchFragment {
	/**
	 * Default for the stored new-contacts count and the threshold above which the badge is shown.
	 */
	public static final int NO_FLAG = 0;

	public View headerView;
	public SmartRefreshLayout refreshLayout;
	public EditText searchEdit;
	public TextView cancelButton;
	public TextView newFriendBadge;
	public View emptyView;
	public ContactListAdapter adapter;
	public ImageView scanIcon;
	public TextView sideBarTitle;
	public SideBar sideBar;
	public String userId;

	/**
	 * Registered in initView and unregistered in onDestroy; it casts the host to MainActivity, so
	 * the fragment must live inside that activity.
	 */
	public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("org.prirenia.iimm.chat.action.cardcast.update_ui")) {
				// A card update reloads the whole list rather than patching it.
				onSearchCleared();
			}
			if (action.equals("org.prirenia.iimm.chat.intent.action.msg_num_update_new_friend")) {
				// The badge follows the unread count of the friend record with id "10001"; e.g. 4
				// unread shows "4" and sets MainActivity's count to 4, while a missing record or 0
				// hides the badge.
				Friend friend = FriendDao.getInstance().getFriend(userId, "10001");
				MainActivity activity = (MainActivity) getActivity();
				if (friend != null && friend.getUnReadNum() > 0) {
					activity.setUnreadCount(friend.getUnReadNum());
					newFriendBadge.setVisibility(View.VISIBLE);
					newFriendBadge.setText(String.format("%d", friend.getUnReadNum()));
				} else {
					activity.setUnreadCount(0);
					newFriendBadge.setVisibility(View.GONE);
				}
			}
		}
	};

	public ContactsFragment() {
		sections = new ArrayList<>();
		friends = new ArrayList<>();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_contacts;
	}

	@Override
	public void initView(Bundle savedInstanceState, boolean fromSwitchLogin) {
		// Registration happens before anything else, so events posted while the views are being
		// built are still delivered to the handlers below.
		EventBus.getDefault().register(this);
		super.initView(savedInstanceState, fromSwitchLogin);
		userId = coreManager.user.getUserId();
		listView = (ListView) findView(R.id.listView);
		sideBarTitle = (TextView) findView(R.id.title_layout_catalog);
		sideBar = (SideBar) findView(R.id.sidrbar);
		recyclerView = (RecyclerView) findView(R.id.searchList);
		// The search-result list starts hidden; only the sectioned ListView shows at first.
		recyclerView.setVisibility(View.GONE);
		searchEdit = (EditText) findView(R.id.et_search);
		searchEdit.setHint(R.string.search);
		cancelButton = (TextView) findView(R.id.tv_clear_search_text);
		refreshLayout = (SmartRefreshLayout) findView(R.id.friendsRefreshLayout);
		refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
		scanIcon = (ImageView) findView(R.id.scan_icon);
		scanIcon.setVisibility(View.GONE);
		findView(R.id.search_all_tv).setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchAllActivity.class).putExtra("historyKey", "search_all_" + userId)));
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// The header is inflated only once and kept across repeated initView calls.
		if (headerView == null) {
			headerView = layoutInflater.inflate(R.layout.header_view, null);
		}
		newFriendBadge = headerView.findViewById(R.id.tv_header_new_friends);
		emptyView = headerView.findViewById(R.id.emptyView);

		ConstraintLayout friendHeader = headerView.findViewById(R.id.ll_header_friend);
		ConstraintLayout groupHeader = headerView.findViewById(R.id.ll_header_group);
		ConstraintLayout tagHeader = headerView.findViewById(R.id.ll_header_tag);
		ConstraintLayout publicHeader = headerView.findViewById(R.id.ll_header_public);
		EditText searchButton = searchEdit;
		TextView cancelButton = this.cancelButton;
		// The text watcher, focus listener and clear button all take this fragment, so search
		// state changes flow back through onSearchStarted and onSearchCleared.
		searchButton.addTextChangedListener(new FriendSearchTextWatcher(this));
		searchButton.setOnFocusChangeListener(new FocusHintListener(this, searchButton, cancelButton));
		cancelButton.setOnClickListener(new ClearInputClickListener(this, cancelButton, searchButton));
		groupHeader.setOnClickListener(new OpenRoomListClickListener(this));
		tagHeader.setOnClickListener(new OpenLabelListClickListener(this));
		friendHeader.setOnClickListener(new OpenNewFriendsClickListener(this));
		publicHeader.setOnClickListener(new OpenPublicAccountsClickListener(this));
		headerView.findViewById(R.id.ll_header_phone).setOnClickListener(v -> startActivity(new Intent(getActivity(), ContactsActivity.class)));
		listView.addHeaderView(headerView);
		// The adapter shares the sections list, so replacing sections also requires updating
		// adapter.friends, as processEventBusMsg does.
		adapter = new ContactListAdapter(getActivity(), sections, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FriendItemClickListener(this));

		sideBar = (SideBar) findView(R.id.sidrbar);
		final TextView text = sideBarTitle = (TextView) findView(R.id.title_layout_catalog);
		sideBar.setTextView(text);
		sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));

		recyclerView.setOnClickListener(new SearchClearClickListener(this));

		refreshLayout.setOnRefreshListener(new RefreshListener(this));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("org.prirenia.iimm.chat.action.cardcast.update_ui");
		intentFilter.addAction("org.prirenia.iimm.chat.intent.action.msg_num_update_new_friend");
		// Both broadcast actions handled by updateReceiver are registered here; the matching
		// unregister is in onDestroy.
		getActivity().registerReceiver(updateReceiver, intentFilter);

		loadAttentionUsers();

		// The key is "new_contacts_number" followed by the user id, e.g. "new_contacts_numberu1"
		// for user "u1"; when nothing is stored, NO_FLAG (0) is used and the badge stays hidden.
		int count = UiUtils.getIntPrefOrDefault(getActivity(), TextHelper.newBuilderWithString("new_contacts_number")
				.append(userId).toString(), NO_FLAG);
		((MainActivity) getActivity()).setUnreadCount(count);
		if (count > NO_FLAG) {
			newFriendBadge.setVisibility(View.VISIBLE);
			newFriendBadge.setText(String.format("%d", count));
		} else {
			newFriendBadge.setVisibility(View.GONE);
		}
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onSearchCleared() {
		// The check keeps a second dialog from being opened when a reload starts while one is
		// already showing.
		if (!ProgressDialogs.isShowing()) {
			ProgressDialogs.show(getActivity());
		}
		// FriendListLoader does the loading in the background; LoadDataErrorHandler receives any
		// failure it raises.
		AsyncRunner.runInBackgroundWithErrorHandler(this,
				new LoadDataErrorHandler(this),
				new FriendListLoader(this));
	}

	@Override
	public void onSearchDone(boolean hasResults) {
	}

	@Override
	public void onSearchStarted() {
		// The letter side bar is made visible when a search starts.
		sideBar.setVisibility(View.VISIBLE);
	}


	/**
	 * Requests the followed-user list with the session access token. AttentionResultCallback
	 * handles both outcomes.
	 */
	public final void loadAttentionUsers() {
		ProgressDialogs.show(getActivity());

		Map<String, String> params = new HashMap<>();
		TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "access_token",
				coreManager.selfStatus.accessToken), coreManager.getConfig().friendsAttentionListUrl, params)
				.execute(new AttentionResultCallback());
	}

	// Handles the attention user list response; the save helpers keep a reference to it.
	public class AttentionResultCallback extends ArrayResultCallback<AttentionUser> {
		public final ContactsFragment fragment = ContactsFragment.this;

		public AttentionResultCallback() {
			super(AttentionUser.class);
		}

		@Override
		public void onError(Call call, Exception e) {
			// The pull-to-refresh spinner and progress dialog are both cleared before the error
			// toast, which carries code 1002.
			refreshLayout.finishRefresh();
			ProgressDialogs.dismiss();
			ContactsFragment.this.getActivity();
			ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
		}

		@Override
		public void onResponse(ArrayResult<AttentionUser> resultList) {
			// The refresh spinner is finished on every response, whatever the result code.
			refreshLayout.finishRefresh();
			if (resultList.getResultCode() == Result.CODE_SUCCESS) {
				// On success the dialog is left open while AddAttentionUsersHandler stores the
				// users in the background; a non-success code closes it right away.
				AsyncRunner.runInBackgroundWithErrorHandler(ContactsFragment.this, new SaveFriendErrorHandler(this), new AddAttentionUsersHandler(this, resultList));
			} else {
				ProgressDialogs.dismiss();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so a destroy without a completed initView does not crash.
		try {
			if (getActivity() != null) {
				getActivity().unregisterReceiver(updateReceiver);
			}
		} catch (IllegalArgumentException e) {
		}

		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void processEventBusMsg(EventBusMsg event) {
		// Only messages of type 1018 rebuild the list; every other EventBusMsg is ignored.
		if (event.getMessageType() == 1018) {

			final List<Friend> allMember = FriendDao.getInstance().getAllFriends(userId);

			Map<String, Integer> exist = new HashMap<>();
			// sortByInitial groups the friends by the initial of their display name and fills
			// exist, which the side bar uses through setExistMap.
			List sections = ChatUtils.sortByInitial(allMember, exist, Friend::getShowName);
			if (this.sideBar != null) this.sideBar.setExistMap(exist);
			// The new sections are stored only when the adapter exists, so an event before
			// initView leaves the fragment's list unchanged.
			if (this.adapter != null) {
				this.sections = sections;
				this.adapter.friends = sections;
				this.adapter.notifyDataSetChanged();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void processEventBusMsg(EventMessage msg) {
		// Any EventMessage clears the badge state: the stored count is reset to NO_FLAG, and the
		// "10001" record and MainActivity's count go to zero.
		UiUtils.saveInt(getActivity(), TextHelper.newBuilderWithString("new_contacts_number")
				.append(userId).toString(), NO_FLAG);
		Friend friend = FriendDao.getInstance().getFriend(userId, "10001");
		if (friend != null) {
			friend.setUnReadNum(0);
			newFriendBadge.setVisibility(View.GONE);
			MainActivity activity = (MainActivity) getActivity();
			if (activity != null) {
				activity.setUnreadCount(0);
			}
		}
		// The DAO calls mark the "10001" messages and all new-friend entries as read for this
		// user, whether or not the record was found above.
		FriendDao.getInstance().markUserMessageRead(userId, "10001");
		NewFriendDao.getInstance().markNewFriendRead(userId);
		NewFriendDao.getInstance().resetAllNewFriendUnRead(userId);
	}

}
