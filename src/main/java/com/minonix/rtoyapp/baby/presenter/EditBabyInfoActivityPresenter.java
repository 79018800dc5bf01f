/*
 * Contract for the baby profile edit screen's presenter: saving or deleting a baby, preparing
 * camera or gallery images, uploading the chosen image and looking up month-based advice text,
 * with results reported to an EditBabyInfoActivityView.
 */
package com.minonix.rtoyapp.baby.presenter;

import android.content.Context;
import android.content.Intent;

import com.minonix.rtoyapp.baby.ui.view.EditBabyInfoActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

import java.io.File;

/**
 * 编辑baby信息界面
 */
public interface EditBabyInfoActivityPresenter extends Presenter<EditBabyInfoActivityView> {

    void addOrUpdateBabyInfo(String babyId, String nickname, String nameEn, String selectName, String sex, String img, int learnedEn, String city);

    void dealImageCamera(File file);

    int dealImageMedia(Intent intent);

    void deleteBaby(String babyId);

    String getBabyAdviceByMonth(Context context, int month);

    void uploadBabyImage(String targetPath);
}
