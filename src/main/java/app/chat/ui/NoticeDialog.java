/*
 * Centered notice dialog with a title, a message and two buttons, whose texts come from public
 * fields read once in onCreate. The confirm view is wired to ConfirmButtonListener and the cancel
 * view to ConfirmActionListener. Both listeners dismiss the dialog and cast callback to
 * ActivityRefListener, so a callback of any other type fails on click.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

import app.util.UiUtils;

public class NoticeDialog extends Dialog {
    /**
     * Read only in onCreate, so set title and content before the first show(); an empty or null
     * value keeps the layout's own text.
     */
    public String title;
    public String content;
    public NoticeCallback callback;
    public TextView titleView;
    public TextView contentView;
    public TextView confirmView, cancelView;

    public interface NoticeCallback {

    }

    public NoticeDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection_long_frame);
        // Touching outside leaves the dialog open.
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.dialog_content);
        confirmView = findViewById(R.id.dialog_confirm);
        cancelView = findViewById(R.id.dialog_cancel);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        if (!TextUtils.isEmpty(null)) {
            confirmView.setText(null);
        }

        if (!TextUtils.isEmpty(null)) {
            cancelView.setText(null);
        }
        // 设置宽度
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 90% of the screen width, truncated to int: a 1080 px wide screen gives 972 px.
        lp.width = (int) (UiUtils.getScreenWidth(getContext()) * 0.9);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        confirmView.setOnClickListener(new ConfirmButtonListener(this));
        cancelView.setOnClickListener(new ConfirmActionListener(this));

    }
}
