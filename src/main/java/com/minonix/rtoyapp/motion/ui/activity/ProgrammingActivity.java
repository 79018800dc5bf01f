/*
 * Runs a screen where control steps and a background-music entry are arranged on a DragView, then
 * played, saved, cleared or swapped for a saved project. initData wires the click listeners,
 * labels the four control buttons and creates the presenter, and attachPresenter calls it. The
 * stage counts as having content unless three things all hold: the DragView's music list is empty,
 * playResource is null and its control list is empty. Back, new and my-projects check this
 * together with editState to decide whether to ask before discarding. Playing and saving need
 * music and at least one step and hand the work to the presenter.
 */
package com.minonix.rtoyapp.motion.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.common.base.BaseActivity;
import com.minonix.rtoyapp.member.ui.dialog.InputDialog;
import com.minonix.rtoyapp.motion.presenter.ProgrammingPresenterImpl;
import com.minonix.rtoyapp.motion.ui.view.DragView;
import com.minonix.rtoyapp.motion.ui.view.MusicDialog;
import com.minonix.rtoyapp.motion.ui.view.MyControlButton;
import com.minonix.rtoyapp.motion.ui.view.MyMusicButton;
import com.minonix.rtoyapp.motion.ui.view.MyProgramDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 编程界面
 */
