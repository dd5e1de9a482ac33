/*
 * Text helpers for HTML: strip tags from a string, or take the body text of a parsed page.
 */
package com.calvetro.compat;

import android.text.Html;

import com.kizna.html.HTMLParser;

/**
 * HTML 工具
 */
public class HtmlCompat {

    /**
     * 去掉 HTML 标签,转换实体
     */
    public static String replaceHtmlTag(String html) {
        // null gives ""; trim drops the blank lines that block tags leave at the ends.
        return html == null ? "" : Html.fromHtml(html).toString().trim();
    }

    /**
     * 解析后的网页正文文字
     */
    public static String parserHtmlBody(HTMLParser parser) {
        return parser.bodyText();
    }
}
