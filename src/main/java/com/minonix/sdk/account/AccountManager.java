/*
 * Wraps an SDK's account and baby-profile requests behind one object. The setters only store app,
 * user, install and device identifiers through SharedPreferencesUtil. Every request method builds
 * a request bean, joins AppConfig.URL_HOST with a fixed path, and passes the bean, URL, an action
 * string, a result builder and the caller's ResultListener to the AccountModel created in the
 * constructor. Results arrive only through the listener, and no method returns a value. Methods
 * that use the anonymous ResultDataBuilder give the listener a map keyed "data", "msg" and
 * "result". The two upload methods first try to write a compressed copy beside the source image.
 */
package com.minonix.sdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.sdk.account.bean.AddBabyInfoReq;
import com.minonix.sdk.account.bean.BindPushIdReq;
import com.minonix.sdk.account.bean.DelUserReq;
import com.minonix.sdk.account.bean.DeleteBabyInfoReq;
import com.minonix.sdk.account.bean.EditBabyTagReq;
import com.minonix.sdk.account.bean.GetGrowModelReq;
import com.minonix.sdk.account.bean.InviteUserReq;
import com.minonix.sdk.account.bean.LoginReq;
import com.minonix.sdk.account.bean.TransManagerReq;
import com.minonix.sdk.account.bean.UpdateUserRemarkReq;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.account.bean.getBabyMomentListReq;
import com.minonix.sdk.account.model.AccountModel;
import com.minonix.sdk.account.model.AccountModelImpl;
import com.minonix.sdk.base.PictureUtil;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.base.utils.PasswordUtil;
import com.minonix.sdk.base.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 对外提供接口类
 */
public class AccountManager {
    /**
     * Plain holder whose fields addBabyInfo and editBabyInfo copy into AddBabyInfoReq. addBabyInfo
     * never reads babyID, so it can stay null when creating a baby.
     */
    public static class BabyMessage{
        public String nickName;
        /**
         * 数字0，1；0代表女孩，1代表男孩
         */
        public String gender;
        /**
         * 2016-01-02
         */
        public String birthday;
        public String babyTags;//多个标签用英文符号“,”分开
        public String imgPath;
        public String babyID;//只在编辑宝宝信息时用到
    }

    /**
     * Model that performs every request. It is public and non-final, so it can be replaced after
     * construction; a null value would make every request method throw NullPointerException.
     */
    public AccountModel mAccountModel;

    /**
     * The Context is only handed to AccountModelImpl. The manager keeps no other state of its own.
     */
    public AccountManager(Context context){
        initAccountModel(context);
    }

    /**
     * Runs only from the constructor, where the field is still null, so each AccountManager gets
     * its own AccountModelImpl. The lock is the AccountModelImpl class object, which is shared
     * with every LoginManager.
     */
    private void initAccountModel(Context context) {
        if(mAccountModel == null){
            synchronized(AccountModelImpl.class){
                if(mAccountModel == null){
                    mAccountModel = new AccountModelImpl(context);
                }
            }
        }
    }

    /**
     * 设置 appid
     * @param appId
     */
    public void setAppID(String appId){
        // Each call overwrites the stored app id and also fixes the device type to "storybox". No
        // request is sent.
        SharedPreferencesUtil.setAppId(appId);
        SharedPreferencesUtil.setDeviceType("storybox");
    }


    /**
     * 设置AccountToken(登陆token)
     * @param accountToken
     */
    public void setUserInfo(String userId, String accountToken){
        // The javadoc omits userId, but it is stored as the account id after the token. Nothing is
        // validated or sent here.
        SharedPreferencesUtil.setAccountToken(accountToken);
        SharedPreferencesUtil.setAccountId(userId);
    }

    /**
     * 设置 此次安装的唯一ID
     * @param id
     */
    public void setPackageID(String id){
        SharedPreferencesUtil.setPackageId(id);
    }

    /**
     *  设置 设备id
     * @param id
     */
    public void setDeviceId(String id){
        // The device id is stored under the master id setting.
        SharedPreferencesUtil.setMasterId(id);
    }

