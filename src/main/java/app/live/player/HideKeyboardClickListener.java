/*
 * Click handler for the create-live screen that hides the soft keyboard on any click, using the
 * window token of the activity's inputView to pick the window whose input is closed.
 */
package app.live.player;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.prirenia.iimm.chat.ui.live.CreateLiveActivity;

public class HideKeyboardClickListener implements View.OnClickListener {
    public final CreateLiveActivity activity;

    public HideKeyboardClickListener(CreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.activity.inputView.getWindowToken(), 0);
    }
}
