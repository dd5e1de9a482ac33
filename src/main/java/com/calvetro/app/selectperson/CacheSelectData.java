/*
 * Process-wide cache of group lists and member lists keyed by String, held in four static HashMaps
 * so every caller shares the same entries until deleteAll clears them. Getters return a new empty
 * list when StringCompat.isNotNull rejects the key, but they return the map's null for an accepted
 * key that was never stored. The two full-set maps take any non-null list. map and map3 ignore
 * empty lists, and setMap3 clears all of map3 instead.
 */
package com.calvetro.app.selectperson;

import com.calvetro.app.selectperson.bean.DepartmentBean;
import com.calvetro.app.selectperson.bean.DepartmentBean3;
import com.calvetro.compat.StringCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheSelectData {
	//组
	private static Map<String, List<DepartmentBean>>map=new HashMap<String,  List<DepartmentBean>>();
	//组下面的成员
	private static Map<String, List<DepartmentBean3>>map3=new HashMap<String, List<DepartmentBean3>>();
	//全量组下面的成员
	private static Map<String, List<DepartmentBean3>>map3_workALL=new HashMap<String, List<DepartmentBean3>>();
	//全量组
	private static Map<String, List<DepartmentBean>>map_workALL=new HashMap<String,  List<DepartmentBean>>();
	
	/**
	 * All state is static, so instances carry nothing of their own.
	 */
	public CacheSelectData() {  }
	/**
	 * 全量组下面的成员
	 */
	public static List<DepartmentBean3> getmap3_workALL(String k){
		return StringCompat.isNotNull(k)?map3_workALL.get(k):new ArrayList<DepartmentBean3>();
	}
	/**
	 * 全量组下面的成员
	 */
	public static void setMap3_workALL(String key,List<DepartmentBean3> array){
		if(array!=null)
		{
			map3_workALL.put(key, array);
		}
	}
	/**
	 * 全部群组
	 */
	public static List<DepartmentBean> getmap_workALL(String k){
		return StringCompat.isNotNull(k)?map_workALL.get(k):new ArrayList<DepartmentBean>();
	}
	/**
	 * 全部群组
	 */
	public static void setMap_workALL(String key,List<DepartmentBean> array){
		if(array!=null)
		{
			map_workALL.put(key, array);
		}
	}
	/**
	 * 群组
	 */
	public static List<DepartmentBean> getMap(String k){
	 return StringCompat.isNotNull(k)?map.get(k):new ArrayList<DepartmentBean>();
	}
	/**
	 * 群组
	 */
	public static void setMap(String key,List<DepartmentBean> array){
		if(array!=null&&array.size()>0)
		{
			map.put(key, array);
		}
	}
	/**
	 * 群组下面的成员
	 */
	public static List<DepartmentBean3> getMap3(String k){
		 return StringCompat.isNotNull(k)?map3.get(k):new ArrayList<DepartmentBean3>();
		}
	/**
	 * 群组下面的成员
	 */
	public static void setMap3(String key,List<DepartmentBean3> array){
		// A null or empty list wipes every key in map3, not just this one, so after setMap3("a",
		// emptyList) a call to getMap3("b") returns null.
		if(array!=null&&array.size()>0)
		{
			map3.put(key, array);
		}else 
		{
		  map3.clear();
		}
	}
	//当清理的时候清空
	public static void deleteAll(){
		map.clear();
		map3.clear();
		map3_workALL.clear();
		map_workALL.clear();
	}
}
