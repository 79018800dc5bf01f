/*
 * Turns device, alarm and voice operations into HTTP requests for a DeviceInfoModel. Each public
 * method picks a base URL from AppConfig, URL_HOST for most and URL_UPDATE_HOST for the version
 * check, and fills a request bean from its arguments or from AccountUtil and
 * SharedPreferencesUtil. It then calls one model method with an action string, a result builder
 * and the caller's listener. Data-returning calls build a fresh ResultDataBuilder that packs the
 * reply into a map keyed "data", "msg" and "result"; plain commands use NoDataResultBuilder.
 * Restart and shutdown share one private helper.
 */
package com.minonix.sdk.device;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.device.bean.AddAlarmReq;
import com.minonix.sdk.device.bean.AutoShutdownReq;
import com.minonix.sdk.device.bean.ChangeVolumeDataReq;
import com.minonix.sdk.device.bean.ChatMessageListReq;
import com.minonix.sdk.device.bean.DelDeviceReq;
import com.minonix.sdk.device.bean.DeleteAlarmReq;
import com.minonix.sdk.device.bean.DeviceListNoDetailReq;
import com.minonix.sdk.device.bean.GetMasterMaxVersionReq;
import com.minonix.sdk.device.bean.GetWifiConfigResultReq;
import com.minonix.sdk.device.bean.RestartMasterReq;
import com.minonix.sdk.device.bean.SendMessageReq;
import com.minonix.sdk.device.bean.SendTTSTextDataReq;
import com.minonix.sdk.device.bean.ShutdownListReq;
import com.minonix.sdk.device.bean.UpdateMasterName;
import com.minonix.sdk.device.model.DeviceInfoModel;
import com.minonix.sdk.device.model.DeviceInfoModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 设备管理类
 */

public class DeviceManager {

    /**
     * Caller-side description of an alarm. addAlarm and editAlarm copy its fields one to one into
     * an AddAlarmReq, and only editAlarm reads alarmID.
     */
    public static class AlarmMessage {
        /**
         * 闹钟id
         */
        public String alarmID;
        /**
         * 闹钟时间
         */
        public int alarmTimer;
        /**
         * 闹钟类型
         */
        public int alarmType;

        /**
         * 闹铃名称
         */
        public String alarmName;
        /**
         * 重复规则
         */
        public String alarmRepeat;

        /**
         * 启用状态
         */
        public int alarmStatus;

        /**
         * 附加信息
         */
        public String alarmExtra;

        /**
         * 时区
         */
        public String alarmTimezone;

    }

    /**
     * Caller-side description of an auto-shutdown alarm, copied field by field into an
     * AutoShutdownReq; unlike AlarmMessage it has no id and no type.
     */
    public static class ShutdownMessage {
        /**
         * 关机时间
         */
        public int timer;

        /**
         * 启用状态
         */
        public int status;

        /**
         * 名称
         */
        public String name;

        /**
         * 重复规则
         */
        public String repeat;

        /**
         * 附加信息
         */
        public String extra;
        /**
         * 时区
         */
        public String timezone;

    }

    /**
     * Assigned in the constructor and dereferenced by every request method, so setting it to null
     * afterwards makes those calls throw NullPointerException.
     */
    public DeviceInfoModel mDeviceInfoModel;


    /**
     * The model is created before the constructor returns, so any method may be called right after
     * construction.
     */
    public DeviceManager(Context context) {
        initDeviceInfoModel(context);
    }


    /**
     * The field starts null in each new manager, so every DeviceManager creates its own
     * DeviceInfoModelImpl; the lock is held on the DeviceInfoModelImpl class object.
     */
    private void initDeviceInfoModel(Context context) {
        if (mDeviceInfoModel == null) {
            synchronized (DeviceInfoModelImpl.class) {
                if (mDeviceInfoModel == null) {
                    mDeviceInfoModel = new DeviceInfoModelImpl(context);
                }
            }
        }
    }

