/*
 * Pop-up fragment that shows operation images in a pager below a given top offset, with dot
 * indicators and grow-in and shrink-out animations. Callers open it through showOperationDialog,
 * which stores the type and offset and then shows the fragment; onStart then sizes and places the
 * window and loads the content. Closing goes through startExitAnimation or onDismiss. Each of
 * those paths ends in notifyCancelled, so a host activity that implements OperationCancelled
 * learns that the pop-up has gone.
 */
package com.minonix.rtoyapp.home.ui.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageOperateData;
import com.minonix.rtoyapp.bean.HomePageOperateImg;
import com.minonix.rtoyapp.common.dialog.PopupFragment;
import com.minonix.rtoyapp.common.view.WrapContentViewPage;
import com.minonix.rtoyapp.home.adapter.HomeOperationAdapter;
import com.minonix.rtoyapp.home.other.OperationUtil;
import com.minonix.rtoyapp.utils.SerialUtil;
import com.minonix.rtoyapp.utils.Util;

import java.util.List;

public class HomeOperationDialog extends PopupFragment
        implements HomeOperationAdapter.onClickOperationListener {

    public static final String TAG              = HomeOperationDialog.class.getSimpleName();

    /**
     * 显示运营页面
     */
    public static void showOperationDialog(FragmentManager manager,int type,float offsetTop){
        // One instance is kept per FragmentManager by looking it up under TAG, so a repeated call
        // reuses the fragment that is already added instead of stacking a second pop-up.
        HomeOperationDialog dialog = (HomeOperationDialog) manager.findFragmentByTag(TAG);
        if(dialog == null){
            dialog = new HomeOperationDialog();
        }
        try{
            if(!dialog.isAdded()){
                dialog.showDialog(manager,TAG,type,offsetTop);
            }
            // The flag is recorded even when the dialog was already showing, since it sits outside
            // the isAdded check.
            OperationUtil.setOperationAnimationTiems(type == 1);
        }catch (Exception e){
            // If showing throws, the host is still told the pop-up is gone, so it is not left
            // waiting for a cancelled callback.
            dialog.notifyCancelled();
        }
    }

    /***
     * 隐藏运营页面
     */
    public static void dismissOperationDialog(FragmentManager manager){
        HomeOperationDialog dialog = (HomeOperationDialog) manager.findFragmentByTag(TAG);
        if(dialog!=null) {
            // The fragment's dismiss callback is called directly, which skips the exit animation
            // but still reaches notifyCancelled.
            dialog.onDismiss(null);
        }
    }

    /**
     * 窗体dismiss回调
     */
    public interface OperationCancelled{
        /**
         * 对外接口，用来告知Home，窗体已退出。
         */
        void cancelled();
    }

    /**
     * The views are bound by ButterKnife from dialog_home_operation, so they are null until the
     * view is bound; startExitAnimation checks llContent for this reason.
     */
    public @Bind(R.id.ll_content)
    RelativeLayout llContent;
    public @Bind(R.id.iv_head)
    ImageView ivHead;
    public @Bind(R.id.iv_left)
    ImageView ivLeft;
    public @Bind(R.id.vp_picture)
    WrapContentViewPage vpPicture;
    public @Bind(R.id.ll_index)
    LinearLayout llIndex;
    public @Bind(R.id.iv_right)
    ImageView ivRight;

    public HomeOperationAdapter adapter;
    /**
     * offsetY is the pixel distance from the top of the screen, and type is 0 or 1. Both are set
     * in showDialog before the fragment is shown, so onStart already sees them.
     */
    public float                                offsetY;
    public int                                  type;

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_home_operation;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }


    /**
     * Static helpers so the anonymous listeners below can reach the instance's methods.
     */
    public static void closeWithAnimation(HomeOperationDialog dialog){ dialog.startExitAnimation(); }

    @Override
    public void onClickOperationListener() {
        onDismiss(null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
    }

    public static void refreshIndicator(HomeOperationDialog dialog, int selectedIndex) { dialog.updatePageIndicator(selectedIndex); }


    public final void showDialog(FragmentManager mgr, String tag , int type ,float offsetTop){
        this.type = type;
        this.offsetY =offsetTop;
        super.show(mgr,tag);
    }

    /**
     * 设置对话框主题。
     */
    @Override
    public int onCreateTheme(){
        return R.style.ThemeOperation;
    }
    /**
     * 显示插件全部内容。
     */
    public final void showOperationContent(){
        //隐藏上来尖的角
        updateArrowVisibility(this.type);
        // The adapter and page listener are created only once, the first time the pager has no
        // adapter. On later onStart calls the same adapter is kept and only its data is replaced.
        if(vpPicture.getAdapter() == null){
            adapter = new HomeOperationAdapter(getActivity());
            adapter.setOnClickOperationListener(this);
            vpPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    HomeOperationDialog.refreshIndicator(HomeOperationDialog.this, position);
                }
            });
            vpPicture.setAdapter(adapter);
        }
        //刷新列表。
        adapter.setData(loadOperationImages());
        //刷新索引。
        updatePageIndicator(-1);
        //开始动画启动。
        AnimationSet animationSet = new AnimationSet(true);
        // The vertical scale grows from 0 to 1 while the horizontal scale stays 1. With the
        // default pivot at the top-left, the panel unrolls downward while it fades in over 300 ms.
        ScaleAnimation yScale = new ScaleAnimation(1, 1, 0, 1);
        animationSet.addAnimation(yScale);
        AlphaAnimation alpha = new AlphaAnimation(0,1);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(300);
        llContent.startAnimation(animationSet);
    }

    /**
     * 用来刷新小箭头显示。
     */
    public final void updateArrowVisibility(int type) {
        ivHead.setImageResource(R.drawable.pudding_popup_body_on);
        // Type 0 shows both side arrows. Any other type hides both, because the second expression
        // gives the same result as the first.
        int visibleLeft = type == 0?View.VISIBLE:View.GONE;
        ivLeft.setVisibility(visibleLeft);
        int visibleRight = type != 0?View.GONE:View.VISIBLE;
        ivRight.setVisibility(visibleRight);
    }

    /**
     * 用来加载运营页面资源。
     */
    public final List<HomePageOperateImg> loadOperationImages(){
        /**读取插件数据*/
        HomePageOperateData operationData =  SerialUtil.readHomePageOperateData(type == 1);
        // The type picks which stored data set is read (type == 1 or not). A null is returned when
        // nothing is stored, and it is passed to the adapter unchanged.
        return operationData!=null?operationData.getImgs():null;
    }

    public final void notifyCancelled(){
        // The host is notified only if it is still alive, not finishing, and implements
        // OperationCancelled. Any other activity is skipped quietly.
        if(getActivity()!=null && !getActivity().isFinishing() && getActivity() instanceof OperationCancelled){
            ((OperationCancelled) getActivity()).cancelled();
        }
    }

    @Override
    public void dismiss() {
        // All dismiss paths, including the end of the exit animation, are routed through onDismiss
        // so that the host is notified.
        onDismiss(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyCancelled();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        notifyCancelled();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is set up before the content and animation start. Because this runs on every
        // onStart, returning to the dialog reloads the images and replays the entry animation.
        configureWindow();
        showOperationContent();
    }

    /**
     * 开始进入动画消失。
     */
    public final void startExitAnimation() {
        if (llContent == null) return;
        // 如果上一个动画已经设置又没结束, 则不运行它。
        if (llContent.getAnimation() == null || llContent.getAnimation().hasEnded()) {
            AnimationSet animationSet = new AnimationSet(true);
            ScaleAnimation yScale = new ScaleAnimation(1, 1, 1, 0);
            animationSet.addAnimation(yScale);
            AlphaAnimation alpha = new AlphaAnimation(1,0);
            animationSet.addAnimation(alpha);
            animationSet.setDuration(300);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}
                // dismiss runs only after the 300 ms shrink-and-fade ends, so the panel is visible
                // while it collapses.
                @Override public void onAnimationEnd(Animation animation) { dismiss(); }
                @Override public void onAnimationRepeat(Animation animation) {}
            });
            llContent.startAnimation(animationSet);
        }
    }

    /**
     * 设置窗口大小、位置及触摸和按键处理。
     */
    public final void configureWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displayMetrics = Util.getDisplayMetrics();
        // The width is 85% of the screen width, truncated; for example, 1080 px gives 918 px.
        lp.width = (int)(displayMetrics.widthPixels * 0.85);
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    HomeOperationDialog.closeWithAnimation(HomeOperationDialog.this);
                }
                // Returning true consumes the gesture from ACTION_DOWN onward. That is what lets
                // this listener receive the ACTION_UP that closes the dialog.
                return true;
            }
        });
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        HomeOperationDialog.closeWithAnimation(HomeOperationDialog.this);
                        // Back is consumed here, so the system does not cancel the dialog at once;
                        // the animated close runs instead. All other keys fall through.
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        //设置顶部水平居中，并按偏移量下移窗体。
        final WindowManager.LayoutParams lp2 = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The float offset is truncated to whole pixels; for example, 120.7 becomes 120.
        lp2.y = (int)offsetY;
        window.setAttributes(lp2);
    }

    /**
     * 设置页面索引坐标。
     */
    public final void updatePageIndicator(int updatePosition) {
        // No dots are drawn for zero pages or a single page. In that case the existing dots are
        // also left untouched.
        if (adapter != null && adapter.getCount() > 1) {
            if(updatePosition < 0){
                llIndex.removeAllViews();
                updatePosition = 0;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                ImageView imageView;
                // Existing dots are reused by index, and only missing ones are created at 25 dp
                // high. A dot beyond the current page count is removed only by a full rebuild with
                // a negative position.
                if (llIndex.getChildAt(i) != null) {
                    imageView = (ImageView) llIndex.getChildAt(i);
                } else {
                    imageView = new ImageView(getActivity());
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            (int) Util.dip2px(25)));
                    llIndex.addView(imageView);
                }
                // Exactly one dot is marked selected. For example, with 3 pages and position 1,
                // dots 0 and 2 are unselected and dot 1 is selected.
                if (i == updatePosition) {
                    imageView.setImageResource(R.drawable.dot_home_selected);
                } else {
                    imageView.setImageResource(R.drawable.dot_home_unselected);
                }
            }
        }
    }

}
