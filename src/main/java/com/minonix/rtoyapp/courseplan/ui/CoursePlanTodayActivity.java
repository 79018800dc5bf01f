/*
 * Shows one day's course plans in a vertical list and fills a row of date cells, both from
 * serializable lists that launch places in the starting Intent. onCreate runs the base setup
 * first, then applyTheme styles the status bar and title bar with the theme color, and initView
 * fills the list and the date cells. Both steps read the bound view fields. Only the back button
 * acts on click, closing the screen.
 */
package com.minonix.rtoyapp.courseplan.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.courseplan.adapter.CoursePlanTodayAdapter;
import com.minonix.rtoyapp.courseplan.model.CoursePlan;
import com.minonix.rtoyapp.courseplan.model.DateInfo;
import com.minonix.rtoyapp.utils.StatusBarUtil;

import java.util.ArrayList;

public class CoursePlanTodayActivity extends PlusBaseActivity {

    private final static String TAG = CoursePlanTodayActivity.class.getSimpleName();

    @Bind(R.id.toolbar_back_btn)
    ImageView     backIv;
    @Bind(R.id.toobar_container)
    RelativeLayout titleLayout;
    @Bind(R.id.toolbar_text_btn)
    TextView      rightTv;

    @Bind(R.id.title)
    TextView mTitleTv;

    @Bind(R.id.rv)
    RecyclerView mCoursePlanTodayRv;

    CoursePlanTodayAdapter adapter;

    @Bind(R.id.dateLayout)
    ViewGroup dateLayout;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_course_plan_today;
    }

    @Override
    public void attachPresenter() {
        new Thread().interrupt();
    }

    private void applyTheme() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        // Wrapping the theme color in a ColorDrawable and reading it back gives it as an ARGB int
        // for the status bar.
        int colorStatus = new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor()).getColor();
        StatusBarUtil.setColor(this, colorStatus);

        mTitleTv.setText("今日计划");
        mTitleTv.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the button's space in the title bar layout.
        rightTv.setVisibility(View.INVISIBLE);

        backIv.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        backIv.setVisibility(View.VISIBLE);

        titleLayout.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();

        initView();
    }

    private void initView() {
        View titleBtnLayout = getRightBtn();
        if (titleBtnLayout != null) {
            titleBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // The list is given its layout manager and adapter before data arrives; a missing
        // coursePlanList extra reaches setData as null.
        adapter = new CoursePlanTodayAdapter(this);
        mCoursePlanTodayRv.setLayoutManager(new LinearLayoutManager(this));
        mCoursePlanTodayRv.setAdapter(adapter);
        ArrayList<CoursePlan> coursePlanList = (ArrayList<CoursePlan>) getIntent().getSerializableExtra("coursePlanList");
        adapter.setData(coursePlanList);

        // dateList must be present, because a missing extra leaves it null and size() throws.
        // dateLayout also needs at least as many children as there are entries, each holding
        // weekTv and dayTv, or getChildAt returns null.
        ArrayList<DateInfo> dateList = (ArrayList<DateInfo>) getIntent().getSerializableExtra("dateList");

        for (int i = 0; i < dateList.size(); i++) {
            View view = dateLayout.getChildAt(i);
            TextView weekTv = (TextView) view.findViewById(R.id.weekTv);
            weekTv.setText(dateList.get(i).weekString);
            TextView tv = (TextView) view.findViewById(R.id.dayTv);
            tv.setText(dateList.get(i).dayString);
            // Only the second cell is highlighted. For three dates, index 1 gets the theme
            // background and white week and day text, while indexes 0 and 2 keep their layout
            // colors.
            if (i == 1) {
                View itemView = view.findViewById(R.id.itemLayout);
                itemView.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
                tv.setTextColor(Color.WHITE);
                weekTv.setTextColor(Color.WHITE);
            }
        }

    }

    /**
     * The text button is bound here too, but only the back button's id has a case, so a tap on the
     * text button does nothing.
     */
    @OnClick(value = {R.id.toolbar_text_btn, R.id.toolbar_back_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void detachPresenter() {
    }

    /**
     * Both lists travel as Serializable extras under the keys that initView reads, so their
     * elements must be serializable for the Intent to carry them.
     */
    public static void launch(Context context, ArrayList<CoursePlan> coursePlanList, ArrayList<DateInfo> dateList) {
        Intent intent = new Intent(context, CoursePlanTodayActivity.class);
        intent.putExtra("coursePlanList", coursePlanList);
        intent.putExtra("dateList", dateList);
        context.startActivity(intent);
    }
}
