/*
 * On confirmation, dismisses the dialog and posts the user's access token to vipExchangeUrl.
 * InviteCallback shows the outcome and reloads the invite info.
 */
package app.chat.ui.listeners;

import app.net.request.PostRequest;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.ui.me.InviteCenterActivity;

public final class VipExchangeConfirmListener implements DialogInterface.OnClickListener {
    public final InviteCenterActivity activity;

    public VipExchangeConfirmListener(InviteCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final InviteCenterActivity thiz = this.activity;
        // The dialog is closed before the request is sent, so it is gone whatever the request's
        // result.
        dialog.dismiss();
        Map<String, String> scmParams = new HashMap<>();
        scmParams.put("access_token", thiz.coreManager.selfStatus.accessToken);
        PostRequest request = new PostRequest();
        request.addParams(scmParams);
        request.setUrl(thiz.coreManager.getConfig().vipExchangeUrl);
        request.build().execute(new InviteCallback(thiz, Void.class));
    }
}
