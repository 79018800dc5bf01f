/*
 * Shows media items as a grid of square cells and tracks which of them are selected while edit
 * mode is on. The activity feeds grid clicks into onClick, which either toggles an item's entry in
 * selectedMap or hands the item to the listener. Every change to the selection ends in
 * notifySelectionChanged, which reports the count and whether all items are chosen. Each cell view
 * carries its Multimedia under a tag key so that a click can be mapped back to its item, and
 * deleteItem shrinks the list passed to the constructor in place.
 */
package com.minonix.rtoyapp.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.video.bean.Multimedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoAlbumAdapter extends BaseAdapter {
  public final List<Multimedia> multimedias;
  /**
   * Keyed by the Multimedia objects themselves; Multimedia defines no equals or hashCode of its
   * own, so lookups match by identity and must use the same instances that multimedias holds. A
   * missing key counts as not selected, and deselected items stay in the map as false.
   */
  public final Map<Multimedia, Boolean> selectedMap;

  public Context context;
  public boolean editMode = false;
  public OnSelectListener selectListener;
  /**
   * Set in the constructor from the screen width minus the dp6 dimension, divided by four, so a
   * 1080 px screen with a 16 px dimension gives 266 px; getView uses it for both the width and the
   * height of each cell.
   */
  public int itemSize = 0;

  public interface OnSelectListener {
    void onSelect(int count, boolean allSelected);

    void onItemClick(View view, Multimedia multimedia);
  }

  public void setListener(OnSelectListener selectListener) {
    this.selectListener = selectListener;
  }

  public PhotoAlbumAdapter(Activity context, List<Multimedia> multimedias) {
    this.context = context;
    if (multimedias == null) {
      this.multimedias = new ArrayList<>();
    } else {
      this.multimedias = multimedias;
    }
    selectedMap = new HashMap<>();
    DisplayMetrics dm = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // square cells, four per row
    itemSize = (dm.widthPixels - this.context.getResources().getDimensionPixelSize
        (R.dimen.dp6)) / 4;
  }

  /**
   * Counts only the true entries. allSelected also needs a non-empty list: 4 items with 4 selected
   * gives (4, true), while an empty list gives (0, false).
   */
  public final void notifySelectionChanged() {
    int count = 0;
    if (!selectedMap.isEmpty()) {
      for (Multimedia multimedia : selectedMap.keySet()) {
        Boolean selected = selectedMap.get(multimedia);
        if (selected != null && selected) {
          count++;
        }
      }
    }
    if (selectListener != null) {
      selectListener.onSelect(count, count == multimedias.size() && count > 0);
    }
  }

  /**
   * Removes each item whose path appears in delPaths and also removes the matched paths from
   * delPaths, so callers that need the paths must use them first. Walking both lists backwards
   * keeps the indices of unvisited entries valid after a removal, and the break moves on to the
   * next item once its match is gone. Because each path is consumed, two items sharing one path
   * lose only one of them.
   */
  public synchronized void deleteItem(List<String> delPaths) {
    if (delPaths == null || delPaths.isEmpty()) {
      return;
    }

    for (int i = multimedias.size() - 1; i >= 0; i--) {
      for (int j = delPaths.size() - 1; j >= 0; j--) {
        if (multimedias.get(i).getPath().equals(delPaths.get(j))) {
          multimedias.remove(i);
          delPaths.remove(j);
          break;
        }
      }
    }

    notifyDataSetChanged();
    // Removed items would otherwise stay behind as map keys and still be counted as selected.
    selectedMap.clear();
    notifySelectionChanged();
  }

  @Override
  public int getCount() {
    return multimedias.size();
  }

  @Override
  public Object getItem(int position) {
    return multimedias.get(position);
  }

  public List<String> getSelectedPicture() {
    List<String> result = new ArrayList<>(selectedMap.size());
    if (!selectedMap.isEmpty()) {
      for (Multimedia m : selectedMap.keySet()) {
        Boolean selected = selectedMap.get(m);
        if (selected != null && selected) {
          result.add(m.getPath());
        }
      }
    }
    return result;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_video_photo, parent, false);
      // Each new cell is sized here to itemSize square, whatever the inflated layout asks for.
      convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }
    Multimedia multimedia = multimedias.get(position);
    holder = (ViewHolder) convertView.getTag();
    if (editMode) {
      Boolean selected = selectedMap.get(multimedia);
      holder.imgSelected.setVisibility(selected != null && selected ? View.VISIBLE : View.GONE);
    } else {
      holder.imgSelected.setVisibility(View.GONE);
    }
    if (multimedia.isVideo()) {
      holder.tvVideoTime.setText(multimedia.getDurationFormat());
      holder.tvVideoTime.setVisibility(View.VISIBLE);
      Glide.with(context).load(multimedia.getVideoThumbnail()).into(holder.imgPicture);
    } else {
      holder.tvVideoTime.setVisibility(View.GONE);
      Glide.with(context).load(multimedia.getPath()).into(holder.imgPicture);
    }
    // Rewritten on every bind because a recycled view may now show a different item; onClick reads
    // it back to find what was tapped.
    convertView.setTag(R.id.tag_video_photo_album, multimedia);
    return convertView;
  }

  public static class ViewHolder {
    @Bind(R.id.imgSelected)
    public ImageView imgSelected;
    @Bind(R.id.imgPicture)
    public ImageView imgPicture;
    @Bind(R.id.tvVideoTime)
    public TextView tvVideoTime;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  public boolean isEditMode() {
    return editMode;
  }

  public void onClick(View view) {
    Multimedia multimedia = (Multimedia) view.getTag(R.id.tag_video_photo_album);
    if (multimedia == null) {
      return;
    }
    if (editMode) {
      Boolean selected = selectedMap.get(multimedia);
      // A first click on an item with no entry selects it; later clicks flip it.
      selected = selected == null ? true : !selected;
      selectedMap.put(multimedia, selected);
      notifyDataSetChanged();
      notifySelectionChanged();
    } else {
      if (this.selectListener != null) {
        this.selectListener.onItemClick(view, multimedia);
      }
    }
  }

  public synchronized void selectAll(boolean selectAll) {
    if (selectAll) {
      if (!multimedias.isEmpty()) {
        for (Multimedia multimedia : multimedias) {
          selectedMap.put(multimedia, true);
        }
      }
    } else {
      selectedMap.clear();
    }
    notifyDataSetChanged();
    notifySelectionChanged();
  }

  public synchronized void setEditMode(boolean editMode) {
    if (this.editMode == editMode) {
      return;
    }
    this.editMode = editMode;
    notifyDataSetChanged();
  }
}
