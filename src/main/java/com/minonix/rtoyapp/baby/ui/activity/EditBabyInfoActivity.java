/*
 * Lets the user add a new baby profile or edit an existing one, depending on the EXTRA_INIT_FLAG
 * extra. The profile covers nickname, English name, birthday, gender, region, the English-learning
 * choice and an avatar. onCreate reads the extras, installs listeners in initView, then fills the
 * form and loads the city list in initData. Clicks reach onViewClick, which opens the pickers or
 * the avatar dialog, submits, or deletes. The presenter does the remote work and calls back
 * through the view methods. Those callbacks update the stored baby and master records through
 * AccountUtil and then finish with RESULT_OK. The flags isBoy and learnsEnglish, the current-date
 * fields and babyId are shared between these steps.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.baby.action.ActionListener;
import com.minonix.rtoyapp.baby.action.BindBabyAction;
import com.minonix.rtoyapp.baby.bean.CityInfo;
import com.minonix.rtoyapp.baby.presenter.EditBabyInfoActivityPresenter;
import com.minonix.rtoyapp.baby.presenter.EditBabyInfoActivityPresenterImpl;
import com.minonix.rtoyapp.baby.ui.view.EditBabyInfoActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.bean.tts.BabyInfoRspData;
import com.minonix.rtoyapp.bind.ui.activity.CropImageActivity;
import com.minonix.rtoyapp.common.dialog.BirthdayPickerDialog;
import com.minonix.rtoyapp.common.dialog.CityInfoPickerDialog;
import com.minonix.rtoyapp.common.dialog.UploadAvatarDialog;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DateUtil;
import com.minonix.rtoyapp.utils.EmojiUtils;
import com.minonix.rtoyapp.utils.FileUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CircleImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EditBabyInfoActivity extends PlusBaseActivity implements EditBabyInfoActivityView {
    public static final String TAG = EditBabyInfoActivity.class.getSimpleName();
    /**
     * 启动模式-添加宝宝信息
     */
    public static final int FLAG_BABY_ADD = 1;
    /**
     * 启动模式-修改宝宝信息
     */
    public static final int FLAG_BABY_MODIFY = 2;

    /**
     * Replaced in readIntentExtras. It decides whether the delete button is hidden, which success
     * and failure texts are shown, and whether a new baby is bound to the device after saving.
     */
    public int initFlag = FLAG_BABY_ADD;

    @Bind(R.id.baby_name)
    public EditText mBabyName;
    @Bind(R.id.baby_en_name_tv)
    public EditText mBabyEnNameTv;
    @Bind(R.id.learn_english_rb)
    public RadioButton mLearnEnglishRb;
    @Bind(R.id.no_learn_english_Rb)
    public RadioButton mNoLearnEnglishRb;
    @Bind(R.id.baby_region_tv)
    public TextView mBabyRegionTv;
    @Bind(R.id.english_status_rg)
    public RadioGroup mEnglishStatusRb;
    @Bind(R.id.baby_birthday)
    public TextView mBabyBirthday;
    @Bind(R.id.tv_advice)
    public TextView tvAdvice;
    @Bind(R.id.btn_finish)
    public TextView mBtnFinish;
    @Bind(R.id.iv_baby_avatar)
    public CircleImageView mBabyAvatar;
    @Bind(R.id.rl_baby_bg)
    public RelativeLayout mRlBabyBg;
    @Bind(R.id.rad_boy)
    public RadioButton mRadioBoy;
    @Bind(R.id.rad_girl)
    public RadioButton mRadioGirl;
    @Bind(R.id.id_radio_group_gender)
    public RadioGroup mRadioGroupGender;
    @Bind(R.id.btn_delete)
    public Button mBtnDelete;
    /**
     * isBoy and learnsEnglish are kept in step with the radio groups by the listeners from
     * initView, and submitBabyInfo reads these flags rather than the buttons.
     */
    public boolean isBoy = true;// 标记宝宝性别 是否是男孩
    public boolean learnsEnglish = false;// 标记是否学英语
    public String masterId;// 用户id
    public String babyId;// 宝宝id
    /**
     * Starts as the existing baby's image and is replaced by the "large" URL after an upload. It
     * is sent as-is on submit and may be null for a new baby.
     */
    public String avatarUrl;// 宝宝头像
    /**
     * Set before either the gallery or the camera is started, but only the camera result reads it
     * back.
     */
    public File photoFile;// 拍照保存的文件
    public EditBabyInfoActivityPresenter presenter;
    /**
     * Non-null only in modify mode, where readIntentExtras requires it.
     */
    public BabyInfoData babyInfo;
    /**
     * Stays null until city.json parses, and while it is null the region picker does not open.
     */
    public CityInfo cityInfo;
    /**
     * The current date, set in initData with the month counted from 1 so it can be compared with
     * yyyy-MM-dd text. These fields are zero before initData runs, which would make every birthday
     * count as after today.
     */
    public int currentDay;
    public int currentYear, currentMonth;
    /**
     * Created as the last step of onCreate, so it is null when onCreate exits early.
     */
    public BindBabyAction bindAction;

    /**
     * 昵称编辑监听
     */
    public TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The inserted text is the range start..start+count of the new text; for example, a
            // two-char emoji typed at position 3 gives subSequence(3, 5).
            CharSequence emoji = charSequence.subSequence(start, start + count);
            String nickname = mBabyName.getText().toString();
            if (EmojiUtils.containsEmoji(emoji.toString())) {
                // replace takes the inserted text literally, not as a pattern.
                // Calling setText fires this watcher again, and that call changes nothing once the
                // emoji is gone.
                nickname = nickname.replace(emoji.toString(), "");
                mBabyName.setText(nickname);
                mBabyName.setSelection(mBabyName.length());
                Toaster.show(getString(R.string.not_support_emoji));
            }

            // The length cap is applied after emoji removal, so one change can trigger two setText
            // calls; with a cap of 10, a 12-char name keeps its first 10 chars.
            int maxLength = getResources().getInteger(R.integer.name_max_length);
            if (nickname.length() > maxLength) {
                nickname = nickname.substring(0, maxLength);
                mBabyName.setText(nickname);
                mBabyName.setSelection(mBabyName.length());
                Toaster.show(getString(R.string.nickname_length_longer_than, maxLength));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Set to true in initData. It gates every write to the stored baby record in saveAvatarImage,
     * updateLocalBabyInfo and deleteBaBySuccessful.
     */
    public boolean localEditEnabled;// 标记是否同步保存本地宝宝信息

    /**
     * Starts the screen without expecting a result. For FLAG_BABY_MODIFY, babyInfoData must be
     * non-null, or readIntentExtras fails and the screen closes at once.
     */
    public static void startAddBabyInfoActivity(Activity activity, int initFlag,
                                                BabyInfoData babyInfoData) {
        Intent intent = new Intent(activity, EditBabyInfoActivity.class);
        intent.putExtra("EXTRA_INIT_FLAG", initFlag);
        intent.putExtra("EXTRA_BABY_INFO_DATA", babyInfoData);
        activity.startActivity(intent);
    }

    /**
     * Variant for callers that need a reply; every normal exit calls finishWithResult, so the
     * caller gets RESULT_OK.
     */
    public static void startAddBabyInfoActivity(Activity activity, int initFlag,
                                                BabyInfoData babyInfoData, int requestCode) {
        Intent intent = new Intent(activity, EditBabyInfoActivity.class);
        intent.putExtra("EXTRA_INIT_FLAG", initFlag);
        intent.putExtra("EXTRA_BABY_INFO_DATA", babyInfoData);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResID() {
        // 用主题色着色性别选择背景
        final Drawable drawable = ContextCompat
                .getDrawable(this, R.drawable.bg_boy_sel);
        BitmapUtil.tintDrawable(drawable, ThemeConfigManager
                .getInstance().getmThemeColor());
        return R.layout.activity_baby_info;
    }

    @Override
    public void attachPresenter() {
        presenter = new EditBabyInfoActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;

        // The null check covers the early exit in onCreate, where bindAction is never created.
        if (null != bindAction) {
            bindAction.unregisterActionListener();
            bindAction = null;
        }
    }

    public final void initActionBar() {
        setActionBarTitle(R.string.baby_info);
    }

    /**
     * 读取城市数据
     */
    public final void loadCityData() {
        // Reads the asset line by line, checks that it parses as a JSON object, then maps that
        // text to CityInfo with Gson. On an IO or JSON error the trace is printed and cityInfo
        // stays null.
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = getAssets().open("city.json");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                String currentLine = line + "/n";
                builder.append(currentLine);
            }
            JSONObject jsonObject = new JSONObject(builder.toString());
            Gson gson = new Gson();
            cityInfo = gson.fromJson(jsonObject.toString(), CityInfo.class);

        } catch (IOException e) {
            e.printStackTrace();
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void finishWithResult() {
        // Back presses, saves and deletes all finish with RESULT_OK; no path here sets another
        // result code.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 根据宝宝月龄获取建议
     *
     * @param age age
     * @return advice
     */
    public String getBabyAdviceByMonth(int age) {
        // Needs an attached presenter, because detachPresenter sets it to null.
        String advice = presenter.getBabyAdviceByMonth(getApplicationContext(), age);
        return advice;
    }

    /**
     * 获得宝宝月龄
     *
     * @param year  宝宝的年
     * @param month 宝宝的月份
     * @return 返回宝宝月龄，最小为1
     */
    public int getMonth(int year, int month) {
        // The month argument is compared with Calendar.MONTH, which counts from 0. Example: two
        // years on, now month 3 and birth month 5 give 24 - 2 = 22. Zero or negative ages, as for
        // future birthdays, become 1.
        int newYear, newMonth;
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        newYear = nowYear - year;
        newMonth = nowMonth - month;
        int age = newYear * 12 + newMonth;
        if (age < 1) {
            return 1;
        } else {
            return age;
        }
    }

    /**
     * 显示生日选择器
     */
    public final void showBirthdayPicker() {
        try {
            // The picker starts at the current birthday text, and any exception while building or
            // showing it is printed and swallowed.
            final BirthdayPickerDialog picker = new BirthdayPickerDialog(this, "other");
            picker.setDefault(mBabyBirthday.getText().toString());
            picker.setConfirm(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming updates the birthday text and the advice line together from the
                    // picker's year and month.
                    String birthdayStr = picker.getSectionTime();
                    mBabyBirthday.setText(birthdayStr);
                    int year = picker.getYear();
                    int month = picker.getMonth();
                    setBabyAdvice(year, month);
                }
            });

            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBabyAdvice(int year, int month) {
        // Turns the birth year and month into an age in months, asks the presenter for the
        // matching advice and shows it.
        String advice = getBabyAdviceByMonth(getMonth(year, month));
        tvAdvice.setText(advice);
    }

    /**
     * 显示城市选择弹窗
     */
    public final void showCityPicker() {
        // 没加载完城市就不用显示
        if (null == cityInfo) {
            return;
        }

        // 设置滚轮显示
        final CityInfoPickerDialog picker = new CityInfoPickerDialog(this);
        picker.setData(cityInfo);
        picker.setConfirm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBabyRegionTv.setText(picker.getSelectedCity());
            }
        });
        picker.show();
    }

    public final void initData() {
        // Month is stored from 1, unlike Calendar.MONTH, to match the month part of yyyy-MM-dd
        // strings.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        localEditEnabled = true;
        if (null != babyInfo) {
            // 有宝宝信息，填充显示数据
            mBabyName.setText(babyInfo.getNickname().trim());
            mBabyName.setSelection(mBabyName.length());
            String birthday = babyInfo.getBirthday();
            try {
                // 适配时间戳
                long timestamp = (long) Integer.parseInt(birthday) * 1000L;
                mBabyBirthday.setText(DateUtil.parseDate(timestamp, "yyyy-MM-dd"));
            } catch (Exception e) {
                // 适配 yyyy-MM-dd
                mBabyBirthday.setText(birthday);
            }

            // 更新性别状态
            selectGender("boy".equalsIgnoreCase(babyInfo.getSex()));

            // 显示头像
            loadBabyAvatar(babyInfo.getImg());
            avatarUrl = babyInfo.getImg();
            babyId = babyInfo.getBabyId();

            // 根据生日显示建议
            Date date = DateUtil.parseDate(mBabyBirthday.getText().toString());
            if (null != date) {
                Calendar birthC = Calendar.getInstance(Locale.CHINA);
                birthC.setTimeInMillis(date.getTime());
                // Passes Calendar.MONTH, counted from 0, as getMonth expects.
                setBabyAdvice(birthC.get(Calendar.YEAR), birthC.get(Calendar.MONTH));
            }

            mBabyRegionTv.setText(babyInfo.getCity());

            // Any nonzero learnedEn value counts as learning English.
            selectEnglishStatus(babyInfo.getLearnedEn() != 0);
        } else {
            // 没有宝宝信息，显示默认值
            selectGender(isBoy);
            mBabyBirthday.setText("");

            // A new baby gets the advice for age 0 months.
            tvAdvice.setText(Util.getBabyAdvice(getApplicationContext(), 0));
            selectEnglishStatus(learnsEnglish);
        }
        mBabyBirthday.getText().toString();
        mBabyName.getText().toString();
        mBabyEnNameTv.getText().toString();

        // 加载城市数据
        loadCityData();
    }

    public final void loadBabyAvatar(String localAvatar) {
        ImageLoadUtil.setCropBitmap(localAvatar, mBabyAvatar, R.drawable.icon_baby_head);
    }

    /**
     * 处理intent参数
     *
     * @return 如果参数合法则返回true，否则return false
     */
    public final boolean readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        // Read before the mode check, so masterId is set whenever the intent exists; it keys the
        // stored baby and master records.
        masterId = AccountUtil.getCurrentMasterId();
        // A missing extra means add mode. Any value other than MODIFY skips reading baby data, but
        // only exactly ADD hides the delete button.
        initFlag = intent.getIntExtra("EXTRA_INIT_FLAG", FLAG_BABY_ADD);
        if (initFlag == FLAG_BABY_MODIFY) {
            babyInfo = (BabyInfoData) intent.getSerializableExtra("EXTRA_BABY_INFO_DATA");
            if (babyInfo == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        if (initFlag == FLAG_BABY_ADD) {
            mBtnDelete.setVisibility(View.GONE);
        }
        mRlBabyBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
        mBabyName.addTextChangedListener(nameWatcher);
        // Drops an insertion only when it is exactly one space; returning null keeps the input, so
        // pasting "a b" keeps its space.
        mBabyName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});

        // Because initView runs before initData, the setChecked calls in initData fire these
        // listeners and so set isBoy, learnsEnglish and the button styling.
        mRadioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (R.id.rad_boy == checkedId) {
                    isBoy = true;
                } else {
                    isBoy = false;
                }
            }
        });

        // Besides setting the flag, this restyles both buttons: the checked one gets the coloured
        // frame and text, the other the grey frame and text.
        mEnglishStatusRb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (R.id.learn_english_rb == checkedId) {
                    learnsEnglish = true;
                    mLearnEnglishRb.setBackgroundResource(R.drawable.rectangle_frame_color_fd8182);
                    mLearnEnglishRb.setTextColor(Color.parseColor("#FD8182"));
                    mNoLearnEnglishRb.setBackgroundResource(R.drawable.rectangle_frame_color_dddddd);
                    mNoLearnEnglishRb.setTextColor(getResources().getColor(R.color.color_dddddd));
                } else {
                    learnsEnglish = false;
                    mNoLearnEnglishRb.setBackgroundResource(R.drawable.rectangle_frame_color_fd8182);
                    mNoLearnEnglishRb.setTextColor(Color.parseColor("#FD8182"));
                    mLearnEnglishRb.setBackgroundResource(R.drawable.rectangle_frame_color_dddddd);
                    mLearnEnglishRb.setTextColor(getResources().getColor(R.color.color_dddddd));
                }
            }
        });
    }

    public final void showAvatarDialog() {
        UploadAvatarDialog avatarDialog = new UploadAvatarDialog(this);
        avatarDialog.setFromGalleryListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                photoFile = FileUtil.getNewPhotoFile();
                IntentUtil.startToMediaActivity(EditBabyInfoActivity.this);
            }
        });
        avatarDialog.setFromCameraListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                photoFile = FileUtil.getNewPhotoFile();
                // The camera writes into photoFile, and the INTENT_IMAGE_CAMERA result passes that
                // same file to the presenter.
                IntentUtil.startToCameraActivity(EditBabyInfoActivity.this, photoFile);
            }
        });
        avatarDialog.show();
    }

    public final void finishIfNotFinishing() {
        // Skips a second finish when the activity is already finishing.
        if (Util.isActivityFinishing(this)) {
            return;
        }
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so a back press always finishes with RESULT_OK.
        finishIfNotFinishing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes when there is no intent, or when modify mode lacks baby data; views, data and
        // bindAction are then never set up.
        if (!readIntentExtras()) {
            finish();
            return;
        }

        // Order matters: initView's listeners must exist before initData checks the radio buttons,
        // and initData must set the current-date fields before any birthday check.
        initActionBar();
        initView();
        initData();

        // 初始化绑定宝宝动作
        bindAction = new BindBabyAction(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // True when data is present. Gallery and crop results need data,
        // while the camera result uses photoFile instead.
        boolean hasData = null != data;
        try {
            // For gallery results, dealImageMedia returns -1 for an unsupported type and -2 for a
            // failed pick; any other value shows nothing here.
            if (requestCode == IntentUtil.INTENT_IMAGE_MEDIA && hasData) {
                // 从相册中选择
                int result = presenter.dealImageMedia(data);
                if (-1 == result) {
                    showError(getString(R.string.no_support_image_type));
                } else if (-2 == result) {
                    showError(getString(R.string.pick_image_failure));
                }
            } else if (requestCode == IntentUtil.INTENT_IMAGE_CAMERA) {
                // 拍照
                presenter.dealImageCamera(photoFile);
            } else if (requestCode == IntentUtil.INTENT_IMAGE_CROPED && hasData) {
                // 裁切后图片路径
                String imagePath = data.getStringExtra("EXTRA_IMAGE");
                // The cropped file path goes to the presenter for upload, which answers through
                // uploadBabyImageSuccess or uploadBabyImageError.
                presenter.uploadBabyImage(imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCropImageActivity(String filePath) {
        CropImageActivity.launch(this, filePath);
    }

    @Override
    public void uploadBabyImageSuccess(UploadUserAvatarData uploadUserAvatarData, String filePath) {
        // The short img value is saved to the stored baby record and the large URL is kept for
        // submit; the preview loads from the local file.
        String img = uploadUserAvatarData.getImg();
        avatarUrl = uploadUserAvatarData.getLarge();
        saveAvatarImage(img);
        loadBabyAvatar(filePath);
    }

    @Override
    public void uploadBabyImageError(int errorCode) {
        Toaster.show(getString(R.string.upload_avatar_failed));
    }

    public final void saveAvatarImage(String avatar) {
        // An empty image value leaves the stored record unchanged.
        if (TextUtils.isEmpty(avatar)) {
            return;
        }

        if (localEditEnabled) {
            // 保存本地宝宝信息
            BabyInfoData babyInfoData = AccountUtil
                    .getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
            // The stored baby is only touched when it has this screen's babyId. In add mode babyId
            // is null, so the new avatar only reaches the server through avatarUrl on submit.
            if (null == babyInfoData || TextUtils.isEmpty(babyId)
                    || !TextUtils.equals(babyInfoData.getBabyId(), babyId)) {
                return;
            }
            babyInfoData.setImg(avatar);
            AccountUtil.setCurrentBabyInfoData(masterId, babyInfoData);
        }
    }

    @Override
    public void addBabyInfoError() {
        if (initFlag == FLAG_BABY_ADD) {
            Toaster.show(R.string.baby_info_add_failed);
        } else {
            Toaster.show(R.string.baby_info_modify_failed);
        }
    }

    @Override
    public void modifyBabyInfoSuccess(final BabyInfoRspData data) {
        BabyInfoData current = AccountUtil.getCurrentBabyInfoData();
        // Binding only happens in add mode when the device has no current baby. On success the new
        // baby's data is stored first, so updateLocalBabyInfo finds a matching id. On failure the
        // save is still reported, and the message is shown after it.
        if (initFlag == FLAG_BABY_ADD && (current == null || TextUtils.isEmpty(current.getBabyId()))) {
            // 设备还没有宝宝：新宝宝绑定到设备，成为当前宝宝
            bindAction.bindBaby(true, data.getBabyId(), new ActionListener<String>() {
                @Override
                public void onActionSuccess(String response) {
                    AccountUtil.setCurrentBabyInfoData(masterId, data.getBabyInfData());
                    babyInfoSaved(data);
                }

                @Override
                public void onActionFail(int code, String msg) {
                    babyInfoSaved(data);
                    Toaster.show(msg);
                }
            });
            return;
        }
        babyInfoSaved(data);
    }

    public final void babyInfoSaved(BabyInfoRspData data) {
        if (initFlag == FLAG_BABY_ADD) {
            Toaster.show(R.string.baby_info_add_success);
        } else {
            Toaster.show(R.string.baby_info_modify_success);
        }
        // 本地数据更新
        updateLocalBabyInfo(data);

        // Expects the response birthday as yyyy-MM-dd.
        int age = calculateAge(data.getBirthday());
        // getMasterById may return null, so the master record is only updated when it exists.
        MasterDetail masterDetail = AccountUtil.getMasterById(masterId);
        // Defaults to 1 when no master record exists, although that value is then only logged.
        int masterAge = 1;
        if (masterDetail != null) {
            // Runs after updateLocalBabyInfo, so the master record gets the already updated baby
            // data.
            masterDetail.setBabyinfo(AccountUtil.getCurrentBabyInfoData());
            masterAge = masterDetail.getAge();
        }
        Log.e(TAG, "addBabyInfoSuccess  age:" + age + "    oldAge:" + masterAge + "   babyBirthdayStr:" + data.getBirthday());
        if (masterDetail != null) {
            // The homepage config is only switched when the age computed from the new birthday
            // differs from the stored age.
            if (age != masterAge) {
                // 年龄改变时更新首页配置
                masterDetail.setHomepageConfigFileNameByAge(age);
            }
            AccountUtil.setMasterDetail(masterDetail);
        }

        finishWithResult();
    }

    public final void updateLocalBabyInfo(BabyInfoRspData rspData) {
        if (!localEditEnabled) {
            return;
        }
        BabyInfoData babyInfoData = AccountUtil
                .getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
        // Updates the stored record only when it is the same baby: after an add, only when the
        // new baby was bound to the device.
        if (null == babyInfoData || !TextUtils.equals(babyInfoData.getBabyId(), rspData.getBabyId())) {
            return;
        }
        // All fields are copied from the server response, and age is recomputed from the birthday.
        babyInfoData.setBabyId(rspData.getBabyId());
        babyInfoData.setMcid(masterId);
        babyInfoData.setNickname(rspData.getNickname());
        babyInfoData.setBirthday(rspData.getBirthday());
        babyInfoData.setSex(rspData.getSex());
        babyInfoData.setAge(DateUtil.getBabyAge(rspData.getBirthday()));
        babyInfoData.setCity(rspData.getCity());
        babyInfoData.setLearnedEn(rspData.getLearnedEn());
        AccountUtil.setCurrentBabyInfoData(masterId, babyInfoData);
    }

    public final int calculateAge(String birthday) {
        // A future birthday, or one that does not split into three parts, gives age 0.
        if (isBirthdayAfterToday(birthday)) {
            return 0;
        }
        String[] strs = birthday.split("-");
        int clickYear = Integer.parseInt(strs[0]);
        int clickMonth = Integer.parseInt(strs[1]);
        int clickDay = Integer.parseInt(strs[2]);
        // The result is the year difference plus one when the current month is later, or when it
        // is the same month and a later day. For example, birth year Y, current year Y+3 and a
        // later current month give 4.
        int age = currentYear - clickYear;
        if (currentMonth > clickMonth) {
            age += 1;
        } else if (currentMonth == clickMonth && currentDay > clickDay) {
            age += 1;
        }

        return age;
    }

    public final boolean isBirthdayAfterToday(String birthday) {
        // Starts as true, so a string that is not three dash-separated parts counts as after
        // today. In the same year and month, only a day up to and including today gives false:
        // with today's day at 10, day 10 gives false and day 11 gives true. Non-numeric parts make
        // parseInt throw.
        boolean afterToday = true;
        String[] strs = birthday.split("-");
        if (strs.length == 3) {
            if (Integer.parseInt(strs[0]) < currentYear) {
                afterToday = false;
            } else if (Integer.parseInt(strs[0]) > currentYear) {
                afterToday = true;
            } else if (Integer.parseInt(strs[0]) == currentYear) {
                if (Integer.parseInt(strs[1]) < currentMonth) {
                    afterToday = false;
                } else if (Integer.parseInt(strs[1]) > currentMonth) {
                    afterToday = true;
                } else if (Integer.parseInt(strs[1]) == currentMonth
                        && Integer.parseInt(strs[2]) <= currentDay) {
                    afterToday = false;
                }
            }
        }
        return afterToday;
    }

    /**
     * 提交宝宝信息
     */
    public final void submitBabyInfo() {
        // Checks run in order: nickname, birthday present, birthday not after today, then region.
        // The first failure shows a toast and stops.
        String nickname = mBabyName.getText().toString();
        String birthday = mBabyBirthday.getText().toString();
        String gender = isBoy ? "boy" : "girl";

        // 宝宝昵称不能为空
        if (TextUtils.isEmpty(nickname)) {
            Toaster.show(getString(R.string.baby_name_is_not_empty));
            return;
        }

        if (TextUtils.isEmpty(birthday.trim())) {
            Toaster.show(R.string.baby_birthday_is_not_empty);
            return;
        }
        if (isBirthdayAfterToday(birthday.trim())) {
            Toaster.show(R.string.baby_birthday_can_not_larger_totay);
            return;
        }
        if (TextUtils.isEmpty(mBabyRegionTv.getText().toString())) {
            Toaster.show("宝宝所在地不能为空");
            return;
        }


        // English learning is sent as 1 or 0. babyId is null in add mode, since it is only set
        // from existing baby data.
        int enStatus = learnsEnglish ? 1 : 0;
        presenter.addOrUpdateBabyInfo(babyId, nickname, mBabyEnNameTv.getText().toString(), birthday, gender, avatarUrl, enStatus, mBabyRegionTv.getText().toString());
    }

    public final void selectGender(boolean isBoy) {
        // setChecked fires the group listener, which keeps isBoy in step.
        if (isBoy) {
            mRadioBoy.setChecked(true);

        } else {
            mRadioGirl.setChecked(true);
        }
    }

    public final void selectEnglishStatus(boolean learnedEn) {
        if (learnedEn) {
            mLearnEnglishRb.setChecked(true);

        } else {
            mNoLearnEnglishRb.setChecked(true);
        }
    }

    @OnClick({R.id.baby_region_tv, R.id.baby_birthday, R.id.iv_baby_avatar, R.id.tv_update_avatar,
            R.id.btn_finish, R.id.btn_delete})
    public void onViewClick(View view) {
        // ButterKnife's debounced listeners deliver the clicks here, and the avatar image and the
        // update-avatar text both open the same dialog.
        switch (view.getId()) {
            case R.id.baby_region_tv:
                showCityPicker();
                break;
            case R.id.baby_birthday:
                showBirthdayPicker();
                break;

            case R.id.tv_update_avatar:
            case R.id.iv_baby_avatar:
                showAvatarDialog();
                break;

            case R.id.btn_finish:
                submitBabyInfo();
                break;
            case R.id.btn_delete:
                // Uses the babyId of the baby being edited; in add mode the button is hidden.
                presenter.deleteBaby(babyId);
                break;
            default:
                break;
        }
    }

    @Override
    public void deleteBaByFailure() {
        Toaster.show(getString(R.string.del_baby_failure));
    }

    @Override
    public void deleteBaBySuccessful() {
        BabyInfoData current = AccountUtil
                .getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
        // Stored baby data is cleared only when local edits are on.
        if (localEditEnabled && null != current && TextUtils.equals(current.getBabyId(), babyId)) {
            // Clears the current master's stored baby data only when it is the baby that was
            // deleted.
            AccountUtil.setCurrentBabyInfoData(AccountUtil.getCurrentMasterId(), null);
        }
        // Skips a second finish when the activity is already finishing, for example after a back
        // press.
        if (Util.isActivityFinishing(this)) {
            return;
        }
        finishWithResult();
    }
}
