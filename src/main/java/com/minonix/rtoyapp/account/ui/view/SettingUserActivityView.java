/*
 * Callbacks the profile presenter reports into: logout outcomes, rename and avatar save results,
 * the request to open cropping, and the upload result carrying the server's image data and the
 * local file path.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface SettingUserActivityView extends BaseView {

    void logoutDirect();

    void logoutSuccess();

    void logoutError(int errorCode);

    void updateUserNameSuccess(String userName);

    void updateUserNameError(int errorCode);

    void updateAvatarSuccess(String avatarUrl, String avatarFilePath);

    void updateAvatarError(int errorCode);

    void showCropImageActivity(String imagePath);

    void uploadUserImageSuccess(UploadUserAvatarData rspData, String avatarFilePath);

    void uploadUserImageError(int errorCode);
}
