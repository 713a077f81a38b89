/*
 * Handles the server reply to deleting one group notice in NoticeListActivity, and dismisses the
 * progress dialog on every path. A network error shows a toast with code 1002. A success result
 * removes the held notice from the activity's list and sets changed. Once no notices remain, it
 * swaps the list for the empty view. A non-success code only dismisses the dialog.
 */
package app.chat.room.listeners;

import android.view.View;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.message.multi.NoticeListActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class NoticeDeleteCallback extends JsonCallback<Void> {
    public final NoticeListActivity activity;
    public final MucRoom.Notice notice;

    public NoticeDeleteCallback(NoticeListActivity activity, Class tClass, MucRoom.Notice notice) {
        super(tClass);
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            activity.changed = true;
            // remove relies on equals, so notices must hold this same notice object or one equal
            // to it.
            activity.notices.remove(notice);
            activity.adapter.notifyDataSetChanged();
            // Hiding notice_list and showing emptyView together keeps only one of the two visible.
            if (activity.notices.size() <= 0) {
                activity.findViewById(R.id.notice_list).setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
