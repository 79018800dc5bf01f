/*
 * Backs a list of playback history entries, each row showing a 1-based index, the name without its
 * last extension, a duration, a favourite icon and an add-to-album button. setItems and
 * addAllItems fill the list and keep at most its first 100 entries, showing a toast when entries
 * are cut. The favourite icon toggles the entry through ResourceManager: adding stores the
 * returned favourite id with setFid, removing sets it to 0, and each success redraws the rows.
 * updateItem copies a favourite id reported from elsewhere onto the matching row. The add button
 * fetches custom albums into the customAlbums cache and opens AddCustomAlbumDialog with the
 * entry's resource id.
 */
package com.minonix.rtoyapp.collection.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.CustomAlbumEntity;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.PuddingHistory;
import com.minonix.rtoyapp.common.dialog.AddCustomAlbumDialog;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.other.PlayListDataUtils;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PuddingHistoryAdapter extends BaseAdapter {

	public List<PuddingHistory> items;

	public LayoutInflater inflater;

	public Context context;

	public ResourceManager resourceManager;

	/**
	 * Filled by the first successful album fetch and reused afterwards; while it is empty, each
	 * add click fetches again.
	 */
	public List<CustomAlbumEntity> customAlbums = new ArrayList<CustomAlbumEntity>();

	public PuddingHistoryAdapter(Context context)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		resourceManager = new ResourceManager(context);
	}

	public void setActivityCallBack(ActivityCallBack callBack)
	{
	}


	/**
	 * Finds the first row whose resource id equals data's id and whose album id equals data's pid,
	 * copies data's favourite id into it, redraws and stops; a null or empty list or null data
	 * does nothing.
	 */
	public void updateItem(HomePageCenterData data)
	{
		if(null!=items&&!items.isEmpty()&&data!=null)
		{
			for(PuddingHistory item:items)
			{
				if(item.getResId()==data.getId()&&item.getAlbumId()==data.getPid())
				{
					item.setFid(data.getFavoriteId());
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	public void addAllItems(List<PuddingHistory> list)
	{
		// Creates the list on first use, then appends. Example: 80 held plus 40 new gives 120, so
		// only the first 100 stay, and existing entries are kept ahead of new ones.
		if (items == null)
		{
			items = new ArrayList<PuddingHistory>();
		}
		items.addAll(list);
		// at most 100 entries are kept
		if (items.size() > 100)
		{
			// subList returns a view backed by the longer list, and items now refers to that view.
			items = items.subList(0, 100);
			Toast.makeText(context, R.string.not_have_data, Toast.LENGTH_SHORT).show();
		}
		notifyDataSetChanged();
	}

	public void clear()
	{
		if (null != items)
		{
			items.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		int size = 0;
		if (items != null)
		{
			size = items.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	public List<PuddingHistory> getItems()
	{
		return items;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public final boolean hasItems()
	{
		return null != items && !items.isEmpty();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		CollectioViewHolder viewHolder = null;
		// A view is inflated and its children cached in a holder only when none is passed in;
		// recycled views take the holder back from their tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_pudding_history, null);
			viewHolder = new CollectioViewHolder();
			viewHolder.favoriteIcon = (ImageView) convertView.findViewById(R.id.item_iv1);
			viewHolder.indexText = (TextView) convertView.findViewById(R.id.item_tv1);
			viewHolder.addButton = (ImageView) convertView.findViewById(R.id.item_iv2);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_tv2);
			viewHolder.durationText=(TextView) convertView.findViewById(R.id.duration_tv);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (CollectioViewHolder) convertView.getTag();
		}

		PuddingHistory history = (PuddingHistory) getItem(position);
		// The add button is made visible on every bind, and the icon image is chosen again each
		// time so a recycled row never keeps another entry's state.
		viewHolder.addButton.setVisibility(View.VISIBLE);
		if(history.isFavoride())
		{
			viewHolder.favoriteIcon.setImageResource(R.drawable.collection_list_icon_selected);
		}
		else
		{
			viewHolder.favoriteIcon.setImageResource(R.drawable.collection_list_icon_normal);
		}
		// Both buttons carry the entry on their tag so the shared listeners know which row was
		// clicked.
		viewHolder.favoriteIcon.setTag(history);
		viewHolder.favoriteIcon.setOnClickListener(favoriteListener);

		viewHolder.addButton.setTag(history);
		viewHolder.addButton.setOnClickListener(addListener);
		viewHolder.indexText.setVisibility(View.VISIBLE);
		viewHolder.indexText.setText(position+1+"");
		String name=history.getName();
		// Text after the last dot is dropped: "song.mp3" shows "song", "a.b.c" shows "a.b", and a
		// name whose only dot is first shows empty text. A null or empty name clears the field so
		// a recycled row keeps no old text.
		if(!TextUtils.isEmpty(name))
		{
			int index=name.lastIndexOf(".");
			if(index>-1)
			{
				viewHolder.nameText.setText(name.substring(0, index));
			}
			else
			{
				viewHolder.nameText.setText(name);
			}
		}
		else
		{
			viewHolder.nameText.setText("");
		}
		
		// Up to 60 is shown as seconds alone, e.g. 60 gives 60秒; longer lengths split into minutes
		// and seconds, e.g. 125 gives 2分5秒.
		if(history.getLength()<=60)
		{
			viewHolder.durationText.setText(history.getLength()+"秒");
		}
		else
		{
			int min=(int)(history.getLength()/60);
			int sec=(int)(history.getLength()%60);
			viewHolder.durationText.setText(min+"分"+sec+"秒");
		}
		return convertView;
	}
	
	public void removeItem(PuddingHistory item)
	{
		// hasItems guards a null list; a null item, or one not equal to any entry, changes
		// nothing.
		if(null!=item&&this.hasItems()&&items.contains(item))
		{
			items.remove(item);
			notifyDataSetChanged();
		}
	}

	public View.OnClickListener favoriteListener = new View.OnClickListener(){

		@Override
		public void onClick(final View v)
		{
			// A non-favourite is added under the "device" type as a one-element request of album
			// id and resource id, and its favourite id is then read from the response by
			// PlayListDataUtils.
			final PuddingHistory history = (PuddingHistory) v.getTag();
			if(!history.isFavoride())
			{
				ArrayList<CollectionResourceReq> items=new ArrayList<CollectionResourceReq>();
				items.add(new CollectionResourceReq(history.getAlbumId(), history.getResId()));
				resourceManager.addCollection(items, "device", new CommonResultListener<CollectionPlayAddRspData>(){

					@Override
					public void onResultSuccess(CollectionPlayAddRspData arg0) {
						int id=PlayListDataUtils.getCollectionFromAddCollectionRsp(history.getResId(), arg0);				
						history.setFid(id);
						notifyDataSetChanged();
					}

					@Override
					public void onResultFailed(int arg0) {
						String errormsg = ErrorCodeData.getErrorMsg(arg0);
						Toaster.show(TextUtils.isEmpty(errormsg) ? context.getString(R.string.collection_add_failed) : errormsg);
					}});
			}
			else
			{
				// An existing favourite is removed by its favourite id; on success that id is
				// reset to 0 and the rows are redrawn.
				ArrayList<Integer> list=new ArrayList<Integer>(1);
				list.add(history.getFid());
				resourceManager.deleteCollection(list,"device", new CommonResultListener<String>(){

					@Override
					public void onResultSuccess(String arg0) {
						history.setFid(0);
						notifyDataSetChanged();
					}

					@Override
					public void onResultFailed(int arg0) {
						String errormsg = ErrorCodeData.getErrorMsg(arg0);
						Toaster.show(TextUtils.isEmpty(errormsg) ? context.getString(R.string.collection_canceled_failed) : errormsg);
					}});
			}
		}
	};

	public View.OnClickListener addListener=new View.OnClickListener(){

		@Override
		public void onClick(final View view) {
			// Unlike the collection adapter, this adapter sends the analytics event on every
			// click, before any request.
			MobclickAgent.onEvent(context, "song_list_item_add");
			if(customAlbums.size()==0)
			{
				resourceManager.getCustomAlbumList(new CommonResultListener<CustomAlbumData>(){

					@Override
					public void onResultSuccess(CustomAlbumData data) {
						if(null!=data)
						{
							// The cache is replaced rather than appended to before the dialog
							// opens with the clicked entry's resource id.
							customAlbums.clear();
							customAlbums.addAll(data.categories);
							AddCustomAlbumDialog dialog=new AddCustomAlbumDialog(context);
							dialog.show(customAlbums,((PuddingHistory)view.getTag()).getResId());
						}
					}

					@Override
					public void onResultFailed(int arg0) {
						String errormsg = ErrorCodeData.getErrorMsg(arg0);
						Toaster.show(TextUtils.isEmpty(errormsg) ? context.getString(R.string.get_custom_album_failed) : errormsg);
					}});
			}
			else
			{
				AddCustomAlbumDialog dialog=new AddCustomAlbumDialog(context);		
				dialog.show(customAlbums,((PuddingHistory)view.getTag()).getResId());
			}
		}
	};

	public void setItems(List<PuddingHistory> items)
	{
		// A null list becomes an empty one, and lists over 100 are cut to their first 100 entries
		// with the same toast as addAllItems. A list of 100 or fewer is held as given, so clear
		// and removeItem change the caller's list too.
		this.items = items;
		if(this.items==null)
		{
			this.items=new ArrayList<PuddingHistory>();
		}
		if (this.items.size() > 100)
		{
			this.items = this.items.subList(0, 100);
			Toast.makeText(context, R.string.not_have_data, Toast.LENGTH_SHORT).show();
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the entry in the final row, or null when the list is null or empty.
	 */
	public PuddingHistory getLasterItem()
	{
		if (hasItems())
		{
			return items.get(items.size() - 1);
		}
		return null;
	}

	public static class CollectioViewHolder
	{
		public ImageView  favoriteIcon;
		public TextView   indexText;
		public ImageView addButton;
		public TextView nameText;
		public TextView    durationText;
	}

	public interface ActivityCallBack
	{
		public void onCollection(PuddingHistory t);
	}


}
