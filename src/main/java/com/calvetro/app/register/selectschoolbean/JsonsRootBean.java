/*
 * Top-level reply for the school lookup, holding a status code, an error code and message, and one
 * Data page object. The accessors only store and return values, and data stays null until set.
 */
package com.calvetro.app.register.selectschoolbean;

public class JsonsRootBean {

	private int code;
	private int errorcode;
	private Data data;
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

	public void setData(Data data){
		this.data = data;
	}
	public Data getData(){
		return data;
	}

	public void setErrormessage(String errormessage){
		this.errormessage = errormessage;
	}
	public String getErrormessage(){
		return errormessage;
	}

}
