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

/**
 * A centred confirm dialog. Touches outside do not close it, so the user has to press one of the
 * two buttons.
 */
public class ContentConfirmDialog extends Dialog {
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public ConfirmDialogListener callback;
    public TextView titleView;
    public TextView contentView;
    public TextView confirmView, cancelView;

    public interface ConfirmDialogListener {
        void onConfirm();
        void onCancel();
    }

    public ContentConfirmDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    /**
     * Call this before show(). onCreate reads these fields once, when it builds the views.
     */
    public void setContent(String title, String content, String confirmText, String cancelText, ConfirmDialogListener listener) {
        this.title = null;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.callback = listener;
    }

    /**
     * The button texts keep whatever was set before, or the layout labels if nothing was set.
     */
    public void setSimpleContent(String title, String content, ConfirmDialogListener callback) {
        this.title = title;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection_frame);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.dialog_content);
        confirmView = findViewById(R.id.dialog_confirm);
        cancelView = findViewById(R.id.dialog_cancel);
        // An empty or null string keeps the text from the layout instead of blanking the view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        // 设置宽度
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 90% of the screen, so 1080 px gives 972.
        lp.width = (int) (UiUtils.getScreenWidth(getContext()) * 0.9);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        confirmView.setOnClickListener(new ConfirmViewClickListener(this));
        cancelView.setOnClickListener(new CancelViewClickListener(this));
    }
}
