/*
 * Gives fragments a shared lifecycle: the view is inflated from getLayoutResID and bound with
 * ButterKnife, and a lazily created main-thread Handler passes task messages to handleTaskMessage.
 * Pending messages are dropped when the view is destroyed, and a message that arrives while the
 * fragment is not added or has no view is ignored.
 */
package com.minonix.rtoyapp.commonlibrary.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * BaseUI 的 Fragment 版本：onCreateView 加载 getLayoutResID() 并绑定视图；
 * getTaskHandler() 发出的消息在 Fragment 仍附着时交给 handleTaskMessage。
 */
public abstract class BaseFragment extends Fragment implements BaseUI {

    public Handler mTaskHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // All callbacks and messages are cleared before the view goes, so work posted for the old
        // view never reaches handleTaskMessage.
        if (mTaskHandler != null) {
            mTaskHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public Handler getTaskHandler() {
        if (mTaskHandler == null) {
            mTaskHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (isAdded() && getView() != null) {
                        handleTaskMessage(msg);
                    }
                }
            };
        }
        return mTaskHandler;
    }

    @Override
    public void handleTaskMessage(Message msg) {
    }
}
