package com.minonix.rtoyapp.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Adds Serializable so the type can be a field of serializable models such as Msg.
 */
public class CustJSONObject extends JSONObject implements Serializable {
    public static final long serialVersionUID = 1L;
    public CustJSONObject() {
        super();
    }
    /**
     * This constructor copies nothing from j, so the result is empty.
     */
    public CustJSONObject(JSONObject j) {

    }
}
