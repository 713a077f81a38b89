/*
 * Dialog, aligned to the bottom, offering seven options, each forwarded to one ToolsMenuListener
 * method. The constructor only stores the listener. onCreate sets the layout, binds the seven
 * TextViews with this dialog as their click handler, and sizes the window to the screen width.
 * onClick dismisses first, then calls the matching listener method, so the listener always runs
 * with the dialog already closed.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

import app.util.UiUtils;

public class ToolsMenuDialog extends Dialog implements View.OnClickListener {

    public TextView option1View;
    public TextView option2View;
    public TextView option3View;
    public TextView option4View;
    public TextView option5View;
    public TextView option6View;
    public TextView option7View;

    /**
     * Must be non-null before any option is tapped, because onClick calls it without a check.
     */
    public ToolsMenuListener listener;

    public ToolsMenuDialog(Context context, ToolsMenuListener listener) {
        super(context, R.style.BaseDialog);

        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493351);
        setCanceledOnTouchOutside(true);

        // Each option id must exist in the layout set above, or findViewById returns null and the
        // setOnClickListener call below throws.
        option1View = findViewById(R.id.option_1);
        option2View = findViewById(R.id.option_2);
        option3View = findViewById(R.id.option_3);
        option4View = findViewById(R.id.option_4);
        option5View = findViewById(R.id.option_5);
        option6View = findViewById(R.id.option_6);
        option7View = findViewById(R.id.option_7);

        option1View.setOnClickListener(this);
        option2View.setOnClickListener(this);
        option3View.setOnClickListener(this);
        option4View.setOnClickListener(this);
        option5View.setOnClickListener(this);
        option6View.setOnClickListener(this);
        option7View.setOnClickListener(this);

        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = UiUtils.getScreenWidth(getContext());
        window.setAttributes(wl);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // The cases are not in id order, but each id calls the listener method with the same
        // number. A click from any other view just closes the dialog.
        switch (view.getId()) {
            case R.id.option_3:
                listener.onOption3();
                break;
            case R.id.option_2:
                listener.onOption2();
                break;
            case R.id.option_4:
                listener.onOption4();
                break;
            case R.id.option_5:
                listener.onOption5();
                break;
            case R.id.option_6:
                listener.onOption6();
                break;
            case R.id.option_7:
                listener.onOption7();
                break;
            case R.id.option_1:
                listener.onOption1();
                break;
            default:
                break;
        }
    }

    /**
     * One method per option, matched by number to option_1 through option_7.
     */
    public interface ToolsMenuListener {
        void onOption1();

        void onOption2();

        void onOption3();

        void onOption4();

        void onOption5();

        void onOption6();

        void onOption7();
    }

}
