/*
 * Getters only; count is an int kept apart from list, which stays null until filled.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

/**
 * 收藏列表
 */
public class CollectionReponseData {

    public int count;
    public List<CollectionResponse> list;

    public int getCount() {
        return count;
    }

    public List<CollectionResponse> getList() {
        return list;
    }
}
