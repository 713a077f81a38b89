/*
 * A confirm dialog built in code, with no layout resource. It shows a centred message over a thin
 * rule and two equal buttons. Cancel only dismisses, while confirm is handed to a
 * DialogCancelClickListener holding this dialog. The window is sized to 80% of the screen width.
 * setContent may come before or after creation: onCreate reads content, and setContent writes into
 * contentView once it exists.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.UiUtils;

/**
 * A centred dialog with one message and 取消 / 确定. Confirm closes it and then runs clearCallback.
 */
public class SimpleConfirmDialog extends Dialog {
    /**
     * Kept so onCreate can show text set before the views existed.
     */
    public String content;
    public ClearDataCallback clearCallback;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;

    public interface ClearDataCallback {
        void onConfirm();
    }

    public SimpleConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Call this before show().
     */
    public void setContent(String content, ClearDataCallback callback) {
        this.content = content;
        this.clearCallback = callback;
        // contentView is null until onCreate, so before show() only the field is stored and
        // onCreate applies it.
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the framework enforces; afterwards it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context ctx = getContext();
        // 20dp in pixels; the message's top and bottom padding is pad * 3 / 2 in integer maths, so
        // a 60px pad gives 90px.
        int pad = UiUtils.dpToPx(ctx, 20);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        contentView = new TextView(ctx);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(pad, pad * 3 / 2, pad, pad * 3 / 2);
        contentView.setText(content);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(ctx);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The rule is 1px high whatever the density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = button(ctx, "取消", "#666666");
        confirmView = button(ctx, "确定", "#1E88E5");
        // Both buttons are 48dp high, as is the 1px divider between them.
        int height = UiUtils.dpToPx(ctx, 48);
        // Width 0 with weight 1 on both buttons splits the row's width, less the 1px divider,
        // equally between them.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, height, 1));
        View divider = new View(ctx);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, height));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons);

        setContentView(root);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener receives the dialog itself rather than the callback.
        confirmView.setOnClickListener(new DialogCancelClickListener(this));

        Window window = getWindow();
        // getWindow can be null, so sizing is skipped then and the default width stays.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of screen width, cast down: a 1080px screen gives 864px.
            lp.width = (int) (UiUtils.getScreenWidth(ctx) * 0.8);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Builds one plain text button: 16sp, centred, in the given hex colour; parseColor throws on a
     * malformed colour string.
     */
    public static TextView button(Context ctx, String text, String color) {
        TextView view = new TextView(ctx);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
