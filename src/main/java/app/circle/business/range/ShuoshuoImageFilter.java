/*
 * A compression predicate for Luban. A path is compressed only if it is non-empty and does not end
 * in .gif in any case, e.g. "a.GIF" gives false and "b.jpg" gives true.
 */
package app.circle.business.range;

import android.text.TextUtils;

import top.zibin.luban.CompressionPredicate;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

public class ShuoshuoImageFilter implements CompressionPredicate {

    public ShuoshuoImageFilter(SendShuoshuoActivity activity) {
    }

    @Override
    public boolean apply(String path) {
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }
}
