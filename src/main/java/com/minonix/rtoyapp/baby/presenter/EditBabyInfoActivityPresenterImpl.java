/*
 * Presenter for the baby profile edit screen. addOrUpdateBabyInfo builds one request and posts it
 * to either the add or the update operation, depending on whether a baby id is given. Camera and
 * gallery images are rotated by the angle BitmapUtil reports, recompressed into a new photo file,
 * and that file's path is handed to the view's crop screen; uploadBabyImage then sends the chosen
 * file. Every view update is skipped when getActivityView() returns null.
 */
package com.minonix.rtoyapp.baby.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.HttpRequest;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.baby.requestbean.AddEditBabyInfoReq;
import com.minonix.rtoyapp.baby.ui.view.EditBabyInfoActivityView;
import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.bean.tts.BabyInfoRspData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DateUtil;
import com.minonix.rtoyapp.utils.FileUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.base.PictureUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 编辑baby信息界面
 */
public class EditBabyInfoActivityPresenterImpl extends BasePresenter<EditBabyInfoActivityView>
        implements EditBabyInfoActivityPresenter {

    /**
     * Used for the HTTP posts and the upload; getBabyAdviceByMonth takes its own Context instead.
     */
    public Context context;
    /**
     * Used only by deleteBaby; adding, updating and uploading go through HttpRequest directly.
     */
    public final AccountManager accountManager;

    public EditBabyInfoActivityPresenterImpl(Context context) {
        accountManager = new AccountManager(context);
        this.context = context;
    }

    /**
     * Both paths send the same AddEditBabyInfoReq. An empty or null babyId leaves req.id unset and
     * selects /user-baby/add; any other id is copied into the request and selects
     * /user-baby/update.
     */
    @Override
    public void addOrUpdateBabyInfo(final String babyId, final String nickname, final String nameEn, final String selectName, final String sex, final String img, final int learnedEn, final String city) {
        AddEditBabyInfoReq req = new AddEditBabyInfoReq();
        if (!TextUtils.isEmpty(babyId)) {
            req.id = babyId;
        }

        // The owner id is read from AccountUtil at call time rather than passed in by the caller.
        req.appUserId = AccountUtil.getUserId();
        AddEditBabyInfoReq.Baby baby = new AddEditBabyInfoReq.Baby();
        baby.name = nickname;
        baby.nameEn = nameEn;
        // selectName carries the birthday as a date string; DateUtil.parseDate parses it and the
        // result is sent as whole seconds since the epoch, so a getTime() of 86401500 becomes
        // 86401 because integer division drops the milliseconds.
        baby.birthday = (DateUtil.parseDate(selectName).getTime()) / 1000L;
        baby.sex = sex;
        baby.learnedEn = learnedEn;
        baby.city = city;
        baby.img = img;
        req.baby = baby;
        String hostUrl;
        // Environment type 2 uses AppConfig.URL_HOST and every other value falls back to a fixed
        // host. Both then append the same path, and the operation itself is named by the first
        // BaseHttp argument.
        if (SharedPreferencesUtil.getTypeEnv() == 2) {
            hostUrl = AppConfig.URL_HOST;
        } else {
            hostUrl = "http://storybox.example";
        }
        String url = hostUrl + "/v1/app/to/baby";

        // Packs the response fields into a map keyed data, msg and result; HttpRequest receives it
        // together with the listener, and uploadBabyImage repeats the same builder.
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", data);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };

        if (TextUtils.isEmpty(babyId)) {
            BaseHttp baseHttp = new BaseHttp("/user-baby/add", req);
            // The add response is typed as BabyInfoRspData and passed straight to the view.
            HttpRequest.post(context, url, baseHttp, dataBuilder, new CommonResultListener<BabyInfoRspData>() {
                @Override
                public void onResultFailed(int errorCode) {
                    if (getActivityView() == null) {
                        return;
                    }
                    // Add and update failures both end in addBabyInfoError, and the error code is
                    // not passed on.
                    getActivityView().addBabyInfoError();
                }

                @Override
                public void onResultSuccess(BabyInfoRspData rspData) {
                    if (getActivityView() == null) {
                        return;
                    }
                    getActivityView().modifyBabyInfoSuccess(rspData);
                }
            });
        } else {
            BaseHttp baseHttp = new BaseHttp("/user-baby/update", req);
            HttpRequest.post(context, url, baseHttp, dataBuilder, new CommonResultListener<String>() {

                @Override
                public void onResultFailed(int errorCode) {
                    if (getActivityView() == null) {
                        return;
                    }
                    getActivityView().addBabyInfoError();
                }

                @Override
                public void onResultSuccess(String s) {
                    if (getActivityView() == null) {
                        return;
                    }
                    // The update response is only a String, so the view gets a BabyInfoRspData
                    // rebuilt from this call's own arguments; its birthday keeps the original date
                    // string, not the seconds value that was sent.
                    BabyInfoRspData rspData = new BabyInfoRspData();
                    rspData.setBabyId(babyId);
                    rspData.setBirthday(selectName);
                    rspData.setImg(img);
                    rspData.setNickname(nickname);
                    rspData.setSex(sex);
                    rspData.setCity(city);
                    rspData.setLearnedEn(learnedEn);
                    rspData.setNameEn(nameEn);
                    getActivityView().modifyBabyInfoSuccess(rspData);
                }
            });
        }

    }

    /**
     * A camera file of length 0, which File.length() also returns for a missing file, is deleted
     * and nothing reaches the view. Otherwise the image is decoded, rotated, written by
     * compressQuanlity to a fresh file from getPhotoFilename, and that new path goes to the crop
     * screen.
     */
    @Override
    public void dealImageCamera(File file) {
        File fileCamera = new File(file.getAbsolutePath());
        if (fileCamera.length() > 0) {
            File newFile = FileUtil.getPhotoFilename();
            int degree = BitmapUtil.getBitmapRotation(fileCamera);
            Bitmap bitmap = BitmapUtil.decodeFile(fileCamera, 600);
            Bitmap bitmapRotate = BitmapUtil.rotate(bitmap, degree);
            BitmapUtil.compressQuanlity(bitmapRotate, newFile);
            // Recycling must stay after compressQuanlity, because a recycled Bitmap can no longer
            // be compressed.
            if (bitmapRotate != null && !bitmapRotate.isRecycled()) {
                bitmapRotate.recycle();
            }
            if (getActivityView() != null) {
                getActivityView().showCropImageActivity(newFile.toString());
            }
        } else {
            fileCamera.delete();
        }
    }

    /**
     * Returns 0 when the image reached the crop screen or when the intent carries no data URI, -1
     * when FileUtil.allowablePhoto rejects the file type, and -2 when the cursor query gives null
     * or any step throws.
     */
    @Override
    public int dealImageMedia(Intent data) {
        Uri uri = data.getData();
        String pathStr;
        if (uri != null) {
            try {
                // A URI with an authority is resolved to a file path through the MediaStore DATA
                // column of its first row; a URI without one is used as a plain path.
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    Cursor cursor = BaseApplication.mApp.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (null == cursor) {
                        return -2;
                    }
                    cursor.moveToFirst();
                    pathStr = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                } else {
                    pathStr = uri.getPath();
                }
                // An empty path skips the type check and goes straight to decoding, which then
                // fails inside the try block and returns -2.
                if (!TextUtils.isEmpty(pathStr) && !FileUtil.allowablePhoto(FileUtil.getFileType(pathStr))) {
                    return -1;
                } else {
                    // Same decode, rotate and recompress steps as dealImageCamera, written into
                    // fileImage; the picked file itself is not deleted here.
                    File temp = new File(pathStr);
                    File fileImage = FileUtil.getPhotoFilename();
                    int degree = BitmapUtil.getBitmapRotation(temp);
                    Bitmap bitmap = BitmapUtil.decodeFile(temp, 600);
                    Bitmap bitmapRotate = BitmapUtil.rotate(bitmap, degree);
                    BitmapUtil.compressQuanlity(bitmapRotate, fileImage);
                    if (bitmapRotate != null && !bitmapRotate.isRecycled()) {
                        bitmapRotate.recycle();
                    }
                    if (getActivityView() != null) {
                        getActivityView().showCropImageActivity(fileImage.toString());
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
     * Wraps the single id in a one-element list for deleteBabyInfo; the view learns only success
     * or failure, not the error code.
     */
    @Override
    public void deleteBaby(String babyId) {
        ArrayList<String> babyIds = new ArrayList<>();
        babyIds.add(babyId);
        accountManager.deleteBabyInfo(babyIds, new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().deleteBaByFailure();
            }

            @Override
            public void onResultSuccess(String s) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().deleteBaBySuccessful();
            }
        });
    }

    /**
     * Delegates to Util.getBabyAdvice with the caller's Context rather than the presenter's, and
     * reads or changes no presenter state.
     */
    @Override
    public String getBabyAdviceByMonth(Context context,int month) {
        return Util.getBabyAdvice(context,month);
    }

    /**
     * An empty targetPath returns before the loading indicator appears. Otherwise a compressed
     * copy is written next to the original, so /a/b.jpg gives /a/b.jpg_compress.jpg. Whichever
     * file is uploaded, the view is told targetPath, the uncompressed one.
     */
    @Override
    public void uploadBabyImage(final String targetPath) {
        if (TextUtils.isEmpty(targetPath)) {
            return;
        }
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }

        UploadFileReq uploadFileReq = new UploadFileReq();
        uploadFileReq.setFile("file");

        String compressPath = targetPath+"_compress.jpg";
        String compress = PictureUtil.compressImage(targetPath, compressPath, 30);
        // upload the compressed copy when it was written
        String uploadPath = targetPath;
        if (new File(compress).exists()) {
            uploadPath = compressPath;
        }

        // Unlike addOrUpdateBabyInfo, this always uses AppConfig.URL_HOST, whatever the
        // environment setting.
        final String url = AppConfig.URL_HOST + "/users/upload";

        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", data);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        final BaseHttp baseHttp = new BaseHttp("uploadimg", uploadFileReq);
        // The content type is always image/jpeg, whatever format the source file had.
        HttpRequest.update(context, url, uploadPath, "image/jpeg"
                , baseHttp, dataBuilder, new CommonResultListener<UploadUserAvatarData>() {
                    @Override
                    public void onResultSuccess(UploadUserAvatarData data) {
                        // hideLoading runs before the null-data check, so the indicator is cleared
                        // even when a success carries no data; that case then ends with no further
                        // view call.
                        try {
                            if (getActivityView() != null) {
                                getActivityView().hideLoading();
                            }
                            if (data == null) {
                                return;
                            }

                            if (getActivityView() != null) {
                                getActivityView().uploadBabyImageSuccess(data, targetPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        // With a view present, the indicator is hidden first and then the error
                        // code is passed on.
                        if (getActivityView() == null) {
                            return;
                        }
                        getActivityView().hideLoading();
                        getActivityView().uploadBabyImageError(errorCode);
                    }
                }
        );
    }

}
