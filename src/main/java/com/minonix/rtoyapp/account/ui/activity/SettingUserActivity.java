/*
 * Profile screen that shows the logged-in user's name, phone and avatar and reloads them on every
 * resume. Clicks on the five rows go through one listener to onViewClick, which opens dialogs or
 * other screens. An avatar change runs as a chain: the gallery or camera result goes to the
 * presenter, the presenter asks for cropping, the crop result is uploaded, and the upload reply is
 * saved through updateAvatar before the avatar is redrawn. Presenter results come back through the
 * SettingUserActivityView methods.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.presenter.SettingUserActivityPresenter;
import com.minonix.rtoyapp.account.presenter.SettingUserActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.SettingUserActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.bind.ui.activity.CropImageActivity;
import com.minonix.rtoyapp.common.dialog.UploadAvatarDialog;
import com.minonix.rtoyapp.member.ui.dialog.InputDialog;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.FileUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.PlusUtil;
import com.minonix.rtoyapp.view.CircleImageView;

import java.io.File;

/**
 * 个人信息：头像（相册/拍照 -> 裁剪 -> 上传 -> 保存）、昵称、手机号（进入修改手机号）、修改密码、退出登录。
 */
public class SettingUserActivity extends PlusBaseActivity implements SettingUserActivityView {

    /**
     * Looked up in onCreate, so they are null before it runs.
     */
    public CircleImageView mAvatar;
    public TextView mNickname;
    public TextView mPhone;

    /**
     * Created in attachPresenter and set to null in detachPresenter, so presenter calls are only
     * valid between the two.
     */
    public SettingUserActivityPresenter presenter;
    /** 拍照保存的文件 */
    public File photoFile;

    /**
     * Starts the screen from any Context with a plain Intent; no extras are needed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingUserActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting_user;
    }

    @Override
    public void attachPresenter() {
        presenter = new SettingUserActivityPresenterImpl(this);
        // The presenter gets its view before any request, so its results can reach this activity.
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.setting_user_title);
        mAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        mNickname = (TextView) findViewById(R.id.tv_nickname);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        // One listener shared by all clickable rows; onViewClick tells them apart by view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        findViewById(R.id.rl_avatar).setOnClickListener(clickListener);
        findViewById(R.id.rl_nickname).setOnClickListener(clickListener);
        findViewById(R.id.rl_phone).setOnClickListener(clickListener);
        findViewById(R.id.rl_password).setOnClickListener(clickListener);
        findViewById(R.id.rl_logout).setOnClickListener(clickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从修改手机号等页面返回时刷新
        showUserInfo();
    }

    /**
     * With no stored login data the name and phone keep their current text, but the avatar is
     * still reloaded.
     */
    public final void showUserInfo() {
        LoginData loginData = AccountUtil.getLoginData();
        if (loginData != null) {
            mNickname.setText(loginData.getName());
            mPhone.setText(loginData.getPhone());
        }
        PlusUtil.showUserHeadImage(mAvatar);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                showAvatarDialog();
                break;
            case R.id.rl_nickname:
                showNicknameDialog();
                break;
            case R.id.rl_phone:
                UpdatePhoneActivity.launch(this);
                break;
            case R.id.rl_password:
                UpdatePasswordActivity.launch(this);
                break;
            case R.id.rl_logout:
                // Logout starts only after the dialog is confirmed; logoutSuccess and logoutError
                // both end in logoutDirect, so the user is signed out either way.
                DialogUtil.showLogoutDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.logout(false);
                    }
                });
                break;
            default:
                break;
        }
    }

    public final void showAvatarDialog() {
        UploadAvatarDialog avatarDialog = new UploadAvatarDialog(this);
        avatarDialog.setFromGalleryListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IntentUtil.startToMediaActivity(SettingUserActivity.this);
            }
        });
        avatarDialog.setFromCameraListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new file is made for each shot and kept in photoFile, so onActivityResult
                // knows where the camera wrote the picture.
                photoFile = FileUtil.getNewPhotoFile();
                IntentUtil.startToCameraActivity(SettingUserActivity.this, photoFile);
            }
        });
        avatarDialog.show();
    }

    public final void showNicknameDialog() {
        // The name shown now is captured so that an unchanged name sends no request.
        final String currentName = mNickname.getText().toString();
        final InputDialog dialog = new InputDialog(this);
        dialog.setTitle(R.string.user_name_dialog_title);
        dialog.setHint(R.string.user_name_dialog_hint);
        dialog.setInput(currentName);
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String input = dialog.getInputText();
                // Empty or all-space input shows a toast and sends nothing; for example " Tom " is
                // trimmed to "Tom" and only sent if it differs from the current name.
                if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
                    Toaster.show(R.string.name_can_not_null);
                    return;
                }
                input = input.trim();
                if (!input.equals(currentName)) {
                    presenter.updateUserName(input);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are handled whenever data is present, whatever the resultCode;
        // dealImageMedia answers -1 for an unsupported image type and -2 for a failed pick, and
        // other values show nothing here.
        if (requestCode == IntentUtil.INTENT_IMAGE_MEDIA && data != null) {
            int result = presenter.dealImageMedia(data);
            if (-1 == result) {
                showError(getString(R.string.no_support_image_type));
            } else if (-2 == result) {
                showError(getString(R.string.pick_image_failure));
            }
        } else if (requestCode == IntentUtil.INTENT_IMAGE_CAMERA && resultCode == RESULT_OK && photoFile != null) {
            // The camera branch needs RESULT_OK and the photoFile set when the camera was opened,
            // because the picture is read from that file rather than from data.
            presenter.dealImageCamera(photoFile);
        } else if (requestCode == IntentUtil.INTENT_IMAGE_CROPED && data != null) {
            // The crop screen returns the cropped image path in the EXTRA_IMAGE extra, and that
            // path starts the upload.
            presenter.uploadAvatar(data.getStringExtra("EXTRA_IMAGE"));
        }
    }

    /**
     * Called by the presenter once a gallery or camera image is ready; the crop screen's result
     * comes back through onActivityResult.
     */
    @Override
    public void showCropImageActivity(String imagePath) {
        CropImageActivity.launch(this, imagePath);
    }

    @Override
    public void uploadUserImageSuccess(UploadUserAvatarData rspData, String avatarFilePath) {
        // large 提交给服务器，img 保存在登录信息里
        presenter.updateAvatar(rspData.getLarge(), rspData.getImg(), avatarFilePath);
    }

    @Override
    public void uploadUserImageError(int errorCode) {
        Toaster.show(R.string.upload_avatar_failed);
    }

    /**
     * The avatar is reloaded through PlusUtil rather than from the passed values.
     */
    @Override
    public void updateAvatarSuccess(String avatarUrl, String avatarFilePath) {
        PlusUtil.showUserHeadImage(mAvatar);
    }

    @Override
    public void updateAvatarError(int errorCode) {
        Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
    }

    /**
     * Only the name label changes here; nothing is stored by this method.
     */
    @Override
    public void updateUserNameSuccess(String userName) {
        mNickname.setText(userName);
    }

    @Override
    public void updateUserNameError(int errorCode) {
        Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
    }

    /**
     * Common end of every logout path: success, error and a direct logout all go through
     * PlusUtil.logoutDirect.
     */
    @Override
    public void logoutDirect() {
        PlusUtil.logoutDirect(this);
    }

    @Override
    public void logoutSuccess() {
        logoutDirect();
    }

    @Override
    public void logoutError(int errorCode) {
        logoutDirect();
    }
}
