/*
 * Pairs a file address string with a StudentPrivatePrethumbnail and stores both as given. Because
 * that thumbnail class is also Serializable, an instance can go through Java serialization whole.
 */
package com.welridex.model.preview.result;

import java.io.Serializable;

public class StudentPrivateFilepos implements Serializable {
    private String Fileaddr;
    private StudentPrivatePrethumbnail Prethumbnail;

    public String getFileaddr() {
        return Fileaddr;
    }

    public void setFileaddr(String fileaddr) {
        Fileaddr = fileaddr;
    }

    public StudentPrivatePrethumbnail getPrethumbnail() {
        return Prethumbnail;
    }

    public void setPrethumbnail(StudentPrivatePrethumbnail prethumbnail) {
        Prethumbnail = prethumbnail;
    }
}
