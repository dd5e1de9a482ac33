/*
 * Serializable record for one organisation notice, filled from the list response and passed to the
 * detail screen as an intent extra. Accessors are plain, except that the attachment setter turns
 * null into an empty list.
 */
package com.calvetro.app.notice.enty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构通知:发送者头像、已读状态(0 未读)、机构、发送者、内容(HTML)、图片附件、时间
 */
public class MechanismNoticeListItemEnty implements Serializable {
    private String id;
    private String img;
    private int readstatus;
    private String orgname;
    private String name;
    /**
     * Holds the notice body, not a heading; the detail screen shows it through
     * HtmlCompat.replaceHtmlTag.
     */
    private String title;
    /**
     * Starts empty, so a notice without attachments gives the image grid an empty list.
     */
    private List<String> attachlist = new ArrayList<String>();
    private String createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getReadstatus() {
        return readstatus;
    }

    public void setReadstatus(int readstatus) {
        this.readstatus = readstatus;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getAttachlist() {
        return attachlist;
    }

    public void setAttachlist(List<String> attachlist) {
        // A null from the parser or a caller becomes a new empty list, keeping getAttachlist
        // non-null for the grid adapter.
        this.attachlist = attachlist == null ? new ArrayList<String>() : attachlist;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
