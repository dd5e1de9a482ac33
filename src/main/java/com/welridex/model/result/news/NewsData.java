package com.welridex.model.result.news;

/**
 * 新闻数据
 */
public class NewsData {
}
