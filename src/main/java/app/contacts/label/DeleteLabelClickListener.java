/*
 * Sends the delete request for one label row of LabelActivity's adapter. It posts the access token
 * and the label's groupId to the configured deleteLabelUrl, shows a progress dialog, and leaves
 * the outcome to DeleteLabelCallback, which dismisses that dialog.
 */
package app.contacts.label;

import android.view.View;

import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.ui.contacts.label.LabelActivity;

public final class DeleteLabelClickListener implements View.OnClickListener {
    public final LabelActivity.LabelAdapter adapter;
    public final Label label;

    public DeleteLabelClickListener(LabelActivity.LabelAdapter adapter, Label label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        LabelActivity.LabelAdapter a = this.adapter;
        LabelActivity actAct = a.activity;
        int reqTag = LabelActivity.requestTag;

        Map<String, String> params = new HashMap<>();
        params.put("access_token", actAct.coreManager.selfStatus.accessToken);
        // groupId names the label on the server and is the same key DeleteLabelCallback uses to
        // drop it from LabelDao.
        params.put("groupId", this.label.getGroupId());
        
        // The dialog is shown before the request starts, so both callback paths have a dialog to
        // dismiss.
        ProgressDialogs.show(actAct);
        TextHelper.configureAndBuild(new PostRequest(), actAct.coreManager.getConfig().deleteLabelUrl, params)
                .execute(new DeleteLabelCallback(actAct, Label.class, this.label));
    }
}
