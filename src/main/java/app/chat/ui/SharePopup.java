/*
 * Full-width popup opened from the about screen. The constructor inflates the layout by raw
 * resource id and makes this popup the click listener of one option view and the confirm button.
 * It then hides five option views, one of them the hooked option. Any click closes the popup, and
 * a click on that option also shows a short fixed toast.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.AboutActivity;

public class SharePopup extends PopupWindow implements View.OnClickListener {

    public AboutActivity activity;
    public SharePopup(AboutActivity activity, String content) {
        this.activity = activity;
        View view = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131493529, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key input, so the back key dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // ADJUST_RESIZE lets the window resize when the soft keyboard appears.
        setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.findViewById(2131297901).setOnClickListener(this);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(this);
        view.findViewById(2131297902).setVisibility(View.GONE);
        view.findViewById(2131297901).setVisibility(View.GONE);
        view.findViewById(2131297903).setVisibility(View.GONE);
        view.findViewById(2131297900).setVisibility(View.GONE);
        view.findViewById(2131297899).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        TextUtils.isEmpty(activity.coreManager.getConfig().shareUrl);
        dismiss();
        if(v.getId() == 2131297901) {
            ToastUtils.showShortToast("QQ分享功能暂不可用");
        }
    }
}
