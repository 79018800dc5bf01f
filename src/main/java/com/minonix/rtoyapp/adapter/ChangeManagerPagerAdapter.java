/*
 * Pager for picking one user, showing up to two users per page. Each page inflates a row and adds
 * an item for user 2·position and, if present, user 2·position+1. Tapping an item stores that user
 * as selectedUser, hides every flag in chooseFlags and shows the tapped item's flag. The first
 * user is selected when nothing has been chosen yet, and getTranUser returns the current choice.
 */
package com.minonix.rtoyapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChangeManagerPagerAdapter extends PagerAdapter {

    /**
     * Must not be null, since getCount reads its size.
     */
    public List<User> users;
    public LayoutInflater inflater;
    public User selectedUser;
    /**
     * Every flag created is added here, so hideAllFlags reaches the flags on all pages built so
     * far.
     */
    public List<View> chooseFlags;

    public ChangeManagerPagerAdapter(Context context, List<User> users) {
        this.users = users;
        inflater = LayoutInflater.from(context);
        chooseFlags = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return Util.getCeilNum(users.size(), 2);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = inflater.inflate(R.layout.item_member_pager, null);
        LinearLayout llMember = (LinearLayout) view.findViewById(R.id.layout_member);
        // For example, with 3 users page 1 runs i from 2 while i < 4 and i < 3, so it holds only
        // user 2.
        for (int i = position * 2; i < position * 2 + 2 && i < users.size(); i++) {
            User user = users.get(i);
            addUserView(llMember, user, i);
        }
        ((ViewPager) container).addView(view);
        return view;
    }


    public final void addUserView(LinearLayout container, final User user, int index) {
        if (container == null || user == null) return;
        View userItem = inflater.inflate(R.layout.item_change_member, null);
        View userView = userItem.findViewById(R.id.change_manager_user);
        final ImageView chooseFlag = (ImageView) userItem.findViewById(R.id.choose_flag);
        chooseFlags.add(chooseFlag);
        CircleImageView avatar = (CircleImageView) userItem.findViewById(R.id.avatar);
        TextView name = (TextView) userItem.findViewById(R.id.name);
        TextView phone = (TextView) userItem.findViewById(R.id.phone);

        ImageLoadUtil.showImageForUrl(user.getAvatar(), avatar, R.drawable.avatar_diy_a);
        name.setText(user.getName());
        phone.setText(user.getPhone());

        userView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedUser = user;
                hideAllFlags();
                chooseFlag.setVisibility(View.VISIBLE);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A weight of 1 on each item splits the row evenly between the two users.
        params.weight = 1;
        userItem.setLayoutParams(params);
        // The first user is preselected when nothing is chosen yet; a rebuilt page shows the current choice.
        if (index == 0 && selectedUser == null) {
            selectedUser = user;
        }
        // Compared by reference, so only the exact User object stored in selectedUser shows its
        // flag.
        chooseFlag.setVisibility(user == selectedUser ? View.VISIBLE : View.GONE);
        container.addView(userItem);
    }

    public User getTranUser() {
        return selectedUser;
    }

    public final void hideAllFlags() {
        if (chooseFlags != null && !chooseFlags.isEmpty()) {
            for (View flag : chooseFlags) {
                flag.setVisibility(View.GONE);
            }
        }
    }

}
