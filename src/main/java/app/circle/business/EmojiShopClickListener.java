/*
 * Face-grid callback that opens the emoji shop from the business-circle activity, passing 1000 as
 * the second argument of BqShopActivity.startShop.
 */
package app.circle.business;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;
import org.prirenia.iimm.chat.view.ChatFaceView;

public final class EmojiShopClickListener implements ChatFaceView.FaceGridCallback {
    public final BusinessCircleActivityNew activity;

    @Override
    public final void onClick(View v) {
        // NewEmojiShopClickListener makes the same call with the same arguments, so both open the
        // shop in the same way.
        BqShopActivity.startShop(this.activity, 1000);
    }

    public EmojiShopClickListener(BusinessCircleActivityNew ctx) {
        this.activity = ctx;
    }
}
