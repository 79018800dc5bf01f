/*
 * Holds the app's theme state in public fields: three colors, icon addresses keyed by the server's
 * icon names, and feature flags. The colors start from SharedPreferences, with resource colors
 * passed as defaults. getThemeConfig posts a "theme" request to /app/config, and
 * initThemeConfiguration applies and stores the answer. Feature flags are set by isDeviceDetail
 * from ConfigModuleDatas and cleared by resetConfig, and getDeviceDetail sends the matching
 * "features" request. MasterStateManager calls getThemeConfig on every device-list request.
 */
package com.minonix.rtoyapp;

import android.content.Context;
import android.graphics.Color;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.bean.ConfigData;
import com.minonix.rtoyapp.bean.ConfigModuleDatas;
import com.minonix.rtoyapp.bean.IconList;
import com.minonix.rtoyapp.bean.ThemeConfigurationData;
import com.minonix.rtoyapp.bean.ThemeConfigurationDatas;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ThemeConfigManager{
    /**
     * Created when the class loads. The constructor reads RToyApplication.mApp's resources, so
     * mApp must be set before this class is first used.
     */
    public static final ThemeConfigManager instance = new ThemeConfigManager();

    public static ThemeConfigManager getInstance() {
        return instance;
    }
    public Context context;

    public ThemeConfigurationData themeConfiguration;

    /**
     * Packed ARGB ints, as returned by getColor and Color.parseColor.
     */
    public int themeColor;
    public int navColor;
    public int characterColor;

    public List<IconList> iconList;

    /**
     * Fields ending in _0 are filled from icon names starting "0-", and those ending in _1 from
     * names starting "1-". Each holds an icon address, or null.
     */
    public String mIconResource_0;//资源图标
    public String mIconResource_1;//资源选中图标
    public String mIconChat_1;//聊天图标

    public String mIconMonitor_0;//远程监控图标
    public String mIconMonitor_1;//远程监控选中图标

    public String mIconRobot_0; //机器人图标
    public String mIconRobot_1;//机器人图标选中

    public String mIconLight_0;//灯光图标
    public String mIconLight_1;//灯光选中图标

    public String mIconLock_0;//锁定图标
    public String mIconLock_1;//锁定图标选中

    public String mIconShutdown_1;//关机图标

    public String mIconRemind_0;
    public String mIconRemind_1;

    public String mIconControl_0;
    public String mIconControl_1;

    public boolean mIsBook;   //是否支持绘本
    public boolean mIsBookMall;

    /**
     * Set only by isDeviceDetail, where a server value of 1 means true.
     */
    public boolean isCloudRes;
    public boolean isChat;
    public boolean isRemoteNurse;
    public boolean isSportControl;
    public boolean isAlarm;
    public boolean isClassSchedule;//是否支持课程表功能（0：否；1：是）
    public String mPictureBookUrl;

    public ThemeConfigManager() {
        context = RToyApplication.mApp;
        // Each resource color is passed as the default to its SharedPreferencesUtil getter.
        themeColor = SharedPreferencesUtil.getThemeColor(context.getResources().getColor(R.color.default_theme));
        characterColor = SharedPreferencesUtil.getCharacterColor(context.getResources().getColor(R.color.black));
        navColor = SharedPreferencesUtil.getNavColor(context.getResources().getColor(R.color.white));
    }

    public int getmThemeColor() {
        return themeColor;
    }

    public void setmThemeColor(int mThemeColor) {
        this.themeColor = mThemeColor;
    }

    public int getmNavColor() {
        return navColor;
    }

    public void setmNavColor(int mNavColor) {
        this.navColor = mNavColor;
    }

    public int getmCharacterColor() {
        return characterColor;
    }

    public void setmCharacterColor(int mCharacterColor) {
        this.characterColor = mCharacterColor;
    }

    public ThemeConfigurationData getmThemeList() {
        return themeConfiguration;
    }

    public void setmThemeList(ThemeConfigurationData mThemeList) {
        this.themeConfiguration = mThemeList;
    }

    /**
     * Posts a new ConfigData to URL_HOST + "/app/config" with the "features" tag. The builder
     * passes msg, result and data through unchanged as a map.
     */
    public void getDeviceDetail(ResultListener resultListener) {
        String url = com.minonix.basic.AppConfig.URL_HOST + "/app/config";
        ConfigData data = new ConfigData();
        DataBuilder.ResultDataBuilder resultDataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", data);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        BaseHttp baseHttp = new BaseHttp("features", data);
        HttpRequest.post(context, url, baseHttp, resultDataBuilder, resultListener);
    }

    /**
     * Same request as getDeviceDetail, except for the "theme" tag in BaseHttp.
     */
    public void getThemeConfiguration(ResultListener resultListener) {
        String url = com.minonix.basic.AppConfig.URL_HOST + "/app/config";
        ConfigData data = new ConfigData();
        DataBuilder.ResultDataBuilder resultDataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", data);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        BaseHttp baseHttp = new BaseHttp("theme", data);
        HttpRequest.post(context, url, baseHttp, resultDataBuilder, resultListener);
    }

    public void getThemeConfig() {
        // Failures are ignored, so the colors and icons from the last success, or the stored
        // colors, stay in use.
        getThemeConfiguration(new CommonResultListener<ThemeConfigurationDatas>() {

            @Override
            public void onResultSuccess(ThemeConfigurationDatas datas) {
                initThemeConfiguration(datas);
            }

            @Override
            public void onResultFailed(int result) {


            }
        });
    }

    public void initThemeConfiguration(ThemeConfigurationDatas datas) {
        // A null result changes nothing. A result without a theme list is different: it resets the
        // colors to their defaults.
        if (datas == null) {
            return;
        }
        themeConfiguration = datas.getThemeList();
        //主题配色
        if (themeConfiguration != null) {
            // Color.parseColor accepts strings such as "#FF8800" (giving 0xFFFF8800) or
            // "#80FF8800" and throws IllegalArgumentException otherwise. Because the fields are
            // set one by one, a bad nav color leaves the new themeColor set, nothing persisted and
            // the icons unchanged.
            themeColor = Color.parseColor(themeConfiguration.getThemeColor());
            navColor = Color.parseColor(themeConfiguration.getNavColor());
            characterColor = Color.parseColor(themeConfiguration.getCharacterColor());
            SharedPreferencesUtil.setThemeColor(themeColor);
            SharedPreferencesUtil.setNavColor(navColor);
            SharedPreferencesUtil.setCharacterColor(characterColor);
            // The theme color is also stored under the current master id, alongside the global
            // copies.
            SharedPreferencesUtil.setThemeColorByMasterId(AccountUtil.getCurrentMasterId(), themeColor);
        } else {
            // Without a theme list, the resource defaults become both the current and the
            // persisted colors, including the per-master entry.
            themeColor = context.getResources().getColor(R.color.default_theme);
            navColor = context.getResources().getColor(R.color.white);
            characterColor = context.getResources().getColor(R.color.black);
            SharedPreferencesUtil.setThemeColor(context.getResources().getColor(R.color.default_theme));
            SharedPreferencesUtil.setNavColor(context.getResources().getColor(R.color.white));
            SharedPreferencesUtil.setCharacterColor(context.getResources().getColor(R.color.black));
            SharedPreferencesUtil.setThemeColorByMasterId(AccountUtil.getCurrentMasterId(), themeColor);
        }

        //主题图标
        iconList = datas.getIconList();
        // A null list clears every icon field. A non-null list assigns only the fields whose names
        // appear in it, so an icon missing from a new list keeps its previous address.
        if (iconList == null) {
            mIconResource_0 = null;
            mIconResource_1 = null;
            mIconChat_1 = null;
            mIconMonitor_0 = null;
            mIconMonitor_1 = null;
            mIconRobot_0 = null;
            mIconRobot_1 = null;
            mIconLight_0 = null;
            mIconLight_1 = null;
            mIconLock_0 = null;
            mIconLock_1 = null;
            mIconShutdown_1 = null;
            mIconRemind_0 = null;
            mIconRemind_1 = null;
            mIconControl_0 = null;
            mIconControl_1 = null;
        } else {
            // Each entry is checked against every name, so when a name occurs twice the later
            // entry's address wins. Names not listed here are ignored.
            for (IconList list : iconList) {
                if (list.getIconName().equals("0-resource")) {
                    mIconResource_0 = list.getIconAddress();
                }
                if (list.getIconName().equals("1-resource")) {
                    mIconResource_1 = list.getIconAddress();
                }
                if (list.getIconName().equals("1-chat")) {
                    mIconChat_1 = list.getIconAddress();
                }
                if (list.getIconName().equals("0-monitor")) {
                    mIconMonitor_0 = list.getIconAddress();
                }
                if (list.getIconName().equals("1-monitor")) {
                    mIconMonitor_1 = list.getIconAddress();
                }
                if (list.getIconName().equals("0-robot")) {
                    mIconRobot_0 = list.getIconAddress();
                }
                if (list.getIconName().equals("1-robot")) {
                    mIconRobot_1 = list.getIconAddress();
                }
                if (list.getIconName().equals("0-light")) {
                    mIconLight_0 = list.getIconAddress();
                }
                if (list.getIconName().equals("1-light")) {
                    mIconLight_1 = list.getIconAddress();
                }
                if (list.getIconName().equals("0-lock")) {
                    mIconLock_0 = list.getIconAddress();
                }
                if (list.getIconName().equals("1-lock")) {
                    mIconLock_1 = list.getIconAddress();
                }
                if (list.getIconName().equals("1-shutdown")) {
                    mIconShutdown_1 = list.getIconAddress();
                }
                if (list.getIconName().equals("0-remind")) {
                    mIconRemind_0 = list.getIconAddress();
                }
                if (list.getIconName().equals("1-remind")) {
                    mIconRemind_1 = list.getIconAddress();
                }
                if (list.getIconName().equals("0-control")) {
                    mIconControl_0 = list.getIconAddress();
                }
                if (list.getIconName().equals("1-control")) {
                    mIconControl_1 = list.getIconAddress();
                }
            }
        }
    }

    public List<IconList> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconList> iconList) {
        this.iconList = iconList;
    }

    public void isDeviceDetail(ConfigModuleDatas datas) {
        // Each flag is true only for a value of exactly 1; 0 or any other number, such as 2, gives
        // false.
        if (datas.getCloud_res() == 1) {
            isCloudRes = true;
        } else {
            isCloudRes = false;
        }
        if (datas.getChat() == 1) {
            isChat = true;
        } else {
            isChat = false;
        }
        if (datas.getRemote_nurse() == 1) {
            isRemoteNurse = true;
        } else {
            isRemoteNurse = false;
        }
        if (datas.getSport_control() == 1) {
            isSportControl = true;
        } else {
            isSportControl = false;
        }
        if (datas.getPic_book() == 1) {
            mIsBook = true;
        } else {
            mIsBook = false;
        }

        if (datas.getPic_book_mall_display() == 1) {
            mIsBookMall = true;
        } else {
            mIsBookMall = false;
        }

        if (datas.getAlarm_clock() == 1) {
            isAlarm = true;
        } else {
            isAlarm = false;
        }
        // The URL is taken as returned, whatever the display flag says, and may be null.
        mPictureBookUrl = datas.getPic_book_mall_url();
        if(datas.getClass_schedule() == 1){
            isClassSchedule = true;
        }else {
            isClassSchedule = false;
        }
    }

    /**
     * Sets the listed flags to false and the picture book URL to an empty string, so
     * getPictureBookUrl returns "" rather than null after a reset.
     */
    public void resetConfig() {
        isCloudRes = false;
        isChat = false;
        isRemoteNurse = false;
        isSportControl = false;
        mIsBookMall = false;
        mIsBook = false;
        mPictureBookUrl = "";
    }

    public String getPictureBookUrl() {
        return mPictureBookUrl;
    }


}
