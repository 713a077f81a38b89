package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The server settings, reached from the login screen, so no login is needed. For now only its
 * title row.
 */
public class SetConfigActivity extends BaseActivity {

    public SetConfigActivity() {
        this.loginRequired = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setconfig);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_set_config);
    }
}
