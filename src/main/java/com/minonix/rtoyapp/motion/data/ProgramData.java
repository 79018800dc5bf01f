/*
 * Describes one saved program: its name, its list of step strings, and the resource and category
 * it plays with. Gson serializes these fields directly, so the class relies on its implicit
 * no-argument constructor.
 */
package com.minonix.rtoyapp.motion.data;

import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.PlayResourceEntity;

import java.util.ArrayList;
import java.util.List;

public class ProgramData {
    public String programName;

    public ArrayList<String> programList;

    public PlayResourceEntity playResourceEntity;

    public HomePageCateItem homePageCateItem;

    public HomePageCateItem getHomePageCateItem() {
        return homePageCateItem;
    }

    public void setHomePageCateItem(HomePageCateItem homePageCateItem) {
        this.homePageCateItem = homePageCateItem;
    }

    public PlayResourceEntity getPlayResourceEntity() {
        return playResourceEntity;
    }

    public void setPlayResourceEntity(PlayResourceEntity playResourceEntity) {
        this.playResourceEntity = playResourceEntity;
    }

    public ArrayList<String> getProgramList() {
        return programList;
    }

    public void setProgramList(List<String> list) {
        // The cast needs an ArrayList; any other List implementation throws ClassCastException
        // here.
        this.programList = (ArrayList<String>) list;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
