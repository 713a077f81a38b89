package org.prirenia.iimm.chat.ui.groupchat;

import android.os.Bundle;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Picks contacts for a new group or, with the "QuicklyInitiateMeeting" extra, for a quick audio
 * ("isAudio" true) or video call. For now only its title row.
 */
public class SelectContactsActivity extends BaseActivity {
    /** The theme of the app's own dialogs. */
    public static final int THEME_DIALOG = R.style.BaseDialog;

    public boolean quickMeeting;
    public boolean isAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        getTitleBar().setup();
        quickMeeting = getIntent().getBooleanExtra("QuicklyInitiateMeeting", false);
        isAudio = getIntent().getBooleanExtra("isAudio", false);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_select_contacts);
    }
}
