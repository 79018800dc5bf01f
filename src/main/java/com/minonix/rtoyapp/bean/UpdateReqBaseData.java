/*
 * Request base payload whose constructor sets production to the app package string and attaches a
 * new NewReqApp, so a fresh instance is ready to send unless a caller replaces either value.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

public class UpdateReqBaseData implements Serializable {
    public UpdateReqBaseData() {
        setProduction("com.minonix.rtoyapp");
        setApp(new NewReqApp());
    }

    public String production;

    public NewReqApp getApp() {
        return app;
    }

    public String getProduction() {
        return production;
    }

    public NewReqApp app;

    public void setApp(NewReqApp app) {
        this.app = app;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
