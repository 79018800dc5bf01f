/*
 * Getters only; categories stays null until filled, and total is a separate int.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类下的条目列表
 */
public class HomeCatModluesData implements Serializable {

    public int total;
    public List<HomePageCateItem> categories;

    public int getTotal() {
        return total;
    }

    public List<HomePageCateItem> getCategories() {
        return categories;
    }
}
