package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.prirenia.iimm.chat.R;

/**
 * The comment bar under a circle list: a text field and a send button. Sending hands the typed
 * text to the listener and empties the field.
 */
public class PMsgBottomView extends LinearLayout {
    public interface OnSendListener {
        void onSend(String body);
    }

    public final EditText inputEdit;
    public OnSendListener sendListener;

    public PMsgBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inputEdit = new EditText(context);
        inputEdit.setHint(R.string.circle_comment);
        addView(inputEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(R.string.circle_send);
        send.setOnClickListener(v -> {
            String body = inputEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(body) && sendListener != null) {
                inputEdit.setText("");
                sendListener.onSend(body);
            }
        });
        addView(send);
    }

    /** Closes the bar and its keyboard. */
    public void hide() {
        setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }
}
