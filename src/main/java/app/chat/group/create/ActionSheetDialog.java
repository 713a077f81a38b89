/*
 * Shows a full-width bottom sheet with a title, an optional content line, and cancel and confirm
 * buttons, and reports taps to an ActionSheetListener. getLayoutId names the layout, and initViews
 * binds the views and makes this class the click handler for all three. Cancel and confirm close
 * the sheet before calling the listener, while a title tap keeps it open. initViews reads title
 * and content, so both must be set before it runs.
 */
package app.chat.group.create;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.chat.ui.FullWidthBottomDialog;

import org.prirenia.iimm.chat.R;

public class ActionSheetDialog extends FullWidthBottomDialog implements View.OnClickListener {


    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;

    public String title = "";
    /** A line under the title; none when empty. */
    public String content = "";
    /**
     * May stay null; the buttons then still close the sheet but report nothing.
     */
    public ActionSheetListener listener;

    /** A sheet whose title, content and listener are set before it shows. */
    public ActionSheetDialog(Context context) {
        super(context);
    }

    public ActionSheetDialog(Context context, String title, ActionSheetListener listener) {
        super(context);
        this.title = title;
        this.listener = listener;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_ask_title);
        cancelView = findViewById(R.id.tv_ask_cancel);
        confirmView = findViewById(R.id.tv_ask_confirm);
        // All three views send taps to onClick, which tells them apart by view id.
        titleView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        TextUtils.isEmpty(title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(title);
        }
        // The content view is looked up only when there is text; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = findViewById(R.id.tv_ask_content);
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ask_cancel:
                // dismiss is called only while the sheet is showing, and before the listener, so
                // the listener runs with the sheet already closed.
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onCancelClick(cancelView);
                }
                break;

            case R.id.tv_ask_confirm:
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onSendClick(confirmView);
                }
                break;
            // A title tap passes the trimmed title text and leaves the sheet open.
            case R.id.tv_ask_title:
                if (listener != null) {
                    listener.onTitleTextSubmit(titleView, titleView.getText().toString().trim());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ask_common_bottom;
    }

    /**
     * 回调接口
     */
    public interface ActionSheetListener {
        void onSendClick(TextView title);

        void onCancelClick(TextView title);

        void onTitleTextSubmit(TextView title, String text);
    }


}
