/*
 * A generic page of results: the current page number, page counts, row bounds and a List<T> of the
 * items on that page. Each accessor stores or returns its value unchanged. The class computes none
 * of these numbers itself, so totalpage, startrow and the rest are only as consistent as whatever
 * set them.
 */
package com.welridex.model.result.schoolnews;

import java.util.List;

/**
 * 简介:学校新闻数据结构
 */
public class Data<T> {

    /*currentpage	当前页	number
    pagesize	每页多少条	number
    totalpage	总页数	number
    totalrecord	总记录数	number
    datalist	数据列表	Array
    hashlastpage	是否有下一页	boolean
    hashnextpage	是否有上一页	boolean
    first	首条	numBer
    last	未尾条
    startrow	开始行
    endrow	结束行*/

    private int currentpage;
    /**
     * nextpage and lastpage are plain ints that stay 0 when never set, a value the class cannot
     * tell apart from a real page number 0.
     */
    private int nextpage;
    private int lastpage;
    private int pagesize;
    private int totalpage;
    private int totalrecord;
    /**
     * Because T is erased at runtime, a JSON parser can build datalist elements of the right class
     * only when it is given the full parameterised type, such as Data<Datalist>.
     */
    private List<T> datalist;
    private boolean hashlastpage;
    private boolean hashnextpage;
    private int first;
    private int last;
    private int startrow;
    private int endrow;

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public int getNextpage() {
        return nextpage;
    }

    public void setLastpage(int lastpage) {
        this.lastpage = lastpage;
    }

    public int getLastpage() {
        return lastpage;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalrecord(int totalrecord) {
        this.totalrecord = totalrecord;
    }

    public int getTotalrecord() {
        return totalrecord;
    }

    public void setDatalist(List<T> datalist) {
        this.datalist = datalist;
    }

    public List<T> getDatalist() {
        return datalist;
    }

    public void setHashlastpage(boolean hashlastpage) {
        this.hashlastpage = hashlastpage;
    }

    /**
     * The boolean getters use the get prefix rather than is, which still defines the bean
     * properties hashlastpage and hashnextpage.
     */
    public boolean getHashlastpage() {
        return hashlastpage;
    }

    public void setHashnextpage(boolean hashnextpage) {
        this.hashnextpage = hashnextpage;
    }

    public boolean getHashnextpage() {
        return hashnextpage;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getFirst() {
        return first;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public int getLast() {
        return last;
    }

    public void setStartrow(int startrow) {
        this.startrow = startrow;
    }

    public int getStartrow() {
        return startrow;
    }

    public void setEndrow(int endrow) {
        this.endrow = endrow;
    }

    public int getEndrow() {
        return endrow;
    }
}
