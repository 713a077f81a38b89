/*
 * Opens the share popup on the About screen when a click passes the rapid-click check, anchored to
 * the window of the help_tv view at the bottom of the screen.
 */
package app.chat.ui.listeners;

import android.view.Gravity;
import android.view.View;

import java.util.Objects;

import app.chat.ui.SharePopup;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.AboutActivity;

public final class AboutPopupClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutPopupClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.activity);
        // Only a click that UiUtils.isRapidClick accepts opens the popup; any other click does
        // nothing.
        if (UiUtils.isRapidClick(view)) {
            // The popup gets an empty string as its second argument and is shown with BOTTOM
            // gravity and zero x and y offsets.
            new SharePopup(this.activity, "").showAtLocation((View) this.activity.findViewById(R.id.help_tv), Gravity.BOTTOM, 0, 0);
        }
    }
}
