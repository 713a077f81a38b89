/*
 * Lists a room's members for the owner and switches each one's admin role on the server. onCreate
 * reuses the contact-picker layout, hides its search box and OK button, wires the side bar and the
 * list, then calls loadMembers. loadMembers fetches the member list, drops role 1, sorts the rest
 * by initial into members and refreshes MemberAdapter. A row tap hands its entry to setRole, which
 * posts the opposite role with a progress dialog showing. The reply goes to CancelManagerCallback
 * or SetManagerCallback together with that entry.
 */
package org.prirenia.iimm.chat.ui.message.multi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.chat.room.listeners.CancelManagerCallback;
import app.chat.room.listeners.SetManagerCallback;
import app.chat.room.listeners.SideBarLetterListener;
import app.chat.util.ChatUtils;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The owner makes members admins and takes the role back ("roomId" extra): the members (but the
 * owner) sorted by initial, a tap switches one between admin (2) and member (3); a tick marks the
 * admins.
 */
public class SetManagerActivity extends BaseActivity {
    public String roomId;
    /**
     * Sorted rows behind the list. The adapter and the row click both index into this field, so it
     * is cleared and refilled in place and never reassigned.
     */
    public List<IndexEntry<RoomMember>> members = new ArrayList<>();
    public MemberAdapter memberAdapter;
    public ListView listView;
    public SideBar sideBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        getTitleBar().setup();
        roomId = getIntent().getStringExtra("roomId");
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_set_manager);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.search_et).setVisibility(View.GONE);
        findViewById(R.id.ok_btn).setVisibility(View.GONE);
        listView = findViewById(R.id.list_view);
        memberAdapter = new MemberAdapter();
        listView.setAdapter(memberAdapter);
        // The tapped position is used straight as the index into members, the same order the
        // adapter draws them in.
        listView.setOnItemClickListener((parent, view, position, id) -> setRole(members.get(position)));
        sideBar = findViewById(R.id.sidebar);
        sideBar.setTextView(findViewById(R.id.text_dialog));
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        loadMembers();
    }

    public void loadMembers() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        // One request for up to 1000 members; no further pages are asked for.
        params.put("pageSize", "1000");
        new PostRequest().setUrl(coreManager.getConfig().roomMemberListUrl).addParams(params).build()
                .execute(new ArrayResultCallback<MucRoomMember>(MucRoomMember.class) {
                    @Override
                    public void onResponse(ArrayResult<MucRoomMember> result) {
                        // On a failed result checkSuccess is given the activity and returns false;
                        // the method ends here and the previous list stays as it was.
                        if (!Result.checkSuccess(SetManagerActivity.this, result)) {
                            return;
                        }
                        List<RoomMember> all = new ArrayList<>();
                        for (MucRoomMember m : result.getData()) {
                            // Role 1 rows (the owner) are left out, so the owner never appears and
                            // cannot be tapped. Every other role is copied, with the room id, into
                            // a new RoomMember.
                            if (m.getRole() != 1) {
                                RoomMember member = new RoomMember();
                                member.setRoomId(roomId);
                                member.setUserId(m.getUserId());
                                member.setUserName(m.getNickName());
                                member.setRole(m.getRole());
                                all.add(member);
                            }
                        }
                        // sortByInitial fills exist while it returns the sorted entries, and the
                        // side bar then receives that same map.
                        Map<String, Integer> exist = new HashMap<>();
                        // Refilled in place because the adapter and the click handler read this
                        // very list.
                        members.clear();
                        members.addAll(ChatUtils.sortByInitial(all, exist, RoomMember::getUserName));
                        sideBar.setExistMap(exist);
                        memberAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only shows a generic error toast, and the list keeps
                        // what it had.
                        ToastUtils.showGenericError(SetManagerActivity.this);
                    }
                });
    }

    /** A member becomes an admin, an admin a member again. */
    public void setRole(IndexEntry<RoomMember> entry) {
        // The current role decides the request: role 2 sends type "3" (back to member), and any
        // other role sends type "2" (make admin). For example, a member with role 3 is sent type
        // "2".
        boolean admin = entry.value.getRole() == 2;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        params.put("touserId", entry.value.getUserId());
        params.put("type", admin ? "3" : "2");
        ProgressDialogs.show(this);
        PostRequest request = new PostRequest().setUrl(coreManager.getConfig().roomSetAdminUrl).addParams(params);
        // The same flag picks the callback, and both callbacks receive the activity and the tapped
        // entry.
        if (admin) {
            request.build().execute(new CancelManagerCallback(this, Void.class, entry));
        } else {
            request.build().execute(new SetManagerCallback(this, Void.class, entry));
        }
    }

    public class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** The first row of the letter, or -1. */
        public int getPositionForSection(int section) {
            // Scans from the top and returns the first row whose index letter, upper-cased, has
            // the char code section. For example, section 66 ('B') matches an entry indexed "b"; a
            // letter with no rows gives -1.
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).indexLetter.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, or else inflates a new one without
            // attaching it to the parent.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_select_contacts, parent, false);
            RoomMember member = members.get(position).value;
            // bindContactRow gets the whole list and the position along with the name. The last
            // argument is true only for role 2, which marks the row with the tick.
            SelectContactsActivity.bindContactRow(row, members, position, member.getUserName(), member.getRole() == 2);
            return row;
        }
    }
}
