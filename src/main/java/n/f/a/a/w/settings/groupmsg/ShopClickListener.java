/*
 * Face-grid click callback for ChatActivityForSendGroup that opens BqShopActivity through
 * startShop, passing the activity and the code 1000.
 */
package n.f.a.a.w.settings.groupmsg;

import android.view.View;

import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;
import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;
import org.prirenia.iimm.chat.view.ChatFaceView;

public final class ShopClickListener implements ChatFaceView.FaceGridCallback {
    public final ChatActivityForSendGroup activity;

    @Override
    public final void onClick(View view) {
        // The clicked view is not inspected, so every click opens the screen with the same
        // arguments.
        BqShopActivity.startShop(activity, 1000);
    }

    public ShopClickListener(ChatActivityForSendGroup chatActivityForSendGroup) {
        this.activity = chatActivityForSendGroup;
    }
}
