/*
 * Opens the profile screen of a circle message's author when the avatar is tapped. The adapter's
 * context is used both to decide whether to react and to start the activity.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

import app.util.UiUtils;

public final class AvatarClickListener implements View.OnClickListener {
    public final CircleAdapter adapter;
    public final PublicMessage message;

    public AvatarClickListener(final CircleAdapter adapter, final PublicMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(final View v) {
        // Taps inside BusinessCircleActivityNew do nothing. In any other host the screen opens
        // only when UiUtils.isRapidClick(v) returns true.
        if (!(this.adapter.context instanceof BusinessCircleActivityNew)
                && UiUtils.isRapidClick(v)) {
            Intent intent = new Intent(this.adapter.context, BasicInfoActivity.class);
            // The author's id goes under the "userId" extra key.
            intent.putExtra("userId", this.message.getUserId());
            this.adapter.context.startActivity(intent);
        }
    }
}
