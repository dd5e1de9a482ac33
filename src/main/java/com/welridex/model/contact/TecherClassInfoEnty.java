/*
 * Plain data for one class linked to a teacher, with that class's subjects held as a list of
 * TecherSubjectEnty. isheader and role are kept as Strings, so callers compare text rather than a
 * boolean or number. The list is null until setSubjects runs, and getSubjects returns the stored
 * list itself, so changes made through it show in this object.
 */
package com.welridex.model.contact;

import java.util.List;

/**
 * 老师的班级:是否班主任(isheader 1)、任教学科
 */
public class TecherClassInfoEnty {
    private String classid;
    private String classname;
    private String isheader;
    private String role;
    private List<TecherSubjectEnty> subjects;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getIsheader() {
        return isheader;
    }

    public void setIsheader(String isheader) {
        this.isheader = isheader;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public List<TecherSubjectEnty> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<TecherSubjectEnty> subjects) {
        this.subjects = subjects;
    }
}
