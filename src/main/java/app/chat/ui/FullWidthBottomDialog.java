/*
 * Base for dialogs that rise from the bottom of the screen at full screen width. Subclasses supply
 * the layout id and bind their views in initViews. onCreate calls initViews only after the layout
 * is set and the window is configured.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.util.UiUtils;
import org.prirenia.iimm.chat.R;

public abstract class FullWidthBottomDialog extends Dialog {
    public FullWidthBottomDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);

        // 核心设置：宽度铺满
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UiUtils.getScreenWidth(getContext()); // 宽度等于屏幕宽
        window.setAttributes(lp);

        // 核心设置：重力底部
        window.setGravity(Gravity.BOTTOM);

        // 从底部弹起的动画
        window.setWindowAnimations(R.style.MyDialogAnimBottom);

        // Runs last, so subclasses can find views from getLayoutId's layout here.
        initViews();
    }

    public abstract int getLayoutId();
    public abstract void initViews();
}
