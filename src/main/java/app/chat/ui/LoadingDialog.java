/*
 * Shows a centered loading dialog whose optional message has to be put in the message field before
 * the dialog is first created. onCreate inflates the layout, copies a non-empty message into the
 * text view and sizes the window to two thirds of the screen width with wrapped height.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.UiUtils;

import org.prirenia.iimm.chat.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Dialog_EnableSidesTap);
    }

    public String message;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        
        messageView = findViewById(R.id.msgView);
        // The message is read only here, so changing it after creation does not update
        // messageView.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        Window dialogWindow = getWindow();
        // Division happens first: a 1080-pixel screen gives 1080 / 3 * 2 = 720, and 1000 gives 333
        // * 2 = 666.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 宽度减少
        lp.width = UiUtils.getScreenWidth(getContext()) / 3 * 2;
        // 高度包裹
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // 居中
        getWindow().setGravity(Gravity.CENTER);
    }
}
