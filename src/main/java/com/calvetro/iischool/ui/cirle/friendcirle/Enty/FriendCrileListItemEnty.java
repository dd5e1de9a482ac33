/*
 * Holds one friend-circle list entry as a Serializable bean filled through plain setters, with
 * count-like values such as storednum and joinnum kept as strings and flags such as canreply and
 * isdeleted kept as ints. Three setters do extra work through JsonOrEntyTools: setFirsts2cdynamic
 * turns its text into a nested entry of this same type, setList turns its text into the enclosure
 * list, and setReplyPage turns its text into the comment list. Each derived object is cached in a
 * field beside its raw string. Whichever ran last, the raw setter or the matching list or entry
 * setter, decides what the getters return. getFirstid falls back to id when no firstid is set.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.Enty;

import com.lidroid.xutils.util.DataOrEnty;
import com.calvetro.compat.StringCompat;
import com.calvetro.lib_tools.JsonOrEntyTools;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 朋友圈列表 item 的 数据结构
 *
 */
public class FriendCrileListItemEnty implements Serializable {

    /**
     * Fields are package-private and have no initial values, so unset strings read as null and
     * unset ints as 0.
     */
    String lgnname;
    String author;
    String userid;
    String usericon;
    String useridphoto;
    String forename;
    String topicids;
    String badges;
    String storednum;
    String location;
    String starttime;
    String endtime;
    String posters;
    String ctype;
    String storetime;
    String joinnum;
    String isjoined;
    String answernum;
    String isstored;
    String linkurl;
    String videotime;
    String bigimg;
    String smallimg;
    String playerurl;
    String files;

    String refcontentid;
    String refauthorname;
    int canreply;
    int isdeleted;
    int type;
    /**
     * Raw text of a nested entry; setFirsts2cdynamic also converts it into
     * friendCrileListItemEnty.
     */
    String firsts2cdynamic;

    int talknum;
    String title;

    String authorid;
    String authorname;

    /**
     * Raw reply page text; setReplyPage also uses it to refill commentEntyArrayList from the
     * page's data list.
     */
    String replyPage;

    String createtime;
    String  groupid;
    int grouptype;
    int sharescope;

    String id;
    String firstid;
    String contentid;
    String content;
    String  bokecontent;

    int contenttype;
    int forwardnum;
    int isfavorite;
    String img;
    /**
     * Raw enclosure text; setList converts it into enclosureEntyArrayList of CrileEnclosureEnty
     * items.
     */
    String   list;
    int  ispraised;
    int praisednum;

    /**
     * Kept only as a string; no setter here converts it into an object.
     */
    String refContentBean;

    public String getLgnname() {
        return lgnname;
    }

