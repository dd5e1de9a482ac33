/*
 * Holds one grade entry: a name, a superior value, an id and the list of Classbean entries under
 * it, all exposed through plain getters and setters.
 */
package com.calvetro.iischool.ui.officesms.model;

import java.util.List;

/**
 * 年级和它的班级
 */
public class Yearbean {
    private String yearname;
    private String superior;
    private String id;
    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so callers share it; it stays null until set.
     */
    private List<Classbean> classbean;

    public String getYearname() {
        return yearname;
    }

    public void setYearname(String yearname) {
        this.yearname = yearname;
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

    public List<Classbean> getClassbean() {
        return classbean;
    }

    public void setClassbean(List<Classbean> classbean) {
        this.classbean = classbean;
    }
}
