package app.chat.model;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Pinyin of Chinese names for sorting, as ChatUtils.sortByInitial reads it: the GBK code of a
 * character (as a negative number, unsigned code - 65536) is looked up in codes, and the syllable
 * of the last entry not above it is its spelling. The first-level GB2312 characters are ordered by
 * pinyin, so each syllable starts a range; the ranges are worked out from pinyin4j's readings.
 */
public class ChineseSpelling {
    public static final ChineseSpelling instance = new ChineseSpelling();

    /** The GBK codes (unsigned - 65536) where each syllable's range starts, ascending. */
    public static final int[] codes;
    /** The syllable of each range, parallel to codes. */
    public static final String[] initials;

    /** Filled by the caller while spelling one name. */
    public StringBuilder spellBuilder;

    static {
        List<Integer> starts = new ArrayList<>();
        List<String> syllables = new ArrayList<>();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        Charset gbk = Charset.forName("GBK");
        String current = null;
        // First-level characters: rows 0xB0 to 0xD7, cells 0xA1 to 0xFE.
        for (int hi = 0xB0; hi <= 0xD7; hi++) {
            for (int lo = 0xA1; lo <= 0xFE; lo++) {
                String ch = new String(new byte[]{(byte) hi, (byte) lo}, gbk);
                if (ch.length() != 1 || ch.charAt(0) == '\uFFFD') {
                    continue;
                }
                String syllable = pick(readings(ch.charAt(0), format), current);
                if (syllable != null && !syllable.equals(current)) {
                    starts.add(hi * 256 + lo - 65536);
                    syllables.add(syllable);
                    current = syllable;
                }
            }
        }
        codes = new int[starts.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = starts.get(i);
        }
        initials = syllables.toArray(new String[0]);
    }

    public static String[] readings(char c, HanyuPinyinOutputFormat format) {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, format);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The reading that keeps the ranges in alphabetical order: the current syllable when the
     * character can be read so, else its smallest reading after the current one. A character with
     * no such reading stays in the current range.
     */
    public static String pick(String[] readings, String current) {
        if (readings == null || readings.length == 0) {
            return current;
        }
        String next = null;
        for (String r : readings) {
            if (r.equals(current)) {
                return current;
            }
            if ((current == null || r.compareTo(current) > 0) && (next == null || r.compareTo(next) < 0)) {
                next = r;
            }
        }
        return next != null ? next : current;
    }
}
