/*
 * Flat search-result form of an album with the same fields as AlbumEntity, except that nickname is
 * a single string rather than a list.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AlbumEntitySearch implements Serializable{
	public static final long serialVersionUID = 1L;
	public int id;
    public int fid;
    public String tags;
    public String act;
    public int total;
    public String title;
    public String nickname;
    public String pid;
    public String description;
    public String thumb;
    public String keywords;
    public String img;
}
