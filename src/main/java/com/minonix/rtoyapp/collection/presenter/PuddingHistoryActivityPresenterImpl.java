/*
 * Manages a device's play history: fetches it from the remote resource manager by timestamp,
 * deletes entries remotely, and mirrors the list into a local cache table. saveDatas fully
 * replaces that table and loadLocalData reads it back. toCacheEntity and toHistory copy the same
 * twelve fields in opposite directions. Favorite toggling is asynchronous: dealCollection keeps
 * the entry in favoriteHistories or unfavoriteHistories while its remove or add request is in
 * flight. The callback finds the entry again by favorite id, or by album and resource id, updates
 * its favorite id and drops it from the pending list.
 */
package com.minonix.rtoyapp.collection.presenter;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.PuddingHistory;
import com.minonix.rtoyapp.bean.PuddingHistoryData;
import com.minonix.rtoyapp.collection.model.historydao.PuddingHistoryCache;
import com.minonix.rtoyapp.collection.model.historydao.PuddingHistoryCacheDao;
import com.minonix.rtoyapp.collection.model.historydao.PuddingHistoryCacheManager;
import com.minonix.rtoyapp.collection.view.PuddingHistoryActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PuddingHistoryActivityPresenterImpl extends BasePresenter<PuddingHistoryActivityView> implements PuddingHistoryActivityPresenter
{
	/**
	 * Entries whose remove-favorite request is in flight; used to ignore repeat taps and to find
	 * the entry again when the response arrives.
	 */
	public List<PuddingHistory> favoriteHistories = new ArrayList<>();
	/**
	 * Entries whose add-favorite request is in flight; they are matched back by album id and
	 * resource id.
	 */
	public List<PuddingHistory> unfavoriteHistories = new ArrayList<>();
	/**
	 * Taken from the cache manager held by the application object when the presenter is created.
	 */
	public PuddingHistoryCacheDao cacheDao = PuddingHistoryCacheManager.getInstance(BaseApplication.mApp).getPuddingHistoryCacheDao();
	public ResourceManager resourceManager;

	public PuddingHistoryActivityPresenterImpl(final Context context)
	{
		resourceManager = new ResourceManager(context);
	}

	@Override
	public void getPuddingHistory(final long timeStamp)
	{
		// timeStamp is passed straight through. A null response is ignored, and no view callback
		// is made for it.
		resourceManager.getPlayHistory(timeStamp, "device", new CommonResultListener<PuddingHistoryData>()
		{
			@Override
			public void onResultSuccess(final PuddingHistoryData puddingHistoryData)
			{
				if (puddingHistoryData != null)
				{
					try
					{
						if (getActivityView() == null)
						{
							return;
						}
						getActivityView().onGetPuddingHistorySuccess(puddingHistoryData);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onResultFailed(final int errCode)
			{
				if (getActivityView() != null)
				{
					getActivityView().onGetPuddingHistoryError(errCode);
				}
			}
		});
	}

	@Override
	public void deletePuddingHistory(final PuddingHistory history)
	{
		// A null history is ignored. Otherwise its id is sent as a one-element list, and on
		// success the view gets the same history object back.
		if (history == null)
		{
			return;
		}
		final ArrayList<Long> ids = new ArrayList<>();
		ids.add(history.getId());
		resourceManager.deletePlayHistory(ids, new CommonResultListener<String>()
		{
			@Override
			public void onResultSuccess(final String s)
			{
				try
				{
					if (getActivityView() == null)
					{
						return;
					}
					getActivityView().onDeletePuddingHistorySuccess(history);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onResultFailed(final int errCode)
			{
				if (getActivityView() != null)
				{
					getActivityView().onDeletePuddingHistoryError(errCode);
				}
			}
		});
	}

	@Override
	public List<PuddingHistory> loadLocalData()
	{
		// Converts every cached row back into a PuddingHistory, keeping the order loadAll returns.
		final List<PuddingHistoryCache> caches = loadAllCache();
		final List<PuddingHistory> histories = new ArrayList<>();
		for (PuddingHistoryCache cache : caches)
		{
			histories.add(toHistory(cache));
		}
		return histories;
	}

	@Override
	public void saveDatas(final List<PuddingHistory> histories)
	{
		// The cache is cleared first, so a null list empties it and a non-null list replaces it
		// entirely.
		clearCache();
		if (histories != null)
		{
			for (PuddingHistory history : histories)
			{
				insertCache(toCacheEntity(history));
			}
		}
	}

	public final PuddingHistoryCache toCacheEntity(final PuddingHistory history)
	{
		final PuddingHistoryCache cache = new PuddingHistoryCache();
		cache.setHistroryId(history.getId());
		cache.setName(history.getName());
		cache.setResdb(history.getResDb());
		cache.setTime(history.getTime());
		cache.setCurrentLength(history.getCurerntLength());
		cache.setLength(history.getLength());
		cache.setResId(history.getResId());
		cache.setAlbumId(history.getAlbumId());
		cache.setAlbumImg(history.getAlbumImage());
		cache.setFavoriteId(history.getFid());
		cache.setAvailable(history.getAvailable());
		cache.setFavable(history.isFavAble());
		return cache;
	}

	public final void clearCache()
	{
		cacheDao.deleteAll();
	}

	public final void insertCache(final PuddingHistoryCache cache)
	{
		cacheDao.insert(cache);
	}

	public final List<PuddingHistoryCache> loadAllCache()
	{
		return cacheDao.loadAll();
	}

	public final PuddingHistory toHistory(final PuddingHistoryCache cache)
	{
		final PuddingHistory ph = new PuddingHistory();
		ph.setId(cache.getHistroryId());
		ph.setName(cache.getName());
		ph.setResDb(cache.getResdb());
		ph.setTime(cache.getTime());
		ph.setCurerntLength(cache.getCurrentLength());
		ph.setLength(cache.getLength());
		ph.setResId(cache.getResId());
		ph.setAlbumId(cache.getAlbumId());
		ph.setAlbumImage(cache.getAlbumImg());
		ph.setFid(cache.getFavoriteId());
		ph.setAvailable(cache.getAvailable());
		ph.setFavAble(cache.getFavable());
		return ph;
	}

	@Override
	public void deleteByHistoryId(final long id)
	{
		// Ids of zero or less are skipped; otherwise the cached row with that HISTRORY_ID is
		// deleted directly through the database.
		if (id > 0)
		{
			cacheDao.getDatabase().delete("PUDDING_HISTORY_CACHE", "HISTRORY_ID = ?", new String[] { String.valueOf(id) });
		}
	}

	@Override
	public void dealCollection(final PuddingHistory history)
	{
		// A favorited entry triggers a remove request and an unfavorited one an add request; the
		// contains check stops a second request for the same entry while the first is pending.
		if (history.isFavoride())
		{
			if (!favoriteHistories.contains(history))
			{
				favoriteHistories.add(history);
				cancelFavorite(history);
			}
		}
		else
		{
			if (!unfavoriteHistories.contains(history))
			{
				unfavoriteHistories.add(history);
				addCollectionRemote(history);
			}
		}
	}

	public final void addCollectionRemote(final PuddingHistory history)
	{
		final ArrayList<CollectionResourceReq> ids = new ArrayList<>();
		// The request carries album id, resource id and resdb; findUnfavoriteByRequest later
		// matches on the first two.
		ids.add(new CollectionResourceReq(history.getAlbumId(), history.getResId(), history.getResDb()));
		resourceManager
			.addCollection(ids, "device", new CommonResultListener<CollectionPlayAddRspData>()
			{
				@Override
				public void onResultFailed(final int i)
				{
					// On failure the pending entry is dropped so a later tap can send the request
					// again, but only while a view is attached.
					if (getActivityView() != null)
					{
						removeUnfavoriteForRequest(ids);
					}
				}

				@Override
				public void onResultSuccess(final CollectionPlayAddRspData rspData)
				{
					if (rspData == null)
					{
						return;
					}
					try
					{
						if (getActivityView() == null)
						{
							return;
						}
						// The entry leaves the pending list and takes the favorite id the server
						// returned for its resource id, or 0 if none is found.
						final PuddingHistory history = removeUnfavoriteForRequest(ids);
						if (history != null)
						{
							// 只有成功，才更新。
							unfavoriteHistories.remove(history);
							history.setFid(getCollectionFromAddCollectionRsp(history.getResId(), rspData));
							getActivityView().onAddCollectionSuccess();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
	}

	/**
	 * Finds the pending add entry that matches the request, drops it from unfavoriteHistories and
	 * returns it, or null.
	 */
	public final PuddingHistory removeUnfavoriteForRequest(final List<CollectionResourceReq> ids)
	{
		final PuddingHistory history = findUnfavoriteByRequest(ids);
		if (history != null)
		{
			unfavoriteHistories.remove(history);
		}
		return history;
	}

	public final PuddingHistory removeFavoriteForId(final List<Integer> ids)
	{
		final PuddingHistory history = findFavoriteById(ids);
		if (history != null)
		{
			favoriteHistories.remove(history);
		}
		return history;
	}

	/**
	 * Sends the entry's favorite id for deletion; the same one-element list is used to find the
	 * entry when the response arrives.
	 */
	public final void cancelFavorite(final PuddingHistory history)
	{
		final ArrayList<Integer> ids = new ArrayList<>();
		ids.add(history.getFid());
		resourceManager.deleteCollection(ids, "device", new CommonResultListener<String>()
		{
			@Override
			public void onResultFailed(final int i)
			{
				if (getActivityView() != null)
				{
					removeFavoriteForId(ids);
				}
			}

			@Override
			public void onResultSuccess(final String s)
			{
				try
				{
					if (getActivityView() == null)
					{
						return;
					}
					// On success the entry's favorite id is reset to 0 and the view is told; if no
					// pending entry matches, the view gets no callback.
					final PuddingHistory h = removeFavoriteForId(ids);
					if (h != null)
					{
						favoriteHistories.remove(h);
						h.setFid(0);
						getActivityView().onDeleteCollectionSuccess();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	public final PuddingHistory findUnfavoriteByRequest(final List<CollectionResourceReq> ids)
	{
		// Only the first request is matched, comparing its cid and rid with the entry's album id
		// and resource id.
		if (ids.size() > 0)
		{
			final CollectionResourceReq req = ids.get(0);
			for (PuddingHistory h : unfavoriteHistories)
			{
				if (req.getCid() == h.getAlbumId() && req.getRid() == h.getResId())
				{
					return h;
				}
			}
		}
		return null;
	}

	public final PuddingHistory findFavoriteById(final List<Integer> ids)
	{
		if (ids.size() > 0)
		{
			final int id = ids.get(0);
			for (PuddingHistory h : favoriteHistories)
			{
				if (h.getFid() == id)
				{
					return h;
				}
			}
		}
		return null;
	}

	/**
	 * Reads only the first map in the response list, keyed by the resource id as a string. For
	 * example, resId 57 with {"57": 812} gives 812, while a missing key, an empty list or a null
	 * response gives 0.
	 */
	public static int getCollectionFromAddCollectionRsp(final int resId, final CollectionPlayAddRspData rspData)
	{
		int fid = 0;
		if (rspData != null)
		{
			final List<Map<String, Integer>> list = rspData.getList();
			if (list != null && !list.isEmpty())
			{
				final Map<String, Integer> map = list.get(0);
				final String key = String.valueOf(resId);
				if (map.containsKey(key))
				{
					fid = map.get(key);
				}
			}
		}
		return fid;
	}
}
