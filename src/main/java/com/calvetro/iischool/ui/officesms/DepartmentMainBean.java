/*
 * Holds the top-level department list of a department tree; the list starts empty, and the setter
 * stores a copy.
 */
package com.calvetro.iischool.ui.officesms;

import com.calvetro.app.selectperson.bean.DepartmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门树的数据:第一级部门
 */
public class DepartmentMainBean {
    private List<DepartmentBean> departmentlist = new ArrayList<DepartmentBean>();

    public List<DepartmentBean> getDepartmentlist() {
        return departmentlist;
    }

    public void setDepartmentlist(List<DepartmentBean> departmentlist) {
        // Copies the list so later changes to the caller's list do not reach this bean; a null
        // argument throws NullPointerException.
        this.departmentlist = new ArrayList<DepartmentBean>(departmentlist);
    }
}
