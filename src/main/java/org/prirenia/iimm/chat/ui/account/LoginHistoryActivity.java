/*
 * Logs the last user back in with a password only. lastUser looks up the saved "user_id" in
 * UserDao; without a match, onCreate hands over to LoginActivity and closes before any view is set
 * up. login posts the device details, the area code saved as "areCode", and ChatUtils.md5Hex of
 * both the stored telephone and the typed password to the login url. It gives the hashed password
 * to LoginHistoryCallback for the reply.
 */
package org.prirenia.iimm.chat.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import app.account.handler.LoginHistoryCallback;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.prefs.LoginUserPrefs;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.db.dao.UserDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Log in again as the user who was last logged in on this device: only the password is asked
 * for. Another account or an SMS code can be chosen instead.
 */
public class LoginHistoryActivity extends BaseActivity {
    public static int baseFlag;

    public User user;
    public EditText passwordEdit;
    /** 1: this login used the password. */
    public int loginType = 1;

    public LoginHistoryActivity() {
        this.loginRequired = false;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginHistoryActivity.class));
    }

    /** The user last logged in on this device, or null. */
    public static User lastUser(Context context) {
        // A missing "user_id" is looked up as "", and the result is whatever UserDao returns for
        // that.
        return UserDao.getInstance().getUserByUserId(LoginUserPrefs.getInstance(context).prefs.getString("user_id", ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = lastUser(this);
        // The return matters: the rest of onCreate reads user and the layout.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login_history);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_nick_name)).setText(user.getNickName());
        ((TextView) findViewById(R.id.tv_phone)).setText(user.getTelephone());
        passwordEdit = findViewById(R.id.password_edit);
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
        findViewById(R.id.tv_switch_account).setOnClickListener(v -> {
            // Closes this screen so that going back from the full login does not return here.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        // The SMS login opens with this user's stored number filled in, and this screen stays open
        // beneath it.
        findViewById(R.id.tv_sms_login).setOnClickListener(v ->
                startActivity(new Intent(this, SwitchLoginActivity.class).putExtra("phone", user.getTelephone())));
    }

    public void login() {
        if (TextHelper.isTrimmedTextEmpty(passwordEdit)) {
            ToastUtils.showShortToast(getString(R.string.tip_password_empty));
            return;
        }
        // The password is hashed once, and the same value is both sent and handed to the callback.
        String password = ChatUtils.md5Hex(TextHelper.getTrimmedText(passwordEdit));
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("xmppVersion", "1");
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("serial", ChatUtils.getDeviceId(context));
        params.put("appBrand", Build.BRAND);
        // Falls back to 86 when no area code was saved.
        params.put("areaCode", String.valueOf(UiUtils.getIntPrefOrDefault(this, "areCode", 86)));
        params.put("telephone", ChatUtils.md5Hex(user.getTelephone()));
        params.put("password", password);
        ProgressDialogs.show(this);
        PostRequest request = new PostRequest();
        request.setUrl(coreManager.getConfig().loginUrl);
        request.addParams(params);
        request.build().execute(new LoginHistoryCallback(this, LoginRegisterResult.class, password));
    }
}
