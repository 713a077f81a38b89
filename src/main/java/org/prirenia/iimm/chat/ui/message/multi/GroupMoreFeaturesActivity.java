/*
 * Lets the user mute, unmute or remove a room member from a single list. loadMembers fetches the
 * members in one request, skips role 1, clears mutes that have already expired, and fills members
 * and memberPositions in step. The search box copies name matches into searchMembers. shown()
 * decides which list is live, and the adapter, the tap handler and showActions all index through
 * it, so a position refers to the list on screen. Mute and removal requests hand the position or
 * member on to TalkTimeCallback and RemoveMemberCallback, which receive the activity.
 */
package org.prirenia.iimm.chat.ui.message.multi;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.chat.room.listeners.RemoveMemberCallback;
import app.chat.room.listeners.TalkTimeCallback;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.TimeUtils;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The owner mutes a member for a day or lifts it, or removes a member ("roomId" extra); a tap on a
 * member offers what applies. The search box filters the list by name.
 */
public class GroupMoreFeaturesActivity extends BaseActivity {
    /** How long a mute lasts, in seconds. */
    public static final long MUTE_SECONDS = 24 * 60 * 60;

    public String roomId;
    public List<RoomMember> members = new ArrayList<>();
    /**
     * Name matches of the current search, rebuilt from members on every text change.
     */
    public List<RoomMember> searchMembers = new ArrayList<>();
    /** userId → row in members. */
    public Map<String, Integer> memberPositions = new HashMap<>();
    /**
     * True while the search box has text; shown() switches on it.
     */
    public boolean isSearching;
    public MemberAdapter adapter;
    public EditText inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_group_member);
        getTitleBar().setup();
        roomId = getIntent().getStringExtra("roomId");
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_group_features);
        // The shared layout's confirm button is hidden; actions run per member from the dialog
        // instead.
        findViewById(R.id.delete_member_ok).setVisibility(View.GONE);
        ListView listView = ((PullToRefreshListView) findViewById(R.id.delete_member_list)).getRefreshableView();
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The tap position counts list headers, so they are subtracted; taps on headers or
            // footers fall outside the range and are ignored.
            int index = position - listView.getHeaderViewsCount();
            if (index >= 0 && index < shown().size()) {
                showActions(index);
            }
        });
        inputText = findViewById(R.id.delete_member_search);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text turns searching off. The loop below still refills searchMembers with
                // every member, because contains("") is true, but that list is not shown.
                isSearching = s.length() > 0;
                searchMembers.clear();
                for (RoomMember member : members) {
                    // A case-sensitive substring match on the user name. Example: typing "an"
                    // keeps a name containing "an" but not one with only "An".
                    if (member.getUserName().contains(s)) {
                        searchMembers.add(member);
                    }
                }
                // searchMembers is built only here, so a later reload of members is not reflected
                // in it until the text changes again.
                adapter.notifyDataSetChanged();
            }
        });
        loadMembers();
    }

    public void loadMembers() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        params.put("pageSize", "1000");
        new PostRequest().setUrl(coreManager.getConfig().roomMemberListUrl).addParams(params).build()
                .execute(new ArrayResultCallback<MucRoomMember>(MucRoomMember.class) {
                    @Override
                    public void onResponse(ArrayResult<MucRoomMember> result) {
                        // checkSuccess receives the activity; on failure the method returns before
                        // touching the lists, so the old rows stay shown.
                        if (!Result.checkSuccess(GroupMoreFeaturesActivity.this, result)) {
                            return;
                        }
                        members.clear();
                        memberPositions.clear();
                        for (MucRoomMember m : result.getData()) {
                            // Entries with role 1 are left out, so they never get a row or a
                            // position entry.
                            if (m.getRole() != 1) {
                                RoomMember member = new RoomMember();
                                member.setRoomId(roomId);
                                member.setUserId(m.getUserId());
                                member.setUserName(m.getNickName());
                                member.setRole(m.getRole());
                                // A talk time already in the past counts as not muted and is
                                // stored as 0. Example: one that ended 100 seconds ago becomes 0,
                                // while one ending an hour ahead is kept and the row shows as
                                // muted.
                                member.setTalkTime(m.getTalkTime() > TimeUtils.currentTimeSeconds() ? m.getTalkTime() : 0);
                                // The position is read before the add, so it equals the index the
                                // member lands at; this keeps memberPositions in step with
                                // members.
                                memberPositions.put(member.getUserId(), members.size());
                                members.add(member);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showGenericError(GroupMoreFeaturesActivity.this);
                    }
                });
    }

    public List<RoomMember> shown() {
        // Indices from the adapter and the click handler refer to whichever list this returns at
        // that moment.
        return isSearching ? searchMembers : members;
    }

    /** Mute (or lift it) and remove, for the member at position of the shown list. */
    public void showActions(int position) {
        RoomMember member = shown().get(position);
        // Any positive talk time means a current mute, because loadMembers stored expired ones as
        // 0.
        boolean muted = member.getTalkTime() > 0;
        new AlertDialog.Builder(this)
                .setTitle(member.getUserName())
                .setItems(new String[]{getString(muted ? R.string.member_unmute : R.string.member_mute), getString(R.string.member_remove)},
                        (dialog, which) -> {
                            Map<String, String> params = new HashMap<>();
                            params.put("access_token", coreManager.selfStatus.accessToken);
                            params.put("roomId", roomId);
                            // Shown before either request is sent.
                            ProgressDialogs.show(this);
                            if (which == 0) {
                                // Unmuting sends 0; muting sends an absolute end time in seconds.
                                // Example: with the clock at 1,000,000 seconds, the end time is
                                // 1,086,400.
                                long talkTime = muted ? 0 : TimeUtils.currentTimeSeconds() + MUTE_SECONDS;
                                params.put("touserId", member.getUserId());
                                params.put("talkTime", String.valueOf(talkTime));
                                new PostRequest().setUrl(coreManager.getConfig().roomTalkTimeUrl).addParams(params).build()
                                        .execute(new TalkTimeCallback(this, Void.class, talkTime, position));
                            } else {
                                // Removal names the member under the "userId" key, while the mute
                                // request uses "touserId".
                                params.put("userId", member.getUserId());
                                new PostRequest().setUrl(coreManager.getConfig().roomMemberQuitUrl).addParams(params).build()
                                        .execute(new RemoveMemberCallback(this, Void.class, member, member.getUserId()));
                            }
                        })
                .show();
    }

    public class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown().size();
        }

        @Override
        public Object getItem(int position) {
            return shown().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView != null ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(R.layout.item_mention_member, parent, false);
            RoomMember member = shown().get(position);
            // Muted members show through the formatted muted string; the others show just their
            // name.
            row.setText(member.getTalkTime() > 0 ? getString(R.string.member_muted, member.getUserName()) : member.getUserName());
            return row;
        }
    }
}
