/*
 * User-defined album directory entry. It resembles AlbumEntity but uses a parent id and a default
 * flag in place of fid and nickname, and adds a list of newly added directory ids.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * addedIds starts as an empty ArrayList, so code can append to a freshly constructed entity
 * without a null check.
 */
@SuppressWarnings("serial")
public class CustomAlbumEntity  implements Serializable{
    public static final long serialVersionUID = 1L;
    
    /**
      * 新增自定义目录的id列表
      */
     public List<Integer> addedIds = new ArrayList<Integer>(1);
    
    /**
     * 目录id
     */
    public int id;
    /**
     * 父目录id
     */
    public int parentId;
    /**
     * 年龄范围
     */
    public String tags;
    /**
     * url参数
     */
    public String act;
    /**
     * 总共数据的个数
     */
    public int total;
    /**
     * 目录名称
     */
    public String title;
    /**
     * 目录缩略图
     */
    public String thumb;
    public String pid;
    /**
     * 目录介绍
     */
    public String description;
    /**
     * 是否为默认目录
     */
    public boolean isDefault;
    /**
     * 关键字
     */
    public String keywords;
    /**
     * 进入二级目录的图片
     */
    public String img;
}
