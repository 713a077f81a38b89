/*
 * Creates the user's live room from two fields. Tapping the create button checks that the trimmed
 * name is not empty, removes the button's own click listener, shows a progress dialog and posts
 * the name and notice, handing the response to CreateLiveRoomCallback with this activity. Taps on
 * the root view go to HideKeyboardClickListener, and focus changes on the notice field go to
 * CreateLiveFocusListener.
 */
package org.prirenia.iimm.chat.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.live.player.CreateLiveFocusListener;
import app.live.player.CreateLiveRoomCallback;
import app.live.player.HideKeyboardClickListener;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.live.bean.LiveRoom;

/**
 * Creates the user's live room from its name and notice; CreateLiveRoomCallback then opens the
 * push screen.
 */
public class CreateLiveActivity extends BaseActivity implements View.OnClickListener {
    public Button createButton;
    public EditText nameEdit;
    public EditText descriptionEdit;
    public View inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_live);
        getTitleBar().setup();
        // The title bar's left button simply closes this screen.
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        inputView = findViewById(R.id.live_create_root);
        nameEdit = findViewById(R.id.live_name);
        descriptionEdit = findViewById(R.id.live_notice);
        createButton = findViewById(R.id.live_create_btn);
        // Taps on the background root go to HideKeyboardClickListener, which is given this
        // activity.
        inputView.setOnClickListener(new HideKeyboardClickListener(this));
        descriptionEdit.setOnFocusChangeListener(new CreateLiveFocusListener(this));
        createButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getString(R.string.live_name_empty));
            return;
        }
        String notice = descriptionEdit.getText().toString().trim();
        // no second request while this one runs; the callback's error path sets the listener again
        createButton.setOnClickListener(null);
        // The progress dialog appears only after the name check passes, so an empty name shows a
        // toast and no dialog.
        ProgressDialogs.show(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("name", name);
        // An empty notice is replaced by the name, e.g. name "Evening" with a blank notice sends
        // "Evening" for both.
        params.put("notice", TextUtils.isEmpty(notice) ? name : notice);
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().liveRoomCreateUrl, params)
                .execute(new CreateLiveRoomCallback(this, LiveRoom.class));
    }
}