    public void setLgnname(String lgnname) {
        this.lgnname = lgnname;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getUseridphoto() {
        return useridphoto;
    }

    public void setUseridphoto(String useridphoto) {
        this.useridphoto = useridphoto;
    }

    public String getForename() {
        return forename;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public String getTopicids() {
        return topicids;
    }

    public void setTopicids(String topicids) {
        this.topicids = topicids;
    }

    public String getBadges() {
        return badges;
    }

    public void setBadges(String badges) {
        this.badges = badges;
    }

    public String getStorednum() {
        return storednum;
    }

    public void setStorednum(String storednum) {
        this.storednum = storednum;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPosters() {
        return posters;
    }

    public void setPosters(String posters) {
        this.posters = posters;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getStoretime() {
        return storetime;
    }

    public void setStoretime(String storetime) {
        this.storetime = storetime;
    }

    public String getJoinnum() {
        return joinnum;
    }

    public void setJoinnum(String joinnum) {
        this.joinnum = joinnum;
    }

    public String getIsjoined() {
        return isjoined;
    }

    public void setIsjoined(String isjoined) {
        this.isjoined = isjoined;
    }

    public String getAnswernum() {
        return answernum;
    }

    public void setAnswernum(String answernum) {
        this.answernum = answernum;
    }

    public String getIsstored() {
        return isstored;
    }

    public void setIsstored(String isstored) {
        this.isstored = isstored;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public String getBigimg() {
        return bigimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public String getPlayerurl() {
        return playerurl;
    }

    public void setPlayerurl(String playerurl) {
        this.playerurl = playerurl;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getRefContentBean() {
        return refContentBean;
    }

    public void setRefContentBean(String refContentBean) {
        this.refContentBean = refContentBean;
    }

    public int getCanreply() {
        return canreply;
    }

    public void setCanreply(int canreply) {
        this.canreply = canreply;
    }

    public int getIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(int isdeleted) {
        this.isdeleted = isdeleted;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFirsts2cdynamic() {
        return firsts2cdynamic;
    }

    /**
     * Stores the raw text first, then replaces the cached nested entry with the converted one, but
     * only when StringCompat.isNotNull accepts the text. On null or rejected text the earlier
     * cached entry stays, so it can be out of step with firsts2cdynamic.
     */
    public void setFirsts2cdynamic(String firsts2cdynamic) {
        this.firsts2cdynamic = firsts2cdynamic;
        if (StringCompat.isNotNull(firsts2cdynamic)) {
            friendCrileListItemEnty = (FriendCrileListItemEnty) JsonOrEntyTools.getEnty(firsts2cdynamic, FriendCrileListItemEnty.class);
        }
    }

    /**
     * Cached nested entry derived from firsts2cdynamic; null until convertible text is set or
     * setFriendCrileListItemEnty is called.
     */
    FriendCrileListItemEnty friendCrileListItemEnty = null;

    public FriendCrileListItemEnty getFriendCrileListItemEnty() {
        return friendCrileListItemEnty;
    }

    /**
     * Overrides the cached nested entry directly, leaving firsts2cdynamic unchanged.
     */
    public void setFriendCrileListItemEnty(FriendCrileListItemEnty friendCrileListItemEnty) {
        this.friendCrileListItemEnty = friendCrileListItemEnty;
    }

    /**
     * Falls back to id when StringCompat.isNull(firstid) holds, so an entry with firstid null and
     * id "42" reports "42", while a set firstid such as "7" wins over id.
     */
    public String getFirstid() {
        return StringCompat.isNull(firstid) ? id : firstid;
    }

    public void setFirstid(String firstid) {
        this.firstid = firstid;
    }

    public int getForwardnum() {
        return forwardnum;
    }

    public void setForwardnum(int forwardnum) {
        this.forwardnum = forwardnum;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getRefauthorname() {
        return refauthorname;
    }

    public void setRefauthorname(String refauthorname) {
        this.refauthorname = refauthorname;
    }

    public String getRefcontentid() {
        return refcontentid;
    }

    public void setRefcontentid(String refcontentid) {
        this.refcontentid = refcontentid;
    }

    public int getTalknum() {
        return talknum;
    }

    public void setTalknum(int talknum) {
        this.talknum = talknum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    /**
     * Returns the field itself, which came from setReplyPage or setCommentEntyArrayList, whichever
     * ran last.
     */
    public ArrayList<CommentEnty> getCommentEntyArrayList() {
        return commentEntyArrayList;
    }

    public void setCommentEntyArrayList(ArrayList<CommentEnty> commentEntyArrayList) {
        this.commentEntyArrayList = commentEntyArrayList;
    }

    /**
     * Starts as an empty list rather than null, so the getter returns an empty list until
     * setReplyPage finds data or the setter replaces it; passing null to the setter removes that
     * guarantee.
     */
    ArrayList<CommentEnty> commentEntyArrayList = new ArrayList<>();
    public int getContenttype() {
        return contenttype;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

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

    public int getIspraised() {
        return ispraised;
    }

    public void setIspraised(int ispraised) {
        this.ispraised = ispraised;
    }

    public String getList() {
        return list;
    }

    /**
     * Keeps the raw text and rebuilds the enclosure list from it only when StringCompat.isNotNull
     * accepts the text. Null or rejected text leaves the earlier list, which starts empty, in
     * place rather than clearing it.
     */
    public void setList(String list) {
        this.list = list;
        if (StringCompat.isNotNull(list)) {
            // The result is cast through the raw ArrayList type to fit the generic field, so
            // element types are not checked at this point.
            enclosureEntyArrayList = (ArrayList)JsonOrEntyTools.getEntyList(list, CrileEnclosureEnty.class);
        }
    }

    public int getPraisednum() {
        return praisednum;
    }

    public void setPraisednum(int praisednum) {
        this.praisednum = praisednum;
    }

    public String getReplyPage() {
        return replyPage;
    }

    /**
     * Converts the page text into a DataOrEnty wrapper and then that wrapper's data list into
     * CommentEnty items. Callers must pass text that yields a wrapper, because dataOrEnty is
     * dereferenced directly.
     */
    public void setReplyPage(String replyPage) {
        this.replyPage = replyPage;
        DataOrEnty dataOrEnty = (DataOrEnty) JsonOrEntyTools.getEnty(replyPage, DataOrEnty.class);
        // Only a data list accepted by StringCompat.isNotNull replaces the comments; otherwise the
        // previous list stays.
        if (StringCompat.isNotNull(dataOrEnty.getDataList())) {
            commentEntyArrayList = (ArrayList)JsonOrEntyTools.getEntyList(dataOrEnty.getDataList(), CommentEnty.class);
        }
    }

    public int getSharescope() {
        return sharescope;
    }

    public void setSharescope(int sharescope) {
        this.sharescope = sharescope;
    }

    public int getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(int grouptype) {
        this.grouptype = grouptype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in this entry.
     */
    public ArrayList<CrileEnclosureEnty> getEnclosureEntyArrayList() {
        return enclosureEntyArrayList;
    }

    /**
     * Replaces the list without touching the list string, so the raw text and this list may then
     * describe different enclosures.
     */
    public void setEnclosureEntyArrayList(ArrayList<CrileEnclosureEnty> enclosureEntyArrayList) {
        this.enclosureEntyArrayList = enclosureEntyArrayList;
    }

    /**
     * Empty by default, so getEnclosureEntyArrayList is non-null until a caller passes null to its
     * setter.
     */
    ArrayList<CrileEnclosureEnty> enclosureEntyArrayList = new ArrayList<>();
    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBokecontent() {
        return bokecontent;
    }

    public void setBokecontent(String bokecontent) {
        this.bokecontent = bokecontent;
    }
}
