/*
 * Backs a list of saved music collection entries. Each row shows a 1-based index, the title, a
 * delete button and, outside mode 2, a duration; "leaf" entries also get an add-to-album button.
 * setItems installs the list that getCount, getItem and getView read, and addAllItems and
 * removeItem change it and redraw. Delete clicks go to the presenter and are recorded in the
 * fragment's mCollectionDeleteList, which blocks repeat requests. Add clicks load the user's
 * custom albums through ResourceManager, cache them in customAlbums and open AddCustomAlbumDialog
 * with the entry's id.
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

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.CustomAlbumEntity;
import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollection;
import com.minonix.rtoyapp.collection.presenter.CollectionPlayMusicFragmentPresenter;
import com.minonix.rtoyapp.collection.ui.fragment.CollectionPlayMusicFragment;
import com.minonix.rtoyapp.common.dialog.AddCustomAlbumDialog;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.sdk.resource.ResourceManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CollectionPlayMusicAdapter extends BaseAdapter {

	/**
	 * Stays null until setItems is called; getCount treats null as zero rows, while getItem and
	 * addAllItems need a list.
	 */
	public List<PlayMusicCollection> items;

	public Context					  context;

	/**
	 * Cache of the user's custom albums, filled by the first successful fetch and reused
	 * afterwards; while it is empty, every add click queries the server again.
	 */
	public List<CustomAlbumEntity>   customAlbums = new ArrayList<CustomAlbumEntity>();

	public LayoutInflater			  inflater;

	public CollectionPlayMusicFragment fragment;

	public CollectionPlayMusicFragmentPresenter presenter;

	public ResourceManager resourceManager;

	/**
	 * Only the value 2 is tested: it hides the duration text.
	 */
	public int mode;

	public CollectionPlayMusicAdapter(Context context, CollectionPlayMusicFragmentPresenter presenter,
									  CollectionPlayMusicFragment fragment, int mode)
	{
		this.context = context;
		this.fragment=fragment;
		this.presenter=presenter;
		resourceManager = new ResourceManager(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode=mode;
	}

	/**
	 * Appends in order to the list given to setItems and redraws, so items must already be
	 * non-null.
	 */
	public void addAllItems(List<PlayMusicCollection> list)
	{
		items.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list in place but does not call notifyDataSetChanged, so the shown rows change
	 * only on a later refresh.
	 */
	public void clear()
	{
		if (items != null)
		{
			items.clear();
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

	public List<PlayMusicCollection> getItems()
	{
		return items;
	}

	/**
	 * Returns the entry in the final row, or null when there are no rows (getCount() - 1 is then
	 * -1).
	 */
	public PlayMusicCollection getLastCollection()
	{
		if (getCount() - 1 >= 0)
		{
			return (PlayMusicCollection) getItem(getCount() - 1);
		} else
		{
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		CollectioViewHolder viewHolder = null;
		// Rows are recycled: a view is inflated and its children cached in a holder only when none
		// is passed in; reused views take the holder back from their tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_collection_play_music, null);
			viewHolder = new CollectioViewHolder();
			viewHolder.indexText = (TextView) convertView.findViewById(R.id.item_tv1);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_tv2);
			viewHolder.addButton = (ImageView) convertView.findViewById(R.id.item_iv1);
			viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.item_delete);
			viewHolder.durationText = (TextView)convertView.findViewById(R.id.duration_tv);
			viewHolder.listenIcon=(ImageView)convertView.findViewById(R.id.listen_iv);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (CollectioViewHolder) convertView.getTag();
		}
		final PlayMusicCollection collection = (PlayMusicCollection) getItem(position);
		// Only "leaf" entries can be added to an album; every other act hides the button.
		if("leaf".equals(collection.getAct())){
			viewHolder.addButton.setVisibility(View.VISIBLE);
			// The entry rides on the button's tag so the shared addToAlbumListener knows which row
			// was clicked.
			viewHolder.addButton.setTag(collection);
			viewHolder.addButton.setOnClickListener(addToAlbumListener);
		}
		else{
			viewHolder.addButton.setVisibility(View.GONE);
		}
		viewHolder.deleteButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The entry is looked up again at click time from the captured position; the
				// contains check stops a second delete request for an entry already queued for
				// deletion.
				PlayMusicCollection collection = (PlayMusicCollection)getItem(position);
				if(!fragment.mCollectionDeleteList.contains(collection)){
					fragment.mCollectionDeleteList.add(collection);
					presenter.deleteCollection(collection);
				}

			}});
		viewHolder.titleText.setText(collection.getTitle());
		viewHolder.indexText.setText(position+1+"");
		// mode 2 shows the list without durations
        if(mode==2)
		{
			viewHolder.durationText.setVisibility(View.GONE);
			viewHolder.listenIcon.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.listenIcon.setVisibility(View.GONE);
			// Lengths up to 60 are shown as seconds alone, e.g. 45 gives 45秒 and 60 gives 60秒;
			// longer ones split into minutes and seconds, e.g. 125 gives 2分5秒.
			if(collection.getLength()<=60)
			{
				viewHolder.durationText.setText(collection.getLength()+"秒");
			}
			else
			{
				int min=(int)(collection.getLength()/60);
				int sec=(int)(collection.getLength()%60);
				viewHolder.durationText.setText(min+"分"+sec+"秒");
			}
		}
		return convertView;
	}

	public View.OnClickListener addToAlbumListener=new View.OnClickListener(){

		@Override
		public void onClick(final View view) {
			// Albums are fetched only while the cache is empty, and the analytics event fires only
			// once that fetch succeeds.
			if(customAlbums.size()==0)
			{
				resourceManager.getCustomAlbumList(new CommonResultListener<CustomAlbumData>(){

					@Override
					public void onResultSuccess(CustomAlbumData data) {
						MobclickAgent.onEvent(context, "song_list_item_favourite");
						if(null!=data)
						{
							// The cache is replaced rather than appended to before the dialog
							// opens with the clicked entry's id from the view tag.
							customAlbums.clear();
							customAlbums.addAll(data.categories);
							AddCustomAlbumDialog dialog=new AddCustomAlbumDialog(context);
							dialog.show(customAlbums,((PlayMusicCollection)view.getTag()).getId());
						}
					}

					@Override
					public void onResultFailed(int arg0) {
						String errormsg = ErrorCodeData.getErrorMsg(arg0);
						// Falls back to the generic message when the error code maps to no text.
						Toaster.show(TextUtils.isEmpty(errormsg) ? context.getString(R.string.get_custom_album_failed) : errormsg);
					}});
			}
			else
			{
				AddCustomAlbumDialog dialog=new AddCustomAlbumDialog(context);
				dialog.show(customAlbums,((PlayMusicCollection)view.getTag()).getId());
			}
			
		}
	};

	/**
	 * contains and remove match by equals, and only the first equal entry is removed; a null or
	 * absent item changes nothing.
	 */
	public void removeItem(PlayMusicCollection item)
	{
		if (item != null && items.contains(item))
		{
			items.remove(item);
			notifyDataSetChanged();
		}
	}

	public void setItems(List<PlayMusicCollection> items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	public static class CollectioViewHolder
	{
		public TextView  indexText;
		public TextView   titleText;
		public ImageView  addButton;
		public ImageView  deleteButton;
		public ImageView listenIcon;
		public TextView   durationText;
	}

}
