/*
 * A click calls the activity's onSuccess when it passes UiUtils.isRapidClick and the circle owner
 * is the logged-in user.
 */
package app.circle.business;

import android.text.TextUtils;
import android.view.View;

import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public final class OwnerActionClickListener implements View.OnClickListener {
    public final BusinessCircleActivityNew activity;

    @Override
    public final void onClick(View v) {
        // && short-circuits, so the ID comparison runs only after isRapidClick returns true; the
        // behaviour matches NewOwnerClickListener.
        if (UiUtils.isRapidClick(v) && TextUtils.equals(activity.ownerUserId, activity.coreManager.user.getUserId())) {
            activity.onSuccess();
        }
    }

    public OwnerActionClickListener(BusinessCircleActivityNew ctx) {
        this.activity = ctx;
    }
}
