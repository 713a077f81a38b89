/*
 * Face-grid callback that opens the BqShopActivity shop from the bound MucChatActivity, passing
 * the constant 1000, each time its onClick fires; it holds no other state.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.view.ChatFaceView;

public final class MucEmojiShopClick implements ChatFaceView.FaceGridCallback {
    public final MucChatActivity mucActivity;

    public MucEmojiShopClick(MucChatActivity muc) {
        this.mucActivity = muc;
    }

    @Override
    public final void onClick(View view) {
        BqShopActivity.startShop(mucActivity, 1000);
    }
}
