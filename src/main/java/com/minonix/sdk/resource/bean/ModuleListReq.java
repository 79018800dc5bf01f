/*
 * Request carrying age as text; it reads "0" until setAge runs.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class ModuleListReq extends JuanReqData{

    public String age = "0";

    /**
     * Converts with String.valueOf, so setAge(5) stores "5" and setAge(-1) stores "-1".
     */
    public void setAge(int age) {
        this.age = String.valueOf(age);
    }
}
