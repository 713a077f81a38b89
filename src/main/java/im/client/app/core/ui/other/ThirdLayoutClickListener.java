/*
 * On click, picks the user's visible account and puts it on the system clipboard as plain text,
 * then confirms with a toast.
 */
package im.client.app.core.ui.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.other.MoreInfoActivity;

/**
 * The more-info screen's account row: copies the user's account (their id when they set none).
 */
public class ThirdLayoutClickListener implements View.OnClickListener {
    public final MoreInfoActivity activity;

    public ThirdLayoutClickListener(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both a null and an empty account fall back to the user id. For example, account "" with
        // userId "10001" copies "10001".
        String account = TextUtils.isEmpty(activity.user.getAccount()) ? activity.user.getUserId() : activity.user.getAccount();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "account" is only the clip's label. The copied text is the account value, and it
        // replaces whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("account", account));
        ToastUtils.showShortToast(activity.getString(R.string.more_info_copied));
    }
}
