/*
 * Process-wide static caches for the registration lookups: school, grade, class, subject, version,
 * the tearch type string and iinum_pwd string values. Each map has its own get and set pair that
 * read and overwrite one entry by key, and a get on a missing key returns null. deleteCache
 * empties the grade, class, subject, version and tearch type maps, but leaves the school and
 * iinum_pwd maps intact.
 */
package com.calvetro.app.register;

import com.calvetro.app.register.selectclassbean.Classlist;
import com.calvetro.app.register.selectgradebean.Data;
import com.calvetro.app.register.selectschoolbean.Datalist;

import java.util.HashMap;
import java.util.Map;

public class RegisterCache {
    //学校信息
    public static final  String DATA_SCHOOL_KEY="DATALISTKEY";
    public static Map<String,Datalist> datalistMap=new HashMap<>();
    //获取学校入缓存
    public static Datalist getSchoolMap(String key){
        return datalistMap.get(key);
    }
    //设置学校为缓存
    public static void setSchoolMap(String key,Datalist datalist){
        // put replaces any earlier entry under the same key, so the cache keeps only the latest
        // value per key.
        datalistMap.put(key,datalist);
    }

    //年级
    public static final  String DATA_GRADE_KEY="DATALISTKEY";
    public static Map<String,Data> gradeMap=new HashMap<>();
    //获取年级入缓存
    public static Data getGradeMap(String key){
       return gradeMap.get(key);
    }
    //设置年级为缓存
    public static void setGradeMap(String key,Data datalist){
        gradeMap.put(key,datalist);
    }

    //班级
    public static final  String DATA_CLASS_KEY="DATALISTKEY";
    public static Map<String,Classlist> classtMap=new HashMap<>();
    //获取班级入缓存
    public static Classlist getClassMap(String key){
        return classtMap.get(key);
    }
    //设置班级为缓存
    public static void setClassMap(String key,Classlist datalist){
        classtMap.put(key,datalist);
    }
    //学科
    public static final  String DATA_SUBJECT_KEY="DATALISTKEY";
    /**
     * The value types for subjects and versions are fully qualified because Data is already
     * imported from the selectgradebean package.
     */
    public static Map<String,com.calvetro.app.register.selectsubjectbean.Data> subjecttMap=new HashMap<>();
    //获取学科入缓存
    public static com.calvetro.app.register.selectsubjectbean.Data getSubjectMap(String key){
        return subjecttMap.get(key);
    }
    //设置学科为缓存
    public static void setSubjectMap(String key, com.calvetro.app.register.selectsubjectbean.Data datalist){
        subjecttMap.put(key,datalist);
    }
    //版本
    public static final  String DATA_VERSION_KEY="DATALISTKEY";
    public static Map<String,com.calvetro.app.register.selectversionbean.Data> versionMap=new HashMap<>();
    //获取版本入缓存
    public static com.calvetro.app.register.selectversionbean.Data getVersionMap(String key){
        return versionMap.get(key);
    }
    //设置版本为缓存
    public static void setVersionMap(String key, com.calvetro.app.register.selectversionbean.Data datalist){
        versionMap.put(key,datalist);
    }
    public static final  String DATATEARCHTYPE="TEARCHTYPE";
    public static Map<String,String>  tearchTypetMap=new HashMap<>();
    public static String getTearchtypeMap(String key){
        return tearchTypetMap.get(key);
    }
    public static void setTearchtypeMap(String key,String tearchType){
        tearchTypetMap.put(key,tearchType);
    }
    /**
     * DATAUSERNAME is declared here, but no method in this class reads it.
     */
    public static final  String DATAUSERNAME="DATAUSERNAME";
    public static final  String DATAIINUM_PWD="iinum_pwd";
    public static Map<String,String>  iinum_pwdMap=new HashMap<>();
    public static String getiinum_pwdMap(String key){
        return iinum_pwdMap.get(key);
    }
    public static void setiinum_pwdMap(String key,String datalist){
        iinum_pwdMap.put(key,datalist);
    }
    /**
     * Intended to be called before the lookups are fetched again. After it runs, every getter
     * except getSchoolMap and getiinum_pwdMap returns null until the matching setter is called.
     */
    public static void deleteCache(){
        gradeMap.clear();
        classtMap.clear();
        subjecttMap.clear();
        versionMap.clear();
        tearchTypetMap.clear();
    }
}
