/*
 * Retrofit endpoint declarations: each method takes its target URL per call through @Url and
 * returns an RxJava Observable whose response body is parsed into a JSONObject by the converter
 * registered in RetrofitRequest.
 */
package com.minonix.basic.net;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    @POST
    Observable<JSONObject> post(@Url String url, @Body RequestBody body);

    @POST
    Observable<JSONObject> post(@Url String url, @Body FormBody body);

    @Multipart
    @POST
    Observable<JSONObject> update(@Url String url, @Part MultipartBody.Part reqJson, @Part MultipartBody.Part file);

}
