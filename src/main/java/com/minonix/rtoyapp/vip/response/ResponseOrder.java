/*
 * Gson target for the order-list reply: a page of orders, each holding goods, each goods holding
 * rights, plus a pager with the total. Fields may be renamed freely, but the @SerializedName
 * strings must match the server's JSON keys. The outer class implements Serializable.
 */
package com.minonix.rtoyapp.vip.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseOrder implements Serializable {
    @SerializedName("list")
    public ArrayList<Order> orderList;

    @SerializedName("pager")
    public Pager pager;

    public static class Pager {
        /**
         * Total count reported by the server's pager, not the size of this page.
         */
        @SerializedName("total")
        public int total;
    }

    public static class Order {
        /**
         * The server sends the order id under the key id.
         */
        @SerializedName("id")
        public int orderId;
        @SerializedName("goodsList")
        public ArrayList<Goods> goodsList;

        public static class Goods {
            @SerializedName("rights")
            public ArrayList<Right> rights;

            @SerializedName("icon")
            public String icon;

            @SerializedName("goodsId")
            public int goodsId;

            public static class Right {
                @SerializedName("name")
                public String name;

                @SerializedName("id")
                public int id;

                @SerializedName("resCount")
                public int resCount;
            }
        }
    }
}
