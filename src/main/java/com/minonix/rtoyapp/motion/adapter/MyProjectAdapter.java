/*
 * Shows saved programs in a plain list, one row per ProgramData, displaying its program name. The
 * list is held by reference rather than copied, and row views are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.minonix.rtoyapp.motion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.motion.data.ProgramData;

import java.util.ArrayList;
import java.util.List;

public class MyProjectAdapter extends BaseAdapter {
    public Context context;
    public List<ProgramData> programs;

    public MyProjectAdapter(ArrayList<ProgramData> programs, Context context) {
        super();
        this.programs = programs;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any programs exist. With
        // zero rows, getItem and getView are not asked for.
        if (programs == null) {
            return 0;
        }
        return programs.size();
    }

    @Override
    public ProgramData getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the current order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and searched only once per row view; reused views take their
        // holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.program_name, null);
            holder = new ViewHolder();
            holder.setProgramNameView((TextView) convertView.findViewById(R.id.tv_mc_control));
            convertView.setTag(holder);
        } else {
            //取出holder
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every call because a recycled view still shows the name from its previous
        // position.
        holder.getProgramNameView().setText(programs.get(position).getProgramName());

        return convertView;
    }

    public class ViewHolder {
        public TextView programNameView;

        public TextView getProgramNameView() {
            return programNameView;
        }

        public void setProgramNameView(TextView programNameView) {
            this.programNameView = programNameView;
        }
    }
}
