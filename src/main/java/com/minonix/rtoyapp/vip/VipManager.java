/*
 * Sends the app's goods and order requests. Each method builds a request object, wraps it in a
 * BaseHttp with an operation path, and posts it to the same goods endpoint through
 * HttpRequest.post with the application context; the response goes through a builder that packs
 * the message, result code and data into a map for the caller's ResultListener. One shared
 * instance is handed out by getInstance.
 */
package com.minonix.rtoyapp.vip;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.vip.request.RequestAddOrder;
import com.minonix.rtoyapp.vip.request.RequestGoodDetail;
import com.minonix.rtoyapp.vip.request.RequestGoodInfo;
import com.minonix.rtoyapp.vip.request.RequestOrderList;
import com.minonix.basic.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class VipManager {
    public static VipManager instance;
    public Context appContext;

    public VipManager(Context context) {
        // Keeping the application context rather than the caller's lets the static instance
        // outlive any activity that first requested it.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument. The null check is repeated inside the lock so two threads that both pass the
     * outer check still create just one instance.
     */
    public static VipManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VipManager.class) {
                if (instance == null) {
                    instance = new VipManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取订单列表
     */
    public void getOrderList(int page, ResultListener listener) {
        // All four calls share this URL; the operation is chosen by the path given to BaseHttp,
        // here /order/list, with the requested page number.
        String url = AppConfig.URL_HOST + "/v1/app/to/goods";

        RequestOrderList requestOrderList = new RequestOrderList();
        requestOrderList.page = page;

        DataBuilder.ResultDataBuilder model = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String s, int i, Object o) throws JSONException {
                // buildModel stores the server message under msg, the integer result under result
                // and the payload under data; the builders in the other three methods do the same.
                Map<String, Object> map = new HashMap<String, Object>();

                map.put("data", o);
                map.put("msg", s);
                map.put("result", i);

                return map;
            }
        };

        HttpRequest.post(appContext,
                url,
                new BaseHttp("/order/list", requestOrderList),
                model,
                listener);
    }

    /**
     * 获取商品信息
     */
    public void getGoodsInfo(String albumId, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/v1/app/to/goods";

        RequestGoodInfo goods = new RequestGoodInfo();
        // A single Right entry carrying the album id is wrapped in a one-element list.
        ArrayList<RequestGoodInfo.Right> list = new ArrayList<>();
        RequestGoodInfo.Right entity = new RequestGoodInfo.Right();
        entity.albumId = albumId;
        list.add(entity);
        goods.rights = list;

        // Unlike the other methods, this one uses the list variant of the builder.
        DataBuilder.ResultListDataBuilder model = new DataBuilder.ResultListDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String s, int i, Object o) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();

                map.put("data", o);
                map.put("msg", s);
                map.put("result", i);

                return map;
            }
        };

        HttpRequest.post(appContext,
                url,
                new BaseHttp("/goods/info", goods),
                model,
                listener);
    }

    /**
     * 添加订单
     */
    public void addOrder(String contentId, String noncestr, ResultListener listener) {
        // Called by OrderDetailActivity.createOrder with the good id as contentId and a fresh
        // nonce; the data of its response is what that method parses for orderSN, status and
        // payParams.
        String url = AppConfig.URL_HOST + "/v1/app/to/goods";

        RequestAddOrder order = new RequestAddOrder();
        order.contentId = contentId;
        order.noncestr = noncestr;

        DataBuilder.ResultDataBuilder model = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String s, int i, Object o) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();

                map.put("data", o);
                map.put("msg", s);
                map.put("result", i);

                return map;
            }
        };

        HttpRequest.post(appContext,
                url,
                new BaseHttp("/order/pay", order),
                model,
                listener);
    }

    /**
     * 获取商品支付详情
     */
    public void goodsDetail(String id, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/v1/app/to/goods";

        RequestGoodDetail goodDetail = new RequestGoodDetail();
        goodDetail.id = id;

        DataBuilder.ResultDataBuilder model = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String s, int i, Object o) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();

                map.put("data", o);
                map.put("msg", s);
                map.put("result", i);

                return map;
            }
        };

        // Posts under /goods/detailForPay with only the id set on the request.
        HttpRequest.post(appContext,
                url,
                new BaseHttp("/goods/detailForPay", goodDetail),
                model,
                listener);
    }
}
