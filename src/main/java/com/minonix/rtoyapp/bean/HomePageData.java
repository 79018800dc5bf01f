/*
 * Wraps the page's module list; modules stays null until filled, so check it before use.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页内容
 */
public class HomePageData implements Serializable {

    public List<HomePageMoudles> modules;

    public List<HomePageMoudles> getModules() {
        return modules;
    }
}
