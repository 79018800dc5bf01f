package com.minonix.basic.net;

/**
 * Request body sent to the cloud: the action name and its request data, as {"action":..,"data":..}.
 */
public class BaseHttp<T> {

    /**
     * The field names action and data are the JSON keys, so renaming them changes the request
     * body.
     */
    public String action;

    public T data;

    public BaseHttp(String action, T data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public T getData() {
        return data;
    }
}
