/*
 * Stateless string helpers: null and blank tests, a voice-length label, line-break stripping,
 * concatenation, URL joining, and phone-number and Chinese-character checks.
 */
package com.calvetro.compat;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringCompat {

    public static boolean isNull(String s) {
        // Wider than empty: "  " and the literal text "null" count as null, while empty only
        // checks null or zero length.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static boolean isNotNull(String s) {
        return !isNull(s);
    }

    public static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean notEmpty(String s) {
        return !empty(s);
    }

    /**
     * 语音的时长文字,时长越长后面的空白越宽(最多 20 个),语音条随之变长
     */
    public static String setSoundViewWidth(int seconds) {
        // Example: 9 seconds gives "9''" followed by 3 spaces; 60 or more gives 20 spaces; 0 or a
        // negative value gives none.
        StringBuilder sb = new StringBuilder(seconds + "''");
        for (int i = 0; i < Math.min(seconds, 60) / 3; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * 去掉换行和制表符
     */
    public static String getStringNoLins(String s) {
        // null stays null rather than becoming "".
        return s == null ? null : s.replaceAll("[\\r\\n\\t]", "");
    }

    /**
     * 依次连接各段
     */
    public static String toString(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part is appended as the text "null".
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * 拼接地址,两段之间恰好一个 /
     */
    public static String formatURL(String base, String path) {
        // If either side is null, the other is returned unchanged.
        if (base == null) {
            return path;
        }
        if (path == null) {
            return base;
        }
        boolean slashEnd = base.endsWith("/");
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) {
            return base + path.substring(1);
        }
        return slashEnd || slashStart ? base + path : base + "/" + path;
    }

    /**
     * 是否是大陆手机号
     */
    public static boolean matchPhoneNumber(String s) {
        // Exactly 11 digits: a 1, then 3 to 9, then nine more; spaces, dashes or a country code
        // fail.
        return s != null && Pattern.matches("^1[3-9]\\d{9}$", s);
    }

    /**
     * 是否含有中文
     */
    public static boolean judgeHasChinese(String s) {
        // One character in the range U+4E00 to U+9FA5 anywhere in the string is enough.
        return s != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(s).find();
    }
}
