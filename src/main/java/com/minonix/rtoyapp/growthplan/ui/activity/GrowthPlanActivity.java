/*
 * Shows a baby's growth plan: a row of bars with one per module, a radar chart of the selected
 * module's tags, its description and a list of playable resources. onCreate reads the baby id,
 * sets up adapters and asks the presenter for data. The presenter answers through
 * getGrowthPlanDataSuccess or getGrowthPlanDataError. Choosing a module highlights its bar,
 * redraws the radar, refills the resources and slides a triangle marker under the bar.
 * selectedIndex and animating are shared by that path, by user taps and by a background timer.
 * Every 5 seconds the timer posts a message so that the handler advances to the next module while
 * the activity is resumed, until a bar touch stops it.
 */
package com.minonix.rtoyapp.growthplan.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.baby.ui.activity.EditBabyInfoActivity;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.GrowthPlanData;
import com.minonix.rtoyapp.bean.GrowthPlanMod;
import com.minonix.rtoyapp.bean.GrowthPlanResource;
import com.minonix.rtoyapp.bean.GrowthPlanTag;
import com.minonix.rtoyapp.common.view.Triangle;
import com.minonix.rtoyapp.growthplan.presenter.GrowthPlanPresenter;
import com.minonix.rtoyapp.growthplan.presenter.GrowthPlanPresenterImpl;
import com.minonix.rtoyapp.growthplan.ui.adapter.GrowthPlanAdapter;
import com.minonix.rtoyapp.growthplan.ui.adapter.GrowthPlanListAdapter;
import com.minonix.rtoyapp.growthplan.ui.view.GrowthPlanView;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GrowthPlanActivity extends PlusBaseActivity implements GrowthPlanView,
        GrowthPlanAdapter.AdapterCylinderClickListenner, GrowthPlanListAdapter.AdapterResourceClickListenner {
    /**
     * Colors, actualHeight and triangleColorsAlpha each have seven entries. Colors.length also
     * caps the period of the auto-advance cycle, so the tick index wraps after at most 7.
     */
    public final static String Colors[] = {"#ff8291", "#ffac5a", "#ffe420", "#8fe531", "#5af0cf", "#3cc5f9", "#e980ff"};
    public final static float actualHeight[] = {0.4f, 0.3f, 0.7f, 0.2f, 0.9f, 0.5f, 1.6f};
    /**
     * These are the same colors as Colors with a 0x33 alpha byte in front, in #AARRGGBB form, so
     * they draw at about 20% opacity (51 of 255). Index i always matches Colors[i].
     */
    public final static String triangleColorsAlpha[] = {"#33ff8291", "#33ffac5a", "#33ffe420", "#338fe531", "#335af0cf", "#333cc5f9", "#33e980ff"};

    /**
     * The fields from here to errorMsg are assigned and cleared directly by
     * GrowthPlanActivity$$ViewBinder.
     */
    @Bind(R.id.bar_chart_item_layout)
    public LinearLayout barChartLayout;
    @Bind(R.id.ll_radar)
    public LinearLayout mLlRadar;
    @Bind(R.id.radarchart)
    public RadarChart mRadarChart;
    @Bind(R.id.triangle)
    public Triangle triangle;
    @Bind(R.id.my_scroll)
    public ScrollView myScroll;
    @Bind(R.id.ll_resource)
    public LinearLayout mLlResource;
    @Bind(R.id.tv_growth_special)
    public TextView mTvSpecial;
    @Bind(R.id.tv_earyly_edu)
    public TextView mTvEarlyEdu;
    @Bind(R.id.tv_radar_tes)
    public TextView mTvRadarDes;

    @Bind(R.id.tv_name)
    public TextView mTvName;
    @Bind(R.id.tv_age)
    public TextView mTvAge;
    @Bind(R.id.profile_image)
    public CircleImageView mCircleImageAvatar;
    @Bind(R.id.ll_growth_plan)
    public LinearLayout mLlGrowthPlan;
    @Bind(R.id.empty_layout)
    public LinearLayout emptyLayout;
    @Bind(R.id.error_msg)
    public TextView errorMsg;

    public GrowthPlanAdapter cylinderAdapter;
    public GrowthPlanListAdapter resourceAdapter;
    public GrowthPlanPresenter presenter;

    /**
     * Index of the module that is currently shown. moveTriangle uses it as the triangle's current
     * slot, so it must keep matching the triangle's real position.
     */
    public int selectedIndex;
    /**
     * Set to true by the triangle animator's start callback and to false by its end callback.
     * While it is true, module changes are ignored.
     */
    public boolean animating;
    public String babyId;

    /**
     * Message code that the timer thread sends. It is also used to remove pending ticks.
     */
    public int tickMessage = 1;
    public int tickCount = 0;
    /**
     * Read by the timer thread's loop and the handler. Nothing in this class sets it back to true
     * once it has been cleared.
     */
    public boolean tickRunning = true;
    /**
     * Ticks are only acted on while this is true, so ticks that arrive while the activity is
     * paused neither advance tickCount nor change the selection.
     */
    public boolean resumed = false;

    public Thread timerThread;

    /**
     * The loop sleeps 5000 ms and then posts one tick. It swallows any exception, including an
     * interrupt, and checks tickRunning only after waking. After the flag is cleared, it can still
     * post one last tick before it exits.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            while (tickRunning) {
                try {
                    Thread.sleep(5000);
                    tickHandler.sendEmptyMessage(tickMessage);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Built without a Looper argument during construction, so it is tied to the main thread. That
     * lets handleMessage change views directly.
     */
    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (resumed) {
                // The count starts at 0 and is incremented before use, so the first tick selects
                // index 1. The count wraps to 0 after it reaches Colors.length or the number of
                // modules, whichever is smaller.
                tickCount++;
                // Example with 4 modules: min(7, 4) = 4, so ticks select 1, 2, 3, 0, 1 and so on.
                // With no modules, the count stays at 0.
                if (tickCount >= Math.min(Colors.length, cylinderAdapter.getCount())) {
                    tickCount = 0;
                }

                // A tick can be posted after a bar touch has cleared the flag. This check keeps
                // that late tick from changing the selection.
                if (tickRunning) {
                    onCylinderAdapterOnClick(tickCount);
                }
            }
        }
    };

    public static void launch(Context context, String babyId) {
        Intent intent = new Intent(context, GrowthPlanActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("EXTRA_BABY_ID", babyId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_growth_plan;
    }

    @Override
    public void attachPresenter() {
        // The presenter receives this activity both as its constructor argument and as its
        // attached view.
        presenter = new GrowthPlanPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void getGrowthPlanDataError(int errorCode) {
        // When the load fails, the content is swapped for the empty layout with a network error
        // message. This is skipped if the activity is already finishing.
        if (Util.isActivityFinishing(this)) {
            return;
        }
        mLlGrowthPlan.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(R.string.not_bad_net_error);
    }

    @Override
    public void getGrowthPlanDataSuccess(GrowthPlanData data) {
        // The content layout is made visible before the finishing check, so only filling it is
        // skipped for a finishing activity.
        mLlGrowthPlan.setVisibility(View.VISIBLE);
        if (Util.isActivityFinishing(this)) {
            return;
        }
        showData(data);
    }

    public final void initView() {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setCornerRadius(36);
        // The module icon background is a rounded shape in the current theme color.
        shapeDrawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
        ((ImageView) findViewById(R.id.iv_ic_module)).setImageDrawable(shapeDrawable);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bt_xinlimaoxin_bg);
        BitmapUtil.tintDrawable(drawable, ThemeConfigManager.getInstance().getmThemeColor());
        ((ImageView) findViewById(R.id.im_xinlimoxing_bg)).setImageDrawable(getResources().getDrawable(R.drawable.bt_xinlimaoxin_bg));

        // The adapters call back into this activity for bar taps and resource taps.
        cylinderAdapter = new GrowthPlanAdapter(this);
        cylinderAdapter.setInterface(this);
        resourceAdapter = new GrowthPlanListAdapter(this, this);
        // The triangle starts with module 0's translucent color, matching the first bar.
        this.triangle.setColor(Color.parseColor(triangleColorsAlpha[0]));
        this.myScroll.smoothScrollTo(0, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id may be null if the extra is missing. It is passed to the presenter unchanged.
        babyId = getIntent().getStringExtra("EXTRA_BABY_ID");
        initView();
        setActionBarTitle(R.string.home_page_no_growth_title);

        // The presenter must already be attached here, because loadGrowthPlan calls it directly.
        loadGrowthPlan();
    }

    @Override
    public void onResourceItemOnClick(GrowthPlanResource resource) {
        PlayPageActivity.startPlayPageActivityGrowthPlan(this, resource.buildHomePageCenterData(), "");
    }

    /**
     * Both user taps and timer ticks come through here. Reselecting the current module or
     * selecting during a triangle animation does nothing. Any exception in these steps is printed,
     * and selectedIndex keeps its old value because it is assigned last.
     */
    @Override
    public void onCylinderAdapterOnClick(int index) {
        try {
            if (index == this.selectedIndex || this.animating) {
                return;
            }

            this.highlightBar(index);

            GrowthPlanMod module = (GrowthPlanMod) cylinderAdapter.getItem(index);
            setRadarDes(module.getDes());
            // The radar color wraps the same way as highlightBar's bar colors; for example, index
            // 8 uses Colors[1].
            drawRadar(Color.parseColor(Colors[index % Colors.length]), module.getTags());
            showResources(module.getResources());
            // This must run before selectedIndex is updated, because moveTriangle measures its
            // move from the old index.
            this.moveTriangle(index);

            this.selectedIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any bar touch stops the automatic cycling for good: the flag ends the thread after its
     * current sleep, and pending ticks are removed.
     */
    @Override
    public void onCylinderOnClick() {
        tickRunning = false;
        if (tickHandler != null) {
            tickHandler.removeMessages(tickMessage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The baby info is reloaded on every resume, so changes made in EditBabyInfoActivity show
        // up after returning.
        refreshBabyInfo();
        resumed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped and the thread is told to stop. The thread is not interrupted,
        // so it can sleep up to 5 seconds more, and resumed is false by then, so any last tick is
        // ignored.
        if (tickHandler != null) {
            tickHandler.removeMessages(tickMessage);
        }
        if (timerThread != null) {
            tickRunning = false;
            timerThread = null;
        }
    }

    @OnClick({R.id.top_container, R.id.profile_image})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.top_container:
            case R.id.profile_image:
                BabyInfoData info = AccountUtil.getCurrentBabyInfoData();
                // Passes type 1 when there is no current baby info and type 2 otherwise, together
                // with that info, which may be null.
                int type = info == null ? 1 : 2;
                EditBabyInfoActivity.startAddBabyInfoActivity(this, type, info);
                break;
            default:
                break;
        }
    }

    /**
     * All resource rows are built at once from the adapter with no recycled view or parent. Old
     * rows are removed first so that a module change replaces them instead of adding to them.
     */
    public final void showResources(List<GrowthPlanResource> resources) {
        resourceAdapter.setList(resources);
        mLlResource.removeAllViews();
        for (int i = 0; i < resourceAdapter.getCount(); i++) {
            View view = resourceAdapter.getView(i, null, null);
            mLlResource.addView(view);
        }

    }

    public final void loadGrowthPlan() {
        presenter.getGrowthPlanData(babyId);
    }

    public final void refreshBabyInfo() {
        // Null data leaves the previous name, age and avatar in place. Empty fields are shown as
        // empty text, and an empty image string is still handed to the loader with the default
        // head drawable.
        BabyInfoData data = AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
        if (data != null) {
            mTvName.setText(TextUtils.isEmpty(data.getNickname()) ? "" : data.getNickname());  // 名字
            if (TextUtils.isEmpty(mTvName.getText().toString())) {

            }
            mTvAge.setText(TextUtils.isEmpty(data.getAge()) ? "" : data.getAge());
            String image = TextUtils.isEmpty(data.getImg()) ? "" : data.getImg();
            ImageLoadUtil.setCropBitmap(image, mCircleImageAvatar, R.drawable.icon_baby_head);
        }
    }

    /**
     * The move is relative. For example, with bars 120 px wide, going from index 1 to 3 moves by
     * +240 px, and going from 3 to 0 moves by -360 px. The new color is set at once, and the 500
     * ms move runs after it.
     */
    public final void moveTriangle(int selected) {
        if (this.animating || selected == selectedIndex) {
            return;
        }
        this.triangle.setColor(Color.parseColor(triangleColorsAlpha[selected % triangleColorsAlpha.length]));
        triangle.animate().translationXBy(cylinderAdapter.getItemWidth() * (selected - selectedIndex)).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).setDuration(500).start();
    }

    public final void resetTriangle() {
        // This places the triangle instantly at half a bar width minus 11 dp. Because
        // translationXBy is relative, each call adds this offset again.
        triangle.animate().translationXBy(cylinderAdapter.getItemWidth() / 2 - Util.dip2px(this.getApplicationContext(), 11)).setDuration(0).start();
        // Index 0 matches the first module that showData draws.
        selectedIndex = 0;
    }

    /**
     * An empty or null value leaves the text that was already shown, and setRadarDes below follows
     * the same rule.
     */
    public final void setSpecialAndEdu(String special, String edu) {
        if (!TextUtils.isEmpty(special)) {
            mTvSpecial.setText(special);
        }
        if (!TextUtils.isEmpty(edu)) {
            mTvEarlyEdu.setText(edu);
        }
    }

    public final void setRadarDes(String des) {
        if (!TextUtils.isEmpty(des)) {
            mTvRadarDes.setText(des);
        }
    }

    /**
     * Null data skips all content but still starts the timer thread.
     */
    public final void showData(GrowthPlanData data) {
        if (data != null) {
            setSpecialAndEdu(data.getDes(), data.getTips());

            List<GrowthPlanMod> list = data.getMod();
            // The bars are rebuilt with index 0 selected, and then the first module's radar,
            // description and resources are filled in to match.
            this.setModules(list, 0);
            if (list != null && !list.isEmpty()) {
                GrowthPlanMod module = list.get(0);
                if (module != null) {
                    this.drawRadar(Color.parseColor(Colors[0]), module.getTags());
                    setRadarDes(module.getDes());
                    this.showResources(module.getResources());
                }
            }
            resetTriangle();
        }
        timerThread = new Thread(new MyRunnable());
        timerThread.start();
    }

    public final void setModules(List<GrowthPlanMod> modules, int selected) {
        // setList must come before showBars, because showBars builds its rows from the adapter.
        cylinderAdapter.setList(modules);
        cylinderAdapter.setSelect(selected);
        this.showBars(modules);
    }

    /**
     * A null list leaves the old bars in place. Each bar view must carry a
     * GrowthPlanAdapter.ViewHolder as its tag, because highlightBar casts it.
     */
    public final void showBars(List<GrowthPlanMod> modules) {
        if (modules != null) {
            barChartLayout.removeAllViews();
            for (int i = 0; i < modules.size(); i++) {
                View view = cylinderAdapter.getView(i, null, null);
                barChartLayout.addView(view);
            }
        }
    }

    public final void highlightBar(int selected) {
        int count = barChartLayout.getChildCount();
        // Only the selected bar gets its own color, white text and a theme-colored pill. All other
        // bars are reset to white with gray text and a gray outline, so a single bar is
        // highlighted after each call.
        for (int i = 0; i < count; i++) {
            GrowthPlanAdapter.ViewHolder holder = ((GrowthPlanAdapter.ViewHolder) (barChartLayout.getChildAt(i).getTag()));
            // The bar color cycles through Colors by position, with i % Colors.length kept within
            // the Colors array.
            int color = Color.parseColor(Colors[i % Colors.length]);
            if (selected == i) {
                holder.hirLine.setBackgroundColor(color);
                holder.headName.setTextColor(Color.WHITE);

                GradientDrawable shapeDrawable = new GradientDrawable();
                shapeDrawable.setCornerRadius(36);
                shapeDrawable.setStroke(4, ThemeConfigManager.getInstance().getmThemeColor());
                shapeDrawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
                holder.headNameBg.setImageDrawable(shapeDrawable);

            } else {
                holder.hirLine.setBackgroundColor(Color.WHITE);
                GradientDrawable shapeDrawable = new GradientDrawable();
                shapeDrawable.setCornerRadius(36);
                // The gray outline is drawn at alpha 0xAA (170 of 255).
                shapeDrawable.setStroke(4, Color.parseColor("#AA9B9B9B"));

                holder.headName.setTextColor(getResources().getColor(R.color.color_9b9b9b));
                holder.headNameBg.setImageDrawable(shapeDrawable);

            }
        }
    }

    public final void drawRadar(int color, List<GrowthPlanTag> tags) {
        // Null tags leave the previous chart unchanged.
        if (tags == null) {
            return;
        }
        // This looks up the same id that was bound to the field, so it gets the same chart view.
        mRadarChart = (RadarChart) findViewById(R.id.radarchart);

        YAxis yr = mRadarChart.getYAxis();
        yr.setEnabled(false);

        mRadarChart.setDescription("");
        mRadarChart.setWebLineWidthInner(0f);
        mRadarChart.setWebColor(Color.parseColor("#9b9b9b"));

        Legend l = mRadarChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setXEntrySpace(6f);
        l.setYEntrySpace(6f);
        l.setEnabled(false);

        XAxis xAxis = mRadarChart.getXAxis();
        xAxis.setTextSize(13f);
        xAxis.setTextColor(Color.parseColor("#9b9b9b"));

        YAxis yAxis = mRadarChart.getYAxis();
        yAxis.setLabelCount(tags.size(), true);
        yAxis.setTextSize(8f);
        yAxis.setStartAtZero(true);
        yAxis.setDrawLabels(false);


        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        RadarDataSet set1;
        set1 = new RadarDataSet(yVals1, "");
        ArrayList<String> xVals = new ArrayList<String>();
        int i = 0;
        // Tags are numbered in list order, so each entry's x index matches its name in xVals. For
        // example, tags [A:3, B:5] give entries (3, 0) and (5, 1) with labels A and B.
        for (GrowthPlanTag tag : tags) {
            yVals1.add(new Entry(tag.getVal(), i));
            xVals.add(tag.getName());
            ++i;
        }


        set1.setColor(color);
        set1.setFillColor(color);
        set1.setDrawFilled(true);
        set1.setDrawValues(false);
        set1.setLineWidth(0f);
        // 127 of 255 gives a fill of about half opacity in the module color.
        set1.setFillAlpha(127 * 1);
        ArrayList<RadarDataSet> sets = new ArrayList<RadarDataSet>();
        sets.add(set1);

        // The chart data holds a single data set, with the tag names as its axis labels.
        RadarData data = new RadarData(xVals, sets);

        data.setValueTextSize(8f);
        data.setDrawValues(false);


        mRadarChart.setData(data);
        // Replacing the data needs this call to redraw the chart.
        mRadarChart.invalidate();

    }

}
