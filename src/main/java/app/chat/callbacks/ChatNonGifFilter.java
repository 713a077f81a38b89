package app.chat.callbacks;

import android.text.TextUtils;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import q.a.a.a_2;

public class ChatNonGifFilter implements a_2 {
    public ChatNonGifFilter(ChatActivity activity) {
    }

    @Override
    public boolean apply(String path) {
        // Accepts non-empty paths not ending in .gif in any case, and rejects null or empty paths.
        if (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")) {
            return true;
        }
        return false;
    }
}
