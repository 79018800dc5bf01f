/*
 * Account and baby-profile service that turns each call into one HTTP request. Every method wraps
 * the api name and request body in a new BaseHttp. It hands that to HttpRequest together with the
 * inherited context, the base URL, the ResultBuilder and the ResultListener. The two image uploads
 * call HttpRequest.update with a portrait value and file path, and all other methods call
 * HttpRequest.post. The class keeps no state of its own, so calls need no set order, and results
 * reach the caller only through the builder and listener it passed in.
 */
package com.minonix.sdk.account.model;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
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
import com.minonix.sdk.base.base.BasicServiceImpl;
import com.minonix.sdk.base.bean.JuanReqData;

public class AccountModelImpl extends BasicServiceImpl implements AccountModel {

    /**
     * The context goes to BasicServiceImpl; the context field read by every request method is
     * inherited from there, not declared here.
     */
    public AccountModelImpl(Context context) {
        super(context);
    }

    /**
     * Shows the pattern each post method follows: baseUrl picks the server, api picks the endpoint
     * through BaseHttp, and builder and listener pass through untouched, so parsing and callbacks
     * are decided by the caller.
     */
    @Override
    public void addBabyInfo(String baseUrl, String api, AddBabyInfoReq requestData,
            ResultBuilder builder, ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    /**
     * Takes an EditBabyTagReq, so the body is a baby id plus a tags string; whether tags are added
     * or edited rests on the api the caller passes.
     */
    @Override
    public void addBabyTags(String baseUrl, String api, EditBabyTagReq requestData,
            ResultBuilder builder, ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }


    /**
     * Takes the base JuanReqData type, so any request subclass is accepted, and nothing here
     * checks which fields it carries.
     */
    @Override
    public void checkRegister(String baseUrl, String api, JuanReqData requestData,
            ResultBuilder builder, ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    /**
     * The body lists several baby ids, so one call can remove more than one baby.
     */
    @Override
    public void deleteBabyInfo(String baseUrl, String api, DeleteBabyInfoReq requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    @Override
    public void deleteUser(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    /**
     * Builds the same request as addBabyInfo with the same body type; which action the server
     * takes rests only on the api passed in.
     */
    @Override
    public void editBabyInfo(String baseUrl, String api, AddBabyInfoReq requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    @Override
    public void getBabyInfo(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    @Override
    public void getGrowthPlanData(String baseUrl, String api, GetGrowModelReq requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    /**
     * Accepts any JuanReqData, so the caller chooses the body type for the invitation.
     */
    @Override
    public void inviteUser(String baseUrl, String api, JuanReqData
            requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    /**
     * Posts the LoginReq like any other request; nothing here stores or checks credentials, so
     * session handling happens outside, through the listener result.
     */
    @Override
    public void login(String baseUrl, String api, LoginReq requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    /**
     * The builder parameter is named resultBuilder here but fills the same argument slot as
     * builder elsewhere.
     */
    @Override
    public void logout(String baseUrl, String api, JuanReqData requestData, ResultBuilder
            resultBuilder, ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), resultBuilder,resultListener);
    }

    @Override
    public void register(String baseUrl, String api, RegisterReq requestData,
            ResultBuilder builder, ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    @Override
    public void resetPwd(String baseUrl, String api, ResetDataReq requestData,
            ResultBuilder builder, ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    @Override
    public void sendValidCode(String baseUrl, String api, ValidCodeReq requestData,
            ResultBuilder builder, ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    @Override
    public void setPushId(String baseUrl, String api, BindPushIdReq requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    /**
     * Accepts any JuanReqData, so a TransManagerReq carrying otherid fits, as does any other
     * subtype.
     */
    @Override
    public void transManager(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    /**
     * Plain post with no file path; only the two upload methods send a file, through
     * HttpRequest.update.
     */
    @Override
    public void updateAvatar(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    @Override
    public void updatePhone(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    @Override
    public void updatePwd(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    @Override
    public void updateUserName(String baseUrl, String api, JuanReqData requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    /**
     * The body pairs otherid with newname, as set on UpdateUserRemarkReq.
     */
    @Override
    public void updateUserRemark(String baseUrl, String api, UpdateUserRemarkReq requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }

    /**
     * Uses HttpRequest.update instead of post, passing portrait and filePath ahead of the
     * BaseHttp; reading and sending the file is left to HttpRequest.
     */
    @Override
    public void uploadBabyImage(String baseUrl, String api, String portrait, String filePath,
            UploadFileReq requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.update(context, baseUrl, portrait, filePath, new BaseHttp(api,requestData), builder,
                resultListener);
    }

    /**
     * Same call as uploadBabyImage, argument for argument; only the api and the values the caller
     * supplies tell the two uploads apart.
     */
    @Override
    public void uploadUserImage(String baseUrl, String api, String portrait, String filePath,
            UploadFileReq requestData, 
            ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.update(context, baseUrl, portrait, filePath, new BaseHttp(api,requestData), builder,
                resultListener);
    }

    /**
     * Posts a UserFeedbackReq and returns nothing; the outcome arrives only through resultListener
     * and builder.
     */
    @Override
    public void userFeedback(String baseUrl, String api, UserFeedbackReq requestData, ResultBuilder builder,
            ResultListener resultListener) {
        HttpRequest.post(context, baseUrl, new BaseHttp(api,requestData), builder, resultListener);
    }


}
