/*
 * Builds the member picker for a room call. onCreate reads the room id, the call's jid and the
 * new-call flag from the intent, loads the room's stored members other than the logged-in user
 * into allMembers, and copies them into shownMembers, which the adapter draws. The list's item
 * clicks, the search box, and the confirm and cancel buttons each get a listener that is handed
 * this activity, so they work on its public fields. The adapter shows whatever shownMembers holds,
 * with each Item's selected flag as its check box.
 */
package org.prirenia.iimm.chat.call;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.call.FinishActivityClickListener;
import app.call.GroupSearchWatcher;
import app.call.GroupSelectConfirmListener;
import app.call.GroupSelectItemClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Picks the members of a room to call: the room's stored members but the user, searchable by
 * name. A group voice call starts with them ("roomid" the room's server id, the call's channel),
 * or, from a running call ("is_audio_conference"), they are invited into it.
 */
public class GroupSelectActivity extends BaseActivity {
    /** A member and whether it is picked. */
    public static class Item {
        /**
         * The stored member this row stands for; its user name is the row's label.
         */
        public RoomMember member;
        /**
         * Starts false; getView draws it as the row's check box, so a change shows once the
         * adapter redraws the row.
         */
        public boolean selected;

        Item(RoomMember member) {
            this.member = member;
        }
    }

    /**
     * The room id from the "roomid" extra; the room's stored members are looked up by it.
     */
    public String roomId;
    /** The room's jid: the call's invites go to its members. */
    public String objectId;
    public String userId;
    public String userName;
    /**
     * True unless the "is_audio_conference" extra is true; a missing extra counts as false, so a
     * plain open means a new call.
     */
    public boolean isNewCall;
    public boolean isSearching;
    /**
     * Every member but the user, in the order the DAO returned them; shownMembers starts with
     * these same Item objects, so setting selected through either list changes both.
     */
    public final List<Item> allMembers = new ArrayList<>();
    public final List<Item> shownMembers = new ArrayList<>();
    public MemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_select);
        roomId = getIntent().getStringExtra("roomid");
        objectId = getIntent().getStringExtra("voicejid");
        isNewCall = !getIntent().getBooleanExtra("is_audio_conference", false);
        userId = coreManager.getUserId();
        userName = coreManager.user.getNickName();
        for (RoomMember member : RoomMemberDao.getInstance().getRoomMember(roomId)) {
            // Calling equals on userId leaves out the user's own row, and a member with a null
            // user id does not throw here.
            if (!userId.equals(member.getUserId())) {
                allMembers.add(new Item(member));
            }
        }
        shownMembers.addAll(allMembers);
        adapter = new MemberAdapter(this);
        ListView list = findViewById(R.id.group_select_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new GroupSelectItemClickListener(this));
        ((EditText) findViewById(R.id.group_select_search)).addTextChangedListener(new GroupSearchWatcher(this));
        findViewById(R.id.group_select_ok).setOnClickListener(new GroupSelectConfirmListener(this));
        findViewById(R.id.group_select_cancel).setOnClickListener(new FinishActivityClickListener(this));
    }

    public class MemberAdapter extends BaseAdapter {
        final Context context;

        MemberAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return shownMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return shownMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Reuses a recycled row when the list passes one and inflates a new row only when it
            // does not.
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.row_group_select, parent, false);
            }
            // Reads from shownMembers, the same list getCount sizes, so positions always match the
            // list as it is currently filtered.
            Item item = shownMembers.get(position);
            ((TextView) row.findViewById(R.id.user_name_tv)).setText(item.member.getUserName());
            ((CheckBox) row.findViewById(R.id.check_box)).setChecked(item.selected);
            return row;
        }
    }
}
