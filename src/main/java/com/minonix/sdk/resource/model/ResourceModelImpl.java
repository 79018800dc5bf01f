/*
 * Sends resource requests over HTTP: every method wraps the caller's tag and request bean in a new
 * BaseHttp and passes it, with the url, to HttpRequest.post together with the context inherited
 * from BasicServiceImpl. Each method except post also forwards a ResultBuilder; post calls the
 * overload without one. Every method returns void and stores nothing, so the listener handed to
 * HttpRequest.post is the caller's only link to the reply. Both url and tag come from the caller,
 * so this class never picks an endpoint itself.
 */
package com.minonix.sdk.resource.model;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.base.BasicServiceImpl;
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

public class ResourceModelImpl extends BasicServiceImpl implements ResourceModel {

    /**
     * Passes ctx to BasicServiceImpl, which supplies the context field that every post below
     * reads.
     */
    public ResourceModelImpl(Context ctx) {
        super(ctx);
    }

    @Override
    public void getCateOrModulesList(String url, String tag,
                                     JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Same body as getCateOrModulesResource; the two differ only in the url and tag the caller
        // passes.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    @Override
    public void getCateOrModulesResource(String url, String tag,
                                         JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    /**
     * Typed as GetPlayListReq, so only that bean compiles here, unlike the JuanReqData parameters
     * elsewhere.
     */
    @Override
    public void getResourceList(String url, String tag,
                                GetPlayListReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    @Override
    public void addFavorite(String url, String tag,
                            CollectionAddReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // A new BaseHttp is made on each call, so one request bean can be posted again without
        // sharing a wrapper.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    @Override
    public void delFavorite(String url, String tag,
                            CollectionDeleteReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Posts a CollectionDeleteReq the same way addFavorite posts its CollectionAddReq.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    @Override
    public void getCollectionList(String url, String tag, CollectionListReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    @Override
    public void playResource(String url, String tag,
                             PlayResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // None of the PlayResourceReq fields are read here; act, catid and id stay as the caller
        // set them.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    @Override
    public void searchResource(String url, String tag,
                               SearchResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    @Override
    public void setPlayMode(String url, String tag,
                            SetPlayModeReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // A SetPlayModeReq that never had setMode called still holds mode 1 when it is posted
        // here.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    @Override
    public void stopResource(String url, String tag,
                             StopResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    @Override
    public void searchHotword(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Any JuanReqData is accepted, including a bare one with no fields of its own.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    /**
     * 查询自定义列表
     * @param url
     * @param tag
     * @param req
     * @param builder
     * @param listener
     */
    @Override
    public void getCustomAlbumList(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // The request parameter is untyped, so any JuanReqData subclass compiles here.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    /**
     * 添加自定义信息
     * @param url
     * @param tag
     * @param req
     * @param builder
     * @param listener
     */
    @Override
    public void addResource(String url, String tag, AddCustomResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Pairs with deleteResource: each takes a bean with albumId plus an id list, called add
        // here and remove there.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    /**
     * 清空自定义列表
     * @param url
     * @param tag
     * @param req
     * @param builder
     * @param listener
     */
    @Override
    public void resetCustomAlbum(String url, String tag, ResetCustomAlbumReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // ResetCustomAlbumReq holds only albumId, so this request is that one number plus whatever
        // JuanReqData carries.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    /**
     * 从自定义列表删除资源
     * @param url
     * @param tag
     * @param req
     * @param builder
     * @param listener
     */
    @Override
    public void deleteResource(String url, String tag, DeleteCustomResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Nothing here checks the remove list, so a null or empty list is handed to
        // HttpRequest.post as it is.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    /**
     * 查询播放记录
     * @param url
     * @param tag
     * @param req
     * @param builder
     * @param listener
     */
    @Override
    public void getPlayHistory(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Typed as JuanReqData, so a PlayHistoryReq with favBind and from fits, as would any other
        // subclass.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    /**
     * 清理播放记录
     * @param url
     * @param tag
     * @param req
     * @param builder
     * @param listener
     */
    @Override
    public void deletePlayHistory(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Takes the same parameter type as getPlayHistory; only the url and tag the caller
        // supplies tell the two apart.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    /**
     * 资源播放状态
     * @param url
     * @param tag
     * @param req
     * @param builder
     * @param listener
     */
    @Override
    public void getPlayState(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // GetPlayStateReq, which adds favBind, fits this JuanReqData parameter.
        HttpRequest.post(context, url,
                new BaseHttp(tag, req), builder, listener);
    }

    /**
     * Unlike the other methods, it takes no ResultBuilder and calls the four-argument
     * HttpRequest.post.
     */
    @Override
    public void post(String url, String tag, JuanReqData req, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(tag, req), listener);
    }
}
