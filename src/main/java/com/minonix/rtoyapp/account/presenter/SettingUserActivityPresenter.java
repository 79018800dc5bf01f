/*
 * Contract for the profile screen's actions: logout, renaming, and the avatar chain from a picked
 * or shot image through cropping and upload to saving the new address.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Intent;
import java.io.File;
import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.account.ui.view.SettingUserActivityView;

public interface SettingUserActivityPresenter extends Presenter<SettingUserActivityView> {

    void logout(boolean logoutDirect);

    void updateUserName(String userName);

    void updateAvatar(String avatarPath, String avatarUrl, String avatarFilePath);

    int dealImageMedia(Intent data);

    void dealImageCamera(File picture);

    void uploadAvatar(String avatarFilePath);
}
