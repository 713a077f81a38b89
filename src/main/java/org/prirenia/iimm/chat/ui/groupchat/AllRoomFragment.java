/*
 * Lists searchable groups a page at a time and lets the user join them, with this fragment's
 * public fields shared with the listeners and callback it constructs. initView reads the search
 * text, wires the pull-to-refresh list to RoomAdapter and the click and refresh listeners,
 * registers for EventBus events and requests the first page. requestRooms posts the search with
 * the current pageIndex and hands the response to RoomListCallback together with the refresh flag.
 * Two main-thread event handlers react to a joined room (store it and announce a group update) and
 * to a verification request (send a type 916 message to the group's owner); registration in
 * initView is undone in onDestroy.
 */
package org.prirenia.iimm.chat.ui.groupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.xmpp.MessageSender;
import app.ui.base.BaseFragment;
import app.ui.groupchat.select.AllRoomRefreshListener;
import app.ui.groupchat.select.RoomItemClickListener;
import app.ui.groupchat.select.RoomListCallback;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventCreateGroupFriend;
import org.prirenia.iimm.chat.bean.EventSendVerifyMsg;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.FriendDao;

/**
 * The groups anyone may find whose name holds the "roomName" argument, a page at a time (pull
 * down reloads, pull up adds the next page); a tap joins one (RoomItemClickListener), or asks its
 * owner to let the user in (a message of type 916) when the group needs verification.
 */
public class AllRoomFragment extends BaseFragment {
    /**
     * Sent as pageSize with every request, so each page asks the server for at most 20 rooms.
     */
    public static final int PAGE_SIZE = 20;
    /** A request to let users into a room, to its owner. */
    public static final int INVITE_TYPE = 916;

    /**
     * Backing list of RoomAdapter, read by position in getCount, getItem and getView; a
     * BaseAdapter's list view only redraws after notifyDataSetChanged, so changing this list alone
     * does not update the screen.
     */
    public List<MucRoom> rooms = new ArrayList<>();
    public String loginUserId;
    public String roomName;
    public PullToRefreshListView refreshListView;
    public RoomAdapter adapter;
    /**
     * requestRooms only resets this to 0 when refresh is true and otherwise sends it as it stands.
     */
    public int pageIndex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_room;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean createView) {
        loginUserId = coreManager.getUserId();
        // Missing arguments, a missing key or a null value all fall back to "", so the roomName
        // parameter sent to the server is never null.
        roomName = getArguments() == null ? "" : getArguments().getString("roomName", "");
        refreshListView = findView(R.id.all_room_list);
        // BOTH turns on pull-down and pull-up gestures, and both go to the same
        // AllRoomRefreshListener.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new AllRoomRefreshListener(this));
        ListView listView = refreshListView.getRefreshableView();
        // The list view shows this view instead of rows whenever the adapter reports zero rooms.
        listView.setEmptyView(findView(R.id.all_room_empty));
        adapter = new RoomAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RoomItemClickListener(this));
        // Registering here means both @Subscribe handlers can fire from now until onDestroy; the
        // registration must stay paired with the unregister there.
        EventBus.getDefault().register(this);
        // The first load passes refresh true, so pageIndex is 0 whatever it held before.
        requestRooms(this, true);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A joined room is stored before its chat opens. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRoomJoined(EventCreateGroupFriend event) {
        // The room is stored under the logged-in user's id before the group update is sent, so the
        // update goes out after the room exists locally.
        FriendDao.getInstance().saveRoom(loginUserId, event.getMucRoom());
        ChatUtils.sendMucGroupUpdate(getActivity());
    }

    /** The request to join, with its reason, goes to the room's owner. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onJoinRequest(EventSendVerifyMsg event) {
        // Builds a type 916 message from this user to the room's creator: the content is the
        // readable request with the reason filled in, and the objectId carries the JSON built from
        // the user id, nickname, group jid, "1" and the reason.
        String myName = coreManager.user.getNickName();
        ChatMessage message = new ChatMessage();
        message.setType(INVITE_TYPE);
        message.setFromUserId(loginUserId);
        message.setFromUserName(myName);
        message.setToUserId(event.getCreateUserId());
        message.setContent(getString(R.string.join_request_text, event.getReason()));
        message.setObjectId(ChatUtils.buildInviteJson(loginUserId, myName, event.getGroupJid(), "1", event.getReason()));
        // The double send time is kept and timeSend is the same value cut to a long by the cast,
        // e.g. 12345.67 gives 12345, so both fields agree.
        message.setDoubleTimeSend(TimeUtils.nowDouble());
        message.setTimeSend((long) message.getDoubleTimeSend());
        // A fresh random UUID gives this message its own packet id.
        message.setPacketId(UiUtils.randomUuid());
        MessageSender.sendChatMessage(event.getCreateUserId(), message);
        // The toast shows once the message is handed to MessageSender, not on any reply from the
        // owner.
        ToastUtils.showShortToast(getString(R.string.join_request_sent));
    }

    public static void openRoomChat(AllRoomFragment fragment, String jid, String name) {
        // With the fragment detached getActivity() is null and nothing opens.
        if (fragment.getActivity() != null) {
            ChatUtils.openGroupChat(fragment.getActivity(), jid, name);
        }
    }

    /** The first page again (refresh), or the next one. */
    public static void requestRooms(AllRoomFragment fragment, boolean refresh) {
        // A refresh starts over from page 0; without it the request uses whatever pageIndex
        // already holds.
        if (refresh) {
            fragment.pageIndex = 0;
        }
        Map<String, String> params = new HashMap<>();
        // The access token comes from the session state of the fragment's coreManager.
        params.put("access_token", fragment.coreManager.selfStatus.accessToken);
        params.put("roomName", fragment.roomName);
        params.put("pageIndex", String.valueOf(fragment.pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // The refresh flag goes to RoomListCallback with the fragment, so the result handler
        // receives which kind of request this was.
        new PostRequest().setUrl(fragment.coreManager.getConfig().roomSearchUrl).addParams(params).build()
                .execute(new RoomListCallback(fragment, MucRoom.class, refresh));
    }

    public class RoomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int position) {
            return rooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when the list passes one back; a new row is inflated only when
            // convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_room, parent, false);
            }
            // Rooms with isNeedVerify equal to 1 use the verify string; both strings take the
            // member count and the description as their format arguments.
            MucRoom room = rooms.get(position);
            ((TextView) convertView.findViewById(R.id.all_room_name)).setText(room.getName());
            ((TextView) convertView.findViewById(R.id.all_room_info)).setText(getString(
                    room.getIsNeedVerify() == 1 ? R.string.all_room_info_verify : R.string.all_room_info, room.getUserSize(), room.getDesc()));
            return convertView;
        }
    }
}
