/*
 * Fills a list row holder's image, tag, name, count and clickable-area fields from the row view,
 * and nulls them on unbind. Every id is required in the item layout. itemLayout stays a plain View
 * without a cast.
 */
package com.minonix.rtoyapp.vip;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class MyVipOrderListActivity$OrderListAdapter$ViewHolder$$ViewBinder<T extends MyVipOrderListActivity.OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imgIv = finder.castView(finder.findRequiredView(source, R.id.img_iv, "field 'imgIv'"), R.id.img_iv, "field 'imgIv'");
    target.tagIv = finder.castView(finder.findRequiredView(source, R.id.tag_iv, "field 'tagIv'"), R.id.tag_iv, "field 'tagIv'");
    target.nameTv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
    target.countTv = finder.castView(finder.findRequiredView(source, R.id.count_tv, "field 'countTv'"), R.id.count_tv, "field 'countTv'");
    target.itemLayout = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
  }

  /**
   * Clears exactly the five fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.imgIv = null;
    target.tagIv = null;
    target.nameTv = null;
    target.countTv = null;
    target.itemLayout = null;
  }
}
