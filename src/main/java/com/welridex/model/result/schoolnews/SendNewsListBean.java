/*
 * Carries five values: homeid and channelid, which share names with Datalist fields; curpage and
 * pagesize, the latter also a field of Data; and an int sortrule whose allowed values are not
 * defined here. The int fields default to 0 when unset, and no setter checks range.
 */
package com.welridex.model.result.schoolnews;

public class SendNewsListBean {
    private String homeid;
    private String channelid;
    private int curpage;
    private int pagesize;
    private int sortrule;

    public int getSortrule() {
        return sortrule;
    }

    public void setSortrule(int sortrule) {
        this.sortrule = sortrule;
    }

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

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagesize() {
        return pagesize;
    }
}
