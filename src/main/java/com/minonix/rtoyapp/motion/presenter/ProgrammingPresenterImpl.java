/*
 * Runs and stores the programs built on the programming screen. executeCommand toggles play. To
 * start, it asks ResourceManager to play the chosen resource; once that succeeds, it reads the
 * current button sequence from the activity's drag view, joins one control string per recognized
 * label, and sends the result as a single "RobotControl" command. To stop, it sends "SO0T" and
 * stops the resource. The playing flag and the given ImageView's icon change together, and a
 * failure callback given a view resets both. Saved programs live in the static
 * ListData.MY_PROGRAM, which is written to and read from SharedPreferences as one Gson JSON
 * string.
 */
package com.minonix.rtoyapp.motion.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minonix.appcommon.util.Toaster;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.motion.data.ListData;
import com.minonix.rtoyapp.motion.data.ProgramData;
import com.minonix.rtoyapp.motion.ui.activity.ProgrammingActivity;
import com.minonix.rtoyapp.motion.ui.view.MyControlButton;
import com.minonix.sdk.device.DeviceManager;
import com.minonix.sdk.resource.ResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProgrammingPresenterImpl implements ProgrammingPresenter {
    /**
     * Chooses the branch that executeCommand takes. It is true from a start tap until a stop tap,
     * or until a failure callback that has a non-null view.
     */
    public boolean playing;
    public DeviceManager deviceManager;
    public ResourceManager resourceManager;
    public HashMap<String, Object> commandParams;
    public ProgrammingActivity activity;
    public Context context;

    public ProgrammingPresenterImpl(Context context) {
        super();
        this.context = context;
        commandParams = new HashMap<String, Object>();
        // The Context must be a ProgrammingActivity, because startCommand reads its drag view.
        activity = (ProgrammingActivity) this.context;
        deviceManager = new DeviceManager(context);
        resourceManager = new ResourceManager(context);
    }

    @Override
    public void newProject() {

    }

    @Override
    public void myProjects() {
        // Only refreshes ListData.MY_PROGRAM from storage; nothing is shown or returned here.
        loadProList();
    }

    @Override
    public void executeCommand(final View view, PlayResourceEntity model, HomePageCateItem category) {
        // The icon switches before any device reply, and the failure callbacks switch it back.
        if (!playing) {
            ((ImageView) view).setImageDrawable(context.getResources().getDrawable(R.drawable.zanting));
            playing = true;
            playResource(category, model, view);
        } else {
            ((ImageView) view).setImageDrawable(context.getResources().getDrawable(R.drawable.bofang));
            playing = false;
            sendStop(view);
            // Stopping needs only the model's id; category is not used on this branch.
            stopResource(model.getId());
        }

    }

    public void playResource(HomePageCateItem category, PlayResourceEntity model, final View view) {
        // Commands are sent only from the success callback, so the button sequence starts after
        // the resource has started playing.
        resourceManager.playResource(0, category.getId(), model.getId(), "device", "", new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String o) {
                Log.d("ProgrammingPresenter", "playResource onResultSuccess ===== " + o);
                startCommand(view);
            }

            @Override
            public void onResultFailed(int i) {
                Log.d("ProgrammingPresenter", "playResource onResultFailed ===== " + i);
                // With a null view, a failure leaves both the icon and the playing flag unchanged.
                if (view != null) {
                    ((ImageView) view).setImageDrawable(context.getResources().getDrawable(R.drawable.bofang));
                    playing = false;
                }
            }
        });
    }

    public void stopResource(int resId) {
        // Both results are ignored; executeCommand has already reset the icon and flag before this
        // call.
        resourceManager.stopResource(resId, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String o) {
            }

            @Override
            public void onResultFailed(int i) {
            }
        });
    }

    public void startCommand(View view) {
        StringBuffer sb = new StringBuffer();

        List<MyControlButton> childs = activity.getDragView().getMyLayoutList();

        // Labels are compared with localized strings, and text that matches none of the four adds
        // nothing. For example, buttons labeled xiang_qianjin, xiang_qianjin, xiang_zuozhuan
        // produce "S92TS92TS52T".
        for (int i = 0; i < childs.size(); i++) {

            if (childs.get(i).getText().equals(context.getString(R.string.xiang_qianjin))) {
                sb.append("S92T");
            } else if (childs.get(i).getText().equals(context.getString(R.string.xiang_houtui))) {
                sb.append("SB2T");
            } else if (childs.get(i).getText().equals(context.getString(R.string.xiang_zuozhuan))) {
                sb.append("S52T");
            } else if (childs.get(i).getText().equals(context.getString(R.string.xiang_youzhuan))) {
                sb.append("S72T");
            }
        }

        // An empty sequence still sends an empty string under the key.
        commandParams.put("RobotControl", sb.toString());
        sendCommand(commandParams, view);
    }

    public void sendStop(View view) {
        // Clearing drops whatever startCommand left in the shared map before the stop string is
        // put.
        commandParams.clear();
        commandParams.put("RobotControl", "SO0T");
        sendCommand(commandParams, view);
    }

    public void stopCommand() {
        // Passes no view, so a failed stop only shows a toast and leaves playing as it is.
        sendStop(null);
    }

    /**
     * 发送指令
     *
     * @param commandParams2
     */
    public final void sendCommand(HashMap<String, Object> commandParams2, final View view) {
        deviceManager.sendCustomCommand(commandParams2, new ResultListener() {

            @Override
            public void onError(int code, String errorMessage) {
                // With a view, an error resets the play icon and the playing flag; the message is
                // shown as a toast either way.
                if (view != null) {
                    ((ImageView) view).setImageDrawable(context.getResources().getDrawable(R.drawable.bofang));
                    playing = false;
                }
                Toaster.show(errorMessage);
            }

            @Override
            public void onSuccess(ResultSupport resultSupport) {

            }
        });
    }

    /**
     * Serializes the whole static list, so each save rewrites every stored program under one key.
     * Being static, it can run without a presenter instance.
     */
    public static void saveProList() {
        SharedPreferences sp = RToyApplication.mApp.getSharedPreferences("SP_PROGRAMDATA_LIST",
                Context.MODE_PRIVATE);
        ArrayList<ProgramData> list = ListData.MY_PROGRAM; //使用gson保存，自定的bean一定要有默认的构造函数
        Gson gson = new Gson();
        String proJson = gson.toJson(list);
        Log.d("ProgrammingPresenter", "saveProList: " + proJson.toString());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_PROGRAMDATA_LIST", proJson);
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    public void loadProList() {
        SharedPreferences sp = RToyApplication.mApp.getSharedPreferences("SP_PROGRAMDATA_LIST",
                Context.MODE_PRIVATE);
        String proJson = sp.getString("KEY_PROGRAMDATA_LIST", "");
        Log.d("ProgrammingPresenter", "loadProList: " + proJson.toString());
        // When nothing is stored, the current in-memory list is kept. Otherwise it is replaced
        // outright rather than merged.
        if (!TextUtils.isEmpty(proJson)) {
            Gson gson = new Gson();
            ListData.MY_PROGRAM = gson.fromJson(proJson, new TypeToken<List<ProgramData>>() {
            }.getType());
        }
    }

    @Override
    public void saveProject(String name, List<String> list, PlayResourceEntity model, HomePageCateItem category) {
        // Appends to the in-memory list and persists all of it at once. A repeated name is added
        // as another entry. list must be an ArrayList because setProgramList casts it.
        ProgramData data = new ProgramData();
        data.setProgramName(name);
        data.setProgramList(list);
        data.setPlayResourceEntity(model);
        data.setHomePageCateItem(category);
        ListData.MY_PROGRAM.add(data);
        saveProList();
        Toaster.show(R.string.save_success);
    }

}
