/*
 * Plain holder for one student type, with its name, its id and the year entries under it, forming
 * one level of the student tree between Data and Yearbean. Fields stay null until set, and the
 * setter stores the given list by reference.
 */
package com.calvetro.iischool.ui.officesms.model;

import java.util.List;

/**
 * 学生类型(如在校生)和它的年级
 */
public class Bean {
    private String typename;
    private String id;
    private List<Yearbean> yearbean;

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Yearbean> getYearbean() {
        return yearbean;
    }

    public void setYearbean(List<Yearbean> yearbean) {
        this.yearbean = yearbean;
    }
}
