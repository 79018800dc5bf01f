/*
 * Drives the user settings screen by calling the SDK login and account managers with callbacks.
 * Each action shows loading on the attached view, then hides it and reports success or an error
 * code when the callback arrives. Changing the avatar runs in stages. dealImageMedia or
 * dealImageCamera turn a photo into a downscaled, rotated, compressed file and ask the view to
 * crop it. uploadAvatar then sends the cropped file, and updateAvatar sets it on the server and
 * writes it into the stored current master and login data. Callbacks null-check the view before
 * each use.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.SettingUserActivityView;
import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.push.NotifyManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.FileUtil;
import com.minonix.rtoyapp.utils.SerialUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;

import java.io.File;
import java.util.ArrayList;

public class SettingUserActivityPresenterImpl extends BasePresenter<SettingUserActivityView> implements
        SettingUserActivityPresenter {

    public static final String TAG = "SettingUserActivityPresenterImpl";
    /**
     * Handles logout, user name and avatar changes on the server.
     */
    public LoginManager loginManager;
    /**
     * Used only for uploading the avatar file in uploadAvatar.
     */
    public AccountManager accountManager;

    public SettingUserActivityPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
        accountManager = new AccountManager(context);
    }

    /**
     * Notifications are cleared before either branch, so a direct logout also clears them.
     */
    @Override
    public void logout(boolean logoutDirect) {
        //清空所有通知
        NotifyManager.getInstance().clearAllNotify();
        // The direct path asks the view to log out without any server call or loading state.
        if (logoutDirect) {//直接退出
            if (getActivityView() != null) {
                getActivityView().logoutDirect();
            }
        } else {
            if (getActivityView() != null) {
                getActivityView().showLoading("");
            }
            // Server logout. The view hears logoutSuccess or logoutError with the code once the
            // callback arrives.
            loginManager.logout(new CommonResultListener<String>() {
                @Override
                public void onResultSuccess(String s) {
                    Log.d(TAG, "logout onResultSuccess:" + s);
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        getActivityView().logoutSuccess();
                    }
                }

                @Override
                public void onResultFailed(int errorCode) {
                    Log.d(TAG, "logout onResultFailed:" + errorCode);
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        getActivityView().logoutError(errorCode);
                    }
                }
            });

        }
    }

    /**
     * The new name is written to the stored login data before updateUserNameSuccess runs, so both
     * hold the same value by then.
     */
    @Override
    public void updateUserName(final String userName) {
        getActivityView().showLoading("");
        loginManager.updateUserName(userName, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String result) {
                Log.d(TAG, "updateUserName onResultSuccess:" + result);
                // With no view attached the callback returns here, before saveUserName, so the
                // stored login data keeps the old name even though the server accepted the change.
                if (getActivityView() == null) return;
                getActivityView().hideLoading();
                //把用户名保存到登录信息中
                saveUserName(userName);
                getActivityView().updateUserNameSuccess(userName);
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d(TAG, "updateUserName onResultFailed:" + errorCode);
                if (getActivityView() == null) return;
                getActivityView().hideLoading();
                getActivityView().updateUserNameError(errorCode);
            }
        });
    }

    /**
     * Reads the stored login data, replaces only the name and writes it back. If no login data is
     * stored, nothing is written.
     */
    public final void saveUserName(String userName) {
        LoginData loginData = SerialUtil.readLoginData();
        if (loginData != null) {
            loginData.setName(userName);
            AccountUtil.setLoginData(loginData);
        }
    }

    /**
     * avatarPath is what the server receives. avatarUrl becomes the login data's avatar, and
     * avatarFilePath becomes both the current user's avatar in the master and the login data's
     * avatar file path. An empty avatarPath returns without touching the view.
     */
    @Override
    public void updateAvatar(String avatarPath, final String avatarUrl, final String avatarFilePath) {
        if (TextUtils.isEmpty(avatarPath)) return;
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        loginManager.updateAvatar(avatarPath, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String result) {
                Log.d(TAG, "updateAvatar onResultSuccess:" + result);
                // Any exception in this block is only printed. The view then gets neither
                // updateAvatarSuccess nor updateAvatarError, though loading may already be hidden.
                try {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                    }
                    //当前master不可为空
                    MasterDetail currentMaster = AccountUtil.getCurrentMaster();
                    // Returning here skips the login data update and the success call, leaving the
                    // view with loading hidden and no result.
                    if (currentMaster == null) {
                        Log.e(TAG, "update avatarUrl fail,current master is null");
                        return;
                    }
                    User currentUser = AccountUtil.getCurrentUser();
                    ArrayList<User> users = currentMaster.getUsers();
                    if (users != null && !users.isEmpty() && currentUser != null) {
                        Log.d(TAG, "user list not null and current user not null,"
                                + "update current master of my avatarUrl");
                        // Users are matched by user id and edited in place. setUsers and
                        // setMasterDetail run once for each match, saving the whole master each
                        // time.
                        for (User user : users) {
                            if (TextUtils.equals(user.getUserId(), currentUser.getUserId())) {
                                user.setAvatar(avatarFilePath);
                                currentMaster.setUsers(users);
                                //把当前的master保存到本地
                                AccountUtil.setMasterDetail(currentMaster);
                            }
                        }
                    }
                    //保存用户头像到登录信息
                    LoginData loginData = AccountUtil.getLoginData();
                    // Without stored login data the master may already be saved, but the view is
                    // not told of success.
                    if (loginData == null) return;
                    loginData.setAvatar(avatarUrl);
                    loginData.setAvatarFilePath(avatarFilePath);
                    AccountUtil.setLoginData(loginData);
                    if (getActivityView() != null) {
                        // The first argument is always empty here. Only the local file path
                        // reaches the view.
                        getActivityView().updateAvatarSuccess("", avatarFilePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d(TAG, "updateAvatar onResultFailed:" + errorCode);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updateAvatarError(errorCode);
                }
            }
        });
    }

    /**
     * Returns 0 when the crop screen was requested or the intent had no URI, -1 when the file type
     * is not an allowed photo, and -2 when no cursor came back or any step threw. Example: a
     * picked text file yields a path whose type fails allowablePhoto, so -1.
     */
    @Override
    public int dealImageMedia(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            try {
                String path = null;
                // Both halves reduce to "authority is non-empty" for any SDK level. A URI with an
                // authority is resolved through the content resolver's DATA column, and one
                // without uses its own path.
                if ((Build.VERSION.SDK_INT >= 21 && !TextUtils.isEmpty(uri.getAuthority()))
                        || (Build.VERSION.SDK_INT < 21 && !TextUtils.isEmpty(uri.getAuthority()))) {
                    //如果是content类型的URI
                    Cursor cursor = BaseApplication.mApp.getContentResolver().query(
                            uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor == null) {
                        return -2;
                    }
                    // The moveToFirst result is not checked. An empty cursor makes the following
                    // read throw, which the catch turns into -2.
                    cursor.moveToFirst();
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                } else {
                    path = uri.getPath();
                }
                //如果获取的文件不是图片就返回-1
                if (!TextUtils.isEmpty(path) && !FileUtil.allowablePhoto(FileUtil.getFileType(path))) {
                    return -1;
                } else {
                    //弹到截图界面进行截图操作
                    File file = new File(path);
                    // The source file is left as is. A new photo file receives the result, and
                    // that file's path goes to the crop screen.
                    File photoFilename = FileUtil.getPhotoFilename();
                    int rotation = BitmapUtil.getBitmapRotation(file);
                    // The picture is decoded with the bound 600, turned by the rotation read from
                    // the file, then written compressed to photoFilename.
                    Bitmap bitmap1 = BitmapUtil.decodeFile(file, 600);
                    Bitmap bitmap = BitmapUtil.rotate(bitmap1, rotation);
                    BitmapUtil.compressQuanlity(bitmap, photoFilename);
                    // The rotated bitmap is recycled once written, since only the file is needed
                    // afterwards.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    Log.i(TAG, "gallery photo is " + path);
                    if (getActivityView() != null) {
                        getActivityView().showCropImageActivity(photoFilename.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -2;
            }
        }
        return 0;
    }

    /**
     * Runs the same decode, rotate and compress steps as dealImageMedia on a camera file. An empty
     * file is deleted and no crop is requested.
     */
    @Override
    public void dealImageCamera(File picture) {
        //判断文件大小
        Log.i(TAG, "camera photo is " + picture.getAbsolutePath());
        File file = new File(picture.getAbsolutePath());
        // A zero-length file, including one that does not exist, takes the delete branch.
        if (file.length() > 0) {
            File photoFilename = FileUtil.getPhotoFilename();
            int rotation = BitmapUtil.getBitmapRotation(file);
            Bitmap bitmap1 = BitmapUtil.decodeFile(file, 600);
            Bitmap bitmap = BitmapUtil.rotate(bitmap1, rotation);
            BitmapUtil.compressQuanlity(bitmap, photoFilename);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            //弹到截图界面进行截图操作
            if (getActivityView() != null) {
                getActivityView().showCropImageActivity(photoFilename.toString());
            }
        } else {
            file.delete();
        }
    }

    /**
     * An empty path returns without showing loading. On success the server data and the local path
     * go to the view together.
     */
    @Override
    public void uploadAvatar(final String avatarFilePath) {
        if (TextUtils.isEmpty(avatarFilePath)) {
            return;
        }
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        accountManager.addAvatar(avatarFilePath, new CommonResultListener<UploadUserAvatarData>() {
            @Override
            public void onResultSuccess(UploadUserAvatarData uploadUserAvatarData) {
                try {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                    }
                    // A null result hides loading but reports neither success nor error.
                    if (uploadUserAvatarData == null) {
                        return;
                    }
                    if (getActivityView() != null) {
                        getActivityView().uploadUserImageSuccess(uploadUserAvatarData, avatarFilePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().uploadUserImageError(errorCode);
                }
            }
        });
    }

    /**
     * Returns the same constant as TAG.
     */
    public static String getTag() {
        return TAG;
    }
}
