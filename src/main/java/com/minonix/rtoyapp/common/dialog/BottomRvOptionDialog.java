/*
 * Shows a bottom dialog listing caller-supplied options in a RecyclerView, highlights the tapped
 * one and reports choices through an AlarmResultListener. initViews finds the views, wires the
 * cancel and complete buttons and the backdrop, creates the adapter and then calls refreshOptions.
 * Because of that order, addOptionItems and setShowCancel only change the screen when
 * refreshOptions runs after them. A tapped row stores its id in selectedId, and the adapter
 * rebinds every row so that rows with that id get the selected style. onDismiss closes the dialog
 * only on its first call, using the dismissed flag.
 */
package com.minonix.rtoyapp.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.AlarmResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;

import java.util.List;

/**
 * 从底部弹出的对话框，可以显示选项
 */
@SuppressLint("NewApi")
public class BottomRvOptionDialog  extends BaseDialog {
    public View windowView;
    public LinearLayout rootLayout;
    public RecyclerView recyclerView;
    public AlarmResultListener listener;
    public boolean showCancel = true;
    public DataAdapter adapter;
    public List<OptionItem> optionItems;
    public String selectedText;
    /**
     * -1 means nothing chosen; the complete button reports it as is, so completing with no row
     * tapped sends the same id as cancel.
     */
    public int selectedId = -1;
    public boolean dismissed = false;
    /**
     * Null until the first cancel row has been added.
     */
    private LinearLayout cancelParent;

    public BottomRvOptionDialog(Context mContext, AlarmResultListener listener) {
        super(mContext);
        this.mContext = mContext;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    // 选项的文本和ID
    public static class OptionItem {
        public String text;
        public int id;
        public OptionItem(String text, int id) {
            this.text = text;
            this.id = id;
        }
    }

    /**
     * Keeps the caller's list reference without notifying the adapter; call refreshOptions
     * afterwards, once the views exist, to show the new rows.
     */
    public void addOptionItems(List<OptionItem> optionItems) {
        this.optionItems = optionItems;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        rootLayout = ((LinearLayout) findViewById(R.id.ll_root));
        recyclerView = ((RecyclerView) findViewById(R.id.rv));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.btn_alarm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always reports -1 with no payload, whatever row was tapped before.
                listener.alarmDataCallBack(-1, null);
                dismiss();
            }
        });
        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the id of the last tapped row, or -1 if none was tapped.
                listener.alarmDataCallBack(selectedId, null);
                dismiss();
            }
        });
        adapter = new DataAdapter();
        recyclerView.setAdapter(adapter);

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A backdrop tap closes through onDismiss, which tells the listener nothing.
                onDismiss();
            }
        });

        // The adapter must already be set here because refreshOptions notifies it. With showCancel
        // true, the cancel row is appended only once for each root layout.
        refreshOptions();
    }

    // 暂不开放此接口
    public void setOnItemClickListener(View.OnClickListener listener) {

    }

    @Override
    public void onBackPressed() {
        // Back behaves like a backdrop tap: the dialog closes without reporting.
        onDismiss();
    }

    public void onDismiss() {
        if (dismissed) {
            return;
        }
        // Set before dismiss() so a second tap or back press while closing returns early.
        dismissed = true;
        dismiss();
    }

    /**
     * Only read by refreshOptions; turning it off after the cancel row was added does not remove
     * that row.
     */
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public class DataAdapter extends RecyclerView.Adapter<DateViewHolder> {

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
            if (optionItems != null) {
                return optionItems.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull DateViewHolder holder, final int position) {
            final OptionItem optionItem = optionItems.get(position);
            holder.rootView.setTag(optionItem.id);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the item's id, which is reported to the listener and compared
                    // with each bound item's id for the highlight.
                    selectedId = Integer.parseInt(v.getTag().toString());
                    selectedText = optionItem.text;
                    // Each tap reports the id at once, before complete is pressed; tapping the row
                    // with id 3 sets selectedId to 3 and sends 3.
                    listener.alarmPlaySongsCallBack(selectedId);
                    // Rebinds every row, which clears the previous highlight and styles each row
                    // whose id equals selectedId; rows sharing an id would all be highlighted.
                    notifyDataSetChanged();
                }
            });
            holder.textView.setText(optionItem.text);
            updateItemStyle(holder.textView, optionItem.id == selectedId);
        }

        @NonNull
        @Override
        public DateViewHolder onCreateViewHolder(@NonNull ViewGroup p, int position) {
            return new DateViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.layout_alarm_music_rv_item , null));
        }
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView textView;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * 更新被选中的颜色和样式等
     */
    public final void updateItemStyle(TextView textView, boolean selected) {
        if (selected){
            // Both branches set color and icon, because recycled views keep whatever style they
            // had when last bound.
            textView.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sel, 0);
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_4a4a4a));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_bottom_rv_option;
    }

    /**
     * Requires initViews to have run, since adapter is only created there.
     */
    public final void refreshOptions() {
        adapter.notifyDataSetChanged();
        if (showCancel && cancelParent != rootLayout){
            addCancelItem();
            cancelParent = rootLayout;
        }
    }

    /**
     * 添加取消选项
     */
    public final void addCancelItem() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin separates the cancel row from the list above it.
        layoutParams.setMargins(0,
                (int)getContext().getResources().getDimension(R.dimen.option_item_margin),
                0,
                0);
        rootLayout.addView(createItemView(getContext().getString(R.string.butn_cancel)),
                layoutParams);
    }

    /**
     * 生成样式统一的选项
     */
    public final TextView createItemView(String text) {
        TextView tv = new TextView(getContext());
        Resources res = getContext().getResources();
        tv.setBackgroundColor(res.getColor(R.color.white));
        tv.setText(text);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.f17));
        tv.setTextColor(res.getColor(R.color.input_color));
        int padding = (int)res.getDimension(R.dimen.option_item_padding);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        // The generated row only closes the dialog and reports nothing to the listener.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        return tv;
    }
}
