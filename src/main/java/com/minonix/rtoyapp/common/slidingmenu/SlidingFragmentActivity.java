/*
 * Routes the activity's content into a lazily created SlidingMenu, so every setContentView variant
 * lands above the menu layer. The layout-id and single-view overloads funnel into the two-argument
 * one. That overload swaps the menu's content and attaches the menu as the activity's real content
 * only on the first call.
 */
package com.minonix.rtoyapp.common.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

import com.minonix.rtoyapp.common.base.BaseActivity;

/**
 * 带左侧滑菜单的 Activity：setContentView 的内容放在 SlidingMenu 上层，
 * setBehindContentView 的布局作为菜单。
 */
public abstract class SlidingFragmentActivity extends BaseActivity {

    private SlidingMenu mSlidingMenu;

    public SlidingMenu getSlidingMenu() {
        // Lazy creation lets setContentView and setBehindContentView run in either order and share
        // one menu.
        if (mSlidingMenu == null) {
            mSlidingMenu = new SlidingMenu(this);
        }
        return mSlidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with the menu as parent but without attaching gives the view layout params
        // matching that parent, while the view is added only once, by setContent.
        setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        SlidingMenu menu = getSlidingMenu();
        menu.setContent(view);
        // Only the first call attaches the menu; later calls just replace the content view inside
        // it.
        if (menu.getParent() == null) {
            super.setContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBehindContentView(int layoutResID) {
        // Inflated against the menu for its layout params, then handed to setMenu, which replaces
        // any earlier menu view.
        setBehindContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
    }

    /** 关闭菜单，显示内容 */
    public void showContent() {
        getSlidingMenu().showContent();
    }
}
