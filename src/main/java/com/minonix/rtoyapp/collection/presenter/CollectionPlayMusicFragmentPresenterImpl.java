/*
 * Loads a user's collected songs (tagged "leaf") and albums (tagged "tag") page by page from the
 * remote resource manager. Each response item becomes a PlayMusicCollection stamped with its kind
 * and is handed to the attached view. The page number, total count and loaded and no-network flags
 * are shared state: callers set or advance the page before calling a load method, and a failed
 * pull-to-refresh load rolls the page back. Results can be cached per kind in a local table scoped
 * to the logged-in user id; each cache write deletes that user's rows of the same kind and then
 * inserts at most 20 items. Removal goes through the remote service, and the view is told which
 * favorite id succeeded or failed.
 */
package com.minonix.rtoyapp.collection.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CollectionReponseData;
import com.minonix.rtoyapp.bean.CollectionResponse;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.model.dao.CollectionPlayMusicManager;
import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollection;
import com.minonix.rtoyapp.collection.view.CollectionPlayMusicFragmentView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.resource.ResourceManager;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

public class CollectionPlayMusicFragmentPresenterImpl extends
																BasePresenter<CollectionPlayMusicFragmentView>
																implements CollectionPlayMusicFragmentPresenter
{
	/**
	 * Type codes sent with the remote list request; the same codes choose which kind
	 * insertCacheData replaces in the local cache.
	 */
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_ALBUM = 2;
	/**
	 * Total item count reported by the server; it is only refreshed when a response arrives while
	 * page is 1.
	 */
	public int totalCount;
	/**
	 * Page number, starting at 1, read by the next loadSingleMusic or loadAlbumMusic call; callers
	 * advance it with increasePage before loading more.
	 */
	public int page = 1;
	/**
	 * Set true after the first response, successful or failed, so the view can tell an empty
	 * result from a load that has not finished.
	 */
	public boolean loadedDate = false;
	public boolean noNetwork = false;
	public ResourceManager resourceManager;

	public CollectionPlayMusicFragmentPresenterImpl(final Context context)
	{
		resourceManager = new ResourceManager(context);
	}

	@Override
	public void loadSingleMusic()
	{
		// The current value of page is read here, so increasePage or setPage must run before this
		// call to fetch a different page.
		requestCollectionList(TYPE_SINGLE, page);
	}

	@Override
	public void loadAlbumMusic()
	{
		requestCollectionList(TYPE_ALBUM, page);
	}

	@Override
	public void increasePage()
	{
		page++;
	}

	@Override
	public void setPage(final int page)
	{
		this.page = page;
	}

	public final void setNoNetwork(final boolean noNetwork)
	{
		this.noNetwork = noNetwork;
	}

	@Override
	public boolean isLoadedDate()
	{
		return loadedDate;
	}

	@Override
	public boolean isNoNetwork()
	{
		return noNetwork;
	}

	@Override
	public int getTotalCount()
	{
		return totalCount;
	}

	@Override
	public void setTotalCount(final int totalCount)
	{
		this.totalCount = totalCount;
	}

	/**
	 * Wraps each response item and stamps it with act, the kind tag the local cache filters on; a
	 * null list yields an empty list, not null.
	 */
	public final List<PlayMusicCollection> buildCollections(final String act, final List<CollectionResponse> list)
	{
		final List<PlayMusicCollection> collections = new ArrayList<>();
		if (list != null)
		{
			for (CollectionResponse response : list)
			{
				final PlayMusicCollection collection = new PlayMusicCollection(response);
				collection.setAct(act);
				collections.add(collection);
			}
		}
		return collections;
	}

	/**
	 * Requests one page of the given type and reports the outcome only if a view is still attached
	 * when the callback arrives.
	 */
	public final void requestCollectionList(final int type, final int page)
	{
		resourceManager.getCollectionList(type, page, "device",
										  new CommonResultListener<CollectionReponseData>()
											{
												@Override
												public void onResultFailed(final int errCode)
												{
													if (getActivityView() != null)
													{
														// A failed load-more from the swipe view undoes the
														// earlier increasePage, so a retry asks for the same
														// page again; for example, a failure on page 3 sets
														// page back to 2.
														if (getActivityView().isSwipeViewLoading())
														{
															CollectionPlayMusicFragmentPresenterImpl.this.page--;
														}
														setNoNetwork(true);
														loadedDate = true;
														getActivityView().onCollectionsError(errCode);
													}
												}

												@Override
												public void onResultSuccess(final CollectionReponseData responseData)
												{
													try
													{
														if (responseData != null)
														{
															if (getActivityView() != null)
															{
																// Reads the presenter's field rather than the
																// parameter, so the check uses the page value at
																// callback time.
																if (CollectionPlayMusicFragmentPresenterImpl.this.page == 1)
																{
																	setTotalCount(responseData.getCount());
																}
																// 判定是否已经加载过数据。
																loadedDate = true;
																setNoNetwork(false);
																switch (type)
																{
																	case TYPE_SINGLE:
																		// Singles are tagged "leaf" and albums "tag"; a null
																		// list from the server reaches the view as null, not
																		// as an empty list.
																		getActivityView()
																			.onCallBackSingleMusic(responseData.getList() != null ? buildCollections(
																				"leaf", responseData.getList()) : null);
																		break;
																	case TYPE_ALBUM:
																		getActivityView()
																			.onCallBackAlbumMsic(responseData.getList() != null ? buildCollections(
																				"tag", responseData.getList()) : null);
																		break;
																	default:
																		break;
																}
															}
														}
													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
												}
											});
	}

	// 找到要删除的对象。
	@Override
	public PlayMusicCollection getDeleteSelectionData(final List<Integer> collectionIds, final List<PlayMusicCollection> datas)
	{
		// Only the first id is looked up; an empty id list, or no item whose favorite id matches,
		// gives null.
		if (collectionIds.size() > 0)
		{
			final int deleteId = collectionIds.get(0);
			for (PlayMusicCollection musicCollection : datas)
			{
				if (musicCollection.getFavoriteid() == deleteId)
				{
					return musicCollection;
				}
			}
		}
		return null;
	}

	// 远程删除。
	@Override
	public void deleteCollection(final PlayMusicCollection collection)
	{
		// The single favorite id is sent as a one-element list, and the same list is returned to
		// the view so it can tell which item the callback concerns.
		final ArrayList<Integer> collectionIds = new ArrayList<Integer>();
		collectionIds.add(collection.getFavoriteid());
		resourceManager.deleteCollection(collectionIds, "device", new CommonResultListener<String>()
		{
			@Override
			public void onResultFailed(final int errCode)
			{
				if (getActivityView() != null)
				{
					getActivityView().onDeleteCollectionFailed(collectionIds);
				}
			}

			@Override
			public void onResultSuccess(final String resultData)
			{
				try
				{
					if (getActivityView() == null)
					{
						return;
					}
					getActivityView().onDeleteCollectioSuccess(collectionIds);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public HomePageCenterData initHomePageCenterDataByCollection(final PlayMusicCollection collection)
	{
		// A null collection still yields a non-null, empty HomePageCenterData; otherwise the
		// favorite id and resdb (stored as src) are copied along with the playable fields.
		final HomePageCenterData centerData = new HomePageCenterData();
		if (collection != null)
		{
			centerData.setId(collection.getId());
			centerData.setAct(collection.getAct());
			centerData.setDescription(collection.getDescription());
			centerData.setPid(collection.getPid());
			centerData.setPlayType(collection.getPlayType());
			centerData.setThumb(collection.getThumb());
			centerData.setTitle(collection.getTitle());
			centerData.setUrl(collection.getUrl());
			centerData.setLength(collection.getLength());
			centerData.setFavoriteId(collection.getFavoriteid());
			centerData.setSrc(collection.getResdb());
		}

		return centerData;
	}

	// 加载本地单曲。
	@Override
	public List<PlayMusicCollection> loadSingleMusicLocal()
	{
		// loadAll applies no user filter here; only the "leaf" tag and isCurrentData decide which
		// cached rows are kept.
		final List<PlayMusicCollection> list = loadAllCollections();
		final List<PlayMusicCollection> listSingle = new ArrayList<PlayMusicCollection>();
		for (PlayMusicCollection musicCollection : list)
		{
			if (musicCollection.getAct().equals("leaf"))
			{
				if (musicCollection.isCurrentData())
				{
					listSingle.add(musicCollection);
				}
			}
		}
		return listSingle;
	}

	// 加载本地专辑。
	@Override
	public List<PlayMusicCollection> loadAlbumMusicLocal()
	{
		// Same filtering as for singles, but keeping rows tagged "tag".
		final List<PlayMusicCollection> list = loadAllCollections();
		final List<PlayMusicCollection> listAlbum = new ArrayList<PlayMusicCollection>();
		for (PlayMusicCollection musicCollection : list)
		{
			if (musicCollection.getAct().equals("tag"))
			{
				// 只取当前的。
				if (musicCollection.isCurrentData())
				{
					listAlbum.add(musicCollection);
				}
			}
		}
		return listAlbum;
	}

	@Override
	public void insertCacheData(final List<PlayMusicCollection> collections, final int musicType)
	{
		// A null list leaves the cache untouched. Any exception during replacement is printed and
		// swallowed, so a cache failure never reaches the caller.
		if (collections == null)
		{
			return;
		}
		switch (musicType)
		{
			case TYPE_SINGLE:
				try
				{
					insertSingleMusic(collections);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case TYPE_ALBUM:
				try
				{
					insertsAlbuMusic(collections);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	public void insertSingleMusic(final List<PlayMusicCollection> collections)
	{
		// The delete must run first; otherwise the old rows of this kind would stay beside the new
		// ones.
		deletesAllSingleMuisc();
		insertsCollectionData(collections);
	}

	public void insertsAlbuMusic(final List<PlayMusicCollection> collections)
	{
		deletesAllAlbuMuisc();
		insertsCollectionData(collections);
	}

	@Override
	public void deletesLocalMuisc(final String tableName, final Integer version)
	{
		// Removes the cached rows whose act equals tableName and whose FAVORITEID equals version,
		// for the logged-in user only; nothing happens without a database or a non-empty user id.
		if (CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb() != null)
		{
			String userId = null;
			final LoginData data = AccountUtil.getLoginData();
			if (data != null)
			{
				userId = data.getUserId();
			}
			if (!TextUtils.isEmpty(userId))
			{
				CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb()
					.delete("PLAY_MUSIC_COLLECTION", "ACT = ? and USERID = ? and FAVORITEID = ?", new String[] { tableName, userId, String.valueOf(version) });
			}
		}
	}

	public void deletesAllSingleMuisc()
	{
		if (CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb() != null)
		{
			String userId = null;
			final LoginData data = AccountUtil.getLoginData();
			if (data != null)
			{
				userId = data.getUserId();
			}
			if (!TextUtils.isEmpty(userId))
			{
				// Deletes only the logged-in user's cached singles. With no login data or an empty
				// user id the delete is skipped, so the following insert adds to the rows already
				// there.
				CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb()
					.delete("PLAY_MUSIC_COLLECTION", "ACT = ? and USERID = ?", new String[] { "leaf", userId });
			}
		}
	}

	public void deletesAllAlbuMuisc()
	{
		if (CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb() != null)
		{
			String userId = null;
			final LoginData data = AccountUtil.getLoginData();
			if (data != null)
			{
				userId = data.getUserId();
			}
			if (!TextUtils.isEmpty(userId))
			{
				CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb()
					.delete("PLAY_MUSIC_COLLECTION", "ACT = ? and USERID = ?", new String[] { "tag", userId });
			}
		}
	}

	public final List<PlayMusicCollection> loadAllCollections()
	{
		// A failure while loading is printed and an empty list is returned instead, so callers can
		// iterate without a null check.
		final AbstractDao dao = CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDao();
		List<PlayMusicCollection> list = new ArrayList<>();
		try
		{
			list = dao.loadAll();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public void insertsCollectionData(final List<PlayMusicCollection> collections)
	{
		if (collections != null)
		{
			// 数据库库只保存20条数据。
			final List<PlayMusicCollection> data = collections.size() > 20 ? collections.subList(0, 20) : collections;
			for (PlayMusicCollection musicCollection : data)
			{
				insertCollectionPlayMusic(musicCollection);
			}
		}
	}

	public void insertCollectionPlayMusic(final PlayMusicCollection musicCollection)
	{
		if (musicCollection == null)
		{
			return;
		}
		// 设定下当前版本够
		musicCollection.setVersion(3);
		CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDao().insert(musicCollection);
	}
}
