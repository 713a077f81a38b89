/*
 * Input dialog that sends or cancels a line of text through a SendCallback. Callers set title,
 * hint, defaultContent, hintRes and callback before the first show(), since onCreate reads them
 * once. The close, cancel and send views get CloseButtonListener, CancelButtonListener and
 * SendClickListener; each dismisses the dialog, and the cancel and send listeners then call cancel
 * or send.
 */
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
import org.prirenia.iimm.chat.R;

public class SendTextDialog extends Dialog {
    public String hint;
    /** Text the input starts with. */
    public String defaultContent;
    public SendCallback callback;
    public String title;
    /**
     * A string resource id that onCreate puts on the send view's text, not on the input hint; null
     * keeps the layout's label.
     */
    @StringRes
    public Integer hintRes;

    public ImageView closeView;
    public TextView titleView;
    public EditText inputView;
    public TextView sendView;
    public TextView cancelView;

    /**
     * send receives the input text, possibly empty; cancel runs after the cancel view has
     * dismissed the dialog.
     */
    public interface SendCallback {
        void send(String input);

        void cancel();
    }

    public SendTextDialog(Context context) {
        super(context, R.style.SendTextDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_dialog);
        setCanceledOnTouchOutside(false);
        closeView = findViewById(R.id.find_close);
        titleView = findViewById(R.id.send_text_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        inputView = findViewById(R.id.send_text_input);
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }
        if (!TextUtils.isEmpty(defaultContent)) {
            inputView.setText(defaultContent);
        }
        cancelView = findViewById(R.id.dialog_confirm);
        sendView = findViewById(R.id.send_text_send);
        if (hintRes != null) {
            sendView.setText(hintRes);
        }
        // Width is 90% of the screen width, truncated to int: a 720 px wide screen gives 648 px.
        getWindow().getAttributes().width = (int) (UiUtils.getScreenWidth(getContext()) * 0.9);
        closeView.setOnClickListener(new CloseButtonListener(this));
        cancelView.setOnClickListener(new CancelButtonListener(this));
        sendView.setOnClickListener(new SendClickListener(this));
    }
}