    /**
     * 开关机方法
     *
     * @param restartCmd "true" 重启, "false" 关机
     * @param listener
     */
    private void startupDeviceMode(String restartCmd, ResultListener listener) {
        // Restart and shutdown both go through this one command. The timer is always "0" and the
        // setSlient value always "false", so only restartCmd varies between the two callers. All
        // three values are sent as strings, not booleans.
        String url = AppConfig.URL_HOST + "/mainctrls/mctlcmd";
        RestartMasterReq req = new RestartMasterReq();
        req.setRestart(restartCmd);
        req.setTimer("0");
        req.setSlient("false");
        mDeviceInfoModel.sendDeviceRestartCmd(url, "DeviceManager/Shutdown", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /**
     * 添加闹钟
     *
     * @param message
     * @param listener
     */
    public void addAlarm(AlarmMessage message, ResultListener listener) {
        // Alarm add, edit, delete and list, plus auto-shutdown and the shutdown list, all share
        // "/users/alarm" and differ only by action string.
        String url = AppConfig.URL_HOST + "/users/alarm";
        AddAlarmReq req = new AddAlarmReq();
        // Every AlarmMessage field except alarmID is copied; editAlarm repeats these same steps
        // and adds the id.
        req.setTimer(message.alarmTimer);
        req.setType(message.alarmType);
        req.setName(message.alarmName);
        req.setRepeat(message.alarmRepeat);
        req.setStatus(message.alarmStatus);
        req.setExtra(message.alarmExtra);
        req.setTimezone(message.alarmTimezone);
        // A new anonymous builder is made per call. It packs the reply's info, code and data into
        // a map keyed "msg", "result" and "data", the same shape every data-returning method below
        // builds.
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.addAlarm(url, "alarm/add", req, dataBuilder, listener);

    }

    /**
     * 设定关机闹钟
     *
     * @param listener
     */
    public void autoShutdownDevice(ShutdownMessage message, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/alarm";
        // Unlike addAlarm, no type is copied, since ShutdownMessage has none. This request is told
        // apart from an ordinary alarm only by the "alarm/autoshutdown" action string.
        AutoShutdownReq req = new AutoShutdownReq();
        req.setTimer(message.timer);
        req.setName(message.name);
        req.setRepeat(message.repeat);
        req.setStatus(message.status);
        req.setExtra(message.extra);
        req.setTimezone(message.timezone);
        // Same three-key map as addAlarm's builder, created fresh for this call.
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.autoShutdown(url, "alarm/autoshutdown", req, dataBuilder, listener);

    }

    /**
     * 改变设备音量
     *
     * @param volume
     * @param listener
     */
    public void changeDeviceVolume(int volume, ResultListener listener) {
        // The volume, restart, custom-command and TTS calls all target "/mainctrls/mctlcmd"; the
        // action string and the model method select which command goes out.
        String url = AppConfig.URL_HOST + "/mainctrls/mctlcmd";
        ChangeVolumeDataReq req = new ChangeVolumeDataReq();
        // The volume is sent as given, with no range check or clamping on this side.
        req.setVolume(volume);
        mDeviceInfoModel.sendDeviceVolumeCmd(url, "VoiceServer/changeMasterVolume", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /**
     * 检测设备最新版本
     *
     * @param listener
     */
    public void checkDeviceVersion(ResultListener listener) {
        // This is the only call that targets URL_UPDATE_HOST. Its bean is filled from stored state
        // rather than arguments: the client id comes from AccountUtil.getMasterId and the app id
        // from SharedPreferencesUtil. Whatever those return at call time is what gets sent.
        String url = AppConfig.URL_UPDATE_HOST + "/version";
        GetMasterMaxVersionReq req = new GetMasterMaxVersionReq();
        req.setClientId(AccountUtil.getMasterId());
        req.setAppId(SharedPreferencesUtil.getAppId());
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.getMasterMaxVersion(url, "common/max_version", req, dataBuilder, listener);

    }

    /**
     * 删除闹钟
     *
     * @param alarmIdList
     * @param listener
     */
    public void deleteAlarm(ArrayList<String> alarmIdList, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/alarm";
        DeleteAlarmReq req = new DeleteAlarmReq();
        // The id list is handed over as given; an empty or null list is not checked here.
        req.setAlarmIds(alarmIdList);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.deleteAlarm(url, "alarm/del", req, dataBuilder, listener);

    }

    /**
     * 删除设备
     *
     * @param listener
     */
    public void deleteDevice(ResultListener listener) {
        String url = AppConfig.URL_HOST + "/mainctrls/mcbind";
        // An empty JuanReqData is enough here; the overload taking clearBabyInfo sends a
        // DelDeviceReq to the same URL and action instead.
        JuanReqData req = new JuanReqData();
        mDeviceInfoModel.deleteDevice(url, "delmctl", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /**
     * 编辑闹钟
     *
     * @param message
     * @param listener
     */
    public void editAlarm(AlarmMessage message, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/alarm";
        AddAlarmReq req = new AddAlarmReq();
        // Uses the same bean and the same model method, addAlarm, as adding. Only alarmId and the
        // "alarm/edit" action differ, so alarmID must name the alarm being edited.
        req.setAlarmId(message.alarmID);
        req.setTimer(message.alarmTimer);
        req.setType(message.alarmType);
        req.setName(message.alarmName);
        req.setRepeat(message.alarmRepeat);
        req.setStatus(message.alarmStatus);
        req.setExtra(message.alarmExtra);
        req.setTimezone(message.alarmTimezone);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.addAlarm(url, "alarm/edit", req, dataBuilder, listener);

    }

    /**
     * 获取闹钟列表
     *
     * @param listener
     */
    public void getAlarmList(ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/alarm";
        // A ShutdownListReq is sent with no type list. getShutdownList sends the same bean with
        // the type list set to [-128], and both use the "alarm/list" action.
        ShutdownListReq req = new ShutdownListReq();
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.getAlarmList(url, "alarm/list", req, dataBuilder, listener);
    }

    /**
     * 获取聊天记录
     *
     * @param minMsgId
     * @param listener
     */
    public void getChatMessageList(long minMsgId, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chatroom";
        ChatMessageListReq req = new ChatMessageListReq();
        // The minMsgId argument travels in the chatId field as a long.
        req.setChatId(minMsgId);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.getChatMessageList(url, "chatroom/list", req, dataBuilder, listener);

    }

    /**
     * 获取设备配网信息
     *
     * @param listener
     */
    public void getDeviceBindInfo(ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/custom";
        GetWifiConfigResultReq req = new GetWifiConfigResultReq();
        // The from field is the current user id, read from AccountUtil when the call is made.
        req.setFrom(AccountUtil.getUserId());
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.getDeviceBindInfo(url, "mc/getWifiResult", req, dataBuilder, listener);
    }

    /**
     * 获取设备详细信息
     *
     * @param listener
     */
    public void getDeviceDetail(ResultListener listener) {
        // Detail and hardware info share the "/mainctrls/mctlgetter" URL and an empty request.
        // Only the action string, "detail" or "puddinfo", and the model method differ.
        String url = AppConfig.URL_HOST + "/mainctrls/mctlgetter";
        JuanReqData req = new JuanReqData();
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.getDeviceDetail(url, "detail", req, dataBuilder, listener);
    }

    /**
     * 获取设备硬件相关信息
     *
     * @param listener
     */
    public void getDeviceHardwareInfo(ResultListener listener) {
        String url = AppConfig.URL_HOST + "/mainctrls/mctlgetter";
        JuanReqData req = new JuanReqData();
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.getPuddingInfo(url, "puddinfo", req, dataBuilder, listener);
    }

    /**
     * 获取设备列表
     *
     * @param isDetail
     * @param listener
     */
    public void getDeviceList(boolean isDetail, ResultListener listener) {
        // Both branches post to "/users/getbindmcs" with action "getmclist". isDetail only chooses
        // the request bean and the model method that carries it.
        String url = AppConfig.URL_HOST + "/users/getbindmcs";
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        if (isDetail) {
            JuanReqData req = new JuanReqData();
            // With isDetail true, this call reuses getDeviceDetail, the same model method as the
            // single-device detail call, but with the device list URL and action.
            mDeviceInfoModel.getDeviceDetail(url, "getmclist", req, dataBuilder, listener);
        } else {
            DeviceListNoDetailReq req = new DeviceListNoDetailReq();
            // With isDetail false, a DeviceListNoDetailReq goes through getDeviceListNoDetail
            // instead of an empty JuanReqData.
            mDeviceInfoModel.getDeviceListNoDetail(url, "getmclist", req, dataBuilder, listener);
        }
    }

    /**
     * 获取设备关闭闹钟信息
     * -128:关机通知
     * @param listener
     */
    public void getShutdownList(ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/alarm";
        ShutdownListReq req = new ShutdownListReq();
        // A one-element type list, [-128], narrows the alarm list request to that single type.
        ArrayList<Integer> typeList = new ArrayList<>();
        typeList.add(-128);
        req.setType(typeList);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.getAlarmList(url, "alarm/list", req, dataBuilder, listener);

    }

    /**
     * 重启设备
     *
     * @param listener
     */
    public void restartDevice(ResultListener listener) {
        // Shares every other field with shutdownDevice through startupDeviceMode.
        startupDeviceMode("true", listener);
    }

    /**
     * 向设备发送自定义命令
     *
     * @param params
     * @param listener
     */
    public void sendCustomCommand(HashMap<String, Object> params, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/mainctrls/mctlcmd";
        SendMessageReq req = new SendMessageReq();
        // The caller's map becomes the command parameters as is. The reply goes through
        // NoDataResultBuilder, like the other plain commands.
        req.setParams(params);
        mDeviceInfoModel.sendMessage(url, "setdevice", req, new DataBuilder.NoDataResultBuilder(), listener);

    }

    /**
     * 向设备发送TTS语音消息
     *
     * @param text
     * @param listener
     */
    public void sendTTSText(String text, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/mainctrls/mctlcmd";
        SendTTSTextDataReq req = new SendTTSTextDataReq();
        // Unlike the volume and restart commands on the same URL, this one uses a
        // ResultDataBuilder, so the reply's data is passed on inside the map.
        req.setText(text);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.sendDeviceTtsCmd(url, "VoiceServer/textToSpeech", req, dataBuilder, listener);
    }

    /**
     * 发送语音消息
     *
     * @param filePath
     * @param time
     * @param listener
     */
    public void sendVoice(String filePath, int time, ResultListener listener) {
        // Uploads through "/users/custom" with action "voice/fun". As in the chat voice send, the
        // bean holds the literal "file" and the length, while the recording goes by path as
        // "audio/amr".
        String url = AppConfig.URL_HOST + "/users/custom";
        UploadFileReq req = new UploadFileReq();
        req.setFile("file");
        req.setLength(time);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("data",data);
                map.put("msg",info);
                map.put("result",code);
                return  map;
            }
        };
        mDeviceInfoModel.uploadVoiceFun(url, "voice/fun", filePath, "audio/amr", req, dataBuilder, listener);
    }

    /**
     * 关闭设备
     *
     * @param listener
     */
    public void shutdownDevice(ResultListener listener) {
        // Same command as restartDevice, with the restart value "false".
        startupDeviceMode("false", listener);
    }

    /**
     * 设备升级
     *
     * @param listener
     */
    public void updateDevice(ResultListener listener) {
        // Posts to an "/update" path on URL_HOST with an empty request, not to the URL_UPDATE_HOST
        // used by checkDeviceVersion.
        String url = AppConfig.URL_HOST + "/update";
        JuanReqData req = new JuanReqData();
        mDeviceInfoModel.forceUpdateMaxVersion(url, "update/forcedev", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /**
     * 更新设备的名称信息
     *
     * @param newName
     * @param listener
     */
    public void updateDeviceName(String newName, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/mainctrls/mctlinfo";
        UpdateMasterName req = new UpdateMasterName();
        // The new name is sent as given, with no empty or length check here.
        req.setNewname(newName);
        mDeviceInfoModel.updateMasterRemark(url, "mctlname", req, new DataBuilder.NoDataResultBuilder(), listener);

    }

    /**
     * 删除设备
     */
    public void deleteDevice(boolean clearBabyInfo, ResultListener listener) {
        // Same URL and action as the no-argument deleteDevice, but the DelDeviceReq also carries
        // clearBabyInfo.
        String url = AppConfig.URL_HOST + "/mainctrls/mcbind";
        DelDeviceReq req = new DelDeviceReq();
        req.setClearBabyInfo(clearBabyInfo);
        mDeviceInfoModel.deleteDevice(url, "delmctl", req, new DataBuilder.NoDataResultBuilder(), listener);
    }
}
