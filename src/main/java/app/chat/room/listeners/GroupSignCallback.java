package app.chat.room.listeners;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.ui.message.multi.GroupSignActivity;

/**
 * Handles the result of the daily check-in request. On success the service returns the
 * number of consecutive check-in days in {@code data}, which is shown on the page.
 */
public class GroupSignCallback extends JsonCallback<String> {
    /**
     * The activity whose sign-in state, texts and button this result updates.
     */
    public final GroupSignActivity activity;

    public GroupSignCallback(GroupSignActivity activity, Class<String> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // signing is cleared on every outcome, including errors, so the user can try to check in
        // again.
        activity.signing = false;
        ToastUtils.showLongToast(e.getMessage());
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        activity.signing = false;
        // The code is compared as text, so only a result code of exactly 1 counts as success.
        String resultCode = String.valueOf(result.getResultCode());
        if ("1".equals(resultCode)) {
            String day = result.getData();
            activity.continuousText.setText("你已连续签到" + day + "天");
            // data must be a decimal integer string here; Integer.parseInt throws on anything
            // else.
            activity.continuousDays = Integer.parseInt(day);
            activity.signButton.setEnabled(false);
            activity.signButton.setText("已签到");
            activity.signStateText.setText("今天已签到");
            activity.loadRecords();
        } else {
            ToastUtils.showLongToast(result.getResultMsg());
        }
    }
}
