/*
 * Keeps per-media chat counters and arbitrary string values in one private SharedPreferences file
 * named by shareTAG, through a singleton created on first use. Counter reads only recognise the
 * keys ImgTYpe, textTYpe, VideoType and AudioType.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络统计工具类  相当于读取sharedPreferences  工具值封装
 */
public class SharedPreferencesUtil {

	private static SharedPreferencesUtil sharedPreferencesUtil = null;
	/**
	 * Name of the preferences file every method opens.
	 */
	String shareTAG = "SharedPreferencesUtil";

	private SharedPreferencesUtil() {
	}
	/**
	 * Created on first call and returned unchanged afterwards.
	 */
	public static SharedPreferencesUtil getInstance() {
		if (sharedPreferencesUtil == null) {
			sharedPreferencesUtil = new SharedPreferencesUtil();
		}
		return sharedPreferencesUtil;
	}
	/**
	 * Increments the stored count for a recognised type, for example 4 under ImgTYpe becomes 5.
	 * For any other type nubs stays 0, so 1 is written under that key whatever it held. A null
	 * type throws from equals.
	 */
	public void addChatNetType(Context context,String chatNetType) {
		int nubs = 0;
		SharedPreferences sp = context.getSharedPreferences(shareTAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (chatNetType.equals("ImgTYpe")) {
			nubs = sp.getInt("ImgTYpe", 0);
		} else if (chatNetType.equals("textTYpe")) {
			nubs = sp.getInt("textTYpe", 0);
		}else if(chatNetType.equals("VideoType")){
			nubs = sp.getInt("VideoType", 0);
		}else if (chatNetType.equals("AudioType")) {
			nubs = sp.getInt("AudioType",0);
		}
		editor.putInt(chatNetType, (nubs + 1));
		editor.commit();
	}
	
	public void putString(Context context,String key,String value){
		SharedPreferences sp = context.getSharedPreferences(shareTAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * A missing key yields an empty string rather than null.
	 */
	public String getString(Context context,String key){
		SharedPreferences sp = context.getSharedPreferences(shareTAG, Context.MODE_PRIVATE);
		return sp.getString(key,"");
	}

	/**
	 * Unrecognised types return 0, even when increments were written under that key.
	 */
	public int getChatNetNubs(Context context ,String chatNetType) {
		int nubs = 0;
		SharedPreferences sp = context.getSharedPreferences(shareTAG, Context.MODE_PRIVATE);
		if (chatNetType.equals("ImgTYpe")) {
			nubs = sp.getInt("ImgTYpe", 0);
		} else if (chatNetType.equals("textTYpe")) {
			nubs = sp.getInt("textTYpe", 0);
		}else if (chatNetType.equals("AudioType")) {
			nubs = sp.getInt("AudioType",0);
		}else if(chatNetType.equals("VideoType")){
			nubs = sp.getInt("VideoType", 0);
		}
		return nubs;
	}

	/**
	 * The four counters are written as 0 rather than removed; string values are left alone.
	 */
	public void clearNetNubs(Context context) {
		SharedPreferences sp = context.getSharedPreferences(shareTAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("textTYpe", 0);
		editor.putInt("AudioType", 0);
		editor.putInt("VideoType", 0);
		editor.putInt("ImgTYpe", 0);
		editor.commit();
	}
}
