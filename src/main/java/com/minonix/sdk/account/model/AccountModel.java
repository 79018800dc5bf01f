/*
 * Declares the account and baby-profile requests. Every method takes a baseUrl, an api string, a
 * request object, a ResultBuilder and a ResultListener, and returns nothing. Any result therefore
 * has to come back through the builder or listener arguments. Several methods accept plain
 * JuanReqData, so any request subclass compiles there. The others fix a subclass, such as
 * LoginReq, RegisterReq or ValidCodeReq, which limits which fields a caller can send.
 */
package com.minonix.sdk.account.model;

import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.HttpRequest.ResultBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.account.bean.AddBabyInfoReq;
import com.minonix.sdk.account.bean.BindPushIdReq;
import com.minonix.sdk.account.bean.DeleteBabyInfoReq;
import com.minonix.sdk.account.bean.EditBabyTagReq;
import com.minonix.sdk.account.bean.GetGrowModelReq;
import com.minonix.sdk.account.bean.LoginReq;
import com.minonix.sdk.account.bean.RegisterReq;
import com.minonix.sdk.account.bean.ResetDataReq;
import com.minonix.sdk.account.bean.UpdateUserRemarkReq;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.account.bean.UserFeedbackReq;
import com.minonix.sdk.account.bean.ValidCodeReq;
import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 账号相关请求; implemented by AccountModelImpl.
 */
public interface AccountModel {

    /**
     * This method shares AddBabyInfoReq with editBabyInfo, so one request type serves both
     * creating and editing a baby record.
     */
    void addBabyInfo(String baseUrl, String api, AddBabyInfoReq requestData, ResultBuilder builder, ResultListener resultListener);

    void addBabyTags(String baseUrl, String api, EditBabyTagReq requestData, ResultBuilder builder, ResultListener resultListener);

    /**
     * checkRegister takes plain JuanReqData, so a CheckRegisteReq or any other subclass is
     * accepted by the compiler.
     */
    void checkRegister(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder, ResultListener resultListener);

    void deleteBabyInfo(String baseUrl, String api, DeleteBabyInfoReq requestData, ResultBuilder builder, ResultListener resultListener);

    /**
     * deleteUser and inviteUser also take plain JuanReqData, which is where types like DelUserReq
     * and InviteUserReq fit.
     */
    void deleteUser(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder, ResultListener resultListener);

    void editBabyInfo(String baseUrl, String api, AddBabyInfoReq requestData, ResultBuilder builder, ResultListener resultListener);

    void getBabyInfo(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder, ResultListener resultListener);

    void getGrowthPlanData(String baseUrl, String api, GetGrowModelReq requestData, ResultBuilder builder, ResultListener resultListener);

    void inviteUser(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder, ResultListener resultListener);

    void login(String baseUrl, String api, LoginReq requestData, ResultBuilder builder, ResultListener resultListener);

    void logout(String baseUrl, String api, JuanReqData requestData, ResultBuilder resultBuilder, ResultListener resultListener);

    void register(String baseUrl, String api, RegisterReq requestData, ResultBuilder builder, ResultListener resultListener);

    void resetPwd(String baseUrl, String api, ResetDataReq requestData, ResultBuilder builder, ResultListener resultListener);

    void sendValidCode(String baseUrl, String api, ValidCodeReq requestData, ResultBuilder builder, ResultListener resultListener);

    void setPushId(String baseUrl, String api, BindPushIdReq requestData, ResultBuilder builder, ResultListener resultListener);

    void transManager(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder, ResultListener resultListener);

    /**
     * updateAvatar, updatePhone, updatePwd and updateUserName all take plain JuanReqData. Nothing
     * at compile time ties them to UpdateAvatarReq, UpdatePhoneReq, UpdatePasswordReq or
     * UpdateUserNameReq.
     */
    void updateAvatar(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder, ResultListener resultListener);

    void updatePhone(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder, ResultListener resultListener);

    void updatePwd(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder, ResultListener resultListener);

    void updateUserName(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder, ResultListener resultListener);

    void updateUserRemark(String baseUrl, String api, UpdateUserRemarkReq requestData, ResultBuilder builder, ResultListener resultListener);

    /**
     * Besides the UploadFileReq, this method takes two extra strings, portrait and filePath, ahead
     * of the request object. uploadUserImage has the same shape.
     */
    void uploadBabyImage(String baseUrl, String api, String portrait, String filePath, UploadFileReq requestData, ResultBuilder builder, ResultListener resultListener);

    void uploadUserImage(String baseUrl, String api, String portrait, String filePath, UploadFileReq requestData, ResultBuilder builder, ResultListener resultListener);

    void userFeedback(String baseUrl, String api, UserFeedbackReq requestData, ResultBuilder builder, ResultListener resultListener);
}
