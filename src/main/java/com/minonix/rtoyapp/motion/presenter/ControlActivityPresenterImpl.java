/*
 * Turns control-screen actions into device commands. Each action writes one control string under
 * the "RobotControl" key of a shared map and passes the map to DeviceManager.sendCustomCommand.
 * onDance toggles: the first call sends "SJ0T" and changes the play icon and label only when the
 * device reports success, while the next call sends the stop string and resets the UI at once. The
 * constructor casts its Context to ControlActivity and reads that activity's views, so it must be
 * built from a ControlActivity whose views already exist.
 */
package com.minonix.rtoyapp.motion.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.motion.ui.activity.ControlActivity;
import com.minonix.sdk.device.DeviceManager;

import java.util.HashMap;

public class ControlActivityPresenterImpl implements ControlActivityPresenter {
    public Context context;
    public ControlActivity activity;
    public ImageView bofanSwitch;
    public TextView danceText;
    public DeviceManager deviceManager;
    /**
     * Reused for every command. Each call overwrites the same single key, so the map never holds
     * more than one entry.
     */
    public HashMap<String, Object> commandParams;
    /**
     * Set true only in onDance's success callback, so it tracks the device's answer rather than
     * the tap.
     */
    public boolean isDancing;

    public ControlActivityPresenterImpl(Context context) {
        super();
        this.context = context;
        activity = (ControlActivity) this.context;
        bofanSwitch = activity.getIvBofanSwitch();
        danceText = activity.getTvDance();
        deviceManager = new DeviceManager(context);
        commandParams = new HashMap<String, Object>();
        isDancing = false;
    }

    @Override
    public void onDance() {
        if (!isDancing) {
            commandParams.put("RobotControl", "SJ0T");
            deviceManager.sendCustomCommand(commandParams, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    bofanSwitch.setImageResource(R.drawable.zanting);
                    danceText.setText(R.string.stop_dance);
                    isDancing = true;
                }

                @Override
                public void onError(int code, String errorMessage) {
                    Toaster.show(errorMessage);
                    bofanSwitch.setImageResource(R.drawable.bofang);
                    danceText.setText(R.string.dance);
                    isDancing = false;
                }
            });
        } else {
            // Stopping does not wait for a reply: the UI resets at once, and any error from the
            // stop goes through sendCommand's handling.
            sendStop();
            bofanSwitch.setImageResource(R.drawable.bofang);
            danceText.setText(R.string.dance);
            isDancing = false;
        }
    }

    @Override
    public void onHoutui() {

        commandParams.put("RobotControl", "SB2T");
        sendCommand(commandParams);
    }

    @Override
    public void onQianjin() {
        commandParams.put("RobotControl", "S92T");
        sendCommand(commandParams);
    }

    @Override
    public void onYouzhuan() {
        commandParams.put("RobotControl", "S72T");
        sendCommand(commandParams);
    }

    @Override
    public void onZuozhuan() {
        commandParams.put("RobotControl", "S52T");
        sendCommand(commandParams);
    }

    @Override
    public void sendStop() {
        commandParams.put("RobotControl", "SO0T");
        sendCommand(commandParams);
    }

    /**
     * Success is ignored, so the four single-command actions and sendStop change no UI state.
     */
    public final void sendCommand(HashMap<String, Object> commandParams2) {
        deviceManager.sendCustomCommand(commandParams2, new ResultListener() {
            @Override
            public void onSuccess(ResultSupport resultSupport) {

            }

            @Override
            public void onError(int code, String errorMessage) {
                Log.d("ControlPresenterImpl", "sendCustomCommand onError ===== " + errorMessage);
                // An error whose text equals the app's prompt_connect_net_fail_hint string is only
                // logged. Every other message is also shown as a toast.
                if (errorMessage.equals(context.getString(R.string.prompt_connect_net_fail_hint))) {
                    return;
                }
                Toaster.show(errorMessage);
            }
        });
    }

}
