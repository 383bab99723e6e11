/*
 * Retrofit API: getChannel posts a form-encoded field map to the video-list path relative to the
 * base URL, and getAdInfo sends a GET to whatever full URL the caller builds.
 */
package com.melvozo.master.quickshot.rxjava;

import com.melvozo.master.quickshot.bean.AppSeeEntity;
import com.melvozo.master.quickshot.bean.VideoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitService {

    @FormUrlEncoded
    @POST("api/api_open.php?")
    Observable<VideoBean> getChannel(@FieldMap Map<String, String> map);

    @GET
    Observable<AppSeeEntity> getAdInfo(@Url String url);
}