public class ProgrammingActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ProgrammingActivity";
    @Bind(R.id.rl_select)
    public RelativeLayout mRlSelect;
    @Bind(R.id.ll_edit)
    public LinearLayout mLlEdit;
    @Bind(R.id.tv_back)
    public TextView mTvBack;
    @Bind(R.id.tv_wode)
    public TextView mTvWode;
    @Bind(R.id.tv_xinjian)
    public TextView mTvXinjian;
    @Bind(R.id.tv_baocun)
    public TextView mTvBaocun;
    @Bind(R.id.bt_music)
    public MyMusicButton mBtMusic;
    @Bind(R.id.bt_qianjin)
    public MyControlButton mBtQianjin;
    @Bind(R.id.bt_houtui)
    public MyControlButton mBtHoutui;
    @Bind(R.id.bt_zuozhuan)
    public MyControlButton mBtZuozhuan;
    @Bind(R.id.bt_youzhuan)
    public MyControlButton mBtYouzhuan;
    @Bind(R.id.iv_delete)
    public RelativeLayout mIvDelete;// 删除区域
    @Bind(R.id.iv_bofang)
    public ImageView mIvBofang;// 播放按钮
    /**
     * Width of mRlSelect in pixels. It is read in onWindowFocusChanged because getWidth returns 0
     * before layout, so it stays 0 until the window first gains focus.
     */
    public int selectWidth;
    /**
     * Found by id in initData rather than bound. Its music and control-button lists are the stage
     * contents that every validation below reads.
     */
    public DragView dragView;
    /**
     * Cleared when the stage is reset, and also by play and save whenever the DragView holds no
     * music entry.
     */
    public PlayResourceEntity playResource;// 背景音乐
    public HomePageCateItem homePageCateItem;// 项目信息
    public ProgrammingPresenterImpl presenter;
    /**
     * Both dialogs are replaced with a new instance each time they are needed, so each field only
     * refers to the most recent one.
     */
    public InputDialog saveDialog = null;
    public InputDialog confirmDialog = null;
    public MusicDialog musicDialog;// 选择歌曲
    public MyProgramDialog myProgramDialog;// 我的编程
    public boolean editState;// true代表当前是编程模式，false代表当前为查看模式

    /**
     * Starts the screen with no extras, so homePageCateItem and playResource are only filled in
     * later through the setters.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ProgrammingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Everything that needs the bound views or the presenter depends on this running, because
     * initData is what creates them.
     */
    @Override
    public void attachPresenter() {
        initData();
    }

    /**
     * Only dialogs that are still showing are dismissed and set to null. A dialog that was already
     * closed keeps its reference here.
     */
    @Override
    public void detachPresenter() {
        playResource = null;
        dragView.clear();

        if (null != saveDialog && saveDialog.isShowing()) {
            saveDialog.dismiss();
            saveDialog = null;
        }

        if (null != myProgramDialog && myProgramDialog.isShowing()) {
            myProgramDialog.dismiss();
            myProgramDialog = null;
        }

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        if (presenter == null) {
            presenter = null;
        }
    }

    /**
     * Asks the presenter for the saved projects first, then opens a new project dialog.
     */
    public final void showMyProjects() {
        // 启动我的编程
        presenter.myProjects();
        myProgramDialog = new MyProgramDialog(this);
        myProgramDialog.setTitle(R.string.mc_my_programming);
        myProgramDialog.show();
    }

    /**
     * These accessors expose the bound views, the DragView and the measured width to other
     * classes.
     */
    public MyControlButton getBtHoutui() {
        return mBtHoutui;
    }

    public MyControlButton getBtQianjin() {
        return mBtQianjin;
    }

    public MyControlButton getBtYouzhuan() {
        return mBtYouzhuan;
    }

    public MyControlButton getBtZuozhuan() {
        return mBtZuozhuan;
    }

    public RelativeLayout getDeleteView() {
        return mIvDelete;
    }

    public DragView getDragView() {
        return dragView;
    }

    /**
     * Returns mLlEdit.
     */
    public LinearLayout getEidtView() {
        return mLlEdit;
    }

    public MyMusicButton getMusicView() {
        return mBtMusic;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_programming;
    }

    public int getSelectWidth() {
        return selectWidth;
    }

    /**
     * 当编程状态，我的项目等等操作需要进行提示
     */
    public final void confirmShowMyProjects() {
        // 如果有数据在舞台，则弹出弹窗提示
        if (editState) {
            // These are only read when editState is true. Outside edit mode the project list opens
            // without any check.
            List<MyControlButton> myLayoutList = dragView.getMyLayoutList();
            int musicSize = dragView.getMyMusicList().size();
            // Example: no music entry, no selected music and zero steps means there is nothing to
            // lose, so the list opens directly. A single step or a selected song makes the user
            // confirm first.
            if (musicSize <= 0 && playResource == null && myLayoutList.size() <= 0) {
                showMyProjects();
                return;
            }
            // Cancel passes a null listener, so cancelling leaves the stage untouched.
            confirmDialog = new InputDialog(this, true);

            confirmDialog.setTitle(R.string.on_back_edit);
            confirmDialog.setMessage(R.string.on_back_edit_hint);
            confirmDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On confirm, the presenter starts a new project and the local music and stage
                    // are cleared. Only then is the project list opened, so a project loaded from
                    // it starts on an empty stage.
                    presenter.newProject();
                    playResource = null;
                    dragView.clear();
                    showMyProjects();
                }
            });

            confirmDialog.setCancel(R.string.butn_cancel, null);
            confirmDialog.show();
        } else {
            showMyProjects();
        }

    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // This must run before any handler touches dragView, since every validation below
        // dereferences it.
        dragView = (DragView) findViewById(R.id.dragview);

        mTvBack.setOnClickListener(this);
        mTvWode.setOnClickListener(this);
        mTvXinjian.setOnClickListener(this);
        mTvBaocun.setOnClickListener(this);
        mBtMusic.setOnClickListener(this);
        mIvBofang.setOnClickListener(this);

        // The four control buttons get their label and icon here rather than from the layout.
        mBtQianjin.setText(getResources().getString(R.string.xiang_qianjin));
        mBtQianjin.setImage(R.drawable.xiangqianjin);

        mBtHoutui.setText(getResources().getString(R.string.xiang_houtui));
        mBtHoutui.setImage(R.drawable.xianghoutui);

        mBtZuozhuan.setText(getResources().getString(R.string.xiang_zuozhuan));
        mBtZuozhuan.setImage(R.drawable.xiangzuozhuan);

        mBtYouzhuan.setText(getResources().getString(R.string.xiang_youzhuan));
        mBtYouzhuan.setImage(R.drawable.xiangyouzhuan);

        // The presenter exists only after initData has run. The click handlers and dialog
        // callbacks all call through it.
        presenter = new ProgrammingPresenterImpl(this);

    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        // The four control buttons, mRlSelect and the DragView are never registered with this
        // listener, so only these six ids arrive here.
        switch (v.getId()) {
            case R.id.tv_back:
                handleBack();
                break;
            case R.id.tv_wode:// 我的项目
                confirmShowMyProjects();
                break;
            case R.id.tv_xinjian:// 新建
                createNewProject();
                break;
            case R.id.tv_baocun:// 保存项目
                saveCurrentProject();
                break;
            case R.id.bt_music:// 选择歌曲
                showSelectMusicDialog();
                break;
            case R.id.iv_bofang:// 播放
                playProgram();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content view is set, so the window is
        // configured ahead of super.onCreate.
        setFullscreenWindow();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a focus gain refreshes the width, so losing focus keeps the last measured value.
        if (hasFocus) {
            selectWidth = mRlSelect.getWidth();
        }
    }

    /**
     * 选择歌曲回来
     * 
     * @param musicName
     * @param playResource
     */
    public void selectMusic(String musicName, PlayResourceEntity playResource) {
        // Expects showSelectMusicDialog to have created musicDialog, and the DragView to hold at
        // least one music button, because get(0) throws on an empty list.
        this.playResource = playResource;
        MyMusicButton myMusicButton = dragView.getMyMusicList().get(0);
        myMusicButton.setText(musicName);
        musicDialog.dismiss();
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    public void setHomePageCateItem(HomePageCateItem homePageCateItem) {
        this.homePageCateItem = homePageCateItem;
    }

    public void setPlayResourceEntity(PlayResourceEntity playResource) {
        this.playResource = playResource;
    }

    /**
     * 展示选歌窗口
     */
    public void showSelectMusicDialog() {
        // A new dialog is built on every click. selectMusic dismisses whichever instance was
        // created last.
        musicDialog = new MusicDialog(this);
        musicDialog.setTitle(R.string.select_music);
        musicDialog.show();
    }

    /**
     * 我的项目中点击某个项目之后回来启动该项目
     * 
     * @param commands
     * @param playResource
     */
    public void startCommand(ArrayList<String> commands, PlayResourceEntity playResource) {
        // A loaded project starts in view mode, so back, new and my-projects then act without
        // asking for confirmation.
        editState = false;
        dragView.showMyView(commands, playResource);
    }

    /**
     * 设置窗体为全屏
     */
    public final void setFullscreenWindow() {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏标志
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 播放编程
     */
    public final void playProgram() {
        List<MyControlButton> myLayoutList = dragView.getMyLayoutList();
        int musicSize = dragView.getMyMusicList().size();

        // With no music entry on the stage, any earlier selection is dropped. For example, a
        // playResource left over after the music entry was removed now fails the next check.
        if (musicSize <= 0) {
            playResource = null;
        }

        if (playResource == null) {
            Toaster.show(R.string.please_add_bg_music);
            return;
        }

        // Checked after the music check, so when both are missing the user only sees the
        // background-music message.
        if (myLayoutList.size() <= 0) {
            Toaster.show(getString(R.string.please_add_control_step));
            return;
        }

        // mIvBofang is passed along with the music and project info. How playback proceeds is up
        // to the presenter.
        presenter.executeCommand(mIvBofang, playResource, homePageCateItem);
    }

    /**
     * 新建项目
     */
    public final void createNewProject() {
        // 判断当前有数据
        if (editState) {
            // In edit mode with an empty stage this returns without resetting anything, because
            // there is nothing to clear.
            List<MyControlButton> myLayoutList = dragView.getMyLayoutList();
            int musicSize = dragView.getMyMusicList().size();
            if (musicSize <= 0 && playResource == null && myLayoutList.size() <= 0) {
                return;
            }
            confirmDialog = new InputDialog(this, true);

            confirmDialog.setTitle(R.string.new_build);
            confirmDialog.setMessage(R.string.new_build_hint);
            confirmDialog.setConfirm(R.string.new_build, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.newProject();
                    playResource = null;
                    dragView.clear();
                }
            });

            confirmDialog.setCancel(R.string.butn_cancel, null);
            confirmDialog.show();
        } else {
            // Outside edit mode the reset happens immediately, with no confirmation.
            presenter.newProject();
            playResource = null;
            dragView.clear();
        }
    }

    /**
     * 处理返回
     */
    public final void handleBack() {
        // 判断当前台上有东西
        if (editState) {
            // An empty stage in edit mode finishes at once. Any content triggers a confirmation
            // whose confirm button resets the project before finishing.
            List<MyControlButton> myLayoutList = dragView.getMyLayoutList();
            int musicSize = dragView.getMyMusicList().size();
            if (musicSize <= 0 && playResource == null && myLayoutList.size() <= 0) {
                finish();
                return;
            }
            confirmDialog = new InputDialog(this, true);

            confirmDialog.setTitle(R.string.on_back);
            confirmDialog.setMessage(R.string.on_back_hint);
            confirmDialog.setConfirm(R.string.on_back, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.newProject();
                    playResource = null;
                    dragView.clear();
                    finish();
                }
            });

            confirmDialog.setCancel(R.string.butn_cancel, null);
            confirmDialog.show();
        } else {
            // In view mode the stage is cleared and the screen closes without calling
            // presenter.newProject.
            playResource = null;
            dragView.clear();
            finish();
        }
    }

    /**
     * 保存当前项目数据
     */
    public final void saveCurrentProject() {
        // The list reference is captured here, but the step texts are collected only when Save is
        // pressed in the dialog.
        final List<MyControlButton> myLayoutList = dragView.getMyLayoutList();
        int musicSize = dragView.getMyMusicList().size();
        // Uses the same validation order as playProgram: music first, then at least one control
        // step.
        if (musicSize <= 0) {
            playResource = null;
        }
        if (playResource == null) {
            Toaster.show(R.string.please_add_bg_music);
            return;
        }
        if (myLayoutList.size() <= 0) {
            Toaster.show(this.getString(R.string.please_add_control_step));
            return;
        }

        saveDialog = new InputDialog(this, true);

        saveDialog.setTitle(R.string.mc_baocun_current);
        saveDialog.setHint(R.string.project_name_hint);
        saveDialog.setConfirm(R.string.butn_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String projectName = saveDialog.getInputText();
                // Rejects blank names. For example, "   " trims to an empty string and produces
                // the name-required message, and saveProject is not called.
                if (TextUtils.isEmpty(projectName) || TextUtils.isEmpty(projectName.trim())) {
                    Toaster.show(R.string.name_can_not_null);
                    return;
                }
                // The texts are gathered in list order, one per control button, and this list is
                // what gets saved as the project's steps.
                List<String> allTexts = new ArrayList<String>();
                for (int i = 0; i < myLayoutList.size(); i++) {
                    MyControlButton b = myLayoutList.get(i);
                    allTexts.add(b.getText());
                }
                // 保存项目
                ProgrammingActivity.this.editState = false;
                // editState is set to false before the presenter is called, so after saving, back
                // and new no longer ask for confirmation.
                presenter.saveProject(projectName, allTexts, playResource, homePageCateItem);
            }
        });

        saveDialog.setCancel(R.string.butn_cancel, null);
        // Showing is skipped while the activity is finishing, since a dialog cannot be attached to
        // a window that is closing.
        if (!isFinishing() && !saveDialog.isShowing()) {
            saveDialog.show();
        }

    }
}
