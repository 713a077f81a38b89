/*
 * Handles the server reply to a group-creation request from the contact-selection screen. Both
 * outcomes first dismiss the progress dialog. A network error shows a toast tagged 1002, and a
 * failed result check simply returns. On success it sets RESULT_OK, opens the new room's chat with
 * the stored id, name and join notices, flagged as a newly created group, and finishes the
 * selection screen.
 */
package app.ui.groupchat.select;

import android.app.Activity;
import android.content.Intent;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public class CreateGroupCallback extends JsonCallback<Void> {
    public final SelectContactsActivity activity;
    public final String userId;
    public final String userName;
    public final String[] joinNotice;

    /**
     * Although the first parameter is named fragment, it is the activity. The class argument goes
     * to JsonCallback for parsing.
     */
    public CreateGroupCallback(SelectContactsActivity fragment, Class clazz, String userId, String userName, String[] join) {
        super(clazz);
        this.userId = userId;
        this.userName = userName;
        joinNotice = join;
        activity = fragment;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // checkSuccess decides the outcome here. On failure nothing else runs, so the selection
        // screen stays open.
        if (!Result.checkSuccess(activity, result)) {
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        Intent intent = new Intent(activity, MucChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", userName);
        intent.putExtra("isGroupChat", true);
        intent.putExtra("group_join_notice", joinNotice);
        intent.putExtra("create_group", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
