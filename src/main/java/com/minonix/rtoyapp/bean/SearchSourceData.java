/*
 * Search result container with the matching albums, the matching playable resources and a
 * resourcesKey string.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class SearchSourceData implements Serializable{

	public static final long serialVersionUID = 1L;
	
	/**
	 * 搜索专辑数据
	 */
	public List<AlbumEntitySearch> albums;
	/**
	 * 搜索资源数据
	 */
	public List<PlayResourceEntity> resources;
	
	public String resourcesKey;
}
