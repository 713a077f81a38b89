/*
 * Opens the praise list screen for a circle message when tapped. It passes the host adapter's
 * context and the message id read at tap time to PraiseListActivity.start.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.range.PraiseListActivity;

public final class PraiseListClickListener implements View.OnClickListener {
    public final PublicMessage message;
    public final CircleAdapter host;

    public PraiseListClickListener(CircleAdapter host, PublicMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        PraiseListActivity.start(host.context, message.getMessageId());
    }
}
