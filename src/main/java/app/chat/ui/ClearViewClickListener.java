package app.chat.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * The input dialog's send icon: hands the typed text to the callback and closes the dialog.
 */
public final class ClearViewClickListener implements View.OnClickListener {
    public final TextInputDialog dialog;

    public ClearViewClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String text = dialog.inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onTextChanged(text);
        }
    }
}
