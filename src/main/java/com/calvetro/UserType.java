/*
 * Holds the signed-in user's role, feature flag string, platform prefix and per-child package data
 * as a lazily built singleton. On first use, getInstance restores these from the local table cache
 * and picks the feature string from the cached login result according to the role. init and the
 * setters overwrite these values and write the feature string back to the cache. Permission checks
 * read one digit at a given position of a feature string. Other helpers map package or order codes
 * to free/paid flags or display text.
 */
package com.calvetro;

import com.welridex.core.Lite;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.login.ChildrenInfo;
import com.welridex.model.result.login.LoginResult;
import com.calvetro.app.Config;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.db.ChildDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 集中管理用，用户 【角色】 相关逻辑。
 */
public class UserType {

	/**
	 * 用户登录保存的身份 ，学生：student 教师 :teacher 家长：parent 游客：member
	 */
	private String identity;
	/**
	 * A string of digits, one per function position. It is also cached under "userFunctionList",
	 * and getUserFunctionType reads the cached copy rather than this field.
	 */
	private String userFunctionList;

	private String iip;
	
	private List<ChildrenInfo> childrenInfos;

	public void setChildrenInfos(List<ChildrenInfo> childrenInfos) {
		this.childrenInfos = childrenInfos;
	}

	/**
	 * Replaces all four fields and caches the feature string so that getUserFunctionType sees it.
	 */
	public void init(String iden, String featureT, String iip,List<ChildrenInfo> childrenInfos){
		Lite.tableCache.saveString("userFunctionList", featureT);
		this.identity = iden;
		this.userFunctionList = featureT;
		this.iip = iip;
		this.childrenInfos = childrenInfos;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	
	public void setUserFunctionList(String userFunctionList) {
		this.userFunctionList = userFunctionList;
		Lite.tableCache.saveString("userFunctionList", userFunctionList);
	}

	/**
	 * Returns the stored prefix, except that when the cached platformNum is "57" it returns "25".
	 */
	public String getIip() {
		String platformNum = Lite.tableCache.readString("platformNum");
		String iiprefix = iip;
		if("57".equals(platformNum)){
			iiprefix = "25";
		}
		return iiprefix;
	}
	/**
	 * The first caller builds the instance from the cache. An identity that is none of the four
	 * roles leaves the feature string empty. Only a parent gets children info; every other role
	 * gets an empty list.
	 */
	public static UserType getInstance() {
		if (_Instance == null) {
			// 从本地缓存的登录信息中恢复角色和权限
			Lite.logger.d("UserType", "_Instance = null.....new UserType()......");
			_Instance = new UserType();
			LoginResult loginResult = (LoginResult) Lite.tableCache
					.readObject("_user_login");
			String _identity = Lite.tableCache.readString("_user_identity");
			String iiprefix  = "";
			PlatfromItem mPlatfromItem = PlatfromCompat.data();
			if(mPlatfromItem != null){
				iiprefix = mPlatfromItem.getIiprefix();
			}
			List<ChildrenInfo> _childrenInfos =  new ArrayList<ChildrenInfo>();
			String featureT = "";
			if("teacher".equals(_identity)){
				featureT = loginResult.getFeatures_t();
			}
			else if("student".equals(_identity)){
				featureT = loginResult.getFeatures_s();
			}
			else if("parent".equals(_identity)){
				featureT = loginResult.getFeatures_p();
				_childrenInfos= loginResult.getChildrenTaocan();
			}
			else if("member".equals(_identity)){
				featureT = loginResult.getFeatures_u();
			}
			
			_Instance.identity = _identity;
			_Instance.iip = iiprefix;
			_Instance.userFunctionList = featureT;
			_Instance.childrenInfos = _childrenInfos;
			Lite.tableCache.saveString("userFunctionList", _Instance.userFunctionList);
		}
		return _Instance;
	}
	
	private static UserType _Instance = null;

	/**
	 * 是否具有权限 functionType： 1有权限； 0 无权限
	 * 通过传入的功能顺序去取用户权限表中对应位置的值；
	 * 缓存中没有权限表时，按用户身份使用默认权限表。
	 * @param functionOrder
	 * @return
	 */
	public int getUserFunctionType(int functionOrder) {

		int functionType = 0;
		// Always rereads the cached string and overwrites the field, so a value saved by init or
		// setUserFunctionList wins. The role defaults apply only when the cache returns null.
		userFunctionList = Lite.tableCache.readString("userFunctionList");
		// 查询角色数据
		if (userFunctionList == null) {
			if (isStudent()) {
				userFunctionList = "01010000000000100011000000101";
			} else if (isTeacher()) {
				userFunctionList = "01010000000000000011000000101";
			} else if (isParent()) {
				userFunctionList = "01010000000000100011000000101";
			} else {
				userFunctionList = "01010000000000100011000000101";
			}
		}

		// For example, the default string with functionOrder 3 yields index 3, '1', so the result
		// is 1. An order at or past the string's length, or a negative one, leaves 0. A non-digit
		// at that index makes parseInt throw.
		if (userFunctionList.length() >= functionOrder - 1) {
			for (int i = 0; i < userFunctionList.length(); i++) {
				if (i == functionOrder) {
					String charat = String.valueOf(userFunctionList.charAt(i));
					functionType = Integer.parseInt(charat);
				}
			}
		}
		return functionType;
	}

	/**
	 * 是否为学生
	 * 
	 * @return
	 */
	public boolean isStudent() {
		return "student".equals(identity);
	}

	/**
	 * 是否为老师
	 * 
	 * @return
	 */
	public boolean isTeacher() {
		return "teacher".equals(identity);
	}

	/**
	 * 是否为家长 parent
	 * 
	 * @return
	 */
	public boolean isParent() {
		return "parent".equals(identity);
	}

	/**
	 * 是否为游客 member
	 * 
	 * @return
	 */
	public boolean isMember() {
		return "member".equals(identity);
	}

	/**
	 * 是否为学校管理员权限
	 * 
	 * @return
	 */
	public boolean isSchoolAdmin(List<String> pmsation) {
		boolean result = false;
		// Returns true as soon as any id starts with "m_sch"; a null or empty list gives false.
		if (pmsation != null && pmsation.size() > 0) {
			for (String pmsId : pmsation) {
				if (pmsId.startsWith("m_sch")) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 是否为免费学校机构的老师
	 * 
	 * @return
	 */
	public boolean isSchoolTaocanFree(String userid) {
		// Only the three listed ids return false; null, empty and every other id return true.
		boolean free = true;
		if (userid != null) {
			if (userid.equals("") || userid.equals("90080000")) {
				free = true;
			} else if (userid.equals("90080843") || userid.equals("90080844")
					|| userid.equals("90080845")) {
				free = false;
			} else {
				free = true;
			}
		} else {
			free = true;
		}
		return free;
	}

	/**
	 * 判断个人（学生或家长）的权限。
	 */
	public int personType(String userPackageId) {
		// "GSZHJY5" gives 5, while "GSZHJY08" gives 80, not 8. Unknown, null or empty ids give 0.
		int childeId = 0;
		if (userPackageId != null && !userPackageId.equals("")) {
			if(userPackageId.equals("GSZHJY5")){
				childeId = 5;
			}
			else if(userPackageId.equals("GSZHJY8")){
				childeId = 8;
			}
			else if(userPackageId.equals("GSZHJY18")){
				childeId = 18;
			}
			else if(userPackageId.equals("GSZHJY25")){
				childeId = 25;
			}
			else if(userPackageId.equals("GSZHJY08")){
				childeId = 80;
			}
		} else {
			childeId = 0;
		}
		return childeId;
	}

	/**
	 * 按孩子的学生ID取其权限表中对应功能位置的值
	 * 
	 * @param functionOrder
	 * @return
	 */
	public int childPackageType(String stuid, int functionOrder) {
		
		int functionType = 0;
		String _functionList = "";
		
		if(stuid != null &&  childrenInfos!=null && childrenInfos.size()>0){
			// The loop does not break, so if two children share a stuid, the last one's feature
			// string is used. With no match the string stays empty and the result is 0.
			for (ChildrenInfo c :childrenInfos ) {
				if(stuid.equals(c.getStuid())){
					_functionList = c.getFeature();
				}
			}

			for (int i = 0; i < _functionList.length(); i++) {
				if (i == functionOrder) {
					String charat = String.valueOf(_functionList.charAt(i));
					functionType = Integer.parseInt(charat);
				}
			}
		}

		return functionType;
	}

	/**
	 * 判断当前孩子的权限。 UserPackageId
	 * */
	public boolean isChildTaocanFree(String childId) {
		boolean free = true;
		// Only "5", "8", "18" and "08" give false; null, empty, "0" and any other id, such as
		// "25", give true.
		if (childId != null && !childId.equals("") && !childId.equals("0")) {
			if(childId.equals("5")){
				free = false;
			}
			else if(childId.equals("8")){
				free = false;
			}
			else if(childId.equals("18")){
				free = false;
			}
			else if(childId.equals("08")){
				free = false;
			}
		}
		return free;
	}

	
	public String parseChildPackageInfo(ChildDetail childInfo) {
		String result = "";
		
		String UserPackageId = childInfo.getUserpackageid();
		// Matching is by exact string, so "08" and "8" get different labels, and any unlisted id
		// gets the no-package text.
		if("08".equals(UserPackageId)){
			result = "体验套餐"; 
		}else if("5".equals(UserPackageId)){
			result = "已订购5元套餐"; 
		}else if("8".equals(UserPackageId)){
			result = "已订购8元套餐"; 
		}else if("18".equals(UserPackageId)){
			result = "已订购18元套餐"; 
		}else if("GXKTZB10".equals(UserPackageId)){
			result = "已订购10元套餐"; 
		}else{
			result = "没有订购套餐"; 
		}
		return result;
	}

	public String parseChildOrderInfo(ChildDetail childInfo) {
		String result = "";
		String txt = "";
		String str = childInfo.getOrderNum();
		// orderNum must have at least three characters, or substring throws. For example, "158"
		// takes "58", which is neither 08 nor 18, so the code becomes "5" and the text reads as a
		// 5-yuan order in progress.
		String isopen = str.substring(0, 1); // 订单是开通还是退订
		String ordernum = str.substring(1, 3); // 取套餐编号
		// Only "08" and "18" keep two characters; every other code is cut to the single character
		// at index 1, so "25" becomes "2" and matches no label.
		if (ordernum.equals("08")||ordernum.equals("18")) {
			ordernum = str.substring(1, 3);
		}else{
			ordernum = str.substring(1, 2);
		}
		// A flag other than 1 or 2, or an unmatched code, returns an empty string.
		if (isopen.equals("1")) {//1：开通；2：退订
			if (ordernum.equals("5")) {
				txt = "5元套餐订购中"; // 订购5元套餐
			} else if (ordernum.equals("8")) {
				txt = "8元套餐订购中"; // 订购8元套餐
			} else if (ordernum.equals("18")) {
				txt = "18元套餐订购中"; // 订购18元套餐
			}else if (ordernum.equals("08")) {
				txt = "体验元套餐订购中"; // 订购体验套餐
			}
		} else if (isopen.equals("2")) {
			if (ordernum.equals("5")) {
				txt = "5元套餐退订中"; // 退订5元套餐
			} else if (ordernum.equals("8")) {
				txt = "8元套餐退订中"; // 退订8元套餐
			} else if (ordernum.equals("18")) {
				txt = "18元套餐退订中"; // 退订18元套餐
			}else if (ordernum.equals("08")) {
				txt = "体验元套餐退订中"; // 退订体验套餐
			}
		}
		result = txt;
		return result;
	}
	
	/**
	 * Base URLs are read from Config each time an instance is built, falling back to the built-in
	 * defaults.
	 */
	String Green_energy_Formal = Config.getInstance().getVar("green_energy_formal", "http://203.0.113.10:8084/");
	String Green_energy_Test = Config.getInstance().getVar("green_energy_test", "http://203.0.113.11:8082/");
	
	public String getGreen_energy_Url(){
		// The two listed prefixes from getIip select the test URL; every other prefix, including
		// the "25" returned for platform 57, gets the formal URL.
		if("9836".equals(getIip()) || "925".equals(getIip())){
			return Green_energy_Test;
		}else{
			return Green_energy_Formal;
		}
	}
	
}
