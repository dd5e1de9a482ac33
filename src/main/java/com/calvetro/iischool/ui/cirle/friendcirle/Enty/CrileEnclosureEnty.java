/*
 * Serializable holder for an attachment's file name; the name stays null until set, and the class
 * has no other fields.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.Enty;

import java.io.Serializable;

/**
 * 动态的附件
 */
public class CrileEnclosureEnty implements Serializable {
    private String filename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
