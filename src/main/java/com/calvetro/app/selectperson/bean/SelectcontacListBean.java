/*
 * Wraps a list of selected members in one Serializable object. The list is stored and returned as
 * the same reference and may be null.
 */
package com.calvetro.app.selectperson.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectcontacListBean implements Serializable{
    ArrayList<DepartmentBean3> selectcontacList;

	public ArrayList<DepartmentBean3> getSelectcontacList() {
		return selectcontacList;
	}

	public void setSelectcontacList(ArrayList<DepartmentBean3> selectcontacList) {
		this.selectcontacList = selectcontacList;
	}
	
    
}
