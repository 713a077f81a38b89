package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.util.UiUtils;

/**
 * Set title, hint and hintRes before show(). onCreate reads them once, and touches outside do not
 * close the dialog.
 */
public class SendTextDialog extends Dialog {
    public String hint;
    /** Text the input starts with. */
    public String defaultContent;
    public SendCallback callback;
    public String title;
    @StringRes
    public Integer hintRes;

    public ImageView closeView;
    public TextView titleView;
    public EditText inputView;
    public TextView sendView;
    public TextView cancelView;

    public interface SendCallback {
        void send(String input);

        void cancel();
    }

    public SendTextDialog(Context context) {
        super(context, 2131886374);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493519);
        setCanceledOnTouchOutside(false);
        closeView = (ImageView) findViewById(2131296696);
        titleView = (TextView) findViewById(2131298493);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        inputView = (EditText) findViewById(2131298784);
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }
        if (!TextUtils.isEmpty(defaultContent)) {
            inputView.setText(defaultContent);
        }
        cancelView = (TextView) findViewById(2131296597);
        sendView = (TextView) findViewById(2131298253);
        // hintRes sets the send button's text, not the input hint. When it is null, the layout's
        // label stays.
        if (hintRes != null) {
            sendView.setText(hintRes);
        }
        // The width is 90% of the screen, so 1080 px gives 972.
        getWindow().getAttributes().width = (int) (UiUtils.getScreenWidth(getContext()) * 0.9);
        // Close only dismisses. Cancel also calls callback.cancel(), and send passes the input
        // text to callback.send().
        closeView.setOnClickListener(new CloseButtonListener(this));
        cancelView.setOnClickListener(new CancelButtonListener(this));
        sendView.setOnClickListener(new SendClickListener(this));
    }
}
