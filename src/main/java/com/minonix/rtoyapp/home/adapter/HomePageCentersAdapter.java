/*
 * Builds the home screen list in a RecyclerView from a flat list of HomepageItem entries, each
 * carrying a type code and a data object whose class depends on that type. getItemViewType hands
 * each item's type to onCreateViewHolder, which inflates a matching layout and a holder from
 * CentersViewHolder. onBindViewHolder then casts the item's data to the class that type expects
 * and fills the views. Taps go through shared listener fields that read the bound object back from
 * view tags and forward it to the OnHomePageAdapterCallBack given at construction. Icon sizes are
 * computed once in the constructor, and the banner height is computed per created holder and kept
 * in a view tag for binding.
 */
package com.minonix.rtoyapp.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.homepage.HomepageItem;
import com.minonix.rtoyapp.bean.homepage.HomepageTitleItem;
import com.minonix.rtoyapp.home.adapter.CentersViewHolder.*;
import com.minonix.rtoyapp.common.pageview.BannerInfo;
import com.minonix.rtoyapp.common.pageview.OnBannerItemClickListener;
import com.minonix.rtoyapp.common.pageview.OnDefaultImageViewLoader;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.playlist.ui.activity.SearchActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的recyclerAdapter
 */
public class HomePageCentersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = HomePageCentersAdapter.class.getSimpleName();
    /**
     * View type codes run consecutively from 0 to 11; they must match the values
     * HomepageItem.getType() returns, and onBindViewHolder tests the literals 0 and 1 for
     * TYPE_TITLE and TYPE_ICON, so reordering these constants would change which branch binds
     * them.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ICON = TYPE_TITLE + 1;
    public static final int TYPE_LINE = TYPE_ICON + 1;
    public static final int TYPE_ACHIEVEMENT = TYPE_LINE + 1;
    public static final int TYPE_BILINGUAL = TYPE_ACHIEVEMENT + 1;
    public static final int TYPE_HAVE_BABY = TYPE_BILINGUAL + 1;
    public static final int TYPE_NOT_HAVE_BABY = TYPE_HAVE_BABY + 1;
    public static final int TYPE_BABY_STIR = TYPE_NOT_HAVE_BABY + 1;
    public static final int TYPE_NOT_BABY_STIR = TYPE_BABY_STIR + 1;
    public static final int TYPE_RESOURCE = TYPE_NOT_BABY_STIR + 1;
    public static final int TYPE_BANNER = TYPE_RESOURCE + 1;
    public static final int TYPE_TRANSPARENT_LINE = TYPE_BANNER + 1;

    /**
     * One listener is shared by all four clickable views of a title row; each of those views
     * carries the row's HomepageTitleItem as its plain tag, set in onBindViewHolder.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Habit titles are not forwarded, so tapping any part of such a row does nothing.
            if(((HomepageTitleItem) v.getTag()).isHabit()){
                return;
            }
            if (callBack != null) {
                callBack.onAllClick((HomepageTitleItem) v.getTag());
            }
        }
    };
    private View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Icon views use the keyed tag R.id.tag_first rather than the plain tag, so the cast
            // here must match the setTag call in the icon branch of onBindViewHolder.
            HomePageCateItem item = (HomePageCateItem) v.getTag(R.id.tag_first);
            if (callBack != null) {
                callBack.onIconClick(item);
            }
        }
    };
    private View.OnClickListener growthPlanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String babyId = (String) v.getTag();
            // The tag is null when no current baby was found at bind time, so that tap is dropped
            // along with an empty id.
            if (!TextUtils.isEmpty(babyId) && callBack != null) {
                callBack.onGrowthPlanItemClick(babyId);
            }
        }
    };

    private View.OnClickListener addBabyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callBack != null) {
                callBack.onAddBabyInfo();
            }
        }
    };

    private View.OnClickListener resourceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callBack != null) {
                callBack.onResourceItemClick();
            }
        }
    };

    /**
     * May be null; every listener checks it before calling, so the adapter also works without a
     * receiver.
     */
    private OnHomePageAdapterCallBack callBack;
    /**
     * Null until setItems is called, which is why getItemCount guards against it.
     */
    private List<HomepageItem> items;
    private Context context;

    /**
     * Icon side length in pixels, shared by every icon cell: the screen width minus two 15dp outer
     * margins and four 21dp gaps, split into four columns.
     */
    private int itemWidth;
    private int itemTopMargin;
    /**
     * Left offset of the hot or new badge inside an icon cell, so the badge sits near the icon's
     * right edge.
     */
    private int flagLeftMargin;

    public HomePageCentersAdapter(Context context, OnHomePageAdapterCallBack callBack) {
        this.callBack = callBack;
        this.context = context;
        // Example: at 1080 px wide, with 15dp as 45 px and 21dp as 63 px, the width is (1080 - (90
        // + 252)) / 4 = 184.5, truncated to 184.
        itemWidth = (int) ((Util.getDisplayMetrics().widthPixels - (Util.dip2px(BaseApplication.mApp, 15.0f) * 2 + Util.dip2px
                (BaseApplication.mApp, 21.0f) * 4)) * 1.0f / 4);
        itemTopMargin = Util.dip2px(BaseApplication.mApp, 7.0f);
        // Continuing that example with 7dp as 21 px and 25dp as 75 px gives 184 - 75 + 21 = 130.
        flagLeftMargin = itemWidth - Util.dip2px(BaseApplication.mApp, 25.0f) + itemTopMargin;
    }

    public HomepageItem getItem(int position) {
        // Expects a position below getItemCount; with items still null this call fails, so
        // RecyclerView must only ask for positions it was told exist.
        return items.get(position);
    }

    public void setItems(@NonNull List<HomepageItem> items) {
        // The list is kept by reference and every row is rebound; later changes to the same list
        // show only after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Inflates with the application context from BaseApplication rather than the adapter's
        // context, passing the parent only for layout params and attachToRoot false as
        // RecyclerView requires.
        switch (viewType) {
            case TYPE_TITLE:
                view =
                        LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_title, parent,
                                false);
                holder = new TitleViewHolder(view);
                break;
            case TYPE_ICON:
                view =
                        LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_icon, parent,
                                false);
                holder = new IconViewHolder(view);
                break;
            case TYPE_NOT_HAVE_BABY:
                view =
                        LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_not_have_babyinfo,
                                parent,
                                false);
                holder = new NotHaveBabyInfoHolder(view);
                break;
            case TYPE_LINE:
                view =
                        LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_line, parent,
                                false);
                holder = new LineViewHolder(view);
                break;
            case TYPE_HAVE_BABY:
                view =
                        LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_have_babyinfo,
                                parent,
                                false);
                holder = new HaveBabyInfoHolder(view);
                break;
            case TYPE_RESOURCE:
                view =
                        LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_resource, parent,
                                false);
                holder = new ResourceViewHolder(view);
                break;
            //广告位
            case TYPE_BANNER:
                view =
                        LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_banner, parent,
                                false);

                // The banner is sized from the shorter screen side: WINDOW_WIDTH is kept unless it
                // is at least WINDOW_HEIGHT, in which case the height is used instead.
                int width = AppConfig.WINDOW_WIDTH;
                if(AppConfig.WINDOW_WIDTH >= AppConfig.WINDOW_HEIGHT) {
                    width = AppConfig.WINDOW_HEIGHT;
                    Log.d(TAG, "width is " + width);
                }
                // A zero width means AppConfig was not filled in yet, so the shorter side is read
                // directly from the default display instead.
                if(width == 0) {
                    Log.d(TAG, "width is 0");
                    DisplayMetrics dm = new DisplayMetrics();
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                    width = dm.widthPixels > dm.heightPixels ? dm.heightPixels :dm.widthPixels;
                }

                // Keeps a 75:34 aspect ratio; for example a width of 1080 gives 1080 * 34 / 75 =
                // 489.6, truncated to 489 px.
                int height = (int) (width * 34.0F / 75.0F);
                Log.d(TAG, "homepage banner width " + width + " height " + height);
                ViewGroup.LayoutParams olp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                view.setLayoutParams(olp);
                // The computed height is stored on the item view because the banner bind may
                // overwrite the height with a fixed value for an empty banner and later needs this
                // value back.
                view.setTag(R.id.tag_height, height);
                

                holder = new BannerViewHolder(view);
                break;
            case TYPE_TRANSPARENT_LINE:
                view =
                        LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_line, parent,
                                false);
                // Reuses the ordinary divider layout and only clears the line color; binding falls
                // through to the default branch for this type, so the transparent background set
                // here is never changed.
                View line = view.findViewById(R.id.line);
                line.setBackgroundColor(BaseApplication.mApp.getResources().getColor(R.color.transparent));
                holder = new LineViewHolder(view);
                break;
            default:
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data is cast per branch according to the item's own type, so each HomepageItem's data
        // object must be of the class the matching branch expects or the cast throws.
        HomepageItem item = getItem(position);
        switch (item.getType()) {
            case 0:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                HomepageTitleItem titleItem = (HomepageTitleItem) item.getData();
                // Rows without a baby and habit rows hide the "all" label; every other title shows
                // it with an arrow drawable on its right.
                if (titleItem.isNotHaveBaby() || titleItem.isHabit()) {
                    titleViewHolder.tvTitle.setText(titleItem.getTitle());
                    titleViewHolder.tvAll.setVisibility(View.GONE);
                } else {
                    Drawable right = ContextCompat.getDrawable(context, R.drawable.new_hp_more);
                    BitmapUtil.tintDrawable(right, ThemeConfigManager.getInstance().getmThemeColor());
                    Drawable drawableRight = context.getResources().getDrawable(R.drawable.new_hp_more);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // drawable's own minimum size is applied first.
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    titleViewHolder.tvAll.setCompoundDrawables(null, null, drawableRight, null);
                    titleViewHolder.tvAll.setVisibility(View.VISIBLE);
                    titleViewHolder.tvTitle.setText(titleItem.getTitle());
                }

                // The unit label appears only for bilingual titles with a non-empty topic name,
                // and surrounding whitespace is trimmed from that name.
                if (titleItem.isBilingual() && !TextUtils.isEmpty(titleItem.getTopicname())) {
                    titleViewHolder.tvUnit.setText(titleItem.getTopicname().trim());
                    titleViewHolder.rlUnit.setVisibility(View.VISIBLE);
                } else {
                    titleViewHolder.rlUnit.setVisibility(View.GONE);
                }

                titleViewHolder.tvTitle.setTag(titleItem);
                titleViewHolder.tvTitle.setOnClickListener(titleClickListener);
                titleViewHolder.tvAll.setTag(titleItem);
                titleViewHolder.tvAll.setOnClickListener(titleClickListener);
                titleViewHolder.view1.setTag(titleItem);
                titleViewHolder.view1.setOnClickListener(titleClickListener);
                titleViewHolder.view2.setTag(titleItem);
                titleViewHolder.view2.setOnClickListener(titleClickListener);

                // Growth plan related titles use the bundled growth icon tinted with the theme
                // color through a color filter; other titles load their icon from a URL with a
                // small default image.
                if (titleItem.isNotHaveBaby() || titleItem.isGrowthPlan() || titleItem.isHaveBaby()) {
                    Drawable left = ContextCompat.getDrawable(context, R.drawable.icon_growth_plan);
                    BitmapUtil.tintDrawable(left, ThemeConfigManager.getInstance().getmThemeColor());
                    titleViewHolder.imIcon.setImageResource(R.drawable.icon_growth_plan);
                    titleViewHolder.imIcon.setColorFilter(ThemeConfigManager.getInstance().getmThemeColor());
                } else {
                    ImageLoadUtil.showImageForUrl(titleItem.getIcon(),
                            titleViewHolder.imIcon, R.drawable.hp_icon_resource_default_small);
                }

                break;
            case 1:
                IconViewHolder iconViewHolder = (IconViewHolder) holder;
                final HomePageCateItem iconItem = (HomePageCateItem) item.getData();
                iconViewHolder.tvContent.setText(iconItem.getTitle());
                // A new square params object of itemWidth per side is applied on each bind, and
                // the badge margin is edited in place on the existing params.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth,
                        itemWidth);
                params.topMargin = itemTopMargin;
                iconViewHolder.imIcon.setLayoutParams(params);
                ((RelativeLayout.LayoutParams) (iconViewHolder.imFlag.getLayoutParams())).leftMargin = flagLeftMargin;
                // Hot takes priority over new, so an item flagged both shows only the hot badge;
                // with neither flag the badge is hidden so a recycled view does not keep an old
                // one.
                if (iconItem.isHots()) {
                    iconViewHolder.imFlag.setImageResource(R.drawable.homepage_hot_guide);
                    iconViewHolder.imFlag.setVisibility(View.VISIBLE);
                } else if (iconItem.isNews()) {
                    iconViewHolder.imFlag.setImageResource(R.drawable.homepage_new_guide);
                    iconViewHolder.imFlag.setVisibility(View.VISIBLE);
                } else {
                    iconViewHolder.imFlag.setVisibility(View.GONE);
                }
                // The thumbnail URL is preferred, and the full image URL is used only when the
                // thumbnail is empty.
                if(!TextUtils.isEmpty(iconItem.getThumb())){
                    ImageLoadUtil.showImageForUrl(iconItem.getThumb(),
                            iconViewHolder.imIcon, R.drawable.icon_home_default_01);
                }else{
                    ImageLoadUtil.showImageForUrl(iconItem.getImg(),
                            iconViewHolder.imIcon, R.drawable.icon_home_default_01);
                }
                iconViewHolder.imIcon.setTag(R.id.tag_first, iconItem);
                iconViewHolder.imIcon.setOnClickListener(iconClickListener);
                break;
            case HomePageCentersAdapter.TYPE_LINE:
                LineViewHolder lineViewHolder = (LineViewHolder) holder;
                // The last row's divider is made INVISIBLE rather than GONE, so it keeps its space
                // but draws nothing at the list's end.
                if (position + 1 == items.size()) {
                    lineViewHolder.line.setVisibility(View.INVISIBLE);
                } else {
                    lineViewHolder.line.setVisibility(View.VISIBLE);
                }
                break;

            case HomePageCentersAdapter.TYPE_HAVE_BABY:

                HaveBabyInfoHolder babyInfoHolder = (HaveBabyInfoHolder) holder;
                // The baby shown comes from the current account at bind time, not from the item's
                // data, so this row changes only when it is rebound.
                BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
                bindBabyInfo(babyInfoHolder, babyInfoData);
                String id = null;
                if (babyInfoData != null) {
                    id = babyInfoData.getBabyId();
                }
                // The baby id, or null when no baby data exists, becomes the tag that
                // growthPlanClickListener reads.
                babyInfoHolder.llRoot.setTag(id);

                babyInfoHolder.llRoot.setOnClickListener(growthPlanClickListener);
                break;

            case HomePageCentersAdapter.TYPE_NOT_HAVE_BABY:
                NotHaveBabyInfoHolder notHaveBabyInfoHolder = (NotHaveBabyInfoHolder) holder;
                notHaveBabyInfoHolder.imAdd.setOnClickListener(addBabyClickListener);
                break;
            case TYPE_RESOURCE:
                ResourceViewHolder resourceViewHolder = (ResourceViewHolder) holder;
                // The image and tap handler are set only when a current master exists; otherwise
                // this branch leaves the view as it already is.
                if (AccountUtil.getCurrentMaster() != null) {
                    resourceViewHolder.ivResource.setImageResource(R.drawable.sel_btn_home_choice);
                    resourceViewHolder.ivResource.setOnClickListener(resourceClickListener);
                }

                break;
            case TYPE_BANNER:

                final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;

                List<HomePageCateItem> banner = (List<HomePageCateItem>) item.getData();
                ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
                // Each HomePageCateItem is wrapped in a BannerInfo along with its description; a
                // null or empty list leaves bannerInfos empty.
                if (banner != null && !banner.isEmpty()) {
                    for (HomePageCateItem topicsItem : banner) {

                        bannerInfos.add(new BannerInfo(topicsItem, topicsItem.getDescription()));
                    }
                }
                // An empty banner gets a fixed 500 px height and a white background, and no loop
                // data is set.
                if (bannerInfos.isEmpty()) {
                    bannerViewHolder.itemView.getLayoutParams().height = 500;
                    bannerViewHolder.loopViewPagerLayout.setBackgroundResource(R.color.white);
                } else {
                    try {
                        // Restores the height saved at creation; if the tag is missing the
                        // exception is swallowed and the current height stays.
                        bannerViewHolder.itemView.getLayoutParams().height = (Integer) bannerViewHolder.itemView.getTag(R.id.tag_height);
                    }catch (Exception e){}
                    bannerViewHolder.loopViewPagerLayout.initializeData(context);
                    bannerViewHolder.loopViewPagerLayout.setLoop_ms(5000);
                    bannerViewHolder.loopViewPagerLayout.setLoop_duration(500);
                    // The loader receives each BannerInfo's data object, which is the
                    // HomePageCateItem added above, so it can load that item's image with center
                    // crop.
                    bannerViewHolder.loopViewPagerLayout.setOnLoadImageViewListener(new OnDefaultImageViewLoader() {
                        @Override
                        public void onLoadImageView(ImageView view, Object object) {
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoadUtil.showImageForUrl(((HomePageCateItem) object).getImg(), view, R.drawable.icon_home_default_01);
                        }
                    });
                    bannerViewHolder.loopViewPagerLayout.setOnBannerItemClickListener(new OnBannerItemClickListener() {
                        @Override
                        public void onBannerClick(int position, ArrayList<BannerInfo> bannerInfos) {
                            // The position indexes the BannerInfo list passed back by the pager,
                            // and its data is the HomePageCateItem wrapped above.
                            HomePageCateItem cateItem = (HomePageCateItem) bannerInfos.get(position).data;

                            if (callBack != null) {
                                callBack.onBannerClick(cateItem);
                            }
                        }
                    });
                    // Loop data is set last, after the loader and click listener are in place,
                    // with 5000 passed as the loop interval and 500 as the transition duration.
                    bannerViewHolder.loopViewPagerLayout.setLoopData(bannerInfos);
                }

                // The search box is wired for empty and filled banners alike; a tap records the
                // tab_cloud_search analytics event, then opens SearchActivity.
                bannerViewHolder.searchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "tab_cloud_search");
                        SearchActivity.launch(context);
                    }
                });

                break;
            default:
                break;

        }
    }

    /**
     * Does nothing when no baby data is given, so the views keep whatever an earlier bind put
     * there.
     */
    private void bindBabyInfo(HaveBabyInfoHolder holder, BabyInfoData babyInfoData) {
        if (babyInfoData != null) {
            String name = babyInfoData.getNickname();
            String age = babyInfoData.getAge();
            StringBuilder stringBuilder = new StringBuilder();
            // With both name and age present they go through the xiegang format string; otherwise
            // whichever one is non-empty is shown alone, or nothing.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(age)) {
                stringBuilder.append(BaseApplication.mApp.getString(R.string.xiegang, name, age));
            } else {
                if (!TextUtils.isEmpty(name)) {
                    stringBuilder.append(name);
                }
                if (!TextUtils.isEmpty(age)) {
                    stringBuilder.append(age);
                }
            }
            holder.babyInfo.setText(stringBuilder);
            holder.babyDes.setText(babyInfoData.getTips());
            // The tag views are the existing children of llTags, which must all be TextViews;
            // their count caps how many tags can be shown.
            int tagsCount = holder.llTags.getChildCount();
            List<String> tags = babyInfoData.getTags();
            // When the tag list is null the tag views are left untouched.
            if (tags != null) {
                int minCount = tags.size();

                // One drawable with corner radius 20 and a 1 px theme-color stroke is built per
                // bind and shared as the background of every tag view.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(20.0f);
                gradientDrawable.setStroke(1, ThemeConfigManager.getInstance().getmThemeColor());
                for (int i = 0; i < tagsCount; i++) {
                    TextView textView = (TextView) holder.llTags.getChildAt(i);
                    textView.setPadding(10, 0, 10, 0);
                    textView.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                    textView.setBackgroundDrawable(gradientDrawable);
                    // Example: with three child views and two tags, views 0 and 1 show the tags
                    // and view 2 is hidden; with five tags and three views only the first three
                    // appear.
                    if (i < minCount) {
                        textView.setText(tags.get(i));
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            }

            // The avatar is loaded from the baby's image URL with the default baby head as
            // placeholder, via setCropBitmap.
            ImageLoadUtil.setCropBitmap(babyInfoData.getImg(), holder.imAvatar,
                    R.drawable.icon_baby_head);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code is the view type, so onCreateViewHolder receives the same
        // values onBindViewHolder switches on.
        return getItem(position).getType();
    }

    @Override
    public int getItemCount() {
        // Reports an empty list until setItems has been called.
        return items == null ? 0 : items.size();
    }

    /**
     * Receives the actions the adapter forwards from its views; the adapter itself opens only the
     * search screen.
     */
    public interface OnHomePageAdapterCallBack {

        void onPlayBabyStirItemClick(List<HomePageCateItem> items, String channel);

        void onOpenBabyStirItemClick(int position);

        void onResourceItemClick();

        void onBannerClick(HomePageCateItem btItem);

        void onGrowthPlanItemClick(String babyId);

        void onAddBabyInfo();

        void onAchievementItemClick();

        void onBilingualItemClick(HomePageCateItem btItem);

        void onIconClick(HomePageCateItem cateItem);

        void onAllClick(HomepageTitleItem titleItem);
    }
}
