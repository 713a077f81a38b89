/*
 * A click handler that opens the BasicInfoActivity profile screen for a circle post's author,
 * passing the poster's user id as the "userId" extra. It does nothing when the owner adapter lives
 * inside BusinessCircleActivityNew.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

import app.util.UiUtils;

public final class UserInfoClickListener implements View.OnClickListener {
    public final CircleMessageAdapter owner;
    public final PublicMessage message;

    public UserInfoClickListener(CircleMessageAdapter owner, PublicMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        // Inside BusinessCircleActivityNew these clicks do nothing.
        if (owner.context instanceof BusinessCircleActivityNew) {
            return;
        }
        // The profile screen opens only when UiUtils.isRapidClick returns true for this view;
        // otherwise the click is ignored.
        if (UiUtils.isRapidClick(v)) {
            Intent intent = new Intent(owner.context, BasicInfoActivity.class);
            intent.putExtra("userId", message.getUserId());
            owner.context.startActivity(intent);
        }
    }
}
