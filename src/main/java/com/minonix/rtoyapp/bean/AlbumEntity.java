/*
 * Serializable record for one audio album directory with its counts, titles and image links; every
 * field is public and there are no accessors, so a JSON reader or callers fill the fields
 * directly.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class AlbumEntity implements Serializable {
    /**
     * Java serialization compares this value, so changing it makes previously serialized instances
     * fail to deserialize.
     */
    public static final long serialVersionUID = 1L;
    
    /**
     * 目录id
     */
    public int id;
    /**
     * 音频的id分类
     */
    public int fid;
    /**
     * 年龄范围
     */
    public String tags;
    /**
     * 获取数据的方法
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
     * 目录对应的档位名称
     */
    public List<String> nickname;
    /**
     * 栏目来源
     */
    public String pid;
    /**
     * 目录介绍
     */
    public String description;
    /**
     * 目录缩略图
     */
    public String thumb;
    /**
     * 关键字
     */
    public String keywords;
    /**
     * 进入二级目录的图片
     */
    public String img;
}
