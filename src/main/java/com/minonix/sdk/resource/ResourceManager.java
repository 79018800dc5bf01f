/*
 * Wraps the resource, favorites, history and play-control server calls behind one manager. Each
 * public method builds a request bean from its arguments, joins AppConfig.URL_HOST with a path
 * such as "/users/resource", and picks an action string and a result builder. It then hands all of
 * these to the single ResourceModel made in the constructor, and the outcome goes to the caller's
 * ResultListener. The overloads without a favBind argument pass BIND_TYPE on to the full overloads
 * at the end of the class. Both paths therefore send the same request apart from that one value.
 */
package com.minonix.sdk.resource;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.resource.bean.AddCustomResourceReq;
import com.minonix.sdk.resource.bean.CateResourceReq;
import com.minonix.sdk.resource.bean.CollectionAddReq;
import com.minonix.sdk.resource.bean.CollectionDeleteReq;
import com.minonix.sdk.resource.bean.CollectionListReq;
import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.minonix.sdk.resource.bean.DeleteCustomResourceReq;
import com.minonix.sdk.resource.bean.GetPlayListReq;
import com.minonix.sdk.resource.bean.GetPlayStateReq;
import com.minonix.sdk.resource.bean.HomePageSelectReq;
import com.minonix.sdk.resource.bean.ModuleListReq;
import com.minonix.sdk.resource.bean.PlayHistoryDeleteReq;
import com.minonix.sdk.resource.bean.PlayHistoryReq;
import com.minonix.sdk.resource.bean.PlayResourceReq;
import com.minonix.sdk.resource.bean.ResetCustomAlbumReq;
import com.minonix.sdk.resource.bean.SearchResourceReq;
import com.minonix.sdk.resource.bean.SetPlayModeReq;
import com.minonix.sdk.resource.bean.StopResourceReq;
import com.minonix.sdk.resource.model.ResourceModel;
import com.minonix.sdk.resource.model.ResourceModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ResourceManager {

    /**
     * Default favBind value that the shorter overloads pass on. For example,
     * getPlayState(listener) sends the same request as getPlayState("user", listener).
     */
    public static final String BIND_TYPE = "user";
    /**
     * Used by every request method and set only by initResourceModel. It is public, so if a caller
     * swaps it, all later calls go through the replacement.
     */
    public ResourceModel mResourceModel;

    public ResourceManager(Context context) {
        initResourceModel(context);
    }

    /**
     * Runs only from the constructor, while this instance field is still null. Because the field
     * is not static, each ResourceManager gets its own ResourceModelImpl. The null checks around
     * the lock on ResourceModelImpl.class leave a model that is already set untouched.
     */
    private void initResourceModel(Context context) {
        if (mResourceModel == null) {
            synchronized (ResourceModelImpl.class) {
                if (mResourceModel == null) {
                    mResourceModel = new ResourceModelImpl(context);
                }
            }
        }
    }

    /**
     * Forwards to the favBind overload with BIND_TYPE, so the items are added under
     * "favorites/radd" bound to "user".
     */
    public void addCollection(ArrayList<CollectionResourceReq> reqs, ResultListener httpResultListener) {
        this.addCollection(reqs, BIND_TYPE, httpResultListener);
    }

    public void addCustomResource(ArrayList<Integer> add, int albumId, ResultListener httpResultListener) {
        // Adding and removing album items share the action "resource/editalbumresource". Which one
        // happens is carried by the request bean (an add list here, a remove list in
        // deleteCustomResource) and by the model method called, addResource or deleteResource.
        String url = AppConfig.URL_HOST + "/users/resource";
        AddCustomResourceReq req = new AddCustomResourceReq();
        req.setAlbumId(albumId);
        req.setAdd(add);
        mResourceModel.addResource(url, "resource/editalbumresource", req,
                new DataBuilder.NoDataResultBuilder(), httpResultListener);
    }

    public void cleanPlayHistory(ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/history";
        // Sends an empty JuanReqData with no ids to "history/delall". deletePlayHistory goes
        // through the same model method but sends chosen ids to "history/del".
        JuanReqData req = new JuanReqData();
        mResourceModel.deletePlayHistory(url, "history/delall",
                req, new DataBuilder.NoDataResultBuilder(), httpResultListener);
    }

    public void deleteCollection(ArrayList<Integer> favIds, ResultListener httpResultListener) {
        // Forwards with BIND_TYPE to the full overload, which posts to "favorites/rdel".
        this.deleteCollection(favIds, BIND_TYPE, httpResultListener);
    }

    public void deleteCustomResource(ArrayList<Integer> remove, int albumId, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/resource";
        DeleteCustomResourceReq req = new DeleteCustomResourceReq();
        req.setAlbumId(albumId);
        req.setRemove(remove);
        // Packs the three parts of the reply into a map under "data", "msg" and "result". For
        // example, buildModel("ok", 0, d) gives {data=d, msg=ok, result=0}. The other anonymous
        // builders in this class pack the reply the same way.
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };

        mResourceModel.deleteResource(url, "resource/editalbumresource", req, dataBuilder, httpResultListener);
    }

    public void deletePlayHistory(ArrayList<Long> ids, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/history";
        PlayHistoryDeleteReq req = new PlayHistoryDeleteReq();
        // The ids are long values, unlike the int ids used by the collection and album calls.
        req.setIds(ids);
        mResourceModel.deletePlayHistory(url, "history/del", req,
                new DataBuilder.NoDataResultBuilder(), httpResultListener);
    }

    public void getAlbumList(int moduleId, int page, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/home/index";
        HomePageSelectReq req = new HomePageSelectReq();
        // The module id travels as a string and the page size is fixed at 20. For example,
        // getAlbumList(3, 2, l) sends id "3", page 2 and pagesize 20 to "/home/index" with the
        // action "index/categorys".
        req.setId(String.valueOf(moduleId));
        req.setPage(page);
        req.setPagesize(20);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };
        mResourceModel.getCateOrModulesResource(url, "index/categorys", req, dataBuilder, httpResultListener);
    }

    public void getCateResource(int cid, int page, ResultListener getResourceListener) {
        String url = AppConfig.URL_HOST + "/users/resource";
        CateResourceReq req = new CateResourceReq();
        // cid is stored in the pid field. Unlike most calls here, this one uses the model's plain
        // post and supplies no result builder.
        req.setPid(cid);
        req.setPage(page);
        mResourceModel.post(url, "resource/cate", req, getResourceListener);
    }

    public void getCategoryList(int age, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/home/index";
        ModuleListReq req = new ModuleListReq();
        // Shares the "/home/index" path with getAlbumList but uses the "resource/good" action, and
        // the request carries only the age.
        req.setAge(age);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };
        mResourceModel.getCateOrModulesList(url, "resource/good", req, dataBuilder, httpResultListener);
    }

    public void getCollectionList(int type, int page, ResultListener httpResultListener) {
        // Forwards with BIND_TYPE. type and page are passed through unchanged.
        this.getCollectionList(type, page, BIND_TYPE, httpResultListener);
    }

    public void getCustomAlbumList(ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/resource";
        // Takes no arguments, so an empty JuanReqData goes out with "resource/albumlist".
        JuanReqData req = new JuanReqData();
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };
        mResourceModel.getCustomAlbumList(url, "resource/albumlist", req, dataBuilder, httpResultListener);
    }

    public void getPlayHistory(long from, ResultListener httpResultListener) {
        // Forwards with BIND_TYPE. from keeps its long type all the way into the request.
        this.getPlayHistory(from, BIND_TYPE, httpResultListener);
    }

    public void getPlayState(ResultListener httpResultListener) {
        // Forwards with BIND_TYPE to the only call that targets "/mainctrls/mctlgetter".
        this.getPlayState(BIND_TYPE, httpResultListener);
    }

    public void getResourceList(int cid, int page, int count, ResultListener httpResultListener) {
        // Forwards with BIND_TYPE. cid, page and count pass through unchanged.
        this.getResourceList(cid, page, count, BIND_TYPE, httpResultListener);
    }

    public void getSearchHotword(ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/resource";
        // Sends an empty request with "resource/hotsearchword", so the server reply is the only
        // input to the builder.
        JuanReqData req = new JuanReqData();
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };

        mResourceModel.searchHotword(url, "resource/hotsearchword", req, dataBuilder, httpResultListener);
    }

    public void playResource(int act, int categoryId, int resId, ResultListener httpResultListener) {
        // Passes "" as resourcesKey. The full overload skips an empty key, so this form never sets
        // one on the request.
        this.playResource(act, categoryId, resId, BIND_TYPE, "", httpResultListener);
    }

    public void resetCustomAlbum(int albumId, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/resource";
        ResetCustomAlbumReq req = new ResetCustomAlbumReq();
        // Only the album id is sent, with "resource/resetalbum" on the same "/users/resource" path
        // as the album edit calls.
        req.setAlbumId(albumId);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };
        mResourceModel.resetCustomAlbum(url, "resource/resetalbum", req, dataBuilder, httpResultListener);
    }

    public void searchResource(String keyword, int type, int page, ResultListener httpResultListener) {
        // Forwards with BIND_TYPE. Note that the argument order here (keyword, type, page) matches
        // the full overload.
        this.searchResource(keyword, type, page, BIND_TYPE, httpResultListener);
    }

    public void setPlayMode(int mode, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/resource";
        SetPlayModeReq req = new SetPlayModeReq();
        // mode is copied as given. No range check is done here, so any int reaches the request
        // bean.
        req.setMode(mode);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };
        mResourceModel.setPlayMode(url, "resource/setplaymode", req, dataBuilder, httpResultListener);
    }

    public void stopResource(int resId, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/resource";
        StopResourceReq req = new StopResourceReq();
        req.setResId(resId);
        // Only the resource id is sent, and the reply goes through NoDataResultBuilder rather than
        // a map builder.
        mResourceModel.stopResource(url, "resource/stop", req, new DataBuilder.NoDataResultBuilder(), httpResultListener);
    }


    /**
     * 添加收藏
     *
     * @param reqs
     * @param httpResultListener
     */
    public void addCollection(ArrayList<CollectionResourceReq> reqs, String favBind,
                              ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/favorites";
        // The whole list of CollectionResourceReq items goes into the request through setIds,
        // tagged with a single favBind for all of them.
        CollectionAddReq req = new CollectionAddReq();
        req.setIds(reqs);
        req.setFavBind(favBind);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {

                Map<String, Object> result = new HashMap<>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };
        mResourceModel.addFavorite(url, "favorites/radd", req, dataBuilder, httpResultListener);
    }

    /**
     * 删除收藏
     *
     * @param favIds
     * @param httpResultListener
     */
    public void deleteCollection(ArrayList<Integer> favIds, String favBind,
                                 ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/favorites";
        // Unlike the other beans, this one takes the ids through its constructor. favBind is set
        // afterwards, so it must be applied after construction.
        CollectionDeleteReq req = new CollectionDeleteReq(favIds);
        req.setFavBind(favBind);
        mResourceModel.delFavorite(url, "favorites/rdel", req,
                new DataBuilder.NoDataResultBuilder(), httpResultListener);

    }

    /**
     * 获取收藏列表
     *
     * @param type
     * @param page
     * @param httpResultListener
     */
    public void getCollectionList(int type, int page, String favBind,
                                  ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/favorites";
        CollectionListReq req = new CollectionListReq();
        // type and page are copied as given. The reply is wrapped by the map builder below and
        // sent to "favorites/rlist".
        req.setType(type);
        req.setPage(page);
        req.setFavBind(favBind);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<String, Object>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };
        mResourceModel.getCollectionList(url, "favorites/rlist", req, dataBuilder, httpResultListener);
    }

    /**
     * 获取播放历史列表
     *
     * @param from
     * @param httpResultListener
     */
    public void getPlayHistory(long from, String favBind, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/history";
        PlayHistoryReq req = new PlayHistoryReq();
        // Posted to "history/get" on "/users/history", the same path that both history deletions
        // use.
        req.setFrom(from);
        req.setFavBind(favBind);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<String, Object>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };
        mResourceModel.getPlayHistory(url, "history/get", req, dataBuilder, httpResultListener);

    }

    /**
     * 获取播放状态
     *
     * @param httpResultListener
     */
    public void getPlayState(String favBind, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/mainctrls/mctlgetter";
        // The request carries only favBind, and the action is "status".
        GetPlayStateReq req = new GetPlayStateReq();
        req.setFavBind(favBind);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<String, Object>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };
        mResourceModel.getPlayState(url, "status", req, dataBuilder, httpResultListener);

    }

    /**
     * 获取资源的播放列表
     *
     * @param cid                获取资源播放列表的类型ID
     * @param page               分页标示
     * @param count              播放列表长度
     * @param httpResultListener
     */
    public void getResourceList(int cid, int page, int count, String favBind,
                                ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/resource";
        GetPlayListReq req = new GetPlayListReq();
        // cid, page and count are copied with no range checks, so zero or negative values reach
        // the request unchanged.
        req.setCid(cid);
        req.setPage(page);
        req.setCount(count);
        req.setFavBind(favBind);
        DataBuilder.ResultDataBuilder dataBuilder =
                new DataBuilder.ResultDataBuilder() {

                    @Override
                    public Map<String, Object> buildModel(String msg, int resultCode, Object data)
                            throws JSONException {
                        Map<String, Object> result = new HashMap<String, Object>();
                        result.put("data", data);
                        result.put("msg", msg);
                        result.put("result", resultCode);
                        return result;
                    }
                };
        mResourceModel.getResourceList(url, "resource/list", req, dataBuilder, httpResultListener);

    }

    /**
     * 播放资源
     *
     * @param actionType         控制类型
     * @param categoryId         播放列表的类型ID
     * @param resId              资源id
     * @param httpResultListener
     */
    public void playResource(int actionType, int categoryId, int resId, String favBind, String
            resourcesKey, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/resource";
        PlayResourceReq req = new PlayResourceReq();
        req.setCategoryId(categoryId);
        req.setResId(resId);
        // actionType is stored through setAct, while categoryId and resId are copied as given.
        req.setAct(actionType);
        req.setFavBind(favBind);
        // The key is set only when it is neither null nor empty. Both the "" from the short
        // overload and a null leave the field unset.
        if (resourcesKey != null && !resourcesKey.isEmpty()) {
            req.setResourcesKey(resourcesKey);
        }
        mResourceModel.playResource(url, "resource/play", req,
                new DataBuilder.NoDataResultBuilder(), httpResultListener);
    }

    /**
     * 搜索资源
     *
     * @param keyword            搜索关键字
     * @param page               分页标示
     * @param type               查询类型
     * @param httpResultListener
     */
    public void searchResource(String keyword, int type, int page, String favBind,
                               ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/resource";
        SearchResourceReq req = new SearchResourceReq();
        // The keyword is not checked, so a null or empty string reaches the request bean as given,
        // together with the page, type and favBind.
        req.setKeyword(keyword);
        req.setPage(page);
        req.setType(type);
        req.setFavBind(favBind);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {

            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> result = new HashMap<String, Object>();
                result.put("data", data);
                result.put("msg", msg);
                result.put("result", resultCode);
                return result;
            }
        };
        mResourceModel.searchResource(url, "resource/search", req, dataBuilder, httpResultListener);

    }
}
