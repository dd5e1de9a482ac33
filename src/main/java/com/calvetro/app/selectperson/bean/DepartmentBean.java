/*
 * Describes one group node in a selectable tree: its ids, name, member count, sort key, grade and
 * subject, its member list and child group list, and the Android widgets and flags bound to it
 * while shown. Setting departmentid, the member list or the child list stamps this group's
 * departmentid into each child's superior field, so children point to their parent whichever of
 * these setters runs first. Both list getters create an empty list on first call, so they never
 * return null. clone gives a shallow copy that shares the lists and widgets.
 */
package com.calvetro.app.selectperson.bean;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calvetro.compat.StringCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepartmentBean implements Serializable,Cloneable  {
	public int leve;
	/** 群ID*/
	String classID;
	/** 群名称*/
	String departmentname;
	/** 群人数 */
	int depmembercount;
	/** 所属上级*/
	String superior;
	String pid;
	/** 所属上级CheckBox*/
	private CheckBox superiorCheckBox;
	/** 群成员*/
	List<DepartmentBean3> depmemberlist;
	/** 群*/
	List<DepartmentBean> departmentlist;
	/** PID 有作用*/
	String departmentid;
	/** 排序*/
	int sort; 
	private CompoundButton    btn;
	/** 名称*/
	private String type;
	/** 年级   */
	private int gradenum;
	/** 学科ID   */
	private int subjectid;
	/** 学科  */
	private String  subjectname;
	/** 班级      */
	private List<String>subjectArray;
	public int getLeve() {
		return leve;
	}
	public void setLeve(int leve) {
		this.leve = leve;
	}
	public String getClassID() {
		return classID;
	}
	public void setClassID(String classID) {
		this.classID = classID;
	}
	public CheckBox getSuperiorCheckBox() {
		return superiorCheckBox;
	}
	public void setSuperiorCheckBox(CheckBox superiorCheckBox) {
		this.superiorCheckBox = superiorCheckBox;
	}
	public String getSuperior() {
		return superior;
	}
	public void setSuperior(String superior) {
		this.superior = superior;
	}
	/**
	 * Lazily creates and keeps an empty list, so items added through the returned list are held
	 * here. Such items get no superior until setDepartmentid runs again.
	 */
	public List<DepartmentBean3> getDepmemberlist() {
		if(depmemberlist==null)
		{
			depmemberlist=new ArrayList<DepartmentBean3>();
		}
		return depmemberlist;
	}
	/**
	 * Stamps superior only when departmentid passes StringCompat.isNotNull. Members set before the
	 * id is known are stamped later by setDepartmentid.
	 */
	public void setDepmemberlist(List<DepartmentBean3> depmemberlist) {
		this.depmemberlist = depmemberlist;
		if(depmemberlist!=null&&StringCompat.isNotNull(departmentid))
		{
			for (int i=0;i<depmemberlist.size();i++){
				depmemberlist.get(i).setSuperior(departmentid);
			}
		}
	}
	public String getDepartmentid() {
		return departmentid;
	}
	/**
	 * Pushes the new id, even a null one, into the superior of every member and child group. Lists
	 * that were never created are skipped.
	 */
	public void setDepartmentid(String departmentid) {
		this.departmentid = departmentid;
		if(this.depmemberlist!=null)
		{
			for (int i=0;i<depmemberlist.size();i++){
				depmemberlist.get(i).setSuperior(departmentid);
			}
		}
		if (this.departmentlist !=null){
			for (int i=0;i<departmentlist.size();i++){
				departmentlist.get(i).setSuperior(departmentid);
			}
		}
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public int getDepmembercount() {
		return depmembercount;
	}
	public void setDepmembercount(int depmembercount) {
		this.depmembercount = depmembercount;
	}
	public List<DepartmentBean> getDepartmentlist() {
		if(departmentlist==null)
		{
			departmentlist=new ArrayList<DepartmentBean>();
		}
		return departmentlist;
	}
	/**
	 * Unlike setDepmemberlist, this stamps children even when departmentid is null or empty.
	 */
	public void setDepartmentlist(List<DepartmentBean> departmentlist) {
		this.departmentlist = departmentlist;
		//设置部门的上级
		if(this.departmentlist!=null)
		{
			for (int i=0;i<departmentlist.size();i++){
				departmentlist.get(i).setSuperior(departmentid);
			}
		}
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getDepartmentname() {
		return departmentname;
	}
	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}
	public CompoundButton getBtn() {
		return btn;
	}
	public void setBtn(CompoundButton btn) {
		this.btn = btn;
	}
	/**
	 * This is a boxed Boolean, so setClickAble(null) makes getClickAble return null, and unboxing
	 * that value throws NullPointerException.
	 */
	private Boolean isClickAble = false;/** 该组是否可点击*/
	/**
	 * 该组是否可点击
	 */
	public Boolean getClickAble() {
		return isClickAble;
	}
	public void setClickAble(Boolean clickAble) {
		isClickAble = clickAble;
	}
	/**
	 * Object.clone copies fields one by one, so the copy shares the member list, the child list
	 * and the widgets with the original. The catch only rethrows as unchecked because the class
	 * implements Cloneable.
	 */
	@Override
	public Object clone(){
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
	private int  isheader;//是否有可点击按钮 过滤权限 0 为默认 1有 2 部分有
	public int getIsheader() {
		return isheader;
	}
	public void setIsheader(int isheader) {
		this.isheader = isheader;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<String> getSubjectArray() {
		return subjectArray;
	}
	public void setSubjectArray(List<String> subjectArray) {
		this.subjectArray = subjectArray;
	}
	public int getGradenum() {
		return gradenum;
	}
	public void setGradenum(int gradenum) {
		this.gradenum = gradenum;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean select) {
		isSelect = select;
	}
	private boolean  isSelect;
	public int getSubjectid() {
		return subjectid;
	}
	public void setSubjectid(int subjectid) {
		this.subjectid = subjectid;
	}
	public String getSubjectname() {
		return subjectname;
	}
	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}
	
}
