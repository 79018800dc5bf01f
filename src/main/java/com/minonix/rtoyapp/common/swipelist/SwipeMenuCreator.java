/*
 * Fills a fresh SwipeMenu with items whenever a new row is built.
 */
package com.minonix.rtoyapp.common.swipelist;

/**
 * 为每一行创建菜单项。
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
