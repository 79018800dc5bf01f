/*
 * Declares the content requests for categories, playlists, favorites, search, custom albums, play
 * state and play history. Every method takes a url, a tag string and a request object, ends with a
 * ResultListener, and returns nothing. All but post also take a ResultBuilder. Methods that accept
 * plain JuanReqData let any request subclass through. The others fix the type, such as
 * GetPlayListReq for getResourceList or SearchResourceReq for searchResource.
 */
package com.minonix.sdk.resource.model;

import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.resource.bean.AddCustomResourceReq;
import com.minonix.sdk.resource.bean.CollectionAddReq;
import com.minonix.sdk.resource.bean.CollectionDeleteReq;
import com.minonix.sdk.resource.bean.CollectionListReq;
import com.minonix.sdk.resource.bean.DeleteCustomResourceReq;
import com.minonix.sdk.resource.bean.GetPlayListReq;
import com.minonix.sdk.resource.bean.PlayResourceReq;
import com.minonix.sdk.resource.bean.ResetCustomAlbumReq;
import com.minonix.sdk.resource.bean.SearchResourceReq;
import com.minonix.sdk.resource.bean.SetPlayModeReq;
import com.minonix.sdk.resource.bean.StopResourceReq;

/**
 * 资源相关请求; implemented by ResourceModelImpl.
 */
public interface ResourceModel {

    /**
     * getCateOrModulesList and getCateOrModulesResource both take plain data, so a CateResourceReq
     * or a HomePageSelectReq compiles for either.
     */
    void getCateOrModulesList(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void getCateOrModulesResource(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void getResourceList(String url, String tag, GetPlayListReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void addFavorite(String url, String tag, CollectionAddReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * delFavorite requires CollectionDeleteReq, whose ids are Integer. deletePlayHistory below
     * takes plain data, and PlayHistoryDeleteReq carries Long ids instead.
     */
    void delFavorite(String url, String tag, CollectionDeleteReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void getCollectionList(String url, String tag, CollectionListReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void playResource(String url, String tag, PlayResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void searchResource(String url, String tag, SearchResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void setPlayMode(String url, String tag, SetPlayModeReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void stopResource(String url, String tag, StopResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * searchHotword takes plain JuanReqData, while searchResource above requires a
     * SearchResourceReq.
     */
    void searchHotword(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void getCustomAlbumList(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void addResource(String url, String tag, AddCustomResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void resetCustomAlbum(String url, String tag, ResetCustomAlbumReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void deleteResource(String url, String tag, DeleteCustomResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void getPlayHistory(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void deletePlayHistory(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    void getPlayState(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * post is the only method here without a ResultBuilder argument, so only the listener is given
     * for the result.
     */
    void post(String url, String tag, JuanReqData req, ResultListener listener);
}
