/*
 * Top-level reply for the subject lookup, shaped like the school reply except that data is a list
 * of this package's Data entries rather than one object. All accessors only store and return
 * values.
 */
package com.calvetro.app.register.selectsubjectbean;

import java.util.List;

public class JsonsRootBean {

	private int code;
	private int errorcode;
	private List<Data> data;
	private String errormessage;
	
	
	public void setCode(int code){
		this.code = code;
	}
	public int getCode(){
		return code;
	}

	public void setErrorcode(int errorcode){
		this.errorcode = errorcode;
	}
	public int getErrorcode(){
		return errorcode;
	}

	public void setData(List<Data> data){
		this.data = data;
	}
	public List<Data> getData(){
		return data;
	}

	public void setErrormessage(String errormessage){
		this.errormessage = errormessage;
	}
	public String getErrormessage(){
		return errormessage;
	}

}
