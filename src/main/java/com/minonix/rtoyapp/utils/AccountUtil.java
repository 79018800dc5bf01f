/*
 * Keeps the signed-in account's master list and the per-master caches in serialized storage
 * through SerialUtil, and reads a few values from SharedPreferencesUtil. Methods that change the
 * list read LoginData, modify it and write the whole object back with setLoginData. The current
 * master is the first entry whose used flag is set. getCurrentMaster falls back to the first entry
 * and saves that choice through setCurrentMasterId, which also passes the id to AccountManager as
 * the device id. The info-item, baby-data and version caches are separate maps keyed by master id,
 * and several reads and writes use the id from getCurrentMaster.
 */
package com.minonix.rtoyapp.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.bean.ResponseListData;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.sdk.account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountUtil {
    /**
     * Adds or replaces a master, matched with List.indexOf (MasterDetail.equals). A new entry is
     * marked used without clearing the flag on others, and getCurrentMaster returns the first used
     * entry in list order. enabled is always set from isCurrent. Null input or a blank id does
     * nothing.
     */
    public static void saveMaster(@Nullable MasterDetail masterDetail, boolean isCurrent) {
        if (masterDetail == null || TextUtils.isEmpty(masterDetail.getId())) {
            return;
        }
        LoginData loginData = getLoginData();
        if (loginData == null) {
            return;
        }
        List<MasterDetail> masters = loginData.getMasters();
        if (masters == null || masters.isEmpty()) {
            masterDetail.setUsed(true);
            masterDetail.setEnabled(isCurrent);
            masters = new ArrayList<>();
            masters.add(masterDetail);
            loginData.setMasters(masters);
            setLoginData(loginData);
        } else {
            int indexOf = masters.indexOf(masterDetail);
            if (indexOf < 0) {
                masterDetail.setUsed(true);
                masterDetail.setEnabled(isCurrent);
                masters.add(masterDetail);
            } else {
                // Keeps the stored entry's used flag so replacing details does not change which
                // master is current. The replacement stays at the same index.
                boolean isCurrentUsed = masters.get(indexOf).isUsed();
                masterDetail.setUsed(isCurrentUsed);
                masterDetail.setEnabled(isCurrent);
                masters.remove(indexOf);
                masters.add(indexOf, masterDetail);
            }
            loginData.setMasters(masters);
            setLoginData(loginData);
            // Refreshes the baby-data cache for this master. Data without an age removes the
            // entry, as in saveCurrentBabyInfo.
            saveCurrentBabyInfo(masterDetail.getId(), masterDetail.getBabyinfo());
        }

    }

    /**
     * Only the login data is cleared. The master info, baby data, version, message and response
     * caches written by other methods stay stored.
     */
    public static void clearCache() {
        SerialUtil.writeLoginData(null);
    }

    /**
     * Returns whether an equal entry was removed, and writes back only in that case. Null input,
     * no login data or an empty list returns false.
     */
    public static boolean delMasterDetail(MasterDetail masterDetail) {
        if (masterDetail == null) {
            return false;
        }
        LoginData loginData = getLoginData();
        if (loginData == null) {
            return false;
        }
        List<MasterDetail> masters = loginData.getMasters();
        if (masters == null || masters.isEmpty()) {
            return false;
        }
        boolean removedResult = masters.remove(masterDetail);
        if (removedResult) {
            loginData.setMasters(masters);
            setLoginData(loginData);
        }
        return removedResult;
    }

    /**
     * isLogin has already confirmed the login data is non-null, so it is not checked again. Unlike
     * delMasterDetail, the list is written back even when nothing was removed.
     */
    public static void deleteMaster(MasterDetail masterDetail) {
        if (!isLogin()) {
            return;
        }
        LoginData loginData = getLoginData();
        List<MasterDetail> masters = loginData.getMasters();
        if (masters == null || masters.isEmpty()) {
            return;
        }
        masters.remove(masterDetail);
        loginData.setMasters(masters);
        setLoginData(loginData);
    }

    @Nullable
    public static BabyInfoData getCurrentBabyInfoData() {
        return getCurrentBabyInfoData(getCurrentMasterId());
    }

    /**
     * Returns the first entry with used set, scanning a copy of the list. If none is used, the
     * first entry is chosen and saved through setCurrentMasterId, so this read can write storage
     * and update AccountManager. Example: masters [A, B] with neither used returns A and marks it
     * used.
     */
    @Nullable
    public static MasterDetail getCurrentMaster() {
        LoginData loginData = getLoginData();
        if (loginData == null) {
            return null;
        }
        List<MasterDetail> masters = loginData.getMasters();
        if (masters == null || masters.isEmpty()) {
            return null;
        }
        final ArrayList<MasterDetail> list = new ArrayList<>();
        list.addAll(masters);
        for (MasterDetail detail : list) {
            if (detail.isUsed()) {
                return detail;
            }
        }
        MasterDetail masterDetail = masters.get(0);
        setCurrentMasterId(masterDetail.getId());
        return masterDetail;
    }

    @Nullable
    public static String getCurrentMasterId() {
        MasterDetail masterDetail = getCurrentMaster();
        if (masterDetail != null) {
            return masterDetail.getId();
        }
        return null;
    }

    /**
     * Looks up the version cached under the current master's id. Returns null when the map is
     * absent or empty, when there is no entry, or on any exception.
     */
    public static String getCurrentMasterVersion() {
        try {
            Map<String,String> map=getMasterVersionMap();
            if(map==null||map.isEmpty()){
                return null;
            }
            return map.get(getCurrentMasterId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the user in the current master whose id equals getUserId. Returns null when no user
     * matches, or when there is no current master or users list, since the exception is caught.
     */
    @Nullable
    public static User getCurrentUser(){
        try {
            MasterDetail masterDetail = getCurrentMaster();
            ArrayList<User> users = masterDetail.getUsers();
            for(User user : users) {
                if(user.getUserId().equals(getUserId())) {
                    return user;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static LoginData getLoginData() {
        return SerialUtil.readLoginData();
    }



    public static int getMasterBabyAge() {
        MasterDetail masterDetail = getCurrentMaster();
        if (masterDetail != null) {
            return masterDetail.getAge();
        }
        return 0;
    }

    @Nullable
    public static MasterDetail getMasterById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        LoginData loginData = getLoginData();
        if (loginData == null) {
            return null;
        }
        List<MasterDetail> masters = loginData.getMasters();
        if (masters == null || masters.isEmpty()) {
            return null;
        }
        for (MasterDetail masterDetail : masters) {
            if (masterDetail == null || TextUtils.isEmpty(masterDetail.getId())) {
                continue;
            }
            if (masterDetail.getId().equals(id)) {
                return masterDetail;
            }
        }
        return null;
    }

    public static int getMasterCount() {
        int count = 0;
        LoginData loginData = getLoginData();
        if (loginData == null || loginData.getMasters() == null || loginData.getMasters().isEmpty()) {
            return count;
        }
        List<MasterDetail> masters = loginData.getMasters();
        for (MasterDetail masterDetail : masters) {
            if (masterDetail == null) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * Returns null when the map exists but has no entry for this id. An empty list comes back only
     * when no map is stored at all.
     */
    public static List<InfoItem> getMasterInfo(String masterId) {
        Map<String, List<InfoItem>> masterInfo = SerialUtil.readMasterInfo();
        if (masterInfo != null) {
            return masterInfo.get(masterId);
        }
        return new ArrayList<InfoItem>(0);
    }

    public static Map<String, List<MsgData>> getMsgCacheDataList() {
        return SerialUtil.readMsgCacheDataList();
    }

    public static Map<String, List<ResponseListData>> getResponseMap() {
        Map<String, List<ResponseListData>> map = SerialUtil.readResponseList();
        return map;
    }

    /**
     * Returns an empty string when not logged in. Otherwise it returns the stored user id, which
     * isLogin has just found non-empty.
     */
    @NonNull
    public static String getUserId() {
        if (!isLogin()) {
            return "";
        }
        LoginData loginData =  getLoginData();
        if(loginData == null) {
            return "";
        }
        return loginData.getUserId();
    }

    /**
     * Returns 0 when the current master has no users, and also when there is no current master,
     * because the exception is caught.
     */
    public static int getUserNum(){
        try {
            MasterDetail masterDetail = getCurrentMaster();
            ArrayList<User> users=masterDetail.getUsers();
            if(users!=null&&!users.isEmpty()){
                return users.size();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isHaveMasterID(@Nullable String masterId) {
        LoginData loginData = getLoginData();
        if (loginData == null || loginData.getMasters() == null || loginData.getMasters().isEmpty() || TextUtils.isEmpty(masterId)) {
            return false;
        }
        List<MasterDetail> masters = loginData.getMasters();
        for (MasterDetail masterDetail : masters) {
            if (masterDetail == null) {
                continue;
            }
            if (masterId.equals(masterDetail.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logged in means stored login data with a non-empty user id.
     */
    public static boolean isLogin() {
        LoginData loginData = getLoginData();
        return loginData != null && !TextUtils.isEmpty(loginData.getUserId());
    }
    /**
     * When getCurrentUser returns null, the call throws and the catch yields false.
     */
    public static boolean isManager(){
        try {
            return getCurrentUser().isManager();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setCurrentBabyInfoData(BabyInfoData babyInfoData) {
        setCurrentBabyInfoData(getCurrentMasterId(), babyInfoData);
    }

    /**
     * Marks the matching entry used and every other non-null entry unused, then saves. A blank id,
     * no login data or no masters changes nothing. If no entry matches, all entries are cleared,
     * and AccountManager still receives the id along with the fixed fallback app id.
     */
    public static void setCurrentMasterId(String masterId) {
        try {
            LoginData loginData = getLoginData();
            if(loginData == null || TextUtils.isEmpty(masterId)) {
                return;
            }

            List<MasterDetail> masterDetails = loginData.getMasters();
            if(masterDetails == null || masterDetails.isEmpty()) {
                return;
            }
            MasterDetail   currentMaster = null;
            for (MasterDetail masterDetail : masterDetails) {
                if (masterDetail == null) continue;
                if(TextUtils.equals(masterId, masterDetail.getId())) {
                    masterDetail.setUsed(true);
                    currentMaster = masterDetail;
                } else {
                    masterDetail.setUsed(false);
                }
            }
            loginData.setMasters(masterDetails);
            setLoginData(loginData);
            AccountManager accountManager = new AccountManager(RToyApplication.mApp);
            accountManager.setDeviceId(masterId);
            accountManager.setAppID(currentMaster!=null? currentMaster.getAppId(): "YOUR_APP_ID");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void setLoginData(LoginData loginData) {
        SerialUtil.writeLoginData(loginData);
    }

    public static void setMasterDetail(@Nullable MasterDetail masterDetail) {
        saveMaster(masterDetail, true);
    }

    /**
     * A null or empty list removes the master's entry. The map is created on first write.
     */
    public static void setMasterInfo(String masterId, List<InfoItem> infoList) {
        Map<String, List<InfoItem>> masterInfo = SerialUtil.readMasterInfo();
        if (masterInfo == null) {
            masterInfo = new HashMap<>();
        }
        if (infoList != null && infoList.size() > 0) {
            masterInfo.put(masterId, infoList);
        } else {
            masterInfo.remove(masterId);
        }
        SerialUtil.writeMasterInfo(masterInfo);

    }

    /**
     * Stores the version under the current master id, so it depends on a current master. A null
     * version is ignored.
     */
    public static void setMasterVersion(String version) {
        if (version==null) { //version为空不缓存
            return;
        }
        try {
            Map<String, String> masterVersionMap = getMasterVersionMap();
            if (masterVersionMap == null) {
                masterVersionMap = new HashMap<>();
            }
            masterVersionMap.put(getCurrentMasterId(), version);
            saveMasterVersionMap(masterVersionMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMsgCacheDataList(Map<String, List<MsgData>> data) {
        SerialUtil.writeMsgCache(data);
    }

    public static void setResponseMap(Map<String, List<ResponseListData>> map) {
        SerialUtil.writeResponseList(map);
    }

    @Nullable
    public static BabyInfoData getCurrentBabyInfoData(String masterId) {
        Map<String, BabyInfoData> masterInfo = SerialUtil.readBabyInfoDataList();
        if (masterInfo != null) {
            return masterInfo.get(masterId);
        }
        return null;
    }

    /**
     * A null value removes the entry instead of storing null.
     */
    public static void setCurrentBabyInfoData(String masterId, BabyInfoData babyInfoData) {
        Map<String, BabyInfoData> masterInfo = SerialUtil.readBabyInfoDataList();
        if (masterInfo == null) {
            masterInfo = new HashMap<>();
        }
        if (babyInfoData != null) {
            masterInfo.put(masterId, babyInfoData);
        } else {
            masterInfo.remove(masterId);
        }
        SerialUtil.writeBabyInfoDataList(masterInfo);
    }
    public static void saveMasterVersionMap(Map<String, String> map) {
        SerialUtil.writeMasterVersion(map);
    }

    public static Map<String, String>  getMasterVersionMap() {
        return SerialUtil.readMasterVersion();
    }

    /**
     * Data without an age counts as absent, so the cached entry for this master is removed.
     */
    public static void saveCurrentBabyInfo(String masterId, BabyInfoData data) {
        if (data != null && data.getAge() != null) {
            setCurrentBabyInfoData(masterId, data);
        } else {
            setCurrentBabyInfoData(masterId, null);
        }

    }

    /**
     * These read SharedPreferencesUtil, which is separate from the serialized LoginData used
     * above.
     */
    public static String getToken() {
        return SharedPreferencesUtil.getAccountToken();
    }

    public static String getAppId() {
        return SharedPreferencesUtil.getAppId();
    }

    public static String getPackageId() {
        return SharedPreferencesUtil.getPackageId();
    }

    public static String getDeviceType() {
        return SharedPreferencesUtil.getDeviceType();
    }

    /** 当前设备 id（AccountManager.setDeviceId 所存） */
    public static String getMasterId() {
        return SharedPreferencesUtil.getMasterId();
    }
}
