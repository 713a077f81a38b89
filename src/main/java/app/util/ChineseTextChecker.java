/*
 * Reports whether a string contains at least one character in the Unicode range U+4E00 to U+9FA5.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseTextChecker {
    /**
     * 判断是否包含中文
     * @param text 需要判断的文本
     * @return 返回true/false
     */
    public static boolean containsChinese(String text) {
        String regex = "[\\u4e00-\\u9fa5]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        // find stops at the first matching character, so "abc中" returns true.
        return matcher.find();
    }
}
