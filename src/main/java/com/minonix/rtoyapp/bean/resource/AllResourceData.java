/*
 * Serializable container for the list of resource category modules. serialVersionUID is fixed at
 * 1, so stored forms stay readable while the class layout stays compatible.
 */
package com.minonix.rtoyapp.bean.resource;

import java.io.Serializable;
import java.util.List;

/**
 * 所有类目资源bean
 */
public class AllResourceData implements Serializable {
    public static final long serialVersionUID = 1L;
    public List<AllResourceMoudles> modules;


    public List<AllResourceMoudles> getModules() {
        return modules;
    }

    public void setModules(List<AllResourceMoudles> modules) {
        this.modules = modules;
    }

}
