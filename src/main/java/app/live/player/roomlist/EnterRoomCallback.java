/*
 * Handles the server reply to a request to enter a live room. The progress dialog is dismissed
 * first on every path. On success it opens the push screen or the player screen, passing the
 * room's url, id, jid, name and owner id as extras. Any other result code shows a localized toast,
 * and network errors show a generic message tagged 1002.
 */
package app.live.player.roomlist;

import android.content.Intent;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.net.callback.JsonCallback;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;
import org.prirenia.iimm.chat.ui.live.PushFlowActivity;
import org.prirenia.iimm.chat.ui.live.bean.LiveRoom;

public class EnterRoomCallback extends JsonCallback<Void> {
    public final LiveRoomListFragment fragment;
    /**
     * True when the current user owns the room, as decided by the row click; selects pushing a
     * stream rather than watching one.
     */
    public final boolean isPush;
    public final LiveRoom room;

    public EnterRoomCallback(final LiveRoomListFragment fragment,
                             final Class clazz, final boolean isPush, final LiveRoom room) {
        super(clazz);
        this.fragment = fragment;
        this.isPush = isPush;
        this.room = room;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Dismissed here as well as in onResponse, so the dialog shown by enterRoom does not stay
        // open after a failure.
        ProgressDialogs.dismiss();
        fragment.getActivity();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // Owner path: the room url goes out as the push target under live_push_flow.
            if (isPush) {
                Intent intent = new Intent(fragment.getActivity(),
                        PushFlowActivity.class);
                intent.putExtra("live_push_flow", room.getUrl());
                intent.putExtra("live_room_id", room.getRoomId());
                intent.putExtra("live_room_j_id", room.getJid());
                intent.putExtra("live_room_name", room.getName());
                intent.putExtra("live_room_person_id",
                        String.valueOf(room.getUserId()));
                fragment.startActivity(intent);
            } else {
                // Viewer path: the same url is the stream to fetch, and the room's live status is
                // passed as well.
                Intent intent = new Intent(fragment.getActivity(),
                        LivePlayingActivity.class);
                intent.putExtra("live_get_flow", room.getUrl());
                intent.putExtra("live_room_id", room.getRoomId());
                intent.putExtra("live_room_j_id", room.getJid());
                intent.putExtra("live_room_name", room.getName());
                intent.putExtra("live_room_person_id",
                        String.valueOf(room.getUserId()));
                intent.putExtra("live_status", room.getStatus()); // 传入直播的状态
                fragment.startActivity(intent);
            }
        } else {
            // Every non-success code, not just a kick, shows the KICKED_NOT_IN message.
            Toast.makeText(fragment.getActivity(),
                    InternationalizationHelper
                            .getString("KICKED_NOT_IN"), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
