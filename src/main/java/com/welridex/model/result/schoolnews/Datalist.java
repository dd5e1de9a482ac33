/*
 * One item in a school news listing: identifiers, title, publication details, a visit counter, and
 * image and link addresses. Every field is a String except visitnum and ispushfocus, which are
 * ints that default to 0. The accessors store and return values unchanged, with no parsing of
 * times and no checking of links, so whatever format arrived is what readers get back.
 */
package com.welridex.model.result.schoolnews;

/**
 * 简介:学校新闻公告数据子元素
 */
public class Datalist {

    /*homeid	主页id(判断是哪个学校)	string
    channelid	栏目id	string
    contentid	内容id	string
    articleid	正文id	string
    title	资讯标题	string
    type	资讯类型	string
    publishtime	发布时间	string
    publisher	发布人员	string
    updatetime	更新时间	string
    visitnum	访问人数	number
    isoutnews	是否是外接资讯	boolean
    ispushhome	是否在主页显示	boolean
    ispushfocus	是否推荐焦点新闻	number
    titleimg	标题图片	string
    microimg	微图	string
    outlink	外接链接	string
    author	内容作者	string*/


    private String homeid;
    /**
     * homeid, channelid, contentid and articleid are separate string ids; nothing here ties one to
     * another or checks that any is present.
     */
    private String channelid;
    private String contentid;
    private String articleid;
    private String title;
    private String type;
    /**
     * publishtime and updatetime stay as the raw strings received, so ordering or formatting them
     * is left to the reader; comparing them as strings orders them correctly only if their format
     * sorts that way.
     */
    private String publishtime;
    private String publisher;
    private String updatetime;
    private int visitnum;
    /**
     * isoutnews and ispushhome are declared String, not boolean, so a flag is read by comparing
     * text, while ispushfocus is an int.
     */
    private String isoutnews;
    private String ispushhome;
    private int ispushfocus;
    /**
     * titleimg, microimg and outlink are stored as given; the class neither resolves them against
     * a base address nor checks that they are well formed.
     */
    private String titleimg;
    private String microimg;
    private String outlink;
    private String author;

    public void setHomeid(String homeid) {
        this.homeid = homeid;
    }

    public String getHomeid() {
        return homeid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public void setIsoutnews(String isoutnews) {
        this.isoutnews = isoutnews;
    }

    public String getIsoutnews() {
        return isoutnews;
    }

    public void setIspushhome(String ispushhome) {
        this.ispushhome = ispushhome;
    }

    public String getIspushhome() {
        return ispushhome;
    }

    public void setIspushfocus(int ispushfocus) {
        this.ispushfocus = ispushfocus;
    }

    public int getIspushfocus() {
        return ispushfocus;
    }

    public void setTitleimg(String titleimg) {
        this.titleimg = titleimg;
    }

    public String getTitleimg() {
        return titleimg;
    }

    public void setMicroimg(String microimg) {
        this.microimg = microimg;
    }

    public String getMicroimg() {
        return microimg;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }
}
