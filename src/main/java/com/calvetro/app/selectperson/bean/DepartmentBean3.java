/*
 * Describes one member row of the selection tree: user id, name, photo, sex, mobile, class id,
 * role list, level and the id of the group it sits under. It also holds the CheckBoxes and the
 * MultiLevelMenuHodleView row bound to it while shown, plus a selected flag that starts false.
 * DepartmentBean writes superior whenever this member is put in a group's member list or that
 * group's id changes. clone returns a shallow copy, so the copy shares the role list and the
 * widget references.
 */
package com.calvetro.app.selectperson.bean;

import android.widget.CheckBox;

import java.io.Serializable;
import java.util.List;

public class DepartmentBean3 implements Serializable ,Cloneable {
   /** 教师ID  */	 
    String userid;
   /** 教师名字  */		   
     String username;
   /** 教师头像  */	
    String useridphoto;	
   /** 教师性别  */	 
    String sex;		 	
    List<RoleuserBean> roleuserlist;	
   /** 所属上级  */		
	String superior;
    /** 所属上级CheckBox*/
    private CheckBox superiorCheckBox;
    /** 班ID*/
    private String classid;
	 int leve;
	 public String mobile;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getLeve() {
		return leve;
	}
	public void setLeve(int leve) {
		this.leve = leve;
	}
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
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
	/**
	 * Overwritten by DepartmentBean.setDepmemberlist and setDepartmentid, so a value set here
	 * lasts only until the owning group's list or id is set again.
	 */
	public void setSuperior(String superior) {
		this.superior = superior;
	}
	boolean isSelected = false;
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	MultiLevelMenuHodleView multiLevelMenuHodleView;//ui
	public MultiLevelMenuHodleView getMultiLevelMenuHodleView() {
		return multiLevelMenuHodleView;
	}
	public void setMultiLevelMenuHodleView(
			MultiLevelMenuHodleView multiLevelMenuHodleView) {
		this.multiLevelMenuHodleView = multiLevelMenuHodleView;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUseridphoto() {
		return useridphoto;
	}
	public void setUseridphoto(String useridphoto) {
		this.useridphoto = useridphoto;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public List<RoleuserBean> getRoleuserlist() {
		return roleuserlist;
	}
	public void setRoleuserlist(List<RoleuserBean> roleuserlist) {
		this.roleuserlist = roleuserlist;
	}
	private CheckBox btn;

	public CheckBox getBtn() {
		return btn;
	}
	public void setBtn(CheckBox btn) {
		this.btn = btn;
	}

	/**
	 * super.clone cannot throw here since the class implements Cloneable, and the catch only
	 * converts the checked exception.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
	
}
