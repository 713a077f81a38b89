/*
 * Exit handler for the splash screen's privacy dialog: it dismisses the dialog, then finishes this
 * activity and those below it in the task with the same affinity.
 */
package app.call.callback;

import android.view.View;

import org.prirenia.iimm.chat.ui.SplashActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public ExitClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.privacyDialog.dismiss();
        this.activity.finishAffinity();
    }
}
