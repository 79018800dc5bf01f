/*
 * Static helpers for an Android app: dp-to-pixel conversion, button enabling, phone and password
 * checks, file copying and asset reading, date and time number padding, SMS and APK-install
 * intents, and checks on which app is in front. Helpers that need a context but take none read it
 * from BaseApplication.mApp, so that field must be set before they run. The foreground checks form
 * a chain: isOpen calls getForegroundPackage, which first asks isHome, which compares the top
 * task's package with the launcher list cached in homePackages by getHomePackages. Many helpers
 * catch failures, print them and return a fallback such as false, null, an empty string, or true
 * in isHome.
 */
package com.minonix.rtoyapp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.BabyAdvice;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具集合
 */
public class Util {

    /**
     * Returns true when the activity is null or already finishing, so callers can skip UI work;
     * isActivityFinishing gives the same result.
     */
    public static boolean activity(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static void changeCurrMaster(String masterId) {
        if (TextUtils.isEmpty(masterId)) {
            return;
        }
        // The id is switched only when AccountUtil knows it, and it is stored before the change
        // broadcast is sent.
        if (AccountUtil.isHaveMasterID(masterId)) {
            AccountUtil.setCurrentMasterId(masterId);
            IntentUtil.sendReceiverChangeCurrentMaster();
        }
    }

    /**
     * Spaces are stripped first, then the result must be 11 characters starting with "1"; for
     * example "123 4567 8901" becomes "12345678901" and passes. An empty result and a wrong length
     * share one toast message.
     */
    public static boolean checkPhoneValid(String content) {
        String phone = Util.getPhone(content);
        if (TextUtils.isEmpty(phone)) {
            Toaster.show(R.string.login_check_phone_empty);
            return false;
        }
        int len = phone.length();
        if (11 != len) {
            Toaster.show(R.string.login_check_phone_empty);
            return false;
        }
        String temp = phone.substring(0, 1);
        if (!"1".equals(temp)) {
            Toaster.show(R.string.invalid_phone_tips);
            return false;
        }
        return true;
    }

    /**
     * Returns true only after the whole source has been copied; a missing source, a source that is
     * not a plain file, or any I/O error gives false.
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        try {

            File source = new File(srcPath);
            File dst = new File(dstPath);
            if (source.exists() && source.isFile()) {
                // An existing destination file is deleted before the new one is written.
                if (dst.exists() && dst.isFile()) {
                    dst.delete();
                }
                FileInputStream fileInputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    fileInputStream = new FileInputStream(source);
                    fileOutputStream = new FileOutputStream(dst);
                    int temp;
                    byte[] b = new byte[1024 * 4];
                    while ((temp = fileInputStream.read(b)) != -1) {
                        fileOutputStream.write(b, 0, temp);
                    }
                    // The finally block still closes both streams after this return.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(fileInputStream);
                    closeQuietly(fileOutputStream);
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adding 0.5 rounds to the nearest pixel once truncated, e.g. 10dp at density 2.75 gives 28.0,
     * and dip2pxInt turns that into 28.
     */
    public static float dip2px(float dpValue) {
        final float scale = getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    public static int dip2pxInt(float dpValue) {
        return (int) dip2px(dpValue);
    }

    public static void disableBtn(View view) {
        view.setBackgroundResource(R.drawable.bg_radius_solid_btn_disable);
        view.setClickable(false);
    }

    public static void enableBtn(View view, int res) {
        view.setBackgroundResource(res);
        view.setClickable(true);
    }

    /**
     * Looks up advice in two steps: the day number, capped at 73, is a key in the age map whose
     * value is a key in the advice map. Any missing map or key gives "". The asset is read and
     * parsed again on every call.
     */
    public static String getBabyAdvice(Context context, int day) {
        BabyAdvice babyAdvive = getBabyAdviveBean(context);
        if (babyAdvive == null) {
            return "";
        }
        day = Math.min(day, 73);

        Map age = babyAdvive.getAge();
        if (age == null) {
            return "";
        }
        String dayStr = "" + day;
        if (!age.containsKey(dayStr)) {
            return "";
        }
        String value = (String) age.get(dayStr);
        Map<String, String> adviceMap = babyAdvive.getAdvice();
        if (adviceMap == null) {
            return "";
        }
        if (adviceMap.containsKey(value)) {
            return adviceMap.get(value);
        }
        return "";
    }

    public static BabyAdvice getBabyAdviveBean(Context context) {
        String json = Util.getFromAssets(context, "json/baby.json");
        return JsonUtil.getObject(json, BabyAdvice.class);
    }

    /**
     * Rounds the quotient up, e.g. 7 and 2 give 4. When b is 0 the double division gives infinity,
     * which the cast turns into Integer.MAX_VALUE, or NaN when a is also 0, which casts to 0.
     */
    public static int getCeilNum(int a, int b) {
        return (int) Math.ceil((double) a / b);
    }

    public static DisplayMetrics getDisplayMetrics() {

        // If the application resources cannot be read, a new, unfilled DisplayMetrics is returned.
        DisplayMetrics dm = new DisplayMetrics();
        try {

            dm = BaseApplication.mApp.getResources().getDisplayMetrics();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dm;
    }

    public static String getFileDirPath(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            return filesDir.getPath();
        }
        return "";
    }

    /**
     * Launcher package names, filled on first use by getHomePackages and shared by every caller.
     */
    public static List<String> homePackages = new ArrayList<>();

    public static List<String> getHomePackages(Context context) {
        // A non-empty cached list is returned as is; an empty list makes the query run again.
        if (homePackages != null && !homePackages.isEmpty()) {
            return homePackages;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            homePackages.add(resolveInfo.activityInfo.packageName);
        }
        return homePackages;
    }

    /**
     * Returns null when a launcher is in front or when the query fails; otherwise returns the
     * package of the top activity in the most recent task.
     */
    public static String getForegroundPackage() {
        try {
            if (isHome()) {
                return null;
            }
            ActivityManager mActivityManager = (ActivityManager) BaseApplication.mApp.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> appProcesses = mActivityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo foregroundProcess = appProcesses.get(0);
            return foregroundProcess.topActivity.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; on any
     * error it returns "".
     */
    public static String getFromAssets(Context context, String fileName) {
        String content = "";
        try {
            Resources resources = context.getResources();
            InputStream is = resources.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            content = new String(buffer, AppConfig.CHARSET_UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Null or empty input gives null; only ASCII spaces are removed.
     */
    public static String getPhone(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return content.replaceAll(" ", "");
    }

    /**
     * There is no error handling here, so an empty task list or a failing service call throws to
     * the caller.
     */
    public static String  getRunningActivityName(Context context){
        ActivityManager activityManager=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String runningActivity=activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity;
    }


    /**
     * 周二 周五 对应数字 应为(2 ^ 2 + 2 ^ 5 ) = 36
     *
     * @return 返回星期的数组
     * 数字转成对应的周二 周五
     */
    public static List<Integer> getWeekArrayFromInteger(int day) {
        // Bit k, counted from the least significant bit, adds the day number k + 1. For 36, binary
        // 100100, bits 2 and 5 are set, giving [3, 6]; 0 gives an empty list.
        List<Integer> alarmDays = new ArrayList<>();
        int i = 1;// 0000001 代表周日
        String str = Integer.toBinaryString(day); // 100100
        char[] chars = str.toCharArray();
        for (int index = chars.length - 1; index >= 0; index--) {
            if (chars[index] == '1') {
                alarmDays.add(i);
            }
            i++;
        }
        return alarmDays;
    }


    /**
     * 隐藏输入法
     *
     * @param view
     * @param activity
     */
    public static void hideInputMethod(View view, Context activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }


    /**
     * NEW_TASK is set because the context passed in may not be an activity; any failure to start
     * the installer is only printed.
     */
    public static void installFile(Context activity, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /**
     * 检测String是否包含中文
     *
     * @param str
     * @return
     */
    public static boolean isContainChinese(String str) {

        // Matches any single character from U+4E00 to U+9FA5, so one such character anywhere is
        // enough.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }


    /**
     * 判断是不是Home桌面
     *
     * @return false 不是Home桌面，true 是Home桌面
     */
    public static boolean isHome() {
        // Returns true if the task query fails, so the caller treats the state as
        // launcher-in-front.
        try {
            ActivityManager activityManager = (ActivityManager) BaseApplication.mApp.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            return getHomePackages(BaseApplication.mApp).contains(runningTaskInfos.get(0).topActivity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * True only when the top activity belongs to this app's own package; a launcher in front or a
     * failed query gives false.
     */
    public static boolean isOpen() {
        try {
            String foregroundPackage = getForegroundPackage();
            if (TextUtils.isEmpty(foregroundPackage)) {
                return false;
            }
            return foregroundPackage.equals(BaseApplication.mApp.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 密码验证
     *
     * @param password
     * @return
     */
    public static boolean isValidPassword(String password) {

        // Rejects a password containing a space or a character from the isContainChinese range;
        // anything else, the empty string included, passes.
        if (password.contains(" ")) {
            return false;
        }
        if (isContainChinese(password)) {
            return false;
        }

        return true;
    }

    /**
     * 打开系统的短信窗口
     *
     * @param phone
     * @param bodyId
     */
    public static final void openSms(String phone, int bodyId, Activity act) {
        // Resolves the string resource and delegates; errors from either step, including a failed
        // activity start, are caught here.
        try {
            String smsBody = act.getString(bodyId);
            openSms(phone, smsBody, act);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 日期格式化 1 到 01
     *
     * @param dayNumer
     * @return
     */

    public static String processDayNumer(int dayNumer) {
        // The input is zero-based and the output is one-based and padded, e.g. 0 gives "01", 8
        // gives "09" and 9 gives "10".
        String currDay = String.valueOf(dayNumer + 1);
        if (dayNumer < 9) {
            currDay = "0" + currDay;
        }
        return currDay;

    }

    /**
     * 分钟数格式化
     *
     * @param minNumer
     * @return
     */
    public static String processMinNumer(int minNumer) {
        // Pads values below 10 to two digits, e.g. 5 gives "05" and 45 stays "45".
        String minStr = String.valueOf(minNumer);
        if (minNumer < 10) {
            minStr = "0" + minNumer;
        }
        return minStr;
    }

    /**
     * 月份格式化 01 至 12
     */

    public static String processMonthNumer(int currentMonth) {
        // The month is zero-based, so 0 gives "01" and 11 gives "12".
        String currentMonthString = String.valueOf(currentMonth + 1);
        if (currentMonth < 9) {
            currentMonthString = "0" + currentMonthString;
        }
        return currentMonthString;

    }

    /**
     * 时间格式化 7--07 17--17
     */

    public static String processTimeNumer(int time) {
        String realTime = String.valueOf(time);
        if (time < 10) {
            realTime = "0" + time;
        }
        return realTime;
    }

    /**
     * 年份加法格式化
     */

    public static String processYearNumerAdd(int yearNumer, int currentYear) {
        return String.valueOf(currentYear + yearNumer);
    }

    /**
     * 年份减法格式化
     */

    public static String processYearNumerDelete(int yearNumer, int currentYear) {
        return String.valueOf(currentYear - yearNumer);
    }

    /**
     * Deduplicates through a HashSet, using equals and hashCode, so the original order is not
     * kept. The given list is changed in place and returned, so it must be mutable.
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        HashSet<T> each = new HashSet<>(list);
        list.clear();
        list.addAll(each);
        return list;
    }


    /**
     * textview 添加下划线
     *
     * @param tv
     */
    public static void textUnderLine(TextView tv) {
        if (tv == null) {
            return;
        }
        TextPaint paint = tv.getPaint();
        // setFlags replaces all of the paint's flags with the underline flag alone rather than
        // adding to them.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 切换输入法显示状态
     *
     * @param context
     */
    public static void toggleInputMethod(final Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Toggles the soft keyboard's visibility, passing HIDE_NOT_ALWAYS as the hide
                // flags; any exception is ignored.
                inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch (Exception e) {
        }

    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as dip2px(float), but it uses the given context's density.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void disableBtn(View view, int res) {
        view.setBackgroundResource(res);
        view.setClickable(false);
    }

    public static void enableBtn(View view, Drawable res) {
        view.setBackgroundDrawable(res);
        view.setClickable(true);
    }

    public static final void openSms(String phone, String smsBody, Activity act) {//调系统短信
        Intent sendIntent = null;
        // From KitKat on, an smsto: URI is used and the intent is pinned to the default SMS app
        // when one is set; older versions use a VIEW intent with the mms-sms type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上：
            String defSmsPackage = Telephony.Sms.getDefaultSmsPackage(act);// 获取系统默认的短信应用的包名
            sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                    + Uri.encode(phone)));
            sendIntent.putExtra("sms_body", smsBody);
            if (defSmsPackage != null)
                sendIntent.setPackage(defSmsPackage);

        } else {// 4.4以下
            sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("address", phone);
            sendIntent.putExtra("sms_body", smsBody);

        }
        // No exception is caught here, so a missing SMS handler throws to the caller.
        act.startActivity(sendIntent);
    }

    /**
     * A null argument does nothing, and close failures are printed instead of thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The frequency is in MHz and the bounds are exclusive, e.g. 5180 gives true and 2437 gives
     * false.
     */
    public static boolean is5GHz(int freq) {
        return freq > 4900 && freq < 5900;
    }

}
