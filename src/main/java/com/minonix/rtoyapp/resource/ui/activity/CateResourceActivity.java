/*
 * Same album list screen as its parent, but each page, including the first and later load-more
 * pages, is fetched through the presenter's getCateResource. Its launch helpers set no VIP or
 * course-plan extras, so both flags read as false.
 */
package com.minonix.rtoyapp.resource.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.resource.presenter.AllResourceSelectPresenter;

public class CateResourceActivity extends AllResourceSelectActivity {

    /**
     * Uses the same literal key strings as the parent's constants so readIntentExtras finds them.
     */
    public static void launch(Context context, HomePageCenterData cateItem) {
        Intent intent = new Intent(context, CateResourceActivity.class);
        intent.putExtra("key_tiele_modules_item", cateItem);
        context.startActivity(intent);
    }

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, CateResourceActivity.class);
        intent.putExtra("key_album_id", id);
        context.startActivity(intent);
    }

    /**
     * Overriding this one method redirects both init's first request and onLoadMore to the
     * category request.
     */
    @Override
    public void loadResourceData() {
        if (mAllResourceSelectPresenter != null) {
            mAllResourceSelectPresenter.getCateResource(mMoudlesId, mPage, mPageSize);
        }
    }

}
