/*
 * Plain data for one subject: a String name and an int id, where the id reads 0 until it is set.
 */
package com.welridex.model.contact;

/**
 * 老师任教的学科
 */
public class TecherSubjectEnty {
    private String subjectname;
    private int subjectid;

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }
}
