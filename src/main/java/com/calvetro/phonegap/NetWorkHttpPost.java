package com.calvetro.phonegap;

/**
 * 同步 POST,与 com.calvetro.im.util.NetWorkHttpPost 是同一个
 */
public class NetWorkHttpPost extends com.calvetro.im.util.NetWorkHttpPost {
}
