package app.live.player.roomlist;

import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

/**
 * Reports the outcome of a room delete request with a toast; a deleted room leaves the list.
 */
public class DeleteRoomCallback extends JsonCallback<Void> {
    public final LiveRoomListFragment fragment;

    public DeleteRoomCallback(final LiveRoomListFragment fragment, final Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onError(Call call, Exception e) {
        fragment.getActivity();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // A refusal shows the server's reason; a deletion is announced and the list reloaded.
        if (!Result.checkSuccess(fragment.getActivity(), result)) {
            return;
        }
        Toast.makeText(fragment.getActivity(), InternationalizationHelper
                .getString("JXAlert_DeleteOK"), Toast.LENGTH_SHORT)
                .show();
        fragment.loadRooms(true);
    }
}
