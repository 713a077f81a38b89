/*
 * When a praise avatar is tapped, opens BasicInfoActivity for the user who gave the praise, using
 * the clicked view's own context to start it.
 */
package app.circle.business.range;

import android.view.View;

import org.prirenia.iimm.chat.bean.circle.Praise;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

public final class PraiseAvatarClickListener implements View.OnClickListener {
    public final Praise praise;

    public PraiseAvatarClickListener(Praise praise) {
        this.praise = praise;
    }

    @Override
    public final void onClick(View v) {
        v.getContext().startActivity(new android.content.Intent(v.getContext(), BasicInfoActivity.class).putExtra("userId", praise.getUserId()));
    }
}
