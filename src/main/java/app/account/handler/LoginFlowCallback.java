/*
 * Bundles the login activity, telephone, password and server login result as final fields for a
 * LoginChoiceDialog choice, so the handler can keep the login going with them later.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import app.chat.ui.LoginChoiceDialog;
import org.prirenia.iimm.chat.ui.account.LoginActivity;

public class LoginFlowCallback implements LoginChoiceDialog.ChoiceListener {
    public final LoginActivity activity;
    public final String telephone;
    public final String password;
    /**
     * Login result from the earlier request, stored as it was received.
     */
    public final ObjectResult result;

    public LoginFlowCallback(
            LoginActivity activity,
            String telephone,
            String password,
            ObjectResult result) {
        this.activity = activity;
        this.telephone = telephone;
        this.password = password;
        this.result = result;
    }

}
