/*
 * Opens BasicInfoActivity with a userId extra: the current user's ID in owner mode or when the
 * owner is the current user, otherwise the owner's ID.
 */
package app.circle.business;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

public final class NewUserInfoClickListener implements View.OnClickListener {
    public final BusinessCircleActivityNew activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), BasicInfoActivity.class);

        // Thanks to short-circuiting, equals runs only outside owner mode, and then currentUserId
        // must be non-null or a NullPointerException follows.
        if (activity.isOwnerMode() || activity.currentUserId.equals(activity.ownerUserId)) {
            intent.putExtra("userId", activity.currentUserId);
        } else {
            intent.putExtra("userId", activity.ownerUserId);
        }
        activity.startActivity(intent);
    }

    public NewUserInfoClickListener(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }
}
