package app.live.player;

import android.text.TextUtils;
import android.view.View;

import org.prirenia.iimm.chat.ui.live.CreateLiveActivity;

/**
 * Fills an empty live description from the room name when the description field loses focus.
 */
public final class CreateLiveFocusListener implements View.OnFocusChangeListener {
    public final CreateLiveActivity activity;

    public CreateLiveFocusListener(CreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Both fields are read when focus changes, so the latest typed text is used.
        // On losing focus, fill the empty description with the name
        if (!hasFocus && TextUtils.isEmpty(activity.descriptionEdit.getText().toString())
                && !TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
            // A description that is not empty is never overwritten, and an empty name leaves the
            // description blank.
            activity.descriptionEdit.setText(activity.nameEdit.getText().toString());
        }
    }
}
