/*
 * Root of the student tree, holding an id and the list of student-type Bean entries; both stay
 * null until set and are stored as given.
 */
package com.calvetro.iischool.ui.officesms.model;

import java.util.List;

/**
 * 学生树:学校 id 和学生类型
 */
public class Data {
    private String id;
    private List<Bean> bean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Bean> getBean() {
        return bean;
    }

    public void setBean(List<Bean> bean) {
        this.bean = bean;
    }
}
