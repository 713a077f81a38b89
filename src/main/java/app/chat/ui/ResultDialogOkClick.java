/*
 * Click handler that dismisses the ResultDialog. When the dialog's listener is set, it returns
 * that listener's item to the hosting activity with RESULT_OK, as a fastjson string in the "data"
 * extra, and then finishes the activity.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import app.chat.ui.listeners.ConfirmHolderListener;

/**
 * Returns the collected item to the calling activity as its result.
 */
public class ResultDialogOkClick implements View.OnClickListener {
    public final ResultDialog dialog;

    public ResultDialogOkClick(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        ResultDialog.ResultDialogListener listener = this.dialog.listener;
        if (listener != null) {
            // The cast has no type check, so a listener of another type throws ClassCastException.
            ConfirmHolderListener holderListener = (ConfirmHolderListener) listener;
            Intent intent = new Intent();
            intent.putExtra("data", JSON.toJSONString(holderListener.item));
            holderListener.adapter.activity.setResult(Activity.RESULT_OK, intent);
            holderListener.adapter.activity.finish();
        }

    }
}
