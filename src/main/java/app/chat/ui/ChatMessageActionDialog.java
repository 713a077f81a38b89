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
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;

import app.util.UiUtils;

/**
 * A bottom action sheet. All three clickable views share one listener, so it has to tell them
 * apart by the View it receives.
 */
public class ChatMessageActionDialog extends Dialog {
    public TextView firstActionView;
    public View hiddenView;
    public TextView secondActionView;
    public View.OnClickListener actionListener;
    public ChatMessage message;

    public ChatMessageActionDialog(Context ctx, ChatMessage message, View.OnClickListener listener) {
        super(ctx, R.style.BaseDialog);
        this.actionListener = listener;
        this.message = message;
    }

    /**
     * Without a message, hiddenView always stays visible.
     */
    public ChatMessageActionDialog(Context ctx, View.OnClickListener listener) {
        super(ctx, R.style.BaseDialog);
        this.actionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_to_galley);
        setCanceledOnTouchOutside(true);
        firstActionView = findViewById(R.id.galley_save);
        hiddenView = findViewById(R.id.galley_other);
        // The instanceof test also rejects null. The view is hidden only for an XmppMessage this
        // user sent.
        if (message != null && message instanceof XmppMessage) {

            ChatMessage xmppMessage = message;
            // The layout may not contain this view, so a null view is left alone.
            if (xmppMessage.isMySend() && hiddenView != null) {
                hiddenView.setVisibility(View.GONE);
            }
        }
        secondActionView = findViewById(R.id.galley_second);
        firstActionView.setOnClickListener(actionListener);
        secondActionView.setOnClickListener(actionListener);
        findViewById(R.id.galley_cancel).setOnClickListener(actionListener);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = UiUtils.getScreenWidth(getContext());
        window.setAttributes(wl);
        // 设置显示位置
        getWindow().setGravity(Gravity.BOTTOM);
        // 设置显示动画
        getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
    }
}
