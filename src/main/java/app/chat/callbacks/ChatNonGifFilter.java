/*
 * Compression filter that returns true only for non-empty paths that do not end in .gif in any
 * letter case; null, empty and photo.GIF all return false.
 */
package app.chat.callbacks;

import android.text.TextUtils;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import top.zibin.luban.CompressionPredicate;

public class ChatNonGifFilter implements CompressionPredicate {
    public ChatNonGifFilter(ChatActivity activity) {
    }

    @Override
    public boolean apply(String path) {
        if (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")) {
            return true;
        }
        return false;
    }
}
