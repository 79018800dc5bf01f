/*
 * Wraps one SharedPreferences file, named by sharedPrefsName and opened in private mode from
 * BaseApplication.mApp, behind typed getters and setters for display settings, one-shot guide
 * flags, per-master values and account details. Every accessor goes through the generic set/get
 * helpers at the end of the class, which reopen the preference file on each call. Setters commit
 * with apply, so the new value is visible to readers at once while the disk write happens later.
 * Per-master entries build their key by joining a prefix field with the master id, so each master
 * keeps its own value inside this one shared file.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.R;

public class SharedPreferencesUtil {
    /**
     * Name of the preference file every helper opens; all keys below live in this one file, so two
     * keys with the same text share one entry.
     */
    public static String sharedPrefsName = "common";
    public static String currSkillId = "KEY_CURR_SKILL_ID";
    public static String guideSelect = "KEY_GUIDE_SELECT";
    public static String guideTts = "KEY_GUIDE_TTS";
    public static String guideMorning = "KEY_GUIDE_MORNING";
    public static String guideNight = "KEY_GUIDE_NIGHT";
    public static String themeColor = "THEME_COLOR";
    public static String navColor = "NAV_COLOR";
    public static String msgFirstId = "KEY_MSG_FIRST_ID";
    public static String familyDynamicsFirstId = "KEY_FAMILY_DYNAMICS_FIRST_ID";
    public static String ttsNewResponse="KEY_TTS_NEW_RESPONSE";
    public static String operationAutoShowPlus = "KEY_OPERATION_AUTO_SHOWD_PLUS";
    public static String operationAutoShowS = "KEY_OPERATION_AUTO_SHOWD_S";

    public static String characterColor = "CHARACTER_COLOR";

    public static String keyboardHeight = "KEY_KEYSET_HEIGHT";

    public static void setKeyboardHeight(int height) {
        setIntValue(keyboardHeight, height);
    }

    public static int getKeyboardHeight() {
        // Until a height is saved, the fallback is the keyboard_height dimension resource
        // converted to whole pixels by getDimensionPixelSize, so saved and default values are both
        // pixel counts.
        int defaultHeight = BaseApplication.mApp.getResources().getDimensionPixelSize(R.dimen.keyboard_height);
        return getIntValue(keyboardHeight, defaultHeight);
    }

    public static void setThemeColor(int color) {
        setIntValue(themeColor, color);
    }

    public static void setNavColor(int color) {
        setIntValue(navColor, color);
    }

    public static int getThemeColor(int defaultColor) {
        return getIntValue(themeColor, defaultColor);
    }

    public static int getNavColor(int defaultColor) {
        return getIntValue(navColor, defaultColor);
    }

    public static String phone = "KEY_USER_PHONE";
    public static String healthScore = "KEY_HEALTH_SCORE";
    public static String healthed = "KEY_IS_HEALTHED";

    /**
     * One-shot check: the first call returns true and stores false, so every later call returns
     * false. isGuideSelect, isGuideMorning and isGuideNight follow the same pattern, each with its
     * own key.
     */
    public static boolean isGuideTts() {
        boolean isShow = getBooleanValue(guideTts, true);
        if (isShow) {
            setBooleanValue(guideTts, false);
        }
        return isShow;
    }

    public static boolean isGuideSelect() {
        boolean isGuide = getBooleanValue(guideSelect, true);
        if (isGuide) {
            setBooleanValue(guideSelect, false);
        }
        return isGuide;
    }

    /**
     * 取出形象颜色
     */
    public static int getCharacterColor(int defaultColor) {
        return getIntValue(characterColor, defaultColor);
    }

    /**
     * 存入形象颜色
     * @param characterColor1
     */
    public static void setCharacterColor(int characterColor1) {
        setIntValue(characterColor, characterColor1);
    }

    public static boolean isGuideMorning() {
        boolean isShowGuide = getBooleanValue(guideMorning, true);
        if (isShowGuide) {
            setBooleanValue(guideMorning, false);
        }
        return isShowGuide;
    }

    public static boolean isGuideNight() {
        boolean isShowGuide = getBooleanValue(guideNight, true);
        if (isShowGuide) {
            setBooleanValue(guideNight, false);
        }
        return isShowGuide;
    }

    /**
     * isPlus picks one of two separate keys, so the Plus and S counters are independent;
     * getOperationShowTimes returns 0 for a counter that was never set.
     */
    public static void setOperationShowTiems(boolean isPlus, int times){
        setIntValue(isPlus? operationAutoShowPlus: operationAutoShowS, times);
    }

    public static int getOperationShowTimes(boolean isPlus){
        return getIntValue(isPlus? operationAutoShowPlus: operationAutoShowS, 0);
    }

    /**
     * 置masterInitDay
     */
    public static String masterInitDay="KEY_MASTER_INIT_DAY";

    public static void setMasterInitDay(String masterinitDay){
        setStringValue(masterInitDay,masterinitDay);
    }

    /**
     * The argument is only the fallback returned when nothing is stored; it is not saved.
     */
    public static String getMasterInitDay(String masterinitDay){
        return getStringValue(SharedPreferencesUtil.masterInitDay,masterinitDay);
    }

    /**
     * 置floating
     */
    public static String floating = "KEY_FLOATING";
    public static void setFloating(boolean bfloating){
        setBooleanValue(floating,bfloating);
    }
    public static boolean getFloating() {
        // Defaults to true, so this flag reads as on until setFloating(false) is called.
        return getBooleanValue(floating,true);
    }

    /**
     * 设置是否在首页的MASTER/S详情页面
     */
    public static String atHome = "KEY_AT_HOME";
    public static void setAtHome(boolean isAtHome){
        setBooleanValue(atHome,isAtHome);
    }
    public static boolean isAtHome(){
        // Defaults to false until setAtHome(true) has been stored.
        return getBooleanValue(atHome,false);
    }

    /**
     * 置floatingX
     */
    public static String floatingX = "KEY_FLOATING_X";
    public static void setFloatingX(int floatingX1){
        setIntValue(floatingX,floatingX1);
    }
    public static int getFloatingX(int defaultX){
        return getIntValue(floatingX,defaultX);
    }

    /**
     * 置floatingY
     */
    public static String floatingY= "KEY_FLOATING_Y";
    public static void setFloatingY(int floatingY1){
        setIntValue(floatingY,floatingY1);
    }
    public static int getFloatingY(int defaultX){
        return getIntValue(floatingY,defaultX);
    }

    /**
     * 置playerWidth
     */
    public static String playerWidth = "KEY_PLAYER_WIDTH";
    public static void setPlayerWidth(int pw){
        setIntValue(playerWidth,pw);
    }
    public static int getPlayerWidth(int defaultX){
        return getIntValue(playerWidth,defaultX);
    }

    /**
     * 置playerHeight
     */
    public static String playerHeight = "KEY_PLAYER_HEIGHT";
    public static void setPlayerHeight(int ph){
        setIntValue(playerHeight,ph);
    }
    public static int getPlayerHeight(int defaultX){
        return getIntValue(playerHeight,defaultX);
    }

    /**
     * 置心跳检测时间
     */
    public static String lastHeartbeatCheck = "KEY_LAST_HEARTBEAT_CHECK";

    public static void setLaskHeartbeat(long value){
        setLongValue(lastHeartbeatCheck,value);
    }

    /**
     * 获取心跳检测时间
     */
    public static long getLaskHeartbeat(){
        // Returns 0 before the first setLaskHeartbeat call.
        return getLongValue(lastHeartbeatCheck,0);
    }

    /**
     * 置currSkillId
     */
    public static void setCurrSkillId(int id) {
        setIntValue(currSkillId, id);
    }

    /**
     * 取出currSkillId
     */
    public static int getCurrSkillId(int id) {
        // The argument is only the fallback when no id has been stored.
        return
                getIntValue(currSkillId, id);
    }

    public static String alarmMusicId = "alarmMusicId";

    public static int getAlarmMusicId() {
        // Returns -1 when no id has been saved; getTypeEnv uses the same -1 fallback for its own
        // key.
        return getIntValue(alarmMusicId, -1);
    }

    public static void setAlarmMusicId(int id) {
        setIntValue(alarmMusicId, id);
    }

    public static String typeEnv = "typeEnv";

    public static int getTypeEnv() {
        return getIntValue(typeEnv, -1);
    }

    public static void setTypeEnv(int env) {
        setIntValue(typeEnv, env);
    }

    public static int getThemeColorByMasterId(String masterId, int defaultColor) {
        // The key is masterId followed by "_themeColor", so master "7" uses "7_themeColor". Unlike
        // the other per-master keys, the id comes first, and this entry is separate from the
        // shared themeColor entry.
        return getIntValue(masterId + "_themeColor", defaultColor);
    }

    public static void setThemeColorByMasterId(String masterId, int color) {
        setIntValue(masterId + "_themeColor", color);
    }

    public static void setUserPhone(String phone) {
        setStringValue(SharedPreferencesUtil.phone, phone);
    }

    public static String getUserPhone() {
        return getStringValue(SharedPreferencesUtil.phone, "");
    }

    public static void setHealthScore(int score) {
        // Saving a score also sets healthed, so isHealthed can tell a saved score of 0 apart from
        // the 0 that getHealthScore returns when nothing was ever saved.
        setIntValue(healthScore, score);
        setBooleanValue(healthed, true);
    }

    public static int getHealthScore() {
        return getIntValue(healthScore, 0);
    }

    public static boolean isHealthed() {
        return getBooleanValue(healthed, false);
    }

    public static String downloadRes="KEY_DOWNLOAD_RES";
    public static String animConfigVersionCode="KEY_ANIM_CONFIG_VERSION_CODE";
    public static String animDownloadUrl="KEY_ANIM_DOWNLOAD_URL";
    public static String appNeedUpdate="KEY_APP_NEED_UPDATE";
    public static String animDownError="KEY_ANIM_DOWN_ERRRO";
    public static void setAnimConfigVersioncode(String animConfigVersioncode){
        // Null or empty input is ignored and the previous value is kept; before any save the
        // getter returns "0".
        if(TextUtils.isEmpty(animConfigVersioncode)){
            return;
        }
        setStringValue(animConfigVersionCode,animConfigVersioncode);
    }

    public static String getAnimConfigVersioncode(){
        return getStringValue(animConfigVersionCode,"0");
    }

    public static void setAnimDownloadConfigUrl(String animDownloadConfigUrl){
        // Null or empty input is ignored here too; the getter falls back to an empty string only
        // when nothing was ever stored.
        if(TextUtils.isEmpty(animDownloadConfigUrl)){
            return;
        }
        setStringValue(animDownloadUrl,animDownloadConfigUrl);
    }

    public static String getAnimDownloadConfigUrl(){
        return  getStringValue(animDownloadUrl,"");
    }

    public static void setNeedUpdate(boolean need){
        setBooleanValue(appNeedUpdate,need);
    }

    public static boolean getNeedUpdate(){
        return getBooleanValue(appNeedUpdate,false);
    }

    public static void setMsgFirstId(String masterId, int firstId) {
        // The key is the prefix followed by masterId, so master "42" uses "KEY_MSG_FIRST_ID42"; a
        // master without an entry reads 0. setFamilyDynamicsFirstId and getFamilyDynamicsFirstId
        // build their keys the same way.
        setIntValue(msgFirstId + masterId, firstId);
    }

    public static int getMsgFirstId(String masterId) {
        return getIntValue(msgFirstId + masterId, 0);
    }

    public static void setFamilyDynamicsFirstId(String masterId, int firstId) {
        setIntValue(familyDynamicsFirstId + masterId, firstId);
    }

    public static int getFamilyDynamicsFirstId(String masterId) {
        return getIntValue(familyDynamicsFirstId + masterId, 0);
    }

    public static boolean isDownloadDialogShowed() {
        // The same downloadRes key is read here and written by setDownloadDialogShow.
        return getBooleanValue(downloadRes, false);
    }

    public static void setDownloadDialogShow(boolean downloading){
        setBooleanValue(downloadRes, downloading);
    }
    public static void setAnimDownError(boolean downError){
        setBooleanValue(animDownError, downError);
    }

    public static boolean getAnimDownError(){

        return getBooleanValue(animDownError, false);
    }

    public static String searchHistoryWord = "KEY_SEARCH_HISTORY_WORD";

    public static void setKeySearchHistoryWord(String words) {
        setStringValue(searchHistoryWord, words);
    }

    public static String getKeySearchHistoryWord() {
        // Falls back to the two-character text "[]" rather than an empty string when no history
        // has been saved.
        return  getStringValue(searchHistoryWord, "[]");
    }

    public static void setTtsNewResponseJson(String response){
        setStringValue(ttsNewResponse,response);
    }

    public static String getTtsNewResponseJson(){
        return getStringValue(ttsNewResponse,"");
    }

    public static String masterVersionKey = "KEY_MASTER_VERSION";

    public static void setMasterVersion(String version){
        setStringValue(masterVersionKey,version);
    }

    public static String getMasterVersion(){
       return getStringValue(masterVersionKey,"");
    }

    public static String plusVersionCode = "PLUS_CODE";

    public static void setPlusVersionCode(String masterId,int code){
        // Stores the code under plusVersionCode plus the master id, which is the entry
        // isNotTtsVersion reads.
        setIntValue(plusVersionCode+masterId,code);
    }

    public static boolean isNotTtsVersion(String masterId){
        // The comparison runs against first_tts_plus: a stored 84, or an unset master that reads
        // the default 0, gives true; 85 or more gives false.
        int code = getIntValue(plusVersionCode+masterId,0);
        int first_tts_plus = 85;
        if (code < first_tts_plus ){
            return true;
        } else {
            return false;
        }
    }

    public static String showDialog = "SHOW_DIALOG";

    public static boolean isShowNotTtsVersion(String masterId){
        // Defaults to false per master, so the flag must be stored as true with
        // setShowNotTtsVersion before this returns true.
        return getBooleanValue(showDialog+masterId,false);
    }

    public static void setShowNotTtsVersion(String masterId, boolean isShowed){
        setBooleanValue(showDialog+masterId,isShowed);
    }

    public static String firstVideo = "FIRST_VIDEO";

    public static boolean isFirstVideo(String masterId){
        // Defaults to true per master; only storing false through setFirstVideo changes what this
        // returns.
        return getBooleanValue(firstVideo+masterId,true);
    }

    public static void setFirstVideo(String masterId, boolean isPlayed){
        setBooleanValue(firstVideo+masterId,isPlayed);
    }


    public static void setMasterUpdingStartTime(long startTime) {
        // The key uses whatever AccountUtil.getCurrentMasterId returns at call time, so a start
        // time saved for one master is not seen once the current master changes.
        String currentMasterId = AccountUtil.getCurrentMasterId();
        setLongValue(masterUpdateTime + currentMasterId, startTime);
    }

    public static void resetMasterUpdateingTime() {
        // Stores -1 for the current master only, which is also the fallback
        // getMasterUpdingStartTime returns, so a reset entry and a never-set entry read the same.
        // Use the String overload to reset a specific master.
        setMasterUpdingStartTime(-1);
    }

    public static void resetMasterUpdateingTime(String masterId) {
        setLongValue(masterUpdateTime + masterId, -1);
    }

    public static long getMasterUpdingStartTime() {
        String currentMasterId = AccountUtil.getCurrentMasterId();
        return getLongValue(masterUpdateTime + currentMasterId, -1);
    }
    /**
     * Declared after the methods that use it; as a static field it is set when the class
     * initializes, before any of those methods can run.
     */
    public static String masterUpdateTime = "MASTER_UPDATE_TIME";

    public static String masterPlay="KEY_MASTER_PLAY";

    public static void setMasterPlay(boolean isPlay){
        setBooleanValue(masterPlay,isPlay);
    }

    public static boolean getMasterPlay(){
        return getBooleanValue(masterPlay,false);
    }

    public static String masterDetailLoaded="KEY_MASTER_DETAIL_API_LOAD_FINISH";

    public static void setMasterDetailLoaded(){
        // Only ever stores true; nothing in this class sets it back to false.
        setBooleanValue(masterDetailLoaded,true);
    }

    public static boolean getMasterDetailLoaded(){
        return getBooleanValue(masterDetailLoaded,false);
    }

    public static void setIntValue(String key, int value) {
        // Each setter fetches the preference object again by name. apply updates the in-memory
        // value at once, saves to disk in the background and reports no result, so a failed disk
        // write is not returned to the caller.
        SharedPreferences sp = BaseApplication.mApp.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static int getIntValue(String key, int defaultValue) {
        SharedPreferences sp = BaseApplication.mApp.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        // The fallback is returned only when the key is absent; a key stored earlier with another
        // type makes getInt throw ClassCastException.
        return sp.getInt(key, defaultValue);
    }

    public static void setLongValue(String key, long value) {
        SharedPreferences sp = BaseApplication.mApp.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static long getLongValue(String key, long defaultValue) {
        SharedPreferences sp = BaseApplication.mApp.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }




    public static void setStringValue(String key, String value) {
        SharedPreferences sp = BaseApplication.mApp.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getStringValue(String key, String defValue) {
        SharedPreferences sp = BaseApplication.mApp.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        SharedPreferences sp = BaseApplication.mApp.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        SharedPreferences sp = BaseApplication.mApp.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * SDK 账号信息：由 AccountManager 写入，供请求体读取
     */
    public static String appId = "KEY_APP_ID";
    public static String deviceType = "KEY_DEVICE_TYPE";
    public static String accountToken = "KEY_ACCOUNT_TOKEN";
    public static String accountId = "KEY_ACCOUNT_ID";
    public static String packageId = "KEY_PACKAGE_ID";
    public static String masterId = "KEY_MASTER_ID";

    public static void setAppId(String id) {
        setStringValue(appId, id);
    }

    public static String getAppId() {
        return getStringValue(appId, "");
    }

    public static void setDeviceType(String type) {
        setStringValue(deviceType, type);
    }

    public static String getDeviceType() {
        // The only account getter with a non-empty fallback: "storybox" is returned until
        // setDeviceType stores a value.
        return getStringValue(deviceType, "storybox");
    }

    public static void setAccountToken(String token) {
        setStringValue(accountToken, token);
    }

    public static String getAccountToken() {
        return getStringValue(accountToken, "");
    }

    public static void setAccountId(String id) {
        setStringValue(accountId, id);
    }

    public static String getAccountId() {
        return getStringValue(accountId, "");
    }

    public static void setPackageId(String id) {
        setStringValue(packageId, id);
    }

    public static String getPackageId() {
        return getStringValue(packageId, "");
    }

    public static void setMasterId(String id) {
        setStringValue(masterId, id);
    }

    public static String getMasterId() {
        return getStringValue(masterId, "");
    }

    public static String getPackageName() {
        // Reads a constant from AppConfig, not a preference. getAppVersion does the same, and
        // getAppCver turns the numeric CLIENT_VERSION_CODE into its decimal text with
        // String.valueOf.
        return AppConfig.APP_NAME;
    }

    public static String getAppVersion() {
        return AppConfig.APP_API_VER;
    }

    public static String getAppCver() {
        return String.valueOf(AppConfig.CLIENT_VERSION_CODE);
    }
}
