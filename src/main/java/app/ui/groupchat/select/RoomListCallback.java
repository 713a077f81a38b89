/*
 * Receives a page of rooms for AllRoomFragment. Each response advances pageIndex, clears rooms
 * first when isRefresh is set, and appends any non-empty data. It then refreshes the adapter and
 * ends the pull-to-refresh animation. A network error shows net_exception with "(1002)" and only
 * ends the refresh, leaving rooms and pageIndex unchanged.
 */
package app.ui.groupchat.select;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.groupchat.AllRoomFragment;

public class RoomListCallback extends ArrayResultCallback<MucRoom> {
    public final AllRoomFragment fragment;
    public final boolean isRefresh;

    public RoomListCallback(AllRoomFragment fragment, Class clazz, boolean isRefresh) {
        super(clazz);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onError(Call call, Exception e) {
        this.fragment.getActivity();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
        this.fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onResponse(ArrayResult<MucRoom> response) {
        // Incremented on every response, including a refresh or an empty page; for example,
        // pageIndex 3 becomes 4 even when the data is null.
        fragment.pageIndex++;
        if (this.isRefresh) {
            fragment.rooms.clear();
        }
        List<MucRoom> rooms = response.getData();
        // Null or empty data adds nothing, so a refresh that returns no rooms leaves the list
        // empty.
        if (rooms != null && rooms.size() > 0) {
            this.fragment.rooms.addAll(rooms);
        }
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.refreshListView.onRefreshComplete();
    }
}
