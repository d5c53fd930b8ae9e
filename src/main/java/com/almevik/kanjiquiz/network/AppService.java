/*
 * Declares the one remote call: a form-encoded POST to ads.php that sends device name, device id,
 * language, OS, OS version and app id, and returns a list of AppInfo entries.
 */
package com.almevik.kanjiquiz.network;

import com.almevik.kanjiquiz.model.AppInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppService {

    @FormUrlEncoded
    @POST("ads.php")
    Call<List<AppInfo>> getMoreApp(@Field("device_name") String deviceName,
                                   @Field("device_id") String deviceId,
                                   @Field("lang") String lang,
                                   @Field("os") String os,
                                   @Field("os_version") String osVersion,
                                   @Field("app_id") String id);
}