    /**
     * 添加头像
     *
     * @param avatarPath, 文件绝对路径
     * @param resultListener, 回调
     */
    public void addAvatar(String avatarPath, ResultListener resultListener){
        // Posts to /users/upload with action "uploadimg", and the bean names the form field
        // "file".
        String url = AppConfig.URL_HOST + "/users/upload";
        UploadFileReq reqData = new UploadFileReq();
        reqData.setFile("file");
        // Target path for the compressed copy is the source path with "_compress.jpg" appended, so
        // /sdcard/a.png becomes /sdcard/a.png_compress.jpg.
        String md5 = avatarPath+"_compress.jpg";
        // The returned path is used only to test whether a file now exists there. The value 30 is
        // passed through unchanged.
        String pathMD5 = PictureUtil.compressImage(avatarPath,md5,30);
        // If nothing exists at the returned path, md5 falls back to the original file, so the
        // upload still proceeds uncompressed. new File(null) throws, so compressImage must return
        // a non-null path.
        if(!new File(pathMD5).exists()) md5 = avatarPath;
        // Packs the three callback values into a map, so the listener reads them by the keys
        // "data", "msg" and "result". The same builder is repeated in several methods below.
        DataBuilder.ResultDataBuilder testDataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", data);
                model.put("msg", msg);
                model.put("result", resultCode);
                return model;
            }
        };
        // The content type is image/jpeg even when the fallback sends the original file.
        mAccountModel.uploadBabyImage(url, "uploadimg", md5, "image/jpeg", reqData, testDataBuilder, resultListener);
    }

    /**
     * 添加宝宝信息
     *
     * @param babyMessage
     * @param resultListener
     */
    public void addBabyInfo(BabyMessage babyMessage, ResultListener resultListener){
        // Creates a baby through /users/baby with action "baby/add". Every BabyMessage field
        // except babyID is copied, and null fields reach the setters as null.
        String url = AppConfig.URL_HOST + "/users/baby";
        AddBabyInfoReq reqData = new AddBabyInfoReq();
        reqData.setBirthday(babyMessage.birthday);
        reqData.setNickname(babyMessage.nickName);
        reqData.setSex(babyMessage.gender);
        reqData.setTags(babyMessage.babyTags);
        reqData.setImg(babyMessage.imgPath);
        DataBuilder.ResultDataBuilder testDataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", data);
                model.put("msg", msg);
                model.put("result", resultCode);
                return model;
            }
        };
        mAccountModel.addBabyInfo(url, "baby/add", reqData, testDataBuilder, resultListener);
    }

    /**
     *
     *给当前宝宝信息打标签
     * @param babyId
     * @param tag
     * @param resultListener
     */
    public void addBabyTags(String babyId, String tag, ResultListener resultListener){
        // Uses the same /users/baby URL as add, edit and delete; only the action "tags/edit" and
        // the bean differ. The result builder keeps no data.
        String url = AppConfig.URL_HOST + "/users/baby";
        EditBabyTagReq reqData = new EditBabyTagReq();
        reqData.setBabyId(babyId);
        reqData.setTags(tag);
        mAccountModel.addBabyTags(url, "tags/edit", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 转移主控人权限
     *
     * @param otherId, 被转移人的id
     * @param resultListener, 回调
     */
    public void changeManager(String otherId, ResultListener resultListener){
        // Shares /mainctrls/mcbind with deleteUser and inviteUser; only the action "transmgr" and
        // the bean differ.
        String url = AppConfig.URL_HOST + "/mainctrls/mcbind";
        TransManagerReq reqData = new TransManagerReq();
        reqData.setOtherid(otherId);
        mAccountModel.transManager(url, "transmgr", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 删除多个宝宝信息
     *
     * @param babyIds, 宝宝id列表
     * @param resultListener, 回调
     */
    public void deleteBabyInfo(ArrayList<String> babyIds, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/baby";
        DeleteBabyInfoReq reqData = new DeleteBabyInfoReq();
        // The list is handed to the bean as given, so an empty list still sends a request.
        reqData.setBabyId(babyIds);
        mAccountModel.deleteBabyInfo(url, "baby/del", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * Deletes shared moments. The ids are joined with commas, so ["7","9"] becomes "7,9" and an
     * empty list becomes an empty string. The request goes through the model's deleteUser method
     * with the /mainctrls/moment URL and action "moment/del".
     */
    public void deleteBabyShared(ArrayList<String> ids,ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/mainctrls/moment";
        getBabyMomentListReq reqData = new getBabyMomentListReq();
        reqData.setIds(TextUtils.join(",", ids));
        mAccountModel.deleteUser(url, "moment/del", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }
    /**
     * 删除被控人
     *
     * @param userId, 被控人id
     * @param resultListener, 回调
     */
    public void deleteUser(String userId, ResultListener resultListener){
        // Same URL as changeManager and inviteUser, with action "deluser".
        String url = AppConfig.URL_HOST + "/mainctrls/mcbind";
        DelUserReq reqData = new DelUserReq();
        reqData.setUserId(userId);
        mAccountModel.deleteUser(url, "deluser", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 编辑宝宝信息
     *
     * @param babyMessage
     * @param resultListener
     */
    public void editBabyInfo(BabyMessage babyMessage, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/baby";
        AddBabyInfoReq reqData = new AddBabyInfoReq();
        reqData.setBirthday(babyMessage.birthday);
        reqData.setNickname(babyMessage.nickName);
        reqData.setSex(babyMessage.gender);
        // Unlike addBabyInfo, babyID is copied here. The action "baby/edit" uses a builder that
        // discards returned data.
        reqData.setBabyId(babyMessage.babyID);
        reqData.setTags(babyMessage.babyTags);
        reqData.setImg(babyMessage.imgPath);
        mAccountModel.editBabyInfo(url, "baby/edit", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 获取宝宝列表
     *
     * @param resultListener, 回调
     */
    public void getBabyList(ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/info";
        // Only the base request is sent. The list builder from DataBuilder shapes what the
        // listener receives.
        JuanReqData reqData = new JuanReqData();
        mAccountModel.getBabyInfo(url,"users/getbaby",reqData, DataBuilder.getListDataBuilder(),resultListener);
    }
    /**
     * Sends max_id as the maxid field of the same bean that deleteBabyShared uses. It also travels
     * through deleteUser, with action "moment/list" and a map builder so the listener gets the
     * data.
     */
    public void getBabySharedList(String max_id,ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/mainctrls/moment";
        getBabyMomentListReq reqData = new getBabyMomentListReq();
        reqData.setMaxid(max_id);
        mAccountModel.deleteUser(url, "moment/list", reqData, new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", data);
                model.put("msg", msg);
                model.put("result", resultCode);
                return model;
            }
        }, resultListener);
    }

    /**
     * 获取指定babyId的成长计划数据
     *
     * @param babyId, 宝宝id
     * @param resultListener, 回调
     */
    public void getGrowthModel(String babyId, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/baby";
        GetGrowModelReq reqData = new GetGrowModelReq();
        // Only the baby id is sent, with action "baby/plans" on /users/baby.
        reqData.setBabyId(babyId);
        DataBuilder.ResultDataBuilder testDataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", data);
                model.put("msg", msg);
                model.put("result", resultCode);
                return model;
            }
        };
        mAccountModel.getGrowthPlanData(url, "baby/plans", reqData, testDataBuilder, resultListener);
    }

    /**
     * 发送邀请
     *
     * @param phone, 邀请人的手机号
     * @param resultListener, 回调
     */
    public void inviteUser(String phone, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/mainctrls/mcbind";
        InviteUserReq reqData = new InviteUserReq();
        // The phone passes through Util.getPhone. The country code "+86" and language "zh" are
        // fixed here, as in every request in this class that sets them.
        reqData.setPhone(Util.getPhone(phone));
        reqData.setPcode("+86");
        reqData.setLang("zh");
        DataBuilder.ResultDataBuilder testDataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", data);
                model.put("msg", msg);
                model.put("result", resultCode);
                return model;
            }
        };
        mAccountModel.inviteUser(url, "invite", reqData, testDataBuilder, resultListener);
    }

    /**
     * 登陆。
     * @param phone
     * @param password
     * @param thirdCode
     * @param resultListener
     */
    public void loginEx(String phone, String password, String thirdCode,ResultListener resultListener) {
        String url = AppConfig.URL_HOST + "/users/login";
        LoginReq req = new LoginReq();
        req.setPhone(phone);
        // Only the output of PasswordUtil.getJuanPassword goes into the bean; the plain password
        // is never set on it.
        req.setPasswd(PasswordUtil.getJuanPassword(password));
        // tm carries the current time in milliseconds as a decimal string.
        req.setTm(String.valueOf(System.currentTimeMillis()));
        req.setPcode("+86");
        req.setLang("zh");
        //添加推送额spushid得参数
        req.setPushid("");
        //添加第三方登陆的分支判断
        req.setThirdCode(thirdCode);
        DataBuilder.ResultDataBuilder testDataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", data);
                model.put("msg", msg);
                model.put("result", resultCode);
                return model;
            }
        };
        mAccountModel.login(url, "login", req, testDataBuilder, resultListener);
    }

    /**
     * 设置pushToken
     *
     * @param pushToken, pushToken, 来自推送服务
     * @param resultListener, 回调
     */
    public void setPushToken(String pushToken, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/info";
        BindPushIdReq reqData = new BindPushIdReq();
        // loginEx sends an empty pushid, so this is the only method here that sends a real push
        // id, with action "resetpushid".
        reqData.setPushid(pushToken);
        mAccountModel.setPushId(url, "resetpushid", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 修改用户备注名
     *
     * @param userId, 用户id
     * @param remarkName, 用户备注名
     * @param resultListener, 回调
     */
    public void updateUserRemark(String userId, String remarkName, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/info";
        UpdateUserRemarkReq reqData = new UpdateUserRemarkReq();
        // The new remark goes in newname and userId is sent as otherid.
        reqData.setNewname(remarkName);
        reqData.setOtherid(userId);
        mAccountModel.updateUserRemark(url, "users/modifyremark", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 上传宝宝头
     *
     * @param babyId, 宝宝id
     * @param avatarPath, 本地文件路径
     * @param resultListener, 回调
     */
    public void uploadBabyAvatar(String babyId, String avatarPath, ResultListener resultListener){
        // Same compress-then-fallback steps as addAvatar. Here the bean also carries babyId, the
        // request goes to /users/info with action "baby/upimg", and returned data is dropped.
        String url = AppConfig.URL_HOST + "/users/info";
        UploadFileReq reqData = new UploadFileReq();
        reqData.setFile("file");
        reqData.setBabyId(babyId);
        String md5 = avatarPath+"_compress.jpg";
        String pathMD5 = PictureUtil.compressImage(avatarPath,md5,30);
        if(!new File(pathMD5).exists()) md5 = avatarPath;
        mAccountModel.uploadBabyImage(url, "baby/upimg", md5, "image/jpeg", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }
}
