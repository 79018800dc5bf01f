/*
 * Request body pairing otherid with newname, which AccountModelImpl.updateUserRemark posts to the
 * given api.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class UpdateUserRemarkReq extends JuanReqData {

    public static final long serialVersionUID = 1L;

    public String            newname;
    public String            otherid;

    public void setNewname(String newname) {
        this.newname = newname;
    }

    public void setOtherid(String otherid) {
        this.otherid = otherid;
    }

}
