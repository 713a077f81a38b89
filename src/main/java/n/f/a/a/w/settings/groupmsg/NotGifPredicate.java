/*
 * Compression predicate that accepts a non-empty path unless it ends in .gif in any letter case.
 */
package n.f.a.a.w.settings.groupmsg;

import android.text.TextUtils;

import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;

import top.zibin.luban.CompressionPredicate;

public class NotGifPredicate implements CompressionPredicate {

    public NotGifPredicate(ChatActivityForSendGroup chatActivityForSendGroup) {
    }

    @Override
    public boolean apply(String str) {
        // An empty or null path returns false because TextUtils.isEmpty handles both.
        return !TextUtils.isEmpty(str) && !str.toLowerCase().endsWith(".gif");
    }
}
