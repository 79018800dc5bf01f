/*
 * RecyclerView adapter that lists scanned WiFi access points by SSID and allows one selection at a
 * time. selectedPosition holds the chosen row index, with -1 meaning nothing is chosen. Each bound
 * row stores its position as its view tag and sends clicks to the adapter itself. The adapter
 * records that position, redraws all rows so only that row's checkbox shows as checked, then
 * passes the matching ScanResult to the listener. ApDecoration adds vertical spacing between rows.
 */
package com.minonix.rtoyapp.bind.bluetooth.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.ScanResult;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class ApAdapter extends RecyclerView.Adapter<ApAdapter.ApHolder> implements View.OnClickListener {

  public List<ScanResult> scanResults;
  public int selectedPosition = -1;
  public OnApSelectedListener onApSelectedListener;
  public Context context;

  public ApAdapter(Context context, List<ScanResult> scanResults) {
    this.scanResults = scanResults;
    // A null list is replaced with an empty one, so getItemCount and get calls work on an empty
    // adapter instead of throwing.
    if (this.scanResults == null) {
      this.scanResults = new ArrayList<>();
    }
    this.context = context;
  }

  /**
   * 取消选中的WiFi
   */
  public void resetToNoSelectStatus() {
    // -1 matches no position, so the rebind triggered below unchecks every row's checkbox.
    selectedPosition = -1;
    notifyDataSetChanged();
  }

  public void setOnApSelectedListener(OnApSelectedListener l) {
    this.onApSelectedListener = l;
  }

  @Override
  public void onClick(View v) {
    // The tag is the adapter position stored in onBindViewHolder. Tapping the third row, for
    // example, yields 2.
    selectedPosition = (Integer) v.getTag();
    // A full refresh is needed so the previously selected row is rebound and loses its check.
    notifyDataSetChanged();
    if (onApSelectedListener != null) {
      onApSelectedListener.onApSelected(scanResults.get(selectedPosition));
    }
  }

  public static interface OnApSelectedListener {
    void onApSelected(ScanResult scanResult);
  }

  @Override
  public void onBindViewHolder(final ApHolder holder, final int position) {
    ScanResult scanResult = scanResults.get(position);
    // Holders are recycled for other positions, so the tag has to be rewritten on every bind to
    // keep clicks pointing at the right ScanResult.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(this);
    holder.nameView.setText(scanResult.SSID);

    if (getItemCount() == 1) {
      holder.checkBox.setChecked(true);
    }
    // The checkbox state follows selectedPosition, so it is checked only for the row the user last
    // tapped.
    holder.checkBox.setChecked((position == selectedPosition));
  }

  @Override
  public ApHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    BitmapUtil.tintDrawable(ContextCompat.getDrawable(context, R.drawable.cb_video_album_checked), ThemeConfigManager
            .getInstance().getmThemeColor());
    View root = LayoutInflater.from(context).inflate(R.layout.item_search_ap, parent, false);
    ApHolder apHolder = new ApHolder(root);
    // When the list holds exactly one access point, the new holder starts checked and shows the
    // checked drawable.
    if (getItemCount() == 1) {
      apHolder.checkBox.setChecked(true);
      apHolder.checkBox.setButtonDrawable(R.drawable.cb_video_album_checked);
    }
    return apHolder;
  }

  @Override
  public int getItemCount() {
    return scanResults.size();
  }

  public static class ApHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public CheckBox checkBox;

    public ApHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(R.id.name);
      checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
    }
  }

  public static class ApDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public ApDecoration(Context context) {
      spacing = context.getResources().getDimensionPixelSize(R.dimen.dp10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      // The first item reports position 0 and gets no offset, while every later item gets the dp10
      // spacing above it. The gap therefore appears only between rows.
      if (parent.getChildAdapterPosition(view) != 0) {
        outRect.top = spacing;
      }
    }
  }
}
