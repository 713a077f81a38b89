/*
 * Compression predicate that accepts a path only when it is non-empty and does not end in .gif in
 * any letter case.
 */
package n.f.a.a.w.settings.groupmsg;

import android.text.TextUtils;

import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;

import top.zibin.luban.CompressionPredicate;

public class NotGifFilter implements CompressionPredicate {

    public NotGifFilter(ChatActivityForSendGroup chatActivityForSendGroup) {
    }

    @Override
    public boolean apply(String path) {
        // toLowerCase makes "IMG.GIF" match as well, so it is rejected like "img.gif".
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }
}
