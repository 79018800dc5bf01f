/*
 * Serializable wrapper for a list of custom album directories together with the count reported
 * alongside it.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class CustomAlbumData implements Serializable{
     public static final long serialVersionUID = 1L;
     
     /**
      * 目录列表
      */
      public List<CustomAlbumEntity> categories;
     /**
      * 目录个数
      */
      public int total;
}
