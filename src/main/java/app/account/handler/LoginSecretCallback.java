package app.account.handler;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.net.callback.JsonCallback;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.LoginActivity;

/**
 * Checks the reply to the verification code the user submitted after a password login. A success
 * completes the login using the earlier login result held here. Any failure shows the error inside
 * the activity's verify dialog, so the user can try again without logging in again.
 */
public class LoginSecretCallback extends JsonCallback<Void> {
    public final LoginActivity activity;
    public final String telephone;
    public final String password;
    /**
     * Login result from the first request. It is kept because completing the login needs it, not
     * the empty verification reply.
     */
    public final ObjectResult result;

    public LoginSecretCallback(
            LoginActivity activity,
            Class cls,
            String telephone,
            String password,
            ObjectResult result) {
        super(cls);
        this.activity = activity;
        this.telephone = telephone;
        this.password = password;
        this.result = result;
    }

    @Override
    public void onError(Call call, Exception e) {
        // The error goes into the verify dialog rather than a toast, so the dialog stays up for
        // another attempt.
        this.activity.verifyDialog.showError(e.getMessage());
    }

    @Override
    public void onResponse(ObjectResult<Void> response) {
        if (response.getResultCode() == Result.CODE_SUCCESS) {
            LoginActivity.completeLogin(this.activity,
                    this.telephone, this.password, this.result);
            return;
        }

        // Both branches show the server message, or the invite-code-error string when it is empty,
        // so whether data is present does not change what the user sees.
        if (response.getData() != null) {
            String resultMsg =
                    TextUtils.isEmpty(response.getResultMsg()) ?
                            activity.getString(R.string.tip_invite_code_error) :
                            response.getResultMsg();
            this.activity.verifyDialog.showError(resultMsg);
        } else {
            this.activity.verifyDialog.showError(
                    TextUtils.isEmpty(response.getResultMsg()) ?
                            activity.getString(R.string.tip_invite_code_error) :
                            response.getResultMsg()
            );
        }
    }
}
