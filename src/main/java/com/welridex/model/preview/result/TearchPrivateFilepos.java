/*
 * Mirrors StudentPrivateFilepos, with a TearchPrivatePrethumbnail in place of the student
 * thumbnail type, so the compiler rejects mixing the two. Both fields are stored as given and may
 * be null.
 */
package com.welridex.model.preview.result;

import java.io.Serializable;

/**
 * 简介:预览结果内容
 */
public class TearchPrivateFilepos implements Serializable{
    private TearchPrivatePrethumbnail Prethumbnail;
    private String Fileaddr;

    public TearchPrivatePrethumbnail getPrethumbnail() {
        return Prethumbnail;
    }

    public void setPrethumbnail(TearchPrivatePrethumbnail prethumbnail) {
        Prethumbnail = prethumbnail;
    }

    public String getFileaddr() {
        return Fileaddr;
    }

    public void setFileaddr(String fileaddr) {
        Fileaddr = fileaddr;
    }
}
