/*
 * Response holder with a numeric result, a message and a map of named values. getData and getModel
 * read from the map, and toString prints the result, the message and the "data" entry.
 */
package com.minonix.basic.bean;

import java.util.HashMap;
import java.util.Map;

public class ResultSupport {
    /** 结果 */
    public int result;
    /** 消息 */
    public String msg;
    
    public final static String JSON_KEY = "data";
    
    /** 内容 */
    public Map<String, Object> models = new HashMap<String, Object>();
    
    public Map<String, Object> getModels() {
    	return models;
    }
    
    public String getData() {
    	if ( models.containsKey("data")) {
    		return models.get("data").toString();
    	} else {
    		return "";
    	}
    }

    public Object getModel(String key) {
    	if ( models.containsKey(key)) {
    		return models.get(key);
    	} else {
    		// A missing key returns "" rather than null, so callers cannot tell an absent key from
    		// a stored empty string.
    		return "";
    	}
    }
    public String getMsg() {
    	return msg;
    }
    
    public int getResult() {
    	return result;
    }
    
    public void setModel(Map<String, Object> models) {
    	// Merges into the existing map, so keys absent from the argument keep their old values.
    	getModels().putAll(models);
    }
    
    public void setModel(String key, Object value){
    	getModels().put(key, value);
    }
    
    public void setMsg(String msg) {
    	this.msg = msg;
    }

    public void setResult(int result) {
    	this.result = result;
    }
    
    @Override
    public String toString(){
    	return new StringBuffer().append("result=").append(result).append(";  msg=").append(msg).append(";   body=").append(getData()).toString();
    }
}
