/*
 * Retrofit interface with one generic GET and one generic POST; each takes a full URL and returns
 * a Gson JsonObject.
 */
package com.minonix.rtoyapp.picturebook;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<JsonObject> get(@Url String url);

    @POST
    Call<JsonObject> post(@Url String url, @Body RequestBody body);

}
