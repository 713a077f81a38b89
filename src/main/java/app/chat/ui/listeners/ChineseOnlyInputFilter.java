/*
 * Restricts text input to Chinese characters near the start of a field by acting as an
 * InputFilter.
 */
package app.chat.ui.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import org.prirenia.iimm.chat.ui.me.RealNameActivity;

public class ChineseOnlyInputFilter implements InputFilter {
    public ChineseOnlyInputFilter(RealNameActivity activity) {

    }

    // Rejects input past position 4 and any character outside the CJK range U+4E00..U+9FA5.
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: typing at dstart 5 drops the insertion, while typing at dstart 4 passes if
        // every character is in range.
        if (dstart > 4) {
            return "";
        } else {
            for (int i = start; i < end; i++) {
                char next = source.charAt(i);
                // 19968 and 40869 are the decimal forms of 0x4E00 and 0x9FA5.
                boolean isChinese = next >= 19968 && next <= 40869;
                if (!isChinese) {
                    return "";
                }
            }
            // null keeps the source text as given. A single out-of-range character returns "" and
            // drops the entire insertion.
            return null;
        }
    }
}
