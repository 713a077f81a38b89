/*
 * Handles the server's attention-user list for the business-circle search screen. On success it
 * saves the users to the local friend database, then reloads friends in the background while the
 * progress dialog stays up. The save listener's onCompleted starts that background step.
 * LoadFriendsHandler ends it through HideLoadingHandler, and SearchLoadErrorHandler reports any
 * failure. The network-error, non-success-code and database-error paths each close the dialog.
 */
package app.circle.business;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.sql.SQLException;

import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;
import app.util.AsyncRunner;
import app.util.TimeUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.AttentionUser;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.SaveProgressListener;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class AttentionUserCallback
        extends ArrayResultCallback<AttentionUser> {
    public final BusinessCircleSearchActivity activity;

    public AttentionUserCallback(BusinessCircleSearchActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ArrayResult<AttentionUser> result) {
        TimeUtils.mark();
        // Only a CODE_SUCCESS result is saved; any other code just closes the dialog.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            try {
                // The users are stored under the logged-in user's id, and the listener below is
                // told when the save finishes.
                FriendDao.getInstance().addAttentionUsers(this.activity.coreManager.user.getUserId(), result.getData(), new SaveProgressListener() {
                    @Override
                    public void onCompleted() {
                        TimeUtils.mark();
                        BusinessCircleSearchActivity searchActivity = AttentionUserCallback.this.activity;
                        // The dialog is shown only if it is not already up, so one dialog covers
                        // both the save and the reload.
                        if (!ProgressDialogs.isShowing()) {
                            ProgressDialogs.show(searchActivity);
                        }

                        // The error handler comes first and the work handler second. The loader
                        // hides the dialog when it is done, and the error handler shows a toast
                        // instead.
                        AsyncRunner.runInBackgroundWithErrorHandler(searchActivity, new SearchLoadErrorHandler(searchActivity), new LoadFriendsHandler(searchActivity));
                    }

                    @Override
                    public void onLoading(int progress, int total) {
                    }
                });
            } catch (SQLException e) {
                // Nothing else closes the dialog after a failed save, so it is closed here before
                // the trace is logged.
                ProgressDialogs.dismiss();
                e.printStackTrace();
            }
        }else {
            ProgressDialogs.dismiss();
        }
    }
}
