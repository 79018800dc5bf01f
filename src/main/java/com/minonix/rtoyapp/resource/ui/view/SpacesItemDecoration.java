/*
 * Gives every RecyclerView item equal left, right and bottom spacing of one fixed amount, and top
 * spacing only at layout positions 0 and 1.
 */
package com.minonix.rtoyapp.resource.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * item间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Other items get no top gap, so the gap above them comes from the bottom space of the
        // item before.
        if (parent.getChildLayoutPosition(view) != 0 && parent.getChildLayoutPosition(view) != 1) {
            outRect.top = 0;
        } else {
            outRect.top = space;
        }
    }
}
