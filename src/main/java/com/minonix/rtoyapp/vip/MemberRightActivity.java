/*
 * Shows a screen whose layout comes from getLayoutResID, and whose behavior here is limited to its
 * title bar. onCreate runs the base setup and then initTitleBar, which fills in the title text,
 * back icon and theme color on the bound views. The back button finishes the activity. Other
 * screens open it through launch.
 */
package com.minonix.rtoyapp.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.common.base.BaseActivity;

public class MemberRightActivity extends BaseActivity {

    public static final String TAG = MemberRightActivity.class.getSimpleName();

    @Bind(R.id.title)
    public TextView mTitle;

    @Bind(R.id.iv_back)
    public ImageView mIvBack;

    @Bind(R.id.rl_title_bar_bg)
    public RelativeLayout mRlTitleBg;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_member_right;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    /**
     * Starts the activity with a plain explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MemberRightActivity.class);
        context.startActivity(intent);
    }

    public final void initTitleBar() {
        mTitle.setText("\u5c0f\u661f\u4f1a\u5458");
        mTitle.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        mIvBack.setVisibility(View.VISIBLE);
        // The background follows the app-wide theme color from ThemeConfigManager instead of a
        // fixed color.
        mRlTitleBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base class has set up the activity before the title
        // views are used.
        initTitleBar();
    }

    @OnClick(R.id.iv_back)
    public void onViewClick(View view) {
        // Only the back button is registered for this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
