/*
 * Stand-in for the com.kizna.html HTML parser, which no registry serves: it hands the page to
 * jsoup and gives its body text.
 */
package com.kizna.html;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HTMLParser {
    private final Document document;

    public HTMLParser(String html, boolean isFragment) {
        document = isFragment ? Jsoup.parseBodyFragment(html) : Jsoup.parse(html);
    }

    public String bodyText() {
        return document.body().text();
    }
}
