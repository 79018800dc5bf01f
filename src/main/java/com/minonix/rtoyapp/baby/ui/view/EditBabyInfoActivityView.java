/*
 * Callback contract for a screen that edits baby info, letting the code behind it report saved
 * info, add failure, an image to crop, upload results with response code, and deletion results.
 */
package com.minonix.rtoyapp.baby.ui.view;

import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.bean.tts.BabyInfoRspData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface EditBabyInfoActivityView extends BaseView {

    void modifyBabyInfoSuccess(BabyInfoRspData rspData);

    void addBabyInfoError();

    void showCropImageActivity(String imagePath);

    void uploadBabyImageError(int rspCode);

    void uploadBabyImageSuccess(UploadUserAvatarData rspData, String headPortraitPath);

    void deleteBaByFailure();

    void deleteBaBySuccessful();
}
