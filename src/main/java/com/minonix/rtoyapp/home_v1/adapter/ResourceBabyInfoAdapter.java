/*
 * A vlayout delegate adapter for the baby module that shows one card: either the baby's profile or
 * an empty card inviting the user to add one. setData stores the module, puts its single baby
 * entry in the list and decides which of the two layouts to use; every bind then draws the shared
 * header and the chosen body. Clicks go through three shared listeners to the OnItemClickListener
 * given at construction. The header icon, bind button and tag borders are coloured from
 * themeColor, which setData refreshes.
 */
package com.minonix.rtoyapp.home_v1.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.commonlibrary.adapter.BaseDelegateRvAdapter;
import com.minonix.rtoyapp.commonlibrary.utils.imageloader.RToyImageLoader;
import com.minonix.rtoyapp.commonlibrary.view.RoundImageView;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ResourceBabyInfoAdapter extends BaseDelegateRvAdapter {
    public Context context;
    public LayoutHelper layoutHelper;
    /**
     * Set only by setData. It is false until then, and whenever the baby is missing or has no id.
     */
    public boolean hasBabyInfo;

    public static final int VIEW_TYPE_BABY_INFO = 0;// 已绑定宝贝信息
    public static final int VIEW_TYPE_EMPTY_BABY_INFO = 1;  // 未绑定宝贝信息


    /**
     * Holds at most one entry after setData, and that entry may be null when the module has no
     * baby.
     */
    public ArrayList<BabyInfoData> babyInfoList = new ArrayList<>();
    /**
     * Null until setData. No bind can happen earlier, because the list stays empty until then.
     */
    public HomePageMoudles moudles;

    public int themeColor;

    public ResourceBabyInfoAdapter(Context context, LayoutHelper layoutHelper, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // 0 before setData and 1 after, even when the baby entry is null.
        return babyInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored; hasBabyInfo alone fixes the type of the single card.
        return !hasBabyInfo ? VIEW_TYPE_EMPTY_BABY_INFO : VIEW_TYPE_BABY_INFO;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // May be null on the empty card; only the profile branch uses it.
        BabyInfoData info = babyInfoList.get(position);

        BaseRvAdapterViewHolder baseRvAdapterViewHolder = (BaseRvAdapterViewHolder) holder;

        // 头部
        bindMoudlesHeader(moudles, baseRvAdapterViewHolder);

        if (getItemViewType(position) == VIEW_TYPE_BABY_INFO) {
            bindBabyInfoView(baseRvAdapterViewHolder, info);
        } else {
            bindEmptyBabyView(baseRvAdapterViewHolder);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two declared types reach here, since getItemViewType returns nothing else.
        BaseRvAdapterViewHolder baseRvAdapterViewHolder = null;
        if (viewType == VIEW_TYPE_BABY_INFO) {
            baseRvAdapterViewHolder = new BaseRvAdapterViewHolder(LayoutInflater.from(context).inflate(R.layout.v1_layout_resource_cloud_baby_info, parent, false));
        } else if (viewType == VIEW_TYPE_EMPTY_BABY_INFO) {
            baseRvAdapterViewHolder = new BaseRvAdapterViewHolder(LayoutInflater.from(context).inflate(R.layout.v1_layout_resource_cloud_empty_baby_info, parent, false));
        }

        return baseRvAdapterViewHolder;
    }


    /**
     * Replaces any previous card instead of adding one; the module must not be null, because it is
     * read right away.
     */
    public void setData(HomePageMoudles moudles) {
        this.moudles = moudles;

        babyInfoList.clear();
        babyInfoList.add(moudles.getBabyInfo());

        hasBabyInfo = true;
        // Example: a baby object with an empty id counts as no baby, so the empty layout is used
        // even though the list holds an entry.
        if (moudles.getBabyInfo() == null || TextUtils.isEmpty(moudles.getBabyInfo().getBabyId())) {
            hasBabyInfo = false;
        }

        // Reads the current master's theme colour, with default_theme passed as the fallback
        // value, before the refresh rebinds the card.
        themeColor = SharedPreferencesUtil.getThemeColorByMasterId(AccountUtil.getCurrentMasterId(), context.getResources().getColor(R.color.default_theme));
        notifyDataSetChanged();
    }

    public final void bindMoudlesHeader(HomePageMoudles moudles, BaseRvAdapterViewHolder baseRvAdapterViewHolder) {
        RoundImageView mLogoIv = (RoundImageView) baseRvAdapterViewHolder.getView(R.id.logoIv);
        // The logo is a local icon tinted with the theme colour rather than an image loaded by
        // URL, and the more icon is made INVISIBLE, keeping its space.
        Drawable drawable = BitmapUtil.tintDrawable(ContextCompat.getDrawable(context, R.drawable.icon_growth_plan), themeColor);
        mLogoIv.getImageView().setImageDrawable(drawable);

        TextView mTitleTv = (TextView) baseRvAdapterViewHolder.getView(R.id.titleTv);
        mTitleTv.setText(moudles.getTitle());

        ImageView baceIv = (ImageView)baseRvAdapterViewHolder.getView(R.id.allIv);
        baceIv.setVisibility(View.INVISIBLE);
    }

    /**
     * 绑定空白宝宝视图
     *
     * @param baseRvAdapterViewHolder
     */
    public final void bindEmptyBabyView(BaseRvAdapterViewHolder baseRvAdapterViewHolder) {
        // The whole empty card is one click target, leading to onEmptyBabyClick.
        View mItemLayout = baseRvAdapterViewHolder.getView(R.id.itemLayout);
        mItemLayout.setOnClickListener(emptyBabyClickListener);
    }

    /**
     * 绑定宝宝信息
     *
     * @param baseRvAdapterViewHolder
     * @param babyInfo
     */
    public final void bindBabyInfoView(BaseRvAdapterViewHolder baseRvAdapterViewHolder, BabyInfoData babyInfo) {
        View mItemLayout = baseRvAdapterViewHolder.getView(R.id.itemLayout);
        // The tag holds the current account baby's id, not the bound item's; with no current baby
        // no tag is set and the click handler below ignores the click.
        if (AccountUtil.getCurrentBabyInfoData() != null) {
            mItemLayout.setTag(AccountUtil.getCurrentBabyInfoData().getBabyId());
        }
        mItemLayout.setOnClickListener(babyItemClickListener);

        RoundImageView mImgIv = (RoundImageView) baseRvAdapterViewHolder.getView(R.id.imgIv);
        // Loads the baby's picture by URL, with icon_baby_head passed as the default image.
        RToyImageLoader.getInstance(context).loadImage(babyInfo.getImg(), mImgIv.getImageView(), R.drawable.icon_baby_head);

        ImageView mBindIv = (ImageView) baseRvAdapterViewHolder.getView(R.id.bindIv);
        Drawable drawable = BitmapUtil.tintDrawable(ContextCompat.getDrawable(context, R.drawable.icon_bind_baby), themeColor);
        mBindIv.setImageDrawable(drawable);

        // The bind button has its own listener, separate from the card click.
        mBindIv.setOnClickListener(bindBabyClickListener);

        TextView mInfoTv = (TextView) baseRvAdapterViewHolder.getView(R.id.infoTv);
        TextView mDesTv = (TextView) baseRvAdapterViewHolder.getView(R.id.desTv);

        String mBabyName = babyInfo.getNickname();
        String mBabyAge = babyInfo.getAge();
        StringBuilder sb = new StringBuilder();
        // Example: nickname "Lily" and age "3" give "Lily / 3". If one is missing, only the other
        // is shown, without the separator; if both are missing, the text is empty.
        if (!TextUtils.isEmpty(mBabyName) && !TextUtils.isEmpty(mBabyAge)) {
            sb.append(mBabyName.concat(" / ").concat(mBabyAge));
        } else {
            if (!TextUtils.isEmpty(mBabyName)) {
                sb.append(mBabyName);
            }
            if (!TextUtils.isEmpty(mBabyAge)) {
                sb.append(mBabyAge);
            }
        }
        mInfoTv.setText(sb);
        mDesTv.setText(babyInfo.getTips());

        List<String> tags = babyInfo.getTags();
        // Tag views are hidden first, so with no tags the method returns early leaving none shown.
        baseRvAdapterViewHolder.getView(R.id.tagTv1).setVisibility(View.GONE);
        baseRvAdapterViewHolder.getView(R.id.tagTv2).setVisibility(View.GONE);
        baseRvAdapterViewHolder.getView(R.id.tagTv3).setVisibility(View.GONE);
        baseRvAdapterViewHolder.getView(R.id.tagTv4).setVisibility(View.GONE);
        if (tags == null || tags.isEmpty()) {
            return;
        }

        // 绑定数据
        if (tags.size() > 0) {
            TextView mTagTv1 = (TextView) baseRvAdapterViewHolder.getView(R.id.tagTv1);
            mTagTv1.setVisibility(View.VISIBLE);
            bindTag(tags.get(0), mTagTv1);
        }

        // Each check shows one more tag. With three tags, tags 1 to 3 appear and tag 4 stays GONE;
        // any tags past the fourth are not shown.
        if (tags.size() > 1) {
            TextView mTagTv2 = (TextView) baseRvAdapterViewHolder.getView(R.id.tagTv2);
            mTagTv2.setVisibility(View.VISIBLE);
            bindTag(tags.get(1), mTagTv2);
        }

        if (tags.size() > 2) {
            TextView mTagTv3 = (TextView) baseRvAdapterViewHolder.getView(R.id.tagTv3);
            mTagTv3.setVisibility(View.VISIBLE);
            bindTag(tags.get(2), mTagTv3);
        }

        if (tags.size() > 3) {
            TextView mTagTv4 = (TextView) baseRvAdapterViewHolder.getView(R.id.tagTv4);
            mTagTv4.setVisibility(View.VISIBLE);
            bindTag(tags.get(3), mTagTv4);
        }
    }

    public final void bindTag(String tag, TextView tagTv) {
        tagTv.setText(tag);
        // The tag's background must be a GradientDrawable, such as a shape resource, or the cast
        // fails. Its border is set 1 pixel wide in themeColor on each bind.
        GradientDrawable backgroundDrawable = (GradientDrawable) tagTv.getBackground();
        backgroundDrawable.setStroke(1, themeColor);
    }

    /**
     * Passes the id stored in the tag to onBabyItemClick; a card with no tag and a missing
     * listener both drop the click.
     */
    public View.OnClickListener babyItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }

            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            String babyId = tag.toString();
            itemClickListener.onBabyItemClick(babyId);
        }
    };

    /**
     * Raises onBindBabyClick when the bind button on the profile card is tapped.
     */
    public View.OnClickListener bindBabyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }

            itemClickListener.onBindBabyClick();
        }
    };

    /**
     * Raises onEmptyBabyClick when the empty card is tapped.
     */
    public View.OnClickListener emptyBabyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }

            itemClickListener.onEmptyBabyClick();
        }
    };

    public OnItemClickListener itemClickListener;

    /**
     * Each method matches one click target: the profile card, its bind button or the empty card.
     */
    public interface OnItemClickListener {
        void onBabyItemClick(String BabyId);

        void onBindBabyClick();

        void onEmptyBabyClick();
    }

}
