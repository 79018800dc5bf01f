/*
 * Base ViewPager adapter that reuses page views through a RecycleBin and keeps its items in a list
 * guarded by a lock. instantiateItem asks the bin for a scrap view of the position's type and
 * passes it to the subclass's getView as convertView. destroyItem removes the page from the
 * container and returns its view to the scrap pool, unless its type is -1. notifyDataSetChanged
 * first moves active views to scrap and trims the pools, then lets the pager rebuild its pages.
 */
package com.minonix.rtoyapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    public final RecycleBin recycleBin;
    /**
     * Guards every change to data; getCount, getItem and getData read it without the lock.
     */
    public final Object lock = new Object();
    /**
     * Stays null until the first add, insert or addAll, and getCount reports 0 while it is null.
     */
    public List<T> data;
    public Context mContext;


    public BasePagerAdapter(Context context) {
        this(context, new RecycleBin());
    }

    public BasePagerAdapter(Context context, RecycleBin recycleBin) {
        super();
        this.mContext = context;
        this.recycleBin = recycleBin;
        // getViewTypeCount is called from this constructor, so an override must not depend on
        // subclass fields, which are still unset at this point.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    /**
     * getItemViewType must return values from 0 to this count minus 1, or -1; other values fail in
     * addScrapView once there is more than one type.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Override this method to return the real view type .
     *
     * @param position the position of the view to return.
     * @return the type of the view .
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Creates or reuses the view for the given position.
     *
     * @param position
     * @param convertView the scrap view to reuse, or null if none was found.
     * @param container
     * @return
     */
    public abstract View getView(int position, View convertView,
                                    ViewGroup container);

    /**
     * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View,
     * int, java.lang.Object)
     */
    @Override
    public final void destroyItem(ViewGroup container, int position,
                                  Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        // A type of -1 keeps the view out of every scrap pool.
        if (viewType != -1) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    /**
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * data must be set and position must be from 0 to getCount() - 1.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup,
     * int)
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View recycleView = null;
        if (viewType != -1) {
            // Prefers the view last scrapped at this same position, otherwise takes any view of
            // the type, or null when the pool is empty.
            recycleView = recycleBin.getScrapView(position, viewType);
        }
        View view = getView(position, recycleView,
                container);
        container.addView(view);
        return view;
    }

    public void add(T item) {
        synchronized (lock) {
            if (data == null) {
                data = new ArrayList<T>();
            }
            data.add(item);
        }
    }

    public void addAll(List<T> items) {
        synchronized (lock) {
            if (data == null) {
                data = new ArrayList<T>();
            }
            data.addAll(items);
        }
    }

    public void addAll(T... items) {
        synchronized (lock) {
            if (data == null) {
                data = new ArrayList<T>();
            }
            Collections.addAll(data, items);
        }
    }

    /**
     * index must be from 0 to the current size; the list is created first, so only 0 is valid on
     * an empty adapter.
     */
    public void insert(T item, int index) {
        synchronized (lock) {
            if (data == null) {
                data = new ArrayList<T>();
            }
            data.add(index, item);
        }
    }

    public void remove(T item) {
        synchronized (lock) {
            if (data != null) {
                data.remove(item);
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            if (data != null) {
                data.clear();
            }
        }
    }

    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            if (data != null) {
                Collections.sort(data, comparator);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // trimScrapViews then keeps at most activeViews.length views per type, so with an empty
        // activeViews array every pool is emptied.
        recycleBin.moveActiveToScrap();
        super.notifyDataSetChanged();
    }

    /**
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View,
     * java.lang.Object)
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    /**
     * Keeps one pool of reusable views per view type, each a SparseArray keyed by the page
     * position the view last showed.
     */
    public static class RecycleBin {
        public SparseArray<View>[] scrapViews;
        /**
         * Views that are currently active; moved to the scrap lists when the data set changes.
         */
        public View[] activeViews = new View[0];
        /**
         * Unsorted views that can be used by the adapter as a convert view.
         */
        public SparseArray<View> currentScrapViews;
        public int viewTypeCount;
        /**
         * Parallel to activeViews; a slot is set to -1 once its view has been moved to scrap.
         */
        public int[] activeViewTypes = new int[0];

        public View getScrapView(int position, int viewType) {
            // With a single type, viewType is ignored and the one pool is searched.
            if (viewTypeCount == 1) {
                return findScrapView(currentScrapViews, position);
            } else {
                if (viewType >= 0 && viewType < scrapViews.length) {
                    return findScrapView(scrapViews[viewType], position);
                }
            }
            return null;
        }

        @SuppressLint("NewApi")
        public void moveActiveToScrap() {
            final View[] activeViews = this.activeViews;
            final int[] activeViewTypes = this.activeViewTypes;

            final boolean hasMultipleScraps = viewTypeCount > 1;
            SparseArray<View> scrapViews = currentScrapViews;
            // Walks from the end, clears each filled slot and, if its type is recyclable, stores
            // the view in that type's pool under its slot index.
            for (int i = activeViews.length - 1; i >= 0; i--) {
                final View victim = activeViews[i];
                if (victim != null) {
                    int whichScrap = activeViewTypes[i];
                    activeViews[i] = null;
                    activeViewTypes[i] = -1;
                    if (shouldRecycleViewType(whichScrap)) {
                        if (hasMultipleScraps) {
                            scrapViews = this.scrapViews[whichScrap];
                        }
                        scrapViews.put(i, victim);
                        // setAccessibilityDelegate exists from API 14 on; clearing it stops a
                        // reused view from carrying the old page's delegate.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            victim.setAccessibilityDelegate(null);
                        }
                    }
                }
            }
            trimScrapViews();
        }

        /**
         * Replaces all pools, so any views already in scrap are dropped.
         */
        public void setViewTypeCount(int viewTypeCount) {
            if (viewTypeCount < 1) {
                throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
            }
            // noinspection unchecked
            SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
            for (int i = 0; i < viewTypeCount; i++) {
                scrapViews[i] = new SparseArray<View>();
            }
            this.viewTypeCount = viewTypeCount;
            currentScrapViews = scrapViews[0];
            this.scrapViews = scrapViews;
        }

        @SuppressLint("NewApi")
        public void addScrapView(View view, int position, int viewType) {
            if (viewTypeCount == 1) {
                currentScrapViews.put(position, view);
            } else {
                // Needs viewType from 0 to viewTypeCount - 1 here. A view already stored at the
                // same position is replaced.
                scrapViews[viewType].put(position, view);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                view.setAccessibilityDelegate(null);
            }
        }

        /**
         * Trims each scrap list down to the number of active views.
         */
        public final void trimScrapViews() {
            // Keeps each pool no larger than activeViews.length. For example, 5 scrap views and 3
            // active slots give an excess of 2, and the two entries with the highest position keys
            // are removed, since SparseArray keys are sorted ascending.
            final int activeLength = activeViews.length;
            final int scrapTypeCount = viewTypeCount;
            final SparseArray<View>[] scrapViews = this.scrapViews;
            for (int i = 0; i < scrapTypeCount; i++) {
                final SparseArray<View> scrap = scrapViews[i];
                final int scrapCount = scrap.size();
                final int excess = scrapCount - activeLength;
                for (int j = scrapCount - 1, k = 0; k < excess; j--, k++) {
                    scrap.remove(scrap.keyAt(j));
                }
            }
        }

        /**
         * Negative types, including the -1 used for cleared slots, are never pooled.
         */
        public boolean shouldRecycleViewType(int viewType) {
            return viewType >= 0;
        }


        /**
         * Takes an exact position match first, otherwise the entry with the highest key, removing
         * it from the list either way. With keys {1, 4, 7}, position 4 returns the view at 4 and
         * position 5 returns the view at 7.
         */
        public static View findScrapView(SparseArray<View> list, int position) {
            final int count = list.size();

            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    int key = list.keyAt(i);
                    View view = list.get(key);
                    if (key == position) {
                        list.remove(key);
                        return view;
                    }
                }
                final int index = count - 1;
                final View r = list.valueAt(index);
                list.remove(list.keyAt(index));
                return r;
            }

            return null;
        }
    }

}
