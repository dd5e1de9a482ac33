/*
 * Turns Chinese text into pinyin initials with pinyin4j, using one shared lowercase, toneless
 * output format set in the static block; getFirstLetter and betweenAandZ build on that result.
 */
package com.calvetro.compat;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音(pinyin4j)
 */
public class PinYinCompat {
    /**
     * Shared by every call and configured once in the static initializer before any method runs.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 每个字的拼音首字母,非汉字原样保留。如 "张三" 为 "zs"
     */
    public static String converterToFirstSpell(String text) {
        StringBuilder sb = new StringBuilder();
        // null text acts as empty, so the result is "".
        for (char c : text == null ? new char[0] : text.toCharArray()) {
            String[] pinyin = null;
            try {
                // Non-Chinese characters get no pinyin here; a library exception is printed and
                // the character is kept unchanged.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For a character with several readings, only the first reading's first letter is
            // used.
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
        }
        return sb.toString();
    }

    /**
     * 第一个字的拼音首字母(大写);没有时为 "#"
     */
    public static String getFirstLetter(String text) {
        String first = converterToFirstSpell(text);
        // Example: "张三" gives "zs", then "Z"; null or "" gives "#". A leading digit, as in "1a",
        // gives "1".
        return first.isEmpty() ? "#" : first.substring(0, 1).toUpperCase();
    }

    /**
     * 是否是 A 到 Z 中的一个字母
     */
    public static boolean betweenAandZ(String s) {
        // Only exactly one uppercase ASCII letter passes; "z", "#" or "AB" fail.
        return s != null && s.length() == 1 && s.charAt(0) >= 'A' && s.charAt(0) <= 'Z';
    }
}
