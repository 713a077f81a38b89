/*
 * Shows a dialog with an avatar, a nickname and a title built from the app name, and wires two
 * buttons to click listeners in this package. Callers set avatarUrl and nickname, and optionally
 * listener, before the dialog is first shown, because onCreate reads them once when it builds the
 * views.
 */
package app.account.handler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.chat.media.AvatarLoader;

import org.prirenia.iimm.chat.R;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.view.CircleImageView;

public class AuthorDialog extends Dialog {
    public String tag;

    /**
     * Read only in onCreate, so a change made after the dialog is created is not shown.
     */
    public String avatarUrl;
    public String nickname;
    /**
     * Optional; AuthorDialogCancelListener checks it for null before calling it.
     */
    public AuthorDialogListener listener;
    public CircleImageView avatar;
    public TextView nameView;

    public AuthorDialog(Context context) {
        super(context, R.style.SendTextDialog);
        this.tag = "AuthorDialog";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493170);

        TextView titleView = findViewById(2131298502);
        Context appContext = MyApplication.appContext;
        titleView.setText(appContext.getString(2131820737, appContext.getString(R.string.app_name)));
        avatar = findViewById(2131297240);
        nameView = findViewById(2131298587);
        // The avatar view must be looked up before this call, since the loader draws into it.
        AvatarLoader.getInstance().displayImage(avatarUrl, avatar);
        nameView.setText(nickname);
        findViewById(2131298689)
                .setOnClickListener(new PopupDismissListener(this));
        findViewById(2131298672)
                .setOnClickListener(new AuthorDialogCancelListener(this));
    }

    public interface AuthorDialogListener {
        void onCancel();

        void onConfirm();
    }
}
