/*
 * Face-grid callback that opens the emoji shop from the business-circle activity, passing 1000 as
 * the second argument of BqShopActivity.startShop.
 */
package app.circle.business;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;
import org.prirenia.iimm.chat.view.ChatFaceView;

public final class NewEmojiShopClickListener implements ChatFaceView.FaceGridCallback {
    public final BusinessCircleActivityNew activity;


    @Override
    public final void onClick(View v) {
        BqShopActivity.startShop(activity, 1000);
    }

    public NewEmojiShopClickListener(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }
}
