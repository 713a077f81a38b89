/*
 * Asks the user to confirm a VIP exchange. It shows an alert titled 兑换VIP with the given message,
 * a cancel button using the shared CancelClickListener, and a confirm button whose
 * VipExchangeConfirmListener sends the request.
 */
package app.chat.ui.listeners;

import android.view.View;

import app.dialog.DialogUtil;

import org.prirenia.iimm.chat.ui.me.InviteCenterActivity;

public final class VipExchangeClickListener implements View.OnClickListener {
    public final InviteCenterActivity activity;
    /**
     * Text shown as the body of the confirmation dialog.
     */
    public final String message;

    public VipExchangeClickListener(InviteCenterActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        final InviteCenterActivity thiz = this.activity;
        final String message = this.message;
        new DialogUtil.AlertDialogBuilder(thiz)
                .setTitle("兑换VIP")
                .setMessage(message)
                .setNegativeButton("取消", CancelClickListener.INSTANCE)
                .setPositiveButton("兑换", new VipExchangeConfirmListener(thiz))
                .show();
    }
}
