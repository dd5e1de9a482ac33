/*
 * One grade, term, subject and version combination, each given as an id or number plus a display
 * name.
 */
package com.calvetro.app.register.selectversionbean;

public class Data {

	/**
	 * Grade and version ids are ints, while term and subject ids are Strings, and DepartmentBean
	 * keeps subjectid as an int, so moving a subject id between the two needs a conversion. Int
	 * fields start at 0 and String fields at null until set.
	 */
	private int gradenum;
	private String gradename;
	private String termid;
	private String termname;
	private String subjectid;
	private String subjectname;
	private int versionid;
	private String versionname;
	
	
	public void setGradenum(int gradenum){
		this.gradenum = gradenum;
	}
	public int getGradenum(){
		return gradenum;
	}

	public void setGradename(String gradename){
		this.gradename = gradename;
	}
	public String getGradename(){
		return gradename;
	}

	public void setTermid(String termid){
		this.termid = termid;
	}
	public String getTermid(){
		return termid;
	}

	public void setTermname(String termname){
		this.termname = termname;
	}
	public String getTermname(){
		return termname;
	}

	public void setSubjectid(String subjectid){
		this.subjectid = subjectid;
	}
	public String getSubjectid(){
		return subjectid;
	}

	public void setSubjectname(String subjectname){
		this.subjectname = subjectname;
	}
	public String getSubjectname(){
		return subjectname;
	}

	public void setVersionid(int versionid){
		this.versionid = versionid;
	}
	public int getVersionid(){
		return versionid;
	}

	public void setVersionname(String versionname){
		this.versionname = versionname;
	}
	public String getVersionname(){
		return versionname;
	}

}
