/*
 * Update-check request that adds a client id, a location, a network label and a list of modules to
 * whatever UpdateReqBaseData carries. It is a plain holder whose getters and setters read and
 * write the public fields without checks.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

public class CheckUpdateReqData extends UpdateReqBaseData {

    public String clientId;

    public LocationData location;

    public List<CheckUpdateModule> modules;

    public String net;

    public String getClientId() {
        return this.clientId;
    }

    public LocationData getLocation() {
        return this.location;
    }

    public List<CheckUpdateModule> getModules() {
        return this.modules;
    }

    public String getNet() {
        return this.net;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public void setLocation(final LocationData location) {
        this.location = location;
    }

    public void setModules(final List<CheckUpdateModule> modules) {
        this.modules = modules;
    }

    public void setNet(final String net) {
        this.net = net;
    }

}
