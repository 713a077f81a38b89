package org.prirenia.iimm.chat.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Login again as the last user (issue 3 writes this screen). For now only its title, so that
 * the password screens can end here.
 */
public class LoginHistoryActivity extends BaseActivity {

    public LoginHistoryActivity() {
        this.loginRequired = false;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText(R.string.login);
        setContentView(title);
        getTitleBar().setup();
    }
}
