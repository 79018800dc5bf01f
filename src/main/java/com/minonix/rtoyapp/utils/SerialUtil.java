/*
 * Caches several app data sets both in static fields and as Java-serialized files under a
 * directory path supplied by FileUtil. Each read method returns its static field and loads it from
 * its file only while the field is still null. Each write method replaces the field at once and
 * then hands the value to saveObjectAsync, which writes the file on a new background thread.
 * readSerialObject is the shared loader: it looks under the new serial path first and falls back
 * to the old one, so a file saved under the old directory can still be read.
 */
package com.minonix.rtoyapp.utils;

import com.minonix.rtoyapp.bean.HomePageOperateData;
import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.bean.ResponseListData;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MsgData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class SerialUtil {
    public static final String RESERVOIR_KEY_FD = "FamilyDynamics:";
    /**
     * In-memory copies shared by the matching read and write methods; a write sets the field
     * before its file is saved, so a later read in the same process gets the new value without
     * touching disk.
     */
    public static LoginData loginData;
    public static Map<String, List<MsgData>> msgCache;
    public static Map<String, List<ResponseListData>> responseList;
    public static Map<String, List<InfoItem>> masterInfo;
    public static Map<String, String> masterVersion;
    public static Map<String, BabyInfoData> babyInfoList;
    public static HomePageOperateData homePageOperateS;
    public static HomePageOperateData homePageOperatePlus;

    /**
     * Returns as soon as the thread is started, before the file exists. The file always goes under
     * the new serial path, so once a name has been saved there, readSerialObject stops falling
     * back to the old path for it.
     */
    public static void saveObjectAsync(final Object obj, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ObjectOutputStream out = null;
                try {
                    String restoreSerialPath = FileUtil.getNewSerialPath();
                    File fileContainer = new File(restoreSerialPath + fileName);
                    // The old file is removed before the null check below, so a save always
                    // discards what was stored under this name in the new path.
                    if (fileContainer.exists()) {
                        fileContainer.delete();
                    }

                    // A null value ends here after the old file is gone, so a later read of this
                    // name falls back to the old serial path, or returns null if no file is there
                    // either.
                    if (obj == null)
                        return;
                    // Failures while opening or writing are caught and only printed; the caller
                    // has already returned and is never told.
                    out = new ObjectOutputStream(new FileOutputStream(fileContainer));
                    out.writeObject(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // out stays null when the method returned early or the stream failed to open,
                    // so only an opened stream is closed.
                    if (out != null)
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
        }).start();
    }

    /**
     * Loads lazily: if the file is missing or unreadable, readSerialObject gives null, the field
     * stays null, and the next call tries the disk again. A stored object that is not a Map makes
     * the cast throw ClassCastException, which is caught and turned into null.
     */
    public static Map<String, BabyInfoData> readBabyInfoDataList() {
        Map<String, BabyInfoData> babyInfoDataMap;
        try {
            if (null == babyInfoList) {
                babyInfoDataMap = (Map<String, BabyInfoData>) readSerialObject("baby_info_list.ser");
                babyInfoList = babyInfoDataMap;
            }
            return babyInfoList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * isPlus picks which of the two fields and files is used, and each has its own null check, so
     * loading one never loads the other. Unlike the other readers, a failure here returns null
     * without printing a trace.
     */
    public static HomePageOperateData readHomePageOperateData(boolean isPlus) {
        HomePageOperateData data;
        try {
            if (isPlus){
                if (homePageOperatePlus == null){
                    data = (HomePageOperateData)readSerialObject("homepage_operate_data_plus_file.ser");
                    homePageOperatePlus = data;
                }
                return homePageOperatePlus;
            } else {
                if (homePageOperateS == null){
                    data = (HomePageOperateData)readSerialObject("homepage_operate_data_s_file.ser");
                    homePageOperateS = data;
                }
                return homePageOperateS;
            }

        } catch (Exception ex){
            return null;
        }
    }

    /**
     * 读取缓存 登录返回数据
     */
    public static LoginData readLoginData() {
        LoginData data;
        try {
            if (null == loginData) {
                data = (LoginData) readSerialObject("login_data.ser");
                loginData = data;
            }
            return loginData;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 读取缓存 主人信息
     */
    public static Map<String, List<InfoItem>> readMasterInfo() {
        Map<String, List<InfoItem>> info;
        try {
            if (null == masterInfo) {
                info = (Map<String, List<InfoItem>>) readSerialObject("master_info_data.ser");
                masterInfo = info;
            }
            return masterInfo;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 读取缓存 主人版本号
     */
    public static Map<String, String> readMasterVersion() {
        Map<String, String> versionMap;
        try {
            if (null == masterVersion) {
                versionMap = (Map<String, String>) readSerialObject("master_version_data.ser");
                masterVersion = versionMap;
            }
            return masterVersion;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 读取缓存 消息
     */
    public static Map<String, List<MsgData>> readMsgCacheDataList() {
        Map<String, List<MsgData>> cacheMsglist;
        try {
            if (null == msgCache) {
                cacheMsglist = (Map<String, List<MsgData>>) readSerialObject("msg_cache_data.ser");
                msgCache = cacheMsglist;
            }
            return msgCache;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 读取缓存 反馈
     */
    public static Map<String, List<ResponseListData>> readResponseList() {
        Map<String, List<ResponseListData>> responseDataList;
        try {
            if (null == responseList) {
                responseDataList = (Map<String, List<ResponseListData>>) readSerialObject("response_list_data.ser");
                responseList = responseDataList;
            }
            return responseList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The field keeps the caller's map object itself, not a copy, and the file is written later on
     * another thread.
     */
    public static void writeBabyInfoDataList(Map<String, BabyInfoData> header) {
        try {
            babyInfoList = header;
            saveObjectAsync(babyInfoList, "baby_info_list.ser");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * isPlus selects the field and file in the same way as readHomePageOperateData; passing null
     * clears that field and deletes that file.
     */
    public static void writeHomePageOperateData(HomePageOperateData data, boolean isPlus){
        try {
            if (isPlus){
                homePageOperatePlus = data;
                saveObjectAsync(data, "homepage_operate_data_plus_file.ser");
            } else {
                homePageOperateS = data;
                saveObjectAsync(data, "homepage_operate_data_s_file.ser");
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 写入缓存 登录返回数据
     * @param data
     */
    public static void writeLoginData(LoginData data) {
        try {
            loginData = data;
            saveObjectAsync(loginData, "login_data.ser");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 写入缓存 主人信息
     * @param info
     */
    public static void writeMasterInfo(Map<String, List<InfoItem>> info) {
        try {
            masterInfo = info;
            saveObjectAsync(masterInfo, "master_info_data.ser");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 写入缓存 主人版本号
     * @param info
     */
    public static void writeMasterVersion(Map<String, String> info) {
        try {
            masterVersion = info;
            saveObjectAsync(info, "master_version_data.ser");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 写入缓存 消息
     * @param msgMap
     */
    public static void writeMsgCache(Map<String, List<MsgData>> msgMap) {
        try {
            msgCache = msgMap;
            saveObjectAsync(msgMap, "msg_cache_data.ser");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 写入缓存 反馈
     * @param responseDataList
     */
    public static void writeResponseList(Map<String, List<ResponseListData>> responseDataList) {
        try {
            responseList = responseDataList;
            saveObjectAsync(responseList, "response_list_data.ser");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 读序列化对象，基于file读写
     * 从缓存文件里去读对象，如果缓存文件不存在，去旧目录下去读
     * @param fileName
     * @return
     */
    public static Object readSerialObject(String fileName) {
        // Checks the new serial path first, then the old one. Returns null when neither holds the
        // file, and also when opening or deserializing fails, so callers cannot tell a missing
        // file from a broken one.
        ObjectInputStream in = null;
        try {
            String serialPath = FileUtil.getNewSerialPath();
            File fileContainer = new File(serialPath+fileName);
            // Only a missing file triggers the fallback; a file that exists under the new path but
            // cannot be read is not retried under the old path.
            if (!fileContainer.exists()){
                serialPath = FileUtil.getOldSerialPath();
                fileContainer = new File(serialPath+fileName);
            }
            if (!fileContainer.exists()) {
                return null;
            }
            in = new ObjectInputStream(new FileInputStream(fileContainer));
            // The value is returned only after the finally block has closed the stream.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // Reached only after an exception has been caught and printed.
        return null;
    }
}
