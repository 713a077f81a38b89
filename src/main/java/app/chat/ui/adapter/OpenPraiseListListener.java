/*
 * Opens the list of users who praised a circle post, using the post's message id and the adapter's
 * context.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.range.PraiseListActivity;

public final class OpenPraiseListListener implements View.OnClickListener {
    public final CircleMessageAdapter owner;
    public final PublicMessage message;

    public OpenPraiseListListener(CircleMessageAdapter owner, PublicMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PraiseListActivity.start(this.owner.context, this.message.getMessageId());
    }
}
