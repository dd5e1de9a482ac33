/*
 * Carries one platform's set of service addresses and identifiers as plain strings, on top of
 * whatever DataEntity adds. Every field here is a String whose getter and setter return and store
 * the value unchanged, with no parsing, validation or default, so a field never set reads back as
 * null. Five fields are tied to the PlatfromKey constants through their trailing comments.
 */
package com.welridex.model.platform;

import com.welridex.model.chat.DataEntity;

/**
 * 平台对象
 */
public class PlatfromItem extends DataEntity {
    private String channelid;
    private String iiprefix;
    /**
     * From im through interfaceurl_java, each trailing comment equals one PlatfromKey constant;
     * the link exists only in comments, so no code keeps a field and its key in step.
     */
    private String im;//socket_platform_key_im
    private String im_http;//http_platform_key_im_http
    private String res_upload;//http_platform_key_filelupload
    private String res_download;//http_platform_key_res
    private String interfaceurl_java;//http_platform_key_java_face
    /**
     * cas_login, version and data_analysis_addr have no counterpart among the PlatfromKey
     * constants.
     */
    private String cas_login;
    private String version;
    private String data_analysis_addr;

    /**
     * The two classroom address fields are stored verbatim, and nothing ties classroomupload_addr
     * to classroom_addr.
     */
    private  String classroom_addr;
    private  String classroomupload_addr;

    /**
     * ver_android is kept apart from version; the class never compares or relates the two.
     */
    private String ver_android;

    private String resource_addr;


    public String getVer_android() {
        return ver_android;
    }

    public void setVer_android(String ver_android) {
        this.ver_android = ver_android;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getIiprefix() {
        return iiprefix;
    }

    public void setIiprefix(String iiprefix) {
        this.iiprefix = iiprefix;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public String getIm_http() {
        return im_http;
    }

    public void setIm_http(String im_http) {
        this.im_http = im_http;
    }

    public String getRes_upload() {
        return res_upload;
    }

    public void setRes_upload(String res_upload) {
        this.res_upload = res_upload;
    }

    public String getRes_download() {
        return res_download;
    }

    public void setRes_download(String res_download) {
        this.res_download = res_download;
    }

    public String getInterfaceurl_java() {
        return interfaceurl_java;
    }

    public void setInterfaceurl_java(String interfaceurl_java) {
        this.interfaceurl_java = interfaceurl_java;
    }

    public String getCas_login() {
        return cas_login;
    }

    public void setCas_login(String cas_login) {
        this.cas_login = cas_login;
    }

    public String getData_analysis_addr() {
        return data_analysis_addr;
    }

    public void setData_analysis_addr(String data_analysis_addr) {
        this.data_analysis_addr = data_analysis_addr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public String getClassroom_addr() {
        return classroom_addr;
    }

    public void setClassroom_addr(String classroom_addr) {
        this.classroom_addr = classroom_addr;
    }

    public String getClassroomupload_addr() {
        return classroomupload_addr;
    }

    public void setClassroomupload_addr(String classroomupload_addr) {
        this.classroomupload_addr = classroomupload_addr;
    }

    public String getResource_addr() {
        return resource_addr;
    }

    public void setResource_addr(String resource_addr) {
        this.resource_addr = resource_addr;
    }
}
