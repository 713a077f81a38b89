/*
 * Shows a pull-to-refresh list of live rooms with status 1, fetched fifty per page. Visible setup,
 * resume, pull-down and a group update broadcast all reload from page 0 through loadRooms, while
 * pull-up appends the next page. The adapter reads the shared rooms list that each load response
 * fills. A row tap goes through enterRoom, whose callback opens the push or player screen. Tapping
 * your own avatar in a row sends a delete whose callback reloads the list.
 */
package app.live.player.roomlist;

import app.net.callback.ArrayResultCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.media.AvatarLoader;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.ui.base.BaseFragment;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.bean.LiveRoom;

public class LiveRoomListFragment extends BaseFragment {

    public PullToRefreshListView roomListView;
    /**
     * Backing data for roomAdapter; replaced by refresh responses, appended to by load-more
     * responses, and indexed by RoomItemClickListener.
     */
    public List<LiveRoom> rooms = new ArrayList<>();
    public RoomAdapter roomAdapter = new RoomAdapter();
    /**
     * Reloads from the first page when the group update action arrives; registered in initView and
     * unregistered in onDestroy.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "org.prirenia.iimm.chat.action.muc_group.update")) {
                loadRooms(true);
            }
        }
    };
    public String userId;
    public String accessToken;
    /**
     * Next page to request; reset to 0 by a refresh and advanced only when a response arrives.
     */
    public int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean isVisibleToUser) {
        // All setup waits until the fragment is visible, so accessToken, userId and the list view
        // stay unset before then.
        if (isVisibleToUser) {
            accessToken = coreManager.selfStatus.accessToken;
            userId = coreManager.user.getUserId();
            roomListView = (PullToRefreshListView) findView(R.id.lv_people_nearby);
            roomListView.setAdapter(roomAdapter);
            View emptyView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.friend_empty_view, null);
            roomListView.setEmptyView(emptyView);
            roomListView.getRefreshableView().setAdapter(roomAdapter);

            roomListView.setOnRefreshListener(new RoomRefreshListener(this));
            roomListView.getRefreshableView()
                    .setOnItemClickListener(new RoomItemClickListener(this));
            getActivity().registerReceiver(refreshReceiver,
                    ChatUtils.createMucUpdateFilter());
            loadRooms(true);
        }
    }

    public class RoomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int pos) {
            return rooms.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Only rows without a recycled view are inflated; child views are still looked up on
            // every bind.
            if (null == convertView) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_live_room, parent, false);
            }
            final LiveRoom room = rooms.get(pos);
            ImageView iv_live = convertView.findViewById(R.id.iv_live);
            ImageView iv_head = convertView.findViewById(R.id.iv_head);

            AvatarLoader.getInstance().displayAvatar(String.valueOf(room.getUserId()),
                    iv_live, false);
            AvatarLoader avatarLoader = AvatarLoader.getInstance();
            room.getNickName();
            avatarLoader.displayAvatar(String.valueOf(room.getUserId()),
                    iv_head, false);

            TextView tv_title = convertView.findViewById(R.id.tv_title);
            TextView tv_nickname = convertView.findViewById(R.id.tv_nickname);
            TextView tv_notice = convertView.findViewById(R.id.tv_notice);
            TextView tv_delete = convertView.findViewById(R.id.tv_delete);

            tv_title.setText(room.getName());
            tv_nickname.setText(room.getNickName());
            tv_notice.setText(room.getNotice());
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the owner can delete: the tap does nothing unless the room's user id,
                    // as a string, equals the logged-in user id.
                    if (String.valueOf(room.getUserId()).equals(userId))
                        deleteRoom(room.getRoomId());
                }
            });
            return convertView;
        }
    }

    /**
     * Sends the access token and room id to the delete url; DeleteRoomCallback toasts the outcome
     * and reloads the list on success.
     */
    private void deleteRoom(String id) {
        HashMap<String, String> params = new HashMap<>();
        TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(params, "access_token", accessToken, "roomId", id), coreManager.getConfig().liveRoomDeleteUrl, params)
                .execute(new DeleteRoomCallback(this, Void.class));
    }

    /**
     * A refresh restarts at page 0 and its response replaces the list; otherwise the current
     * pageIndex is requested and appended.
     */
    public final void loadRooms(boolean isRefresh) {
        if (isRefresh)
            pageIndex = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", 50 + "");
        params.put("status", "1");
        // Captured so the response advances from the page actually requested: a request for page 2
        // sets pageIndex to 3 even if a refresh reset it in between.
        final int page = pageIndex;
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().liveRoomListUrl, params).execute(new ArrayResultCallback<LiveRoom>(LiveRoom.class) {
            @Override
            public void onError(Call call, Exception e) {
                getActivity();
                ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
                // The pull indicator is stopped on failure too; pageIndex is left unchanged, so
                // the next pull-up asks for the same page again.
                roomListView.onRefreshComplete();
            }

            @Override
            public void onResponse(ArrayResult<LiveRoom> result) {
                pageIndex = page + 1;
                // Only refreshes clear, so a refresh followed by one pull-up of two full pages
                // shows 100 rows.
                if (isRefresh)
                    rooms.clear();
                List<LiveRoom> model = result.getData();
                // A null or empty page leaves the rows as they are but still notifies the adapter
                // and ends the refresh.
                if (null != model && model.size() > 0)
                    rooms.addAll(model);
                roomAdapter.notifyDataSetChanged();
                roomListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a room screen shows the current rooms.
        loadRooms(true);
    }

    /**
     * Shows a progress dialog, which EnterRoomCallback dismisses, then sends the token, room id,
     * user id and status 1 to the enter url.
     */
    public static void enterRoom(final LiveRoomListFragment fragment, final LiveRoom room, final boolean isPush) {
        ProgressDialogs.show(fragment.getActivity());

        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", fragment.coreManager.selfStatus.accessToken);
        params.put("roomId", room.getRoomId());

        TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(params, "userId", fragment.userId, "status", "1"),
                fragment.coreManager.getConfig().liveRoomEnterUrl, params)
                .execute(new EnterRoomCallback(fragment, Void.class, isPush, room));
    }
}
