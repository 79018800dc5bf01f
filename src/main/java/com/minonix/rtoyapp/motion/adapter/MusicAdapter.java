/*
 * Feeds an ExpandableListView with one header row per HomePageCateItem and, under each header, one
 * row per PlayResourceEntity plus one footer row at the end. groups and children are parallel
 * lists: children.get(i) holds the entries shown under groups.get(i), so both must keep the same
 * length and order. getChildrenCount reports one extra child, and getChild and getChildView treat
 * the position equal to the group's list size as that footer, whose text depends on isMore. Row
 * views are recycled, with their looked-up subviews cached in a ViewHolder stored as each view's
 * tag.
 */
package com.minonix.rtoyapp.motion.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.PlayResourceEntity;

import java.util.List;

public class MusicAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<HomePageCateItem> groups;
    public List<List<PlayResourceEntity>> children;
    /**
     * Picks the footer text: true shows R.string.load_must, false shows R.string.no_hava_must. The
     * adapter never changes it itself, and a new value shows only when getChildView next runs.
     */
    public boolean isMore = true;

    public MusicAdapter(Context context, List<HomePageCateItem> groups, List<List<PlayResourceEntity>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For a group with 3 entries, childPosition 3 is the footer. Returning a new TextView
        // there keeps get(3) from throwing IndexOutOfBoundsException.
        if (childPosition == children.get(groupPosition).size()) {
            return new TextView(context);
        }
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are child positions, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView is a row built earlier by this method, and its tag is the
        // ViewHolder set below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.song_list, null);
            holder = new ViewHolder();
            holder.setSongName((TextView) convertView.findViewById(R.id.tv_song_name));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is the same footer test as in getChild. Gravity is set in both branches because a
        // recycled view may come from the other kind of row.
        if (childPosition == children.get(groupPosition).size()) {
            holder.getSongName().setGravity(Gravity.CENTER);
            if (isMore) {
                holder.getSongName().setText(R.string.load_must);
            } else {
                holder.getSongName().setText(R.string.no_hava_must);
            }
        } else {
            holder.getSongName().setGravity(Gravity.LEFT);
            holder.getSongName().setText(children.get(groupPosition).get(childPosition).getName());
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        //加上末尾“加载更多”一项后的总数
        int count = children.get(groupPosition).size() + 1;
        // An empty group still returns 1, so every expanded group shows at least the footer.
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.song_album_list, null);
            holder = new ViewHolder();
            holder.setSongName((TextView) convertView.findViewById(R.id.tv_song_album_name));
            // The iv_xiala view is stored as upArrow and the iv_shangla view as downArrow.
            holder.setUpArrow((ImageView) convertView.findViewById(R.id.iv_xiala));
            holder.setDownArrow((ImageView) convertView.findViewById(R.id.iv_shangla));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An expanded group shows downArrow and hides upArrow, and a collapsed group does the
        // reverse. INVISIBLE keeps each arrow's space, so the title does not shift.
        if (isExpanded) {
            holder.getUpArrow().setVisibility(View.INVISIBLE);
            holder.getDownArrow().setVisibility(View.VISIBLE);
        } else {
            holder.getUpArrow().setVisibility(View.VISIBLE);
            holder.getDownArrow().setVisibility(View.INVISIBLE);
        }
        holder.getSongName().setText(groups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Footer rows are selectable too, so a click handler can receive childPosition equal to
        // the group's list size.
        return true;
    }

    /**
     * Caches one row's subviews. Child rows set only songName, while group rows set all three, so
     * the arrows stay null on child-row holders.
     */
    public class ViewHolder {
        public TextView songName;
        public ImageView upArrow;
        public ImageView downArrow;

        public TextView getSongName() {
            return songName;
        }

        public void setSongName(TextView songName) {
            this.songName = songName;
        }

        public ImageView getUpArrow() {
            return upArrow;
        }

        public void setUpArrow(ImageView upArrow) {
            this.upArrow = upArrow;
        }

        public ImageView getDownArrow() {
            return downArrow;
        }

        public void setDownArrow(ImageView downArrow) {
            this.downArrow = downArrow;
        }
    }
}
