/*
 * DialogFragment base that keeps the same bind-then-attach order as BaseFragment. Style and theme
 * are set in onCreate, and the layout is inflated and bound in onCreateView. The presenter
 * attaches in onViewCreated and detaches before unbinding in onDestroyView.
 */
package com.minonix.rtoyapp.common.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 弹出式 DialogFragment 基类：主题取 onCreateTheme()，布局取 getLayoutResID()，
 * 视图绑定后 attachPresenter()，销毁视图时 detachPresenter()。
 */
public abstract class PopupFragment extends DialogFragment {

    public abstract int getLayoutResID();

    public abstract int onCreateTheme();

    public abstract void attachPresenter();

    public abstract void detachPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate;
        // STYLE_NO_TITLE removes the title area.
        setStyle(STYLE_NO_TITLE, onCreateTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachPresenter();
    }

    @Override
    public void onDestroyView() {
        detachPresenter();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
