/*
 * Top-level reply for the version lookup, holding a status code, an error code and message, and a
 * list of this package's Data entries. The accessors only store and return values.
 */
package com.calvetro.app.register.selectversionbean;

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
