/*
 * Plain holder for one comment, made of a user id, author name, user icon and text. Each field is
 * a string with no checks, so any of them may be null until set. Implementing Serializable lets it
 * be put into a Bundle or an Intent extra.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.Enty;

import java.io.Serializable;

/**
 * 动态的一条评论
 */
public class CommentEnty implements Serializable {
    private String userid;
    private String author;
    private String usericon;
    private String content;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
