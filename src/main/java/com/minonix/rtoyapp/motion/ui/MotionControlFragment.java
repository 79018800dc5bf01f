/*
 * Shows a screen with two tappable layouts, each of which records an analytics event and opens its
 * own activity. The layout fields are filled by the matching view binder, and attachPresenter
 * registers this fragment as their click listener, so that hook relies on binding having already
 * happened.
 */
package com.minonix.rtoyapp.motion.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.base.BaseFragment;
import com.minonix.rtoyapp.motion.ui.activity.ControlActivity;
import com.minonix.rtoyapp.motion.ui.activity.ProgrammingActivity;
import com.umeng.analytics.MobclickAgent;

public class MotionControlFragment extends BaseFragment implements View.OnClickListener {
  public static final String TAG = MotionControlFragment.class.getSimpleName();
  @Bind(R.id.rl_programming) public RelativeLayout mRlProgramming;
  @Bind(R.id.rl_control) public RelativeLayout mRlControl;

  public static MotionControlFragment newInstance() {
    MotionControlFragment fragment = new MotionControlFragment();
    return fragment;
  }

  @Override public int getLayoutResID() {
    return R.layout.fragment_motioncontrol;
  }

  @Override public void attachPresenter() {
    setClickListeners();
  }

  /**
   * Nothing to release here, since attachPresenter creates no presenter in this fragment.
   */
  @Override public void detachPresenter() {

  }

  /**
   * Dispatches by view id; a click from any other view falls through the switch and does nothing.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_programming:
        MobclickAgent.onEvent(getActivity(), "tab_sports_programming");
        ProgrammingActivity.launch(getActivity());
        break;
      case R.id.rl_control:
        MobclickAgent.onEvent(getActivity(), "tab_sports_control");
        ControlActivity.launch(getActivity());
        break;
    }
  }

  public final void setClickListeners() {
    mRlProgramming.setOnClickListener(this);
    mRlControl.setOnClickListener(this);
  }
}
