/*
 * Turns play resources, albums and album search results into HomePageCenterData items. It also
 * reads a favourite id back from a collection-add response. Single resources are tagged with act
 * "leaf" and albums with act "tag", which are the two act values PlayUtil.startPlayStatus sends to
 * the play list screen. The methods are static and keep no state between calls.
 */
package com.minonix.rtoyapp.playlist.ui.other;

import com.minonix.rtoyapp.bean.AlbumEntity;
import com.minonix.rtoyapp.bean.AlbumEntitySearch;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.PlayResourceEntity;

import java.util.List;
import java.util.Map;

public class PlayListDataUtils {
    /**
     * 将PlayResourceEntity转换成HomePageCenterData
     */
    public static HomePageCenterData  convertToHomePageCenterData(PlayResourceEntity playResourceEntity ,int pid){
        // Copies id, name, content URL, length and favourite id, and takes pid from the caller
        // because the resource does not carry it.
        HomePageCenterData homePageCenterData = new HomePageCenterData();
        homePageCenterData.setId(playResourceEntity.getId());
        homePageCenterData.setPid(pid);
        homePageCenterData.setTitle(playResourceEntity.getName());
        homePageCenterData.setAct("leaf");
        homePageCenterData.setUrl(playResourceEntity.getContent());
        homePageCenterData.setLength(playResourceEntity.getLength());
        homePageCenterData.setFavoriteId(playResourceEntity.getFavoriteId());
        return homePageCenterData;
    }

    /**
     * 获取收藏的id
     */
    public static int getCollectionFromAddCollectionRsp(int id, CollectionPlayAddRspData playRsp) {
        // Stays 0 when the response is null, its list is null or empty, or the first map has no
        // entry for id.
        int fid = 0;
        if (playRsp != null) {
            List<Map<String, Integer>> mapList = playRsp.getList();
            if (mapList != null && !mapList.isEmpty()) {
                // Only the first map in the list is read, and its keys are ids written as decimal
                // strings, so id 42 is looked up as "42".
                Map<String, Integer> map = mapList.get(0);
                String idStr = String.valueOf(id);
                if (map.containsKey(idStr)) {
                    fid = map.get(idStr);
                }
            }
        }
        return fid;
    }

    /**
     * 将AlbumEntity转化成HomePageCenterData
     */
    public static HomePageCenterData convertToHomePageCenterData(AlbumEntity album) {
        // The album version sets a thumbnail but no pid, URL or length.
        HomePageCenterData whiteNoiseData = new HomePageCenterData();
        whiteNoiseData.setId(album.id);
        whiteNoiseData.setTitle(album.title);
        whiteNoiseData.setAct("tag");
        whiteNoiseData.setThumb(album.thumb);
        whiteNoiseData.setFavoriteId(album.fid);
        return whiteNoiseData;
    }
    /**
     * 将AlbumEntitySearch转化成HomePageCenterData
     */
    public static HomePageCenterData convertToHomePageCenterData(AlbumEntitySearch album) {
        // Same mapping as the AlbumEntity overload, field for field, for search results.
        HomePageCenterData whiteNoiseData = new HomePageCenterData();
        whiteNoiseData.setId(album.id);
        whiteNoiseData.setTitle(album.title);
        whiteNoiseData.setAct("tag");
        whiteNoiseData.setThumb(album.thumb);
        whiteNoiseData.setFavoriteId(album.fid);
        return whiteNoiseData;
    }

}
