/*
 * Opens BasicInfoActivity with the owner's ID when not in owner mode and the owner differs from
 * the current user, otherwise with the current user's ID; the same choice as
 * NewUserInfoClickListener, written as a negated test.
 */
package app.circle.business;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

public final class UserInfoClickListener implements View.OnClickListener {
    public final BusinessCircleActivityNew activity;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), BasicInfoActivity.class);
        // Short-circuiting means equals runs only outside owner mode, where currentUserId must be
        // non-null.
        if (!activity.isOwnerMode() && !activity.currentUserId.equals(activity.ownerUserId)) {
            intent.putExtra("userId", activity.ownerUserId);
        } else {
            intent.putExtra("userId", activity.currentUserId);
        }
        activity.startActivity(intent);
    }

    public UserInfoClickListener(BusinessCircleActivityNew ctx) {
        this.activity = ctx;
    }
}
