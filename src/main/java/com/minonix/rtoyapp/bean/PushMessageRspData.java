/*
 * Response wrapper holding the list of push notice modules, filled by the JSON reader or through
 * setModules.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

public class PushMessageRspData implements Serializable{

    public List<PushMessageResMudle> modules;

    public void setModules(List<PushMessageResMudle> modules) {
        this.modules = modules;
    }

    public List<PushMessageResMudle> getModules() {
        return modules;
    }
}
