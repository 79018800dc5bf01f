/*
 * A saved playable item as stored by the collection DAO. It can be built from server collection
 * data or from home page data, each stamping the current user and master ids from AccountUtil.
 * When the DAO attaches the entity through __setDaoSession, delete, refresh and update work on it
 * directly; a detached entity throws instead. isCurrentData checks whether the stored user id
 * matches the logged-in user.
 */
package com.minonix.rtoyapp.collection.model.dao;

import com.minonix.rtoyapp.bean.CollectionResponse;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.utils.AccountUtil;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

/**
 * 收藏item
 */
public class PlayMusicCollection {

    /**
     * Only the single-argument constructor and setPlayId set this id; both fill methods leave it
     * alone.
     */
    public Long playId;
    public Integer id;
    public Integer pid;
    public String act;
    public String title;
    public String description;
    public String thumb;
    public String url;
    public String playType;
    public String catetoryName;
    public String userid;
    public String masterid;
    /**
     * Length is taken as given from either data source; no unit conversion happens here.
     */
    public Long length;
    public Integer available;
    public Integer version;
    public Integer favoriteid; // 只有收藏的时候用到
    public String resdb;

    /** Used for active entity operations. */
    public transient PlayMusicCollectionDao myDao;

    /**
     * The no-argument form leaves every field null.
     */
    public PlayMusicCollection() {
    }

    public PlayMusicCollection(Long playId) {
        this.playId = playId;
    }

    public PlayMusicCollection(Long playId, Integer id, Integer pid, String act, String title, String description, String thumb, String url, String playType, String catetoryName, String userid, String masterid, Long length, Integer available, Integer version, Integer favoriteid, String resdb) {
        this.playId = playId;
        this.id = id;
        this.pid = pid;
        this.act = act;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
        this.url = url;
        this.playType = playType;
        this.catetoryName = catetoryName;
        this.userid = userid;
        this.masterid = masterid;
        this.length = length;
        this.available = available;
        this.version = version;
        this.favoriteid = favoriteid;
        this.resdb = resdb;
    }

    /**
     * Favorite data fills only the fields listed in fillFromCollectionResponse; act, description,
     * url, playType and version stay null.
     */
    public PlayMusicCollection(CollectionResponse collection) {
        fillFromCollectionResponse(collection);
    }

    public PlayMusicCollection(HomePageCenterData collection) {
        fillFromHomePageData(collection);
    }

    /**
     * The category name is set after the fill, since fillFromHomePageData does not set it.
     */
    public PlayMusicCollection(HomePageCenterData collection, String cetorername) {
        fillFromHomePageData(collection);
        setCatetoryName(cetorername);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session detaches the entity, and delete, refresh and update then throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getPlayMusicCollectionDao() : null;
    }

    /**
     * 从首页数据中填充
     *
     * @param collection
     */
    public final void fillFromHomePageData(HomePageCenterData collection) {
        // Home page data leaves favoriteid, available, version and the category name unset.
        setId(collection.getId());
        setAct(collection.getAct());
        setDescription(collection.getDescription());
        setPid(collection.getPid());
        setPlayType(collection.getPlayType());
        setThumb(collection.getThumb());
        setTitle(collection.getTitle());
        setUrl(collection.getUrl());
        // getLoginData is used without a null check, so this needs a logged-in account or it
        // throws NullPointerException.
        setUserid(AccountUtil.getLoginData().getUserId());
        setMasterid(AccountUtil.getCurrentMasterId());
        setLength(collection.getLength());
        // The source's src value is stored in resdb.
        setResdb(collection.getSrc());
    }

    /**
     * 从收藏中填充
     *
     * @param collectionResponse
     */
    public final void fillFromCollectionResponse(CollectionResponse collectionResponse) {
        // The response's own id becomes favoriteid, while its rid and cid become the item id and
        // parent id.
        setFavoriteid(collectionResponse.getId());
        setId(collectionResponse.getRid());
        setPid(collectionResponse.getCid());
        setThumb(collectionResponse.getPic());
        setTitle(collectionResponse.getTitle());
        // As with home page data, the owner ids come from the current login rather than from the
        // response.
        setUserid(AccountUtil.getLoginData().getUserId());
        setMasterid(AccountUtil.getCurrentMasterId());
        setLength(collectionResponse.getLength());
        setCatetoryName(collectionResponse.getCateName());
        setAvailable(collectionResponse.getAvailable());
        setResdb(collectionResponse.getResDb());
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getAct() {
        return act;
    }

    public Integer getAvailable() {
        return available;
    }

    public String getCatetoryName() {
        return catetoryName;
    }

    public String getDescription() {
        return description;
    }

    public Integer getFavoriteid() {
        return favoriteid;
    }

    public Integer getId() {
        return id;
    }

    public Long getLength() {
        return length;
    }

    public String getMasterid() {
        return masterid;
    }

    public Integer getPid() {
        return pid;
    }

    public Long getPlayId() {
        return playId;
    }

    public String getPlayType() {
        return playType;
    }

    public String getResdb() {
        return resdb;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserid() {
        return userid;
    }

    public Integer getVersion() {
        return version;
    }

    public boolean isCurrentData() {

        boolean ret = false;

        // Unlike the fill methods, this tolerates no login and then returns false.
        LoginData loginData = AccountUtil.getLoginData();
        String uid = null;
        if (loginData != null) {
            uid = loginData.getUserId();
        }

        // A null stored user id also gives false, because equals on a non-null uid returns false
        // for null.
        if (uid != null && uid.equals(getUserid())) {

            ret = true;

        }
        return ret;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Refresh reloads this object's fields from the database through the attached DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    public void setCatetoryName(String catetoryName) {
        this.catetoryName = catetoryName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavoriteid(Integer favoriteid) {
        this.favoriteid = favoriteid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setPlayId(Long playId) {
        this.playId = playId;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setResdb(String resdb) {
        this.resdb = resdb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Update writes the current field values back through the attached DAO, which is only set
        // once __setDaoSession has received a session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
