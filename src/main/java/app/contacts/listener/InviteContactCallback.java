/*
 * Completes a contact invitation from ContactInviteActivity. Every reply or error first dismisses
 * the progress dialog. Success shows the invite_contacts_done toast and closes the activity, and a
 * network error shows a generic error. A failed result code leaves the activity open with no
 * message.
 */
package app.contacts.listener;

import app.net.callback.JsonCallback;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.contacts.ContactInviteActivity;

public class InviteContactCallback extends JsonCallback<Void> {
    public final ContactInviteActivity activity;

    public InviteContactCallback(ContactInviteActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showGenericError(activity);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(activity.getString(R.string.invite_contacts_done));
            activity.finish();
        }
    }
}
