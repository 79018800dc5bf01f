/*
 * Drives a course timetable grid of seven day columns by eighteen hour rows, built from alarm
 * entities that repeat on a weekday. setData first fills the date and time header lists, then
 * places each entity into a cell at line * SPAN_COUNT + column and rebuilds planList with one
 * CoursePlan per cell. Empty cells get a blank AlarmEntity. The item-count methods report zero
 * until planList has been built, and the bind methods read the header lists and planList by
 * position. Clicks on a cell are passed to the registered listeners, with the cell's CoursePlan
 * read from the view tag.
 */
package com.minonix.rtoyapp.courseplan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.commonlibrary.utils.imageloader.RToyImageLoader;
import com.minonix.rtoyapp.commonlibrary.view.RoundImageView;
import com.minonix.rtoyapp.courseplan.model.CoursePlan;
import com.minonix.rtoyapp.courseplan.model.DateInfo;
import com.minonix.rtoyapp.utils.DateUtil;
import com.minonix.rtoyapp.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseTableAdapter extends ACourseTableDataAdapter {

    public static final String TAG = CourseTableAdapter.class.getSimpleName();
    /**
     * Number of day columns; both dateList and each timetable row hold this many entries.
     */
    public static final int SPAN_COUNT = 7;

    /**
     * Column headers in order: yesterday, today, then the next five days, filled once by
     * fillDateList.
     */
    public ArrayList<DateInfo> dateList = new ArrayList<>(SPAN_COUNT);
    public ArrayList<String> timeList = new ArrayList<>();
    public ArrayList<CoursePlan> planList = new ArrayList<>();

    /**
     * Index of today's column, because fillDateList puts yesterday at index 0.
     */
    public static final int POSITION_TODAY=1;
    public ContentObserver contentObserver;
    /**
     * Read once when the adapter is built, so the top header keeps this color even if the theme
     * changes later, unlike the left header, which reads the theme on each bind.
     */
    public int themeColor = ThemeConfigManager.getInstance().getmThemeColor();
    public OnContentItemClickListener itemClickListener;
    public OnContentItemLongClickListener itemLongClickListener;
    /**
     * Recycled cells can keep this listener after they are rebound to an empty cell, so the empty
     * alarm id check below ignores long presses on cells without a course.
     */
    public View.OnLongClickListener contentLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            CoursePlan coursePlan = (CoursePlan) view.getTag();
            if (TextUtils.isEmpty(coursePlan.alarmEntity.getAlarmId())){
                return false;
            }
            if (itemLongClickListener!=null){
                itemLongClickListener.onItemLongListener(coursePlan);
            }
            // Always returns false, so the long press is not consumed and the view's own
            // long-click handling still runs.
            return false;
        }
    };

    /**
     * The image and text listeners read the cell's CoursePlan from the view tag that
     * onBindContentViewHolder sets on each view.
     */
    public View.OnClickListener imgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CoursePlan coursePlan = (CoursePlan) view.getTag();
            if (itemClickListener != null) {
                itemClickListener.onImgClickListener(coursePlan);
            }
        }
    };

    public View.OnClickListener tvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CoursePlan coursePlan = (CoursePlan) view.getTag();
            if (itemClickListener != null) {
                itemClickListener.onTvClickListener(coursePlan);
            }
        }
    };

    public void setOnContentItemClickListener(OnContentItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnContentItemLongClickListener(OnContentItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }
    public interface OnContentItemClickListener {
        void onImgClickListener(CoursePlan coursePlan);

        void onTvClickListener(CoursePlan coursePlan);
    }

    public interface OnContentItemLongClickListener{
        public void onItemLongListener(CoursePlan coursePlan);
    }

    public void registerTopTitleObserver(TopTitleObserver observer) {
    }

    public interface TopTitleObserver{
        void notifyTopTitle();
    }

    public interface ContentObserver {
        void notifyContent();
    }

    /**
     * Called at the end of setData so the observer can refresh the grid after planList is
     * replaced.
     */
    public final void notifyContentChanged() {
        if (contentObserver != null) {
            contentObserver.notifyContent();
        }
    }

    public void registerContentObserver(ContentObserver observer) {
        contentObserver = observer;
    }

    public CourseTableAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLeftTitleItemCount() {
        // While planList is empty this returns planList.size(), which is 0, so no header rows show
        // before setData has run. The next two methods use the same check.
        return (planList.isEmpty() ? planList : timeList).size();
    }

    @Override
    public int getTopTitleItemCount() {
        return (planList.isEmpty() ? planList : dateList).size();
    }

    @Override
    public int getContentItemCount() {
        // Once data is set, the content holds one cell per hour row per day: 18 * 7 = 126.
        return planList.isEmpty() ? planList.size() : timeList.size() * SPAN_COUNT;
    }

    @Override
    public int getLeftTitleItemViewWidth() {
        return (int) mContext.getResources().getDimension(R.dimen.course_table_left_title_item_width);
    }

    @Override
    public int getTopTitleItemHeight() {
        return (int) mContext.getResources().getDimension(R.dimen.course_table_top_title_item_height);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateLeftTitleViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterViewHolder<>(LayoutInflater.from(mContext).inflate(R.layout.layout_course_table_time_item, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateTopTitleViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterViewHolder<>(LayoutInflater.from(mContext).inflate(R.layout.layout_course_table_day_item, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterViewHolder<>(LayoutInflater.from(mContext).inflate(R.layout.layout_course_table_content_item, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindLeftTitleViewHolder( @NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterViewHolder viewHolder = (AdapterViewHolder)holder;
        //左边时间
        String time = timeList.get(position);
        TextView timeTv = (TextView) viewHolder.getView(R.id.timeTv);
        timeTv.setText(time);
        //左边时间前面的标点
        View pointView = viewHolder.getView(R.id.pointView);
        GradientDrawable bgDrawable = (GradientDrawable) pointView.getBackground();
        // Sets a 3dp ring on the dot next to each hour, using the theme color read at bind time.
        bgDrawable.setStroke(DensityUtil.dip2px(mContext,3F),ThemeConfigManager.getInstance().getmThemeColor());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindTopTitleViewHolder( @NonNull RecyclerView.ViewHolder holder, int column) {
        AdapterViewHolder viewHolder = (AdapterViewHolder)holder;
        DateInfo dateInfo = dateList.get(column);
        //日期中的星期
        TextView weekTv = (TextView) viewHolder.getView(R.id.weekTv);
        // Today's column shows a fixed label in place of its weekday name and is drawn with the
        // theme background and white text.
        if (column==POSITION_TODAY){
            weekTv.setText("今天");
        }else {
            weekTv.setText(dateInfo.weekString);
        }
        //日期中的几号
        TextView dayTv = (TextView) viewHolder.getView(R.id.dayTv);
        dayTv.setText(dateInfo.dayString);
        //背景颜色
        View itemLayout = viewHolder.getView(R.id.itemLayout);
        itemLayout.setBackgroundColor(column == POSITION_TODAY ? themeColor : Color.WHITE);
        //周几和几号的字体颜色
        weekTv.setTextColor(column == POSITION_TODAY ? Color.WHITE : Color.parseColor
                ("#4A4A4A"));
        dayTv.setTextColor(column == POSITION_TODAY ? Color.WHITE : Color.parseColor("#9B9B9B"));

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindContentViewHolder( @NonNull RecyclerView.ViewHolder holder, int position) {

        // The position is used as a direct index into planList, whose entries are laid out row by
        // row, so position 8 is row 1, column 1.
        CoursePlan coursePlan = planList.get(position);
        final AlarmEntity alarmEntity = coursePlan.alarmEntity;
        AdapterViewHolder viewHolder = (AdapterViewHolder)holder;
        //课程插图
        RoundImageView imgIv = (RoundImageView) viewHolder.getView(R.id.imgIv);
        imgIv.setOnClickListener(imgClickListener);
        // Each touchable view carries the same CoursePlan as its tag, so any of the three views
        // passes the same plan to the click listeners.
        imgIv.setTag(planList.get(position));
        //课程名称
        TextView courseNameTv = (TextView) viewHolder.getView(R.id.courseNameTv);
        //课程时间
        TextView courseTimeTv = (TextView) viewHolder.getView(R.id.courseTimeTv);
        courseTimeTv.setVisibility(View.VISIBLE);
        courseTimeTv.setOnClickListener(tvClickListener);
        courseTimeTv.setTag(planList.get(position));
        courseNameTv.setTag(planList.get(position));
        courseNameTv.setOnClickListener(tvClickListener);

        //当前位置是不是今天
        boolean isToday = position % SPAN_COUNT == POSITION_TODAY;

        Log.i(TAG, "isToday=" + isToday + " position=" + position);
        View contentViewGroup = viewHolder.getView(R.id.contentViewGroup);
        contentViewGroup.setBackgroundColor(Color.parseColor(isToday?"#F1F5EC":"#F4F6F8"));

        // A cell without an alarm id is an empty slot created by setData; its image, name and time
        // are cleared so a recycled view does not show an earlier course.
        if (TextUtils.isEmpty(alarmEntity.getAlarmId())) {
            //对应位置没有课程信息
            imgIv.getImageView().setImageDrawable(null);
            imgIv.getImageView().setImageBitmap(null);
            courseNameTv.setText("");
            courseTimeTv.setText("");
            //将时间显示隐藏
            courseTimeTv.setVisibility(View.INVISIBLE);
        } else {
            // An alarm without meta has nothing to show, so the cell is cleared in the same way as
            // an empty one.
            if (TextUtils.isEmpty(alarmEntity.getMeta())) {
                imgIv.getImageView().setImageDrawable(null);
                courseNameTv.setText("");
                courseTimeTv.setText("");
                //将时间显示隐藏
                courseTimeTv.setVisibility(View.INVISIBLE);
            } else {
                // Long-click listeners are only attached here, for cells that have both an alarm
                // id and meta.
                imgIv.setOnLongClickListener(contentLongClickListener);
                courseTimeTv.setOnLongClickListener(contentLongClickListener);
                courseNameTv.setOnLongClickListener(contentLongClickListener);
                bindCourseContent(alarmEntity, (AdapterViewHolder<View>) holder);
            }
        }

    }

    @SuppressWarnings("unchecked")
    public final void bindCourseContent(AlarmEntity alarmEntity,
                                   AdapterViewHolder<View> viewHolder) {
        RoundImageView imgIv = (RoundImageView) viewHolder.getView(R.id.imgIv);
        TextView courseNameTv = (TextView) viewHolder.getView(R.id.courseNameTv);
        TextView courseTimeTv = (TextView) viewHolder.getView(R.id.courseTimeTv);
        try {
            // The meta string must be JSON holding a "coursePlan" object with "img" and "title".
            // If any key is missing, the exception is only printed, and views after the failing
            // step keep their previous content.
            JSONObject metaJsonObject = new JSONObject(alarmEntity
                    .getMeta());
            JSONObject coursePlanJsonObject = metaJsonObject.getJSONObject("coursePlan");
            String imgUrl = coursePlanJsonObject.getString("img");
            RToyImageLoader.getInstance(mContext).loadImage(imgUrl, imgIv.getImageView(),
                    R.drawable.icon_home_default_01);
            courseNameTv.setText(coursePlanJsonObject.getString("title"));

            // The timer counts seconds from midnight. For example, 30600 gives hour 8 and minute
            // (30600 - 28800) / 60 = 30, shown as "08:30".
            int timer = alarmEntity.getTimer();
            int hour = timer / 3600;
            int minute = (timer - hour * 3600) / 60;
            StringBuilder sb = new StringBuilder();
            if (hour < 10) {
                sb.append("0").append(hour);
            } else {
                sb.append(hour);
            }
            if (minute < 10) {
                sb.append(":0").append(minute);
            } else {
                sb.append(":").append(minute);
            }
            courseTimeTv.setText(sb.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the labels only once, because later calls return early while the list is non-empty.
     */
    public final void fillTimeList() {
        if (!timeList.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Eighteen rows for hours i + 5, from 5 to 22. Hours below 10 (i < 5) get a leading zero,
        // so row 0 is "05:00" and row 17 is "22:00".
        for (int i = 0; i < 18; i++) {
            //清空
            sb.delete(0, sb.toString().length());
            if (i < 5) {
                sb.append("0").append((i + 5) + "").append(":00");
            } else {
                sb.append((i + 5)).append(":00");
            }
            timeList.add(sb.toString());
        }
    }

    /**
     * Fills the seven columns only once. Each date is computed from the current time when this
     * first runs.
     */
    public final void fillDateList() {
        if (!dateList.isEmpty()) {
            return;
        }
        long yesterday;
        long today;
        long tomorrow;

        long currentTimeMillis = System.currentTimeMillis();

        for (int i = 0; i < SPAN_COUNT; i++) {
            if (i == 0) {
                yesterday = currentTimeMillis - 1 * 24 * 60 * 60 * 1000L;
                DateInfo dateInfo = buildDateInfo(yesterday);
                dateList.add(dateInfo);
            } else if (i == 1) {
                today = currentTimeMillis;
                DateInfo dateInfo = buildDateInfo(today);
                dateList.add(dateInfo);
            } else {
                // Columns 2 to 6 are today plus i - 1 days, so column 2 is tomorrow and column 6
                // is five days ahead.
                tomorrow = (i - 1) * 24 * 60 * 60 * 1000L + currentTimeMillis;
                DateInfo dateInfo = buildDateInfo(tomorrow);
                dateList.add(dateInfo);
            }
        }
    }

    /**
     * Turns a millisecond time into the full "yyyy-MM-dd" string, the "MM-dd" part shown in the
     * header, and a weekday name.
     */
    @NonNull
    public final DateInfo buildDateInfo(long tomorrow) {
        DateInfo dateInfo = new DateInfo();
        String completeDayString = formatDate(tomorrow);
        // If the formatted date is not exactly 10 characters, a DateInfo with no fields set is
        // returned.
        if (completeDayString.length() != 10) {
            return dateInfo;
        }
        dateInfo.completeDayString = completeDayString;
        String dayString = completeDayString.substring(5);
        String[] split = completeDayString.split("-");
        int year = Integer.valueOf(split[0]);
        int month = Integer.valueOf(split[1]);
        int day = Integer.valueOf(split[2]);
        String weekString = calcWeekString(year, month, day);
        dateInfo.dayString = dayString;
        dateInfo.weekString = weekString;
        return dateInfo;
    }


    public final String formatDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }

    /**
     * Computes the weekday from the year, month and day with a congruence where 0 means Monday and
     * 6 means Sunday. It returns names from the same set that getWeekName uses, so the two can be
     * compared.
     */
    public final String calcWeekString(int year, int month, int day) {
        // January and February are counted as months 13 and 14 of the previous year, which the
        // formula needs so that leap days fall at the end of the counted year.
        if (month == 1 || month == 2) {
            month += 12;
            year--;
        }
        int week = (day + 2 * month + 3 *
                (month + 1) / 5 + year + year / 4 - year / 100 + year /
                400) % 7 ;

        String dayString = null;
        switch (week) {
            case 0:
                dayString = "周一";
                break;
            case 1:
                dayString = "周二";
                break;
            case 2:
                dayString = "周三";
                break;
            case 3:
                dayString = "周四";
                break;
            case 4:
                dayString = "周五";
                break;
            case 5:
                dayString = "周六";
                break;
            case 6:
                dayString = "周日";
                break;
            default:
                break;
        }
        return dayString;
    }

    /**
     * Returns null for any index outside planList, including every index before setData has run.
     */
    public CoursePlan getItem(int position) {
        if (position < 0 || position >= planList.size()) {
            return null;
        }
        return planList.get(position);
    }

    /**
     * Fills the date list if it is empty, so callers can read column dates before setData has run.
     */
    public ArrayList<DateInfo> getDateList() {
        if (dateList.isEmpty()){
            fillDateList();
        }
        return dateList;
    }

    /**
     * The argument is used as a row index, not as an hour: 3 gives "08:00". It returns "" when the
     * index is at or past the end of timeList.
     */
    public String getPlanTime(int hour){
        String planTime = "";
        if (!timeList.isEmpty() && timeList.size()>hour) {
            planTime = timeList.get(hour);
        }
        return planTime;
    }

    /**
     * Returns the full "yyyy-MM-dd" date of a column, or "" when the column is at or past the end
     * of dateList.
     */
    public String getPlanDay(int position){
        String planDay = "";
        if (!dateList.isEmpty() && dateList.size()>position){
            planDay = dateList.get(position).completeDayString;
        }
        return planDay;
    }

    /**
     * Maps an hour to its row by reading the number before ":" in each label, so 8 matches "08:00"
     * at row 3. Hours outside 5 to 22 return -1.
     */
    public int getPositionByHour(int hour){
        if (hour<0){
            return -1;
        }
        for (int i = 0; i < timeList.size(); i++) {
            String s = timeList.get(i);
            String[] split = s.split(":");
            if (hour == Integer.parseInt(split[0])){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first column whose full date matches, or -1 if none does or the input is empty.
     */
    public int getPositionByDate(String completeDayString){
        if (!dateList.isEmpty() && !TextUtils.isEmpty(completeDayString)){
            for (int i = 0; i < dateList.size(); i++) {
                DateInfo dateInfo = dateList.get(i);
                if (dateInfo.completeDayString.equals(completeDayString)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The seven columns cover seven consecutive days, so each weekday name matches exactly one
     * column.
     */
    public final int getPositionByWeek(String weekString){
        if (!dateList.isEmpty() && !TextUtils.isEmpty(weekString)){
            for (int i = 0; i < dateList.size(); i++) {
                DateInfo dateInfo = dateList.get(i);
                if (dateInfo.weekString.equals(weekString)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 将日期按７天递增，直到不早于日期列表中的第一天，返回该日期
     */
    public String getPositionByAdd7Date(String days) {
        // Moves the given date forward in whole weeks until it is not before the first column's
        // date, keeping its weekday. A date 10 days earlier moves 14 days, ending 4 days after
        // that column. A date already on or after it is returned unchanged.
        String result;
        Date date = DateUtil.parseDate(days);
        long per = date.getTime();

        Date date1 = DateUtil.parseDate(getDateList().get(0).completeDayString);
        long last = date1.getTime();
        long sevenDays = 7 * 24 * 60 * 60 * 1000L;
        while (per < last) {
            //增加 7 天
            per = per + sevenDays;
        }
        Date date2 = new Date(per);
        //设置日期输出的格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        //使用日期格式将日期转换成字符串
        result = df.format(date2);
        return result;
    }

    /**
     * Collects the filled cells in today's column, that is cells whose position modulo 7 is 1 and
     * that have an alarm id.
     */
    public ArrayList<CoursePlan> getTodayPlanList() {
        ArrayList<CoursePlan> resultList = new ArrayList<>();
        if (planList!=null && !planList.isEmpty()) {
            for (CoursePlan coursePlan:planList){
                if (!TextUtils.isEmpty(coursePlan.alarmEntity.getAlarmId())&&coursePlan
                        .position%SPAN_COUNT==POSITION_TODAY){
                    resultList.add(coursePlan);
                }
            }
        }
        return resultList;
    }

    /**
     * Rebuilds the whole grid from a list of alarms. The date and time lists must exist first,
     * because cell placement looks up columns and rows in them.
     */
    public void setData(ArrayList<AlarmEntity> dataList) {
        fillDateList();
        fillTimeList();
        HashMap<Integer, AlarmEntity> entityMap = new HashMap<>();
        entityMap.clear();
        planList.clear();
        if (dataList!=null && !dataList.isEmpty()){
            for (int i = 0; i < dataList.size(); i++) {
                String repeat = dataList.get(i).getRepeat();
                // The repeat value must be an integer string. -1 marks a one-off alarm, which has
                // no weekday column and is skipped.
                int repeatInt = Integer.valueOf(repeat);
                //-1 表示不重复
                if (repeatInt == -1){
                    continue;
                }
                // Repeat values 1 to 7 map to weekday names, which are then found among the seven
                // dated columns. Any other value gives a null name and column -1.
                int column = getPositionByWeek(getWeekName(repeatInt));
                // The row comes from the whole hour of the timer. An alarm at 30600 seconds (hour
                // 8) goes to row 3.
                int line = getPositionByHour(dataList.get(i).getTimer() / 3600);
                Log.d(TAG,"column=" + column);
                Log.d(TAG,"line=" + line);
                if (column==-1 || line ==-1){
                    continue;
                }
                // Cells are numbered row by row. Row 3 of the Wednesday column, if that column is
                // index 4, gives 3 * 7 + 4 = 25.
                int position = line * SPAN_COUNT + column;
                Log.d(TAG,"position=" + position);
                // Two alarms in the same cell keep only the later one in dataList, because put
                // replaces the earlier entry.
                entityMap.put(position,dataList.get(i));
            }
        }
        Log.d(TAG,"entityMap=" + entityMap);
        // A new list is built here and then assigned to the field, so every cell from 0 to 125
        // gets a CoursePlan whose position equals its index.
        ArrayList<CoursePlan> planList = new ArrayList<>();
        for (int i = 0; i < timeList.size() * SPAN_COUNT; i++) {
            CoursePlan coursePlan = new CoursePlan();
            coursePlan.position = i;
            AlarmEntity alarmEntity = entityMap.get(i);
            if (alarmEntity!=null){
                coursePlan.alarmEntity = alarmEntity;
                planList.add(coursePlan);
            }else {
                // Empty cells get a blank AlarmEntity instead of null, so the bind code and
                // listeners can check its alarm id without a null test.
                coursePlan.alarmEntity = new AlarmEntity();
                planList.add(coursePlan);
            }
        }
        this.planList = planList;
        notifyContentChanged();
    }

    public int getSize(){
        return planList==null?0:planList.size();
    }

    /**
     * Formats the plan's timer as "HH:mm" in the same way as bindCourseContent.
     */
    public String getEntityTime(CoursePlan coursePlan) {
        int timer = coursePlan.alarmEntity.getTimer();
        int hour = timer / 3600;
        int minute = (timer - hour * 3600) / 60;
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0").append(hour);
        } else {
            sb.append(hour);
        }
        if (minute < 10) {
            sb.append(":0").append(minute);
        } else {
            sb.append(":").append(minute);
        }
        return sb.toString();
    }

    /**
     * Maps repeat values 1 to 7 to Monday through Sunday, matching the names from calcWeekString.
     * Any other value returns null.
     */
    public final String getWeekName(int repeatInt) {
        String result = null;
        switch (repeatInt){
            case 1:
                result = "周一";
                break;
            case 2:
                result = "周二";
                break;
            case 3:
                result = "周三";
                break;
            case 4:
                result = "周四";
                break;
            case 5:
                result = "周五";
                break;
            case 6:
                result = "周六";
                break;
            case 7:
                result = "周日";
                break;
            default:
                break;
        }
        return result;
    }

}
