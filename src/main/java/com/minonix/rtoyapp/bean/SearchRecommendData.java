/*
 * Serializable holder for the list of recommended hot search words.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class SearchRecommendData implements Serializable{

    public static final long serialVersionUID = 1L;

    /**
     * 推荐搜索内容
     */
    public List<String> hotWords;
}
