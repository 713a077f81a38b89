/*
 * A click that passes UiUtils.isRapidClick calls the activity's onSuccess, and only when the
 * circle owner's ID equals the logged-in user's ID.
 */
package app.circle.business;

import android.text.TextUtils;
import android.view.View;

import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public final class NewOwnerClickListener implements View.OnClickListener {
    public final BusinessCircleActivityNew activity;


    @Override
    public final void onClick(View v) {

        if (UiUtils.isRapidClick(v)) {

            // TextUtils.equals treats two nulls as equal and a single null as unequal, so a
            // missing owner ID matches only a missing user ID.
            if (TextUtils.equals(activity.ownerUserId, activity.coreManager.user.getUserId())) {
                activity.onSuccess();
            }
        }

    }

    public NewOwnerClickListener(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }
}
