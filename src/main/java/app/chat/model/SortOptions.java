/*
 * Shared pinyin4j output format, configured once at class load: uppercase letters, no tone marks,
 * and ü written as the letter v.
 */
package app.chat.model;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class SortOptions {
    public static final HanyuPinyinOutputFormat sortOptions = new HanyuPinyinOutputFormat();

    static {
        sortOptions.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        sortOptions.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        sortOptions.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

}
