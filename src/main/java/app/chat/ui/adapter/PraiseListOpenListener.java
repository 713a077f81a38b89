/*
 * A click handler that opens the praise list screen for one circle post, keyed by that post's
 * message id, from the owner adapter's context.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.range.PraiseListActivity;

public final class PraiseListOpenListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final PublicMessage message;

    public PraiseListOpenListener(CircleAdapter owner, PublicMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        PraiseListActivity.start(owner.context, message.getMessageId());
    }
}
