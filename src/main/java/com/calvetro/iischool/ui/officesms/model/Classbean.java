/*
 * Plain holder for one class in the student tree, with class name, classid, superior, id and the
 * list of Stubean entries. classid and id are separate string fields, and the setters store values
 * as given, the student list by reference.
 */
package com.calvetro.iischool.ui.officesms.model;

import java.util.List;

/**
 * 班级和它的学生
 */
public class Classbean {
    private String classname;
    private String classid;
    private String superior;
    private String id;
    private List<Stubean> stubean;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getSuperior() {
        return superior;
    }

    public void setSuperior(String superior) {
        this.superior = superior;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Stubean> getStubean() {
        return stubean;
    }

    public void setStubean(List<Stubean> stubean) {
        this.stubean = stubean;
    }
}
