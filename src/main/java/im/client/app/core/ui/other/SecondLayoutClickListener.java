/*
 * Reads the phone from the activity's current user at click time, so a profile loaded after the
 * listener was attached is still used.
 */
package im.client.app.core.ui.other;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.other.MoreInfoActivity;

/**
 * The more-info screen's phone row: opens the dialer with the user's number, when the profile
 * carries one.
 */
public class SecondLayoutClickListener implements View.OnClickListener {
    public final MoreInfoActivity activity;

    public SecondLayoutClickListener(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.user.getPhone();
        // A null or empty phone only shows a toast and starts nothing.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(activity.getString(R.string.more_info_no_phone));
            return;
        }
        // ACTION_DIAL only fills the dialer and never places the call, so no call permission is
        // needed. For example, phone "5551234" becomes the URI "tel:5551234".
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
