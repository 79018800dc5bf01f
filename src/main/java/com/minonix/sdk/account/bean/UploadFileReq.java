/*
 * Passed beside file strings to AccountModel.uploadBabyImage and uploadUserImage, and to
 * DeviceInfoModel.uploadVoiceFun. length is an int, so it stays 0 when unset.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 上传文件（头像、语音）请求
 */
public class UploadFileReq extends JuanReqData {

    public String file;
    public String babyId;
    public int length;

    public void setFile(String file) {
        this.file = file;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
