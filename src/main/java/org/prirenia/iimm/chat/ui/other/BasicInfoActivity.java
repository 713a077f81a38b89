package org.prirenia.iimm.chat.ui.other;

import android.os.Bundle;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * A user's profile, for the "userId" extra. For now only its title row.
 */
public class BasicInfoActivity extends BaseActivity {
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_new);
        getTitleBar().setup();
        userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_basic_info);
    }
}
