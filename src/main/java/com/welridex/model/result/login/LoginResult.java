/*
 * Holds the data a login returns as a fastjson-mapped bean. This covers session values such as
 * sid, token, sig, expire and sertime, the user's name, icon and feature strings, and nested
 * ChildrenInfo, TeachingInfo and ContentFile lists plus a LoginUserDetail. Two JSON keys differ
 * from the property names: userex fills userDetail, and userid fills chatUserid. The accessors
 * only store and return, so list getters hand out the stored references, and nothing checks that
 * values are present or consistent.
 */
package com.welridex.model.result.login;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简介:登陆结果数据
 */
public class LoginResult implements Serializable {

    //用户登录是否校验密码 校验密码的状态为1  不校验密码的状态为0  首次登录为-1
    private int validpwd = -1;
    private String features_p;
    private String features_s;
    private String features_t;
    private String features_u;

    private String chatUserid;

    private long expire;
    private String name;
    /**
     * pmsation is public, so it can be read or replaced directly as well as through getPmsation
     * and setPmsation; either way the same list object is shared.
     */
    public List<String> pmsation;
    private String sid;
    private String token;
    private  long sertime;
    /**
     * This annotation makes fastjson read and write the field under the key userex, so renaming
     * the field does not change the key.
     */
    @JSONField(name = "userex")
    private LoginUserDetail userDetail;
    private ArrayList<ContentFile> files;
    private String sig;

    private String occupations;//平板学生多角色
    /**
     * schoolTaocan and userTaocan start as empty strings rather than null, so their getters return
     * non-null unless null is set explicitly; childrenTaocan and teachingInfo, by contrast, start
     * as null.
     */
    private String schoolTaocan = "";

    private String userTaocan = "";

    private String headicon;

    private List<ChildrenInfo> childrenTaocan;

    private List<TeachingInfo> teachingInfo;

    @Deprecated
    private int occupation;

    //统计参数:平台统计 和 学校统计 台账统计
    public static final String PLATSTATISTIDATA = "StatistiData";
    /**
     * These constants are static, so they belong to the class rather than to one login's data, and
     * fastjson does not serialize them with an instance.
     */
    public static final String SCHSTATISTIDATA = "SchStatistidata";
    public static final String OLDPLATSTATISTIDATA = "PlatStatistiData";



    public List<ChildrenInfo> getChildrenTaocan() {
        return childrenTaocan;
    }

    public void setChildrenTaocan(List<ChildrenInfo> childrenTaocan) {
        this.childrenTaocan = childrenTaocan;
    }


    public int getValidpwd() {
        return validpwd;
    }

    public void setValidpwd(int validpwd) {
        this.validpwd = validpwd;
    }

    public String getFeatures_p() {
        return features_p;
    }

    public void setFeatures_p(String features_p) {
        this.features_p = features_p;
    }

    public String getFeatures_s() {
        return features_s;
    }

    public void setFeatures_s(String features_s) {
        this.features_s = features_s;
    }

    public String getFeatures_t() {
        return features_t;
    }

    public void setFeatures_t(String features_t) {
        this.features_t = features_t;
    }

    public String getFeatures_u() {
        return features_u;
    }

    public void setFeatures_u(String features_u) {
        this.features_u = features_u;
    }

    /**
     * Annotating both the getter and the setter binds chatUserid to the JSON key userid in both
     * directions: fastjson parses userid into this property and writes it back as userid, never as
     * chatUserid.
     */
    @JSONField(name = "userid")
    public String getChatUserid() {
        return chatUserid;
    }

    @JSONField(name = "userid")
    public void setChatUserid(String chatUserid) {
        this.chatUserid = chatUserid;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getOccupation() {
        return occupation;
    }

    public void setOccupation(int occupation) {
        this.occupation = occupation;
    }

    public LoginUserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(LoginUserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public ArrayList<ContentFile> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<ContentFile> files) {
        this.files = files;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public long getSertime() {
        return sertime;
    }

    public void setSertime(long sertime) {
        this.sertime = sertime;
    }

    public List<String> getPmsation() {
        return pmsation;
    }

    public void setPmsation(List<String> pmsation) {
        this.pmsation = pmsation;
    }

    public String getHeadicon() {
        return headicon;
    }

    public void setHeadicon(String headicon) {
        this.headicon = headicon;
    }


    public String getOccupations() {
        return occupations;
    }

    public void setOccupations(String occupations) {
        this.occupations = occupations;
    }

    public String getSchoolTaocan() {
        return schoolTaocan;
    }

    public void setSchoolTaocan(String schoolTaocan) {
        this.schoolTaocan = schoolTaocan;
    }

    public String getUserTaocan() {
        return userTaocan;
    }

    public void setUserTaocan(String userTaocan) {
        this.userTaocan = userTaocan;
    }

    public List<TeachingInfo> getTeachingInfo() {
        return teachingInfo;
    }

    public void setTeachingInfo(List<TeachingInfo> teachingInfo) {
        this.teachingInfo = teachingInfo;
    }
}
