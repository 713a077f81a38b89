/*
 * Lists a room's members page by page and removes the ones the user picks. onCreate sets up a
 * pull-to-refresh list that works in both directions. Pulls go to
 * DeleteGroupMemberRefreshListener, taps to DeleteGroupMemberItemClickListener, search text to
 * DeleteGroupMemberSearchWatcher and the count button to DeleteGroupMemberSubmitListener. It then
 * shows a progress dialog and loads the first page. loadMembers passes each reply to
 * MemberListCallback together with the refresh flag. buildSortList records this user's own entry
 * as a side effect, and submitDelete posts the picked ids to DeleteMemberCallback.
 */
package org.prirenia.iimm.chat.ui.message.multi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.room.listeners.DeleteGroupMemberItemClickListener;
import app.chat.room.listeners.DeleteGroupMemberRefreshListener;
import app.chat.room.listeners.DeleteGroupMemberSearchWatcher;
import app.chat.room.listeners.DeleteGroupMemberSubmitListener;
import app.chat.room.listeners.DeleteMemberCallback;
import app.chat.room.listeners.MemberListCallback;
import app.net.request.PostRequest;
import app.util.AppConfig;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.DeleteGroupMemberBean;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Removes members from the room ("roomId" extra): the members a page at a time, a tap picks one
 * (not oneself, not the owner; admins only by the owner), the button removes the picked.
 */
public class DeleteGroupMemberActivity extends BaseActivity {
    public String roomId;
    public List<RoomMember> memberList = new ArrayList<>();
    public List<RoomMember> filteredMembers = new ArrayList<>();
    /** The last page's members. */
    public List<RoomMember> newMembers = new ArrayList<>();
    public List<RoomMember> cachedMembers = new ArrayList<>();
    public List<RoomMember> selectedMembers = new ArrayList<>();
    /** This user's own record in the room, once loaded. */
    public RoomMember ownerMember;
    public MemberAdapter adapter;
    public PullToRefreshListView refreshListView;
    public TextView countView;
    public EditText searchEdit;
    public boolean searching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_group_member);
        getTitleBar().setup();
        roomId = getIntent().getStringExtra("roomId");
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_delete_member);
        refreshListView = findViewById(R.id.delete_member_list);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new DeleteGroupMemberRefreshListener(this));
        ListView listView = refreshListView.getRefreshableView();
        adapter = new MemberAdapter();
        // The adapter holds memberList itself; another list is shown only by assigning it to
        // adapter.items.
        adapter.items = memberList;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DeleteGroupMemberItemClickListener(this));
        searchEdit = findViewById(R.id.delete_member_search);
        searchEdit.addTextChangedListener(new DeleteGroupMemberSearchWatcher(this));
        countView = findViewById(R.id.delete_member_ok);
        countView.setText(getString(R.string.select_contacts_confirm, "0"));
        countView.setOnClickListener(new DeleteGroupMemberSubmitListener(this));
        // Shown before the first page request; loadMembers never dismisses it, so only the
        // callback can.
        ProgressDialogs.show(this);
        loadMembers(this, true);
    }

    /** The first page again (refresh), or the page after the members shown. */
    public static void loadMembers(DeleteGroupMemberActivity activity, boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", activity.roomId);
        // The page index comes from how many members are already loaded. Example: if PAGE_SIZE is
        // 20, 40 loaded gives page 2, which holds the next 20. 45 loaded also gives 2 by integer
        // division, so a partly filled last page is requested again.
        params.put("pageIndex", refresh ? "0" : String.valueOf(activity.memberList.size() / AppConfig.PAGE_SIZE));
        params.put("pageSize", String.valueOf(AppConfig.PAGE_SIZE));
        new PostRequest().setUrl(activity.coreManager.getConfig().roomMemberListUrl).addParams(params).build()
                .execute(new MemberListCallback(activity, MucRoomMember.class, refresh));
    }

    /** The page's members, to be sorted for the list; this user's own record is kept. */
    public static List<RoomMember> buildSortList(DeleteGroupMemberActivity activity, List<RoomMember> members) {
        // Scans the whole page, and if this user appears more than once the last entry is kept. A
        // page without this user leaves ownerMember as it was, so it can stay null.
        for (RoomMember member : members) {
            if (member.getUserId().equals(activity.coreManager.getUserId())) {
                activity.ownerMember = member;
            }
        }
        // Returns a new list, so sorting it leaves the given list's order untouched.
        return new ArrayList<>(members);
    }

    public static String getDisplayName(DeleteGroupMemberActivity activity, RoomMember member) {
        // The card name wins when it is non-empty; a null or empty card name falls back to the
        // user name.
        return TextUtils.isEmpty(member.getCardName()) ? member.getUserName() : member.getCardName();
    }

    /** Removes the members of userIds (comma-separated). */
    public void submitDelete(String userIds) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        params.put("userIds", userIds);
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().roomMemberDeleteUrl).addParams(params).build()
                .execute(new DeleteMemberCallback(this, DeleteGroupMemberBean.class));
    }

    public class MemberAdapter extends BaseAdapter {
        public List<RoomMember> items;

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_select_contacts, parent, false);
            RoomMember member = items.get(position);
            // The shared row layout's section header is hidden because this list is not grouped by
            // initial.
            row.findViewById(R.id.catalog).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.nickName)).setText(getDisplayName(DeleteGroupMemberActivity.this, member));
            ((CheckBox) row.findViewById(R.id.car_checkBox)).setChecked(member.get_id() == -1);
            return row;
        }
    }

    /** The members are to be loaded again from the server after the list is redrawn (DeleteMemberRefreshTask). */
    public boolean needReload;
}
