/*
 * Each map in list holds Integer values; the field is null until filled, so callers check it.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;
import java.util.Map;

/**
 * 添加收藏的返回：每项为资源 id 与收藏 id 的对应
 */
public class CollectionPlayAddRspData {

    public List<Map<String, Integer>> list;

    public List<Map<String, Integer>> getList() {
        return list;
    }
}
