/*
 * Declares the IM server's HTTP calls as a Retrofit interface, where each method is a GET on a
 * path relative to the base URL and each argument is sent as a named query parameter. Auth is
 * typed to return an IMHttpData wrapping a LoginResult, while SyncUser and Logout return a raw
 * fastjson JSONObject.
 */
package com.welridex.model.api.chat;

import com.alibaba.fastjson.JSONObject;
import com.welridex.model.result.IMHttpData;
import com.welridex.model.result.login.LoginResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * IM 服务的 HTTP 接口
 */
public interface ChatRestlet {

    @GET("Auth")
    Call<IMHttpData<LoginResult>> Auth(@Query("account") String account, @Query("pwd") String pwd,
                                       @Query("version") String version, @Query("os") String os, @Query("id") String id);

    @GET("SyncUser")
    Call<JSONObject> SyncUser(@Query("account") String account, @Query("token") String token);

    @GET("Logout")
    Call<JSONObject> Logout(@Query("u") String u, @Query("t") String t, @Query("uid") String uid,
                            @Query("os") String os, @Query("version") String version);
}
