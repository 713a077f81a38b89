/*
 * Handles the server reply to a batch friend-add request made from ContactsActivity. When the
 * reply is a success, each contact in the list is recorded through NewFriendDao. The progress
 * dialog is dismissed on both the error path and the reply path.
 * ContactsActivity.refreshAfterBatchAdd then runs with the stored refresh flag, so the screen is
 * refreshed even after a failure.
 */
package app.contacts.listener;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.List;

import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.db.dao.NewFriendDao;
import org.prirenia.iimm.chat.ui.contacts.ContactsActivity;

public class BatchAddFriendCallback extends JsonCallback<Void> {
    public final ContactsActivity activity;
    /**
     * Raw list whose elements are cast to Contact in onResponse, so any other element type throws
     * ClassCastException there.
     */
    public final List contacts;
    public final boolean refresh;

    public BatchAddFriendCallback(ContactsActivity activity, Class classOfT, List contacts, boolean refresh) {
        super(classOfT);
        this.activity = activity;
        this.contacts = contacts;
        this.refresh = refresh;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showGenericError(activity);
        ContactsActivity.refreshAfterBatchAdd(activity, refresh);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // Records are written only when Result.checkSuccess, given the activity, reports success;
        // otherwise nothing is stored, but the refresh below still runs.
        if (Result.checkSuccess(activity, result)) {
            for (int i = 0; i < contacts.size(); i++) {
                // Each contact's toUserId and toUserName are passed, with an empty string as the
                // third argument.
                NewFriendDao.getInstance().addFriendOperating(((Contact) contacts.get(i)).getToUserId(), ((Contact) contacts.get(i)).getToUserName(), "");
            }
        }
        ContactsActivity.refreshAfterBatchAdd(activity, refresh);
    }
}
