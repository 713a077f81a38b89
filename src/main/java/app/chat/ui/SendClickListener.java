/*
 * Closes the SendTextDialog, then passes the input text to the SendCallback's send, as an empty
 * string if nothing was typed; dismissing does not clear the EditText.
 */
package app.chat.ui;

import android.view.View;

public class SendClickListener implements View.OnClickListener {
    public final SendTextDialog dialog;

    public SendClickListener(SendTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String text = dialog.inputView.getText().toString();
        if (dialog.callback != null) {
            dialog.callback.send(text);
        }
    }
}
