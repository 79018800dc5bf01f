/*
 * RecyclerView adapter for a filter panel built from a flat list of typed rows: titles, selectable
 * content chips, separator lines and a trailing OK button. setItems appends the OK row to whatever
 * list it receives. Selection is held in two fields: defaultAgeItem for chips whose content type
 * is TYPE_CONTENT_AGE, and defaultContentItem for all other chips. Tapping an age chip reports it
 * to the listener at once. Tapping any other chip stores it and rebinds every row. The OK button
 * is enabled only while a non-age chip in the list matches defaultContentItem, and pressing it
 * hands both selections to the listener.
 */
package com.minonix.rtoyapp.resource.ui.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.utils.Util;

import java.util.List;

public class FilterResourceBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types, which also serve as view types; TYPE_CONTENT_AGE and TYPE_CONTENT_CAT are
     * compared against FilterContentItem.getContentType, not against the row type.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_OK_BUTTON = 3;
    public static final int TYPE_CONTENT_AGE = 4;
    public static final int TYPE_CONTENT_CAT = 5;

    public int itemWidth;
    public int itemHeight;
    /**
     * Current non-age selection, matched to chips by id only.
     */
    public FilterContentItem defaultContentItem;
    /**
     * Current age selection, matched to chips by id only.
     */
    public FilterContentItem defaultAgeItem;
    public boolean mOkEnabled;
    public List<FilterResourceItem> items;
    public Context context;
    public OnFilterResoutceFrmgmentListener listener;

    public FilterResourceBaseAdapter(Context context, OnFilterResoutceFrmgmentListener listener) {
        this.context = context;
        int widthPixels = Util.getDisplayMetrics().widthPixels;
        // Four chips per row: screen width minus 20dp and four 12dp gaps, divided by 4. For
        // example, on 1080 px, if dip2px gives 60 px and 36 px, the width is (1080 - 204) / 4 =
        // 219 px.
        itemWidth = (widthPixels - (Util.dip2px(this.context, 20f) + Util.dip2px(
                this.context, 12f) * 4)) / 4;
        // Fixed 1.875:1 aspect ratio, so a 219 px width gives a height of 116 px after truncation.
        itemHeight = (int) (itemWidth * 1.0f / 1.875);
        this.listener = listener;
    }

    public void setDefaultAgeItem(FilterContentItem defaultAgeItem) {
        this.defaultAgeItem = defaultAgeItem;
    }

    public void setDefaultContentItem(FilterContentItem defaultContentItem) {
        this.defaultContentItem = defaultContentItem;
    }

    /**
     * Keeps the caller's list by reference and appends the OK row to it, so passing the same list
     * again adds a second OK row.
     */
    public void setItems(@NonNull List<FilterResourceItem> items) {
        this.items = items;
        this.items.add(createOkButtonItem());
        notifyDataSetChanged();
    }

    public FilterResourceItem getItem(int position) {
        return items.get(position);
    }
    @Override
    public int getItemCount() {
        // Zero rows until setItems has been called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type is the view type, so every row type must be one that
        // onCreateViewHolder handles.
        return getItem(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterResourceItem item = getItem(position);
        int type = item.getType();
        switch (type) {
            case TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // Title rows must carry a String payload.
                String title = (String) item.getData();
                titleViewHolder.tvTitle.setText(title);
                break;
            case TYPE_CONTENT:
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                // Content rows must carry a FilterContentItem payload.
                FilterContentItem contentItem = (FilterContentItem) item.getData();

                //设置宽高
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                        itemHeight);
                contentViewHolder.tvContent.setLayoutParams(layoutParams);

                //设置数据
                contentViewHolder.tvContent.setText(contentItem.getContent());
                boolean isCheck = false;
                // Age chips are highlighted against defaultAgeItem, and every other chip against
                // defaultContentItem.
                if (contentItem.getContentType() == TYPE_CONTENT_AGE) {
                    isCheck = defaultAgeItem != null && defaultAgeItem.getId() == contentItem.getId();
                } else if (defaultContentItem != null && defaultContentItem.getId() == contentItem.getId()){
                    isCheck = true;
                    // The OK row recomputes this flag from the list whenever it is bound.
                    mOkEnabled = true;
                }

                if (isCheck) {
                    contentViewHolder.tvContent.setBackgroundResource(R.drawable.shape_filter_resource_item_select_bg);
                    contentViewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    contentViewHolder.tvContent.setBackgroundResource(R.drawable.shape_filter_resource_item_normal_bg);
                    contentViewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                }
                // The bound item travels with the view so the shared click listener knows which
                // chip was tapped.
                contentViewHolder.tvContent.setTag(R.id.tag_first, contentItem);
                contentViewHolder.tvContent.setOnClickListener(contentClickListener);
                break;
            case TYPE_LINE:
                break;
            case TYPE_OK_BUTTON:
                OkButtonViewHolder okButtonViewHolder = (OkButtonViewHolder) holder;
                okButtonViewHolder.okButton.setOnClickListener(okClickListener);
                // Enabled while the list holds a non-age content item matching the selection.
                mOkEnabled = hasSelectedContentItem();
                if(mOkEnabled) {
                    okButtonViewHolder.okButton.setBackgroundResource(R.drawable.shape_filter_resource_ok_bg);
                    okButtonViewHolder.okButton.setEnabled(true);
                } else {
                    okButtonViewHolder.okButton.setBackgroundResource(R.drawable.shape_filter_resource_ok_grey_bg);
                    okButtonViewHolder.okButton.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case TYPE_TITLE:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_filter_resource_title,
                        parent, false);
                viewHolder = new TitleViewHolder(itemView);
                break;
            case TYPE_CONTENT:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_filter_resource_content,
                        parent, false);
                viewHolder = new ContentViewHolder(itemView);
                break;
            case TYPE_LINE:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_filter_resource_line,
                        parent, false);
                viewHolder = new LineViewHolder(itemView);
                break;
            case TYPE_OK_BUTTON:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_filter_resource_ok_button,
                        parent, false);
                viewHolder = new OkButtonViewHolder(itemView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * The OK row's payload is an empty string that binding never reads.
     */
    public final FilterResourceItem createOkButtonItem() {
        FilterResourceItem<String> item = new FilterResourceItem<>(TYPE_OK_BUTTON, "");
        return item;
    }

    /**
     * Scans every row rather than trusting the stored flag. Returns false when there is no
     * selection or no list, and otherwise true only if the selected id belongs to a non-age chip
     * currently in the list.
     */
    private boolean hasSelectedContentItem() {
        if (defaultContentItem == null || items == null) {
            return false;
        }
        for (FilterResourceItem item : items) {
            if (item.getType() == TYPE_CONTENT) {
                FilterContentItem contentItem = (FilterContentItem) item.getData();
                if (contentItem.getContentType() != TYPE_CONTENT_AGE
                        && contentItem.getId() == defaultContentItem.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One row of the panel: the type picks the layout and binding, and the payload type depends on
     * it.
     */
    public static class FilterResourceItem<T> {
        public int type;
        public T data;

        public FilterResourceItem() {
        }

        public FilterResourceItem(int type, T data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title) public TextView tvTitle;
        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_content) public TextView tvContent;
        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class LineViewHolder extends RecyclerView.ViewHolder {
        public LineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class OkButtonViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.btn_ok) public Button okButton;
        public OkButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by all chip views; reads the chip's item from the tag set in onBindViewHolder.
     */
    public View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FilterContentItem item = (FilterContentItem) v.getTag(R.id.tag_first);
            if (item.getContentType() == TYPE_CONTENT_AGE) {
                // No rebind happens on this branch; the age choice goes straight to the listener.
                defaultAgeItem = item;
                if (listener != null) {
                    listener.onAgeItemClick(defaultAgeItem);
                }
            } else {
                // Rebinding all rows moves the highlight to the new chip and makes the OK row
                // recompute its enabled state.
                defaultContentItem = item;
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Either selection may still be null when this fires.
     */
    public View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onOk(defaultAgeItem, defaultContentItem);
            }
        }
    };

    /**
     * Chip data that can be passed in a Bundle; writeToParcel and the Parcel constructor must keep
     * the same order: id, content, contentType.
     */
    public static class FilterContentItem implements Parcelable {
        public int id;
        public String content;
        public int contentType;

        public FilterContentItem() {
        }

        /**
         * Leaves contentType at 0, so such a chip is treated as a non-age chip.
         */
        public FilterContentItem(int id, String content) {
            this.id = id;
            this.content = content;
        }

        public FilterContentItem(int id, String content, int contentType) {
            this.id = id;
            this.content = content;
            this.contentType = contentType;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getContentType() {
            return contentType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.content);
            dest.writeInt(this.contentType);
        }

        public FilterContentItem(Parcel in) {
            this.id = in.readInt();
            this.content = in.readString();
            this.contentType = in.readInt();
        }

        public static final Creator<FilterContentItem> CREATOR = new Creator<FilterContentItem>() {
            @Override
            public FilterContentItem createFromParcel(Parcel source) {
                return new FilterContentItem(source);
            }

            @Override
            public FilterContentItem[] newArray(int size) {
                return new FilterContentItem[size];
            }
        };
    }

    /**
     * Callbacks to the host: onOk receives both selections, and onAgeItemClick receives each age
     * chip as it is tapped.
     */
    public interface OnFilterResoutceFrmgmentListener {
        void onOk(FilterContentItem ageItem, FilterContentItem tagItem);
        void onAgeItemClick(FilterContentItem ageItem);
    }
}
