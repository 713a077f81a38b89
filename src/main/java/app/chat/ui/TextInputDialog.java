/*
 * Bottom-anchored, full-width input dialog whose EditText starts with an optional hint. onCreate
 * attaches a ClearViewClickListener to the view with id trill_comment_send and an InputTextWatcher
 * to the input, both given this dialog. Touching outside closes the dialog.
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
import android.widget.EditText;
import android.widget.ImageView;
import org.prirenia.iimm.chat.R;

public class TextInputDialog extends Dialog {
    public ImageView clearView;
    public EditText inputView;
    public String hint;
    public TextCallback callback;

    public TextInputDialog(Context context, String hint, TextCallback callback) {
        super(context, R.style.BaseDialog);
        this.hint = hint;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dialog_for_trill_comment_input);
        setCanceledOnTouchOutside(true);
        clearView = findViewById(R.id.trill_comment_send);
        inputView = findViewById(R.id.trill_comment_et);
        // An empty or null hint keeps the layout's own hint.
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }
        clearView.setOnClickListener(new ClearViewClickListener(this));
        inputView.addTextChangedListener(new InputTextWatcher(this));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // setAttributes below applies the full-width change to the window.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
    }

    public interface TextCallback {
        void onTextChanged(String text);
    }
}
