package org.prirenia.iimm.chat.ui.trill;

import android.os.Bundle;
import android.widget.TextView;

import app.circle.comment.RecordClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The short-video list. For now only its title row.
 */
public class TriListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trill);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_short_video);
        findViewById(R.id.trill_record).setOnClickListener(new RecordClickListener(this));
    }
}
