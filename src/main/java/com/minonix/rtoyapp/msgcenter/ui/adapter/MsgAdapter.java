/*
 * Backs a list of messages in which each MsgData row's Msg category picks one of eight view types.
 * Rows are inflated or recycled through holders kept as view tags, then filled with time, text,
 * first image, divider lines and a category icon. In edit mode each row shows a checkbox.
 * toggleItem, selectAll and the clear methods update checkedItems (by position) and selectedDatas
 * (by object) together, and each change is reported to an optional OnCheckChangeListener as
 * "anything checked or not". Outside edit mode, operation and article rows open their URL in
 * MinonixWebViewActivity. Time rows (category -1) get no checkbox and are left out of select-all.
 */
package com.minonix.rtoyapp.msgcenter.ui.adapter;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.model.data.Msg;
import com.minonix.rtoyapp.model.data.MsgArticle;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.model.data.MsgOperate;
import com.minonix.rtoyapp.msgcenter.ui.viewholder.Holders;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.web.MinonixWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class MsgAdapter extends BaseAdapter {
	/**
	 * Rows to display; may be null, which getCount treats as an empty list.
	 */
	public List<MsgData> showDatas;
	/**
	 * Checked rows as objects, kept in step with checkedItems so callers get the MsgData without
	 * resolving positions.
	 */
	public List<MsgData> selectedDatas;
	public Context context;
	public final LayoutInflater inflater;
	public boolean editMode = false;
	/**
	 * Checked rows keyed by position; only true entries are stored, because unchecking removes the
	 * key, so size() equals the number of checked rows.
	 */
	public Map<Integer, Boolean> checkedItems;
	/**
	 * Optional; when null, check changes are simply not reported.
	 */
	public OnCheckChangeListener onCheckChangeListener;

	public void setOnCheckChangeListener(OnCheckChangeListener l) {
		onCheckChangeListener = l;
	}

	/**
	 * The inflater is taken from the context's system service, so the context must be able to
	 * supply LAYOUT_INFLATER_SERVICE.
	 */
	public MsgAdapter(Context context, List<MsgData> showDatas) {
		super();
		this.showDatas = showDatas;
		this.context = context;
		checkedItems = new HashMap<>();
		selectedDatas = new ArrayList<>();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Switching mode in either direction drops the whole selection and redraws, so no checked rows
	 * carry over.
	 */
	public void setEditModle(boolean enabled) {
		editMode = enabled;
		cancelCheckItem();
	}

	@Override
	public void notifyDataSetChanged() {
		// Calls from any thread but the main one return without notifying, so state changed off
		// the main thread is not shown until a later main-thread refresh.
		if (Looper.myLooper() != Looper.getMainLooper()) return;
		super.notifyDataSetChanged();
	}

	/**
	 * Empties both selection collections together, then redraws, keeping them in step.
	 */
	public void cancelCheckItem() {
		clearCollection();
		clearDataList();
		notifyDataSetChanged();
	}

	/**
	 * Neither refreshes nor clears the selection; checked positions keep pointing at whatever rows
	 * now sit at those indexes.
	 */
	public void setShowDatas(List<MsgData> showDatas) {
		this.showDatas = showDatas;
	}

	@Override
	public int getCount() {
		return showDatas == null ? 0 : showDatas.size();
	}

	/**
	 * Counts time rows (category -1); with 5 rows of which 2 are time rows it returns 2, leaving 3
	 * selectable.
	 */
	public int getTimeItemCount() {
		if (showDatas == null) {
			return 0;
		}
		int count = 0;
		for (MsgData msg : showDatas) {
			if (msg.getMsg().getCategory() == -1) {
				count++;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int pos) {
		return showDatas.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	// View types: 0 time, 1 default, 2 picture, 3 clock, 4 video, 5 WeChat article, 6 baby video, 7 operation
	@Override
	public int getItemViewType(int position) {
		// Stays 0 (time type) if reading the row throws, e.g. an out-of-range position or a null
		// Msg.
		int type = 0;
		try {
			MsgData data = showDatas.get(position);
			switch (data.getMsg().getCategory()) {
				case -1:
					type = 0;
					break;
				case 9:
					type = 2;
					break;
				case 78:
					type = 3;
					break;
				case 2003:
					type = 4;
					break;
				case 1030:
					type = 5;
					break;
				case 1031:
					type = 6;
					break;
				case 1032:
					type = 7;
					break;
				default:
					type = 1;
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the highest type returned above (7), so the recycler keeps one pool per type.
		return 8;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final MsgData data = showDatas.get(pos);
		final Msg msg = data.getMsg();
		int itemViewType = getItemViewType(pos);
		switch (itemViewType) {
			case 0:{
				Holders.MsgCenterTimeHolder holder = null;
				// A recycled view without the expected holder tag gets a fresh holder below, so
				// the bind code never sees a null holder.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_msg_time, null);
					holder = new Holders.MsgCenterTimeHolder(convertView);
					convertView.setTag(R.string.msg_type_time_tip_text, holder);
				} else {
					holder = (Holders.MsgCenterTimeHolder) convertView
							.getTag(R.string.msg_type_time_tip_text);
				}
				if(holder == null){
					holder = new Holders.MsgCenterTimeHolder(convertView);
					convertView.setTag(R.string.msg_type_time_tip_text, holder);
				}
				holder.msgTime.setText(msg.getContent());
				break;
			}

			case 1:
			case 3:
			case 4:
			case 7: {
				Holders.MsgCenterDefaultHolder holder = null;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_msg_default, null);
					holder = new Holders.MsgCenterDefaultHolder(convertView);
					convertView.setTag(R.string.msg_type_default_tip_text, holder);
				} else {
					holder = (Holders.MsgCenterDefaultHolder) convertView
							.getTag(R.string.msg_type_default_tip_text);
				}
				if(holder == null){
					holder = new Holders.MsgCenterDefaultHolder(convertView);
					convertView.setTag(R.string.msg_type_default_tip_text, holder);
				}
				holder.msgTime.setText(msg.getTime());
				String content = msg.getContent();
				// Operation rows show the first MsgOperate's content instead of the message
				// content when that entry exists; otherwise the message content stays.
				if(itemViewType == 7 && msg.getUrls() != null && !msg.getUrls().isEmpty() && msg.getUrls().get(0) != null){
					MsgOperate msgOperate = msg.getUrls().get(0);
					content = msgOperate.getContent(); }
				holder.msgContent.setText(content);

				// Dividers are hidden with INVISIBLE rather than GONE, so the row keeps its layout
				// spacing.
				holder.lineTop
						.setVisibility(data.isShowTopLine() ? View.VISIBLE : View.INVISIBLE);
				holder.lineBottom
						.setVisibility(data.isShowBottomLine() ? View.VISIBLE : View.INVISIBLE);

				// The checked state is rebound on every call because recycled views still carry
				// the previous row's state.
				holder.checkMsg.setChecked(isItemChecked(pos));
				if (editMode == true) {
					holder.checkMsg.setVisibility(View.VISIBLE);
				} else {
					holder.checkMsg.setVisibility(View.GONE);
				}

				// 不允许除了checkbox以外的view点击
				disableItemClick(holder.layoutItem);
				setCategoryIcon(holder.iconType, msg);
				bindCheckBox(holder.checkMsg, data, pos);
				// In edit mode a row tap toggles the checkbox; outside it, operation rows with a
				// URL open it and other rows get a listener that does nothing.
				if (editMode) {
					bindItemClick(holder.layoutItem, holder.checkMsg, pos, false);
				} else {
					if (itemViewType == 7 && msg.getUrls() != null && !msg.getUrls().isEmpty() && msg.getUrls().get(0) != null) {
						holder.layoutItem.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								MsgOperate msgOperate = msg.getUrls().get(0);
								MinonixWebViewActivity.launch(context, msgOperate.getUrl());
							}
						});
					} else {
						bindItemClick(holder.layoutItem, holder.checkMsg, pos, false);
					}
				}
				break;
			}
			case 2:{
				Holders.MsgCenterHavePicHolder holder = null;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_msg_have_pic, null);
					holder = new Holders.MsgCenterHavePicHolder(convertView);
					convertView.setTag(R.string.msg_type_default_tip_text, holder);
				} else {
					holder = (Holders.MsgCenterHavePicHolder) convertView
							.getTag(R.string.msg_type_have_pic);
				}
				if(holder == null){
					holder = new Holders.MsgCenterHavePicHolder(convertView);
					convertView.setTag(R.string.msg_type_default_tip_text, holder);
				}
				holder.msgTime.setText(msg.getTime());
				holder.msgContent.setText(msg.getContent());
				// Only the first image is shown; with a null or empty list the image view is left
				// as the recycled view had it.
				loadFirstImage(msg.getImages(), holder);

				holder.lineTop
						.setVisibility(data.isShowTopLine() ? View.VISIBLE : View.INVISIBLE);
				holder.lineBottom
						.setVisibility(data.isShowBottomLine() ? View.VISIBLE : View.INVISIBLE);

				holder.checkMsg.setChecked(isItemChecked(pos));
				if (editMode == true) {
					holder.checkMsg.setVisibility(View.VISIBLE);
					// In edit mode the whole row toggles selection; outside it the image gets a
					// listener that acts only in edit mode and the row gets none.
					bindItemClick(holder.layoutItem, holder.checkMsg, pos, true);
				} else {
					holder.checkMsg.setVisibility(View.GONE);
					bindItemClick(holder.showImageOne, holder.checkMsg, pos, true);
					holder.layoutItem.setOnClickListener(null);
				}

				setCategoryIcon(holder.iconType, msg);
				bindCheckBox(holder.checkMsg, data, pos);
				break;
			}
			case 5:{
				Holders.MsgWeCha holder = null;
				if(convertView ==null){
					convertView = inflater.inflate(R.layout.item_msg_wecha,null);
					holder = new Holders.MsgWeCha(convertView);
					convertView.setTag(R.string.msg_type_wecha,holder);
				}else{
					holder = (Holders.MsgWeCha)convertView.getTag(R.string.msg_type_wecha);
				}
				if(holder == null){
					holder = new Holders.MsgWeCha(convertView);
					convertView.setTag(R.string.msg_type_wecha, holder);
				}
				holder.msgTime.setText(msg.getTime());
				holder.lineTop.setVisibility(data.isShowTopLine() ? View.VISIBLE : View.INVISIBLE);
				holder.lineBottom.setVisibility(data.isShowBottomLine() ? View.VISIBLE : View.INVISIBLE);
				holder.checkMsg.setChecked(isItemChecked(pos));
				// Only the first article is shown; with none, url stays null and title, content
				// and image keep whatever the recycled view held.
				List<MsgArticle> mArticles = msg.getArticles();
				String url = null;
				if(mArticles != null && !mArticles.isEmpty()){
					MsgArticle article = mArticles.get(0);
					url = article.getUrl();
					String pagUrl = article.getImgurl();
					// Wraps the single cover URL in a list so the shared first-image loader can be
					// reused.
					ArrayList<String> imgs = new ArrayList<String>();
					imgs.add(pagUrl);
					loadFirstImage(imgs, holder);
					holder.msgContent.setText(article.getContent());
					holder.msgTitle.setText(article.getTitle());
				}
				if(editMode){
					holder.checkMsg.setVisibility(View.VISIBLE);
					bindItemClick(holder.layoutItem, holder.checkMsg, pos, true);
				}else{
					holder.checkMsg.setVisibility(View.GONE);
					final String clickUrl = url;
					holder.layoutItem.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Taps do nothing when the first article had no URL.
							if(!TextUtils.isEmpty(clickUrl)){
								MinonixWebViewActivity.launch(context, clickUrl);
							}
						}
					});
				}
				setCategoryIcon(holder.iconType, msg);
				bindCheckBox(holder.checkMsg, data, pos);
				break;
			}
			default:
				break;
		}

		return convertView;
	}

	public void selectAll() {
		if (showDatas == null) {
			return;
		}
		// Acts as a toggle: if every non-time row is already checked (e.g. 3 of 5 rows with 2 time
		// rows), it clears everything; otherwise it rebuilds the selection from scratch with all
		// non-time rows.
		if (checkedItems.size() == getCount() - getTimeItemCount()) {
			clearCollection();
			clearDataList();
		} else {
			clearCollection();
			clearDataList();
			// pos follows the loop so the position keys match the indexes used by getView and
			// toggleItem.
			int pos = 0;
			for (MsgData data : showDatas) {
				if (getItemViewType(pos) != 0) {
					checkedItems.put(pos, true);
					selectedDatas.add(data);
				}
				pos++;
			}
		}
		notifyCheckChanged();
		notifyDataSetChanged();
	}

	public final boolean isItemChecked(int pos) {
		try {
			// Unboxing a missing entry throws a NullPointerException, which is caught, so
			// unchecked positions read as false.
			return checkedItems.get(pos);
		} catch (Exception e) {
			return false;
		}
	}

	public void clearCollection() {
		if (checkedItems != null && !checkedItems.isEmpty()) {
			checkedItems.clear();
		}
	}

	/** 清空数据 */
	public void clearDataList() {
		if (selectedDatas != null) {
			selectedDatas.clear();
		}
	}

	/**
	 * Counts checked positions only; time rows are never in the map.
	 */
	public int getCheckSize() {
		return checkedItems.size();
	}

	public List<MsgData> getMsgDataList() {
		return selectedDatas;
	}

	/**
	 * Also true when no selectable rows exist: 0 checked equals 0 selectable.
	 */
	public boolean isSelectAll() {
		return checkedItems.size() == getCount() - getTimeItemCount();
	}

	/**
	 * A new listener is set on every bind so a recycled checkbox acts on its current row and
	 * position, not the old one.
	 */
	public final void bindCheckBox(CheckBox cb, final MsgData data, final int pos) {
		if (cb == null) {
			return;
		}
		cb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleItem(pos, data);
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Flips one row in both collections and then reports the change; the caller is responsible for
	 * redrawing.
	 */
	public final void toggleItem(int pos, MsgData data) {
		boolean oldChecked = isItemChecked(pos);
		if (oldChecked) {
			selectedDatas.remove(data);
			checkedItems.remove(pos);
		} else {
			// Always stores true here, since this branch runs only when the row was unchecked.
			checkedItems.put(pos, !oldChecked);
			selectedDatas.add(data);
		}
		notifyCheckChanged();
	}

	public final void notifyCheckChanged() {
		if (onCheckChangeListener != null) {
			// Reports only whether anything is checked, not the count, so listeners call
			// getCheckSize when they need the number.
			if (checkedItems.size() > 0) {
				onCheckChangeListener.onChang(true);
			} else {
				onCheckChangeListener.onChang(false);
			}
		}
	}

	/**
	 * A listener that does nothing still makes the view clickable and consumes taps.
	 */
	public final void disableItemClick(View v) {
		if (v == null) {
			return;
		}
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * pos is fixed when the listener is created, so the click handler re-checks it against the
	 * current list before use.
	 */
	public final void bindItemClick(View v, final CheckBox cb, final int pos, final boolean isImage) {

		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showDatas == null) {
					return;
				}
				// Guards against the list having shrunk since the row was bound.
				if (pos < 0 || pos >= showDatas.size()) {
					return;
				}
				MsgData data = showDatas.get(pos);
				if (v == null || data == null) {
					return;
				}
				if (editMode) {
					boolean checked = isItemChecked(pos);
					final CheckBox checkBox = cb;
					// The checkbox is flipped by hand because a row tap does not reach it;
					// toggleItem then updates the collections to match.
					checkBox.setChecked(!checked);
					toggleItem(pos, data);
					notifyDataSetChanged();
				}
			}
		});
	}

	public interface OnCheckChangeListener {
		void onChang(boolean isHasChecked);
	}

	/**
	 * Declared for MsgCenterHavePicHolder, so any holder passed here, such as MsgWeCha, must be of
	 * that type.
	 */
	public final void loadFirstImage(ArrayList<String> images, Holders.MsgCenterHavePicHolder holder) {
		if (images == null || images.isEmpty()) {
			return;
		}
		this.loadImage(images.get(0), holder.showImageOne);
	}

	public final void loadImage(String url, ImageView iv) {
		if (TextUtils.isEmpty(url) || iv == null) {
			return;
		}
		// The image view is made visible only when there is a URL to load; the drawable passed
		// along is the loader's placeholder.
		iv.setVisibility(View.VISIBLE);
		ImageLoadUtil.showImageForUrl(url, iv, R.drawable.img_message_pic);
	}

	public final void setCategoryIcon(ImageView icon, Msg msg) {
		if (icon == null || msg == null) {
			return;
		}
		try {
			int category = msg.getCategory();

			switch (category) {
				case 9:
					icon.setImageResource(R.drawable.icon_message_motion);
					break;
				case 2003:
					icon.setImageResource(R.drawable.icon_message_video);
					break;
				case 89:
					icon.setImageResource(R.drawable.icon_message_battery);
					break;
				case 78:
					// Clock rows use the normal icon when unread is 0 and the disabled icon for
					// any other value.
					if (msg.getUnread() == 0) {
						icon.setImageResource(R.drawable.icon_message_clock);
					} else {
						icon.setImageResource(R.drawable.icon_message_clock_disable);
					}
					break;
				case 1031:
					icon.setImageResource(R.drawable.icon_message_baby_video);
					break;
				case 1030:
					icon.setImageResource(R.drawable.icon_message_wecha);
					break;
				case 1032:
					icon.setImageResource(R.drawable.icon_message_default);
					break;
				// Categories without their own icon, including 1032, fall back to the default
				// icon.
				default:
					icon.setImageResource(R.drawable.icon_message_default);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
