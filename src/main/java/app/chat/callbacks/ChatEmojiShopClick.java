/*
 * Face-grid callback that opens the BqShopActivity shop from the bound ChatActivity, passing the
 * constant 1000, each time its onClick fires; it holds no state beyond that activity.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.view.ChatFaceView;

public final class ChatEmojiShopClick implements ChatFaceView.FaceGridCallback {
    public final ChatActivity activity;

    public ChatEmojiShopClick(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BqShopActivity.startShop(activity, 1000);
    }
}
