/*
 * Handles the server reply to publishing a group notice from NoticeActivity. On success it builds
 * a MucRoom.Notice locally from the current user, the current time in seconds, the sent content
 * and the sendEnabled toggle. It returns that notice under the "data" extra with RESULT_OK and
 * finishes the activity. Errors show a toast with code 1002, and a non-success code only dismisses
 * the progress dialog, leaving the screen open.
 */
package app.chat.room.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.message.multi.NoticeActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.TimeUtils;
import app.util.ToastUtils;

public class NoticeSendCallback extends JsonCallback<Void> {
    public final NoticeActivity activity;
    public final String content;

    public NoticeSendCallback(NoticeActivity activity, Class tClass, String content) {
        super(tClass);
        this.activity = activity;
        this.content = content;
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
            MucRoom.Notice notice = new MucRoom.Notice();
            notice.setUserId(activity.coreManager.user.getUserId());
            notice.setNickname(activity.coreManager.user.getNickName());
            notice.setTime(TimeUtils.currentTimeSeconds());
            // The notice type is 1 when the toggle is on and 0 when it is off.
            notice.setNoticeType(activity.sendEnabled ? 1 : 0);
            notice.setText(content);
            // The server's result message becomes the new notice id; when it is empty the notice
            // is returned without an id.
            if (!TextUtils.isEmpty(result.getResultMsg())) {
                notice.setId(result.getResultMsg());
            }
            Intent intent = new Intent();
            intent.putExtra("data", notice);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
