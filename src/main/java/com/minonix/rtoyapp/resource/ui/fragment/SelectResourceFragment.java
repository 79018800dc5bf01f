/*
 * Fragment that lists the categories of a HomeCatModluesData vertically and, on a tap, opens
 * either a course-plan page or playback. The data arrives as a serialized argument, is read in
 * onCreate, and is pushed into the adapter when the view is first built. Later pages come through
 * refreshAdapter, which appends them or, on refresh, replaces the list. Scrolling to the bottom
 * asks the host for more through OnFragmentSelectSourceInteractionListener, which the host must
 * implement or attaching fails.
 */
package com.minonix.rtoyapp.resource.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.common.base.BaseFragment;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.playlist.ui.other.PlayUtil;
import com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity;
import com.minonix.rtoyapp.resource.ui.adapter.SelectRelourceBaseAdapter;
import com.minonix.rtoyapp.utils.Util;

import java.util.List;

/**
 * @描述：视频/音频 选择资源页面
 */
public class SelectResourceFragment extends BaseFragment implements SelectRelourceBaseAdapter.SelectRelourceCallBack{

    static final String TAG = "SelectResourceFragment";

    private static final String KEY_DATA = "key_data";
    private HomeCatModluesData data;
    private SelectRelourceBaseAdapter adapter;

    @Bind(R.id.recycle_view)
    RecyclerView recycleView;

    private OnFragmentSelectSourceInteractionListener listener;

    /**
     * The data goes into the arguments under KEY_DATA, so a re-created fragment can read it back
     * in onCreate.
     */
    public static SelectResourceFragment newInstance(HomeCatModluesData HomeCatModluesData) {
        SelectResourceFragment fragment = new SelectResourceFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, HomeCatModluesData);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectResourceFragment() {
        // Required empty public constructor
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_select_resource;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rule: the host must implement the listener; otherwise attaching throws a
        // RuntimeException.
        if (context instanceof OnFragmentSelectSourceInteractionListener) {
            listener = (OnFragmentSelectSourceInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data =  (HomeCatModluesData)getArguments().getSerializable(KEY_DATA);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that loadMore does nothing once the fragment is detached.
        listener = null;
    }

    private void initView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        // The adapter outlives the view. When the view is rebuilt, the existing adapter and its
        // items are reattached without binding the data again, which would append the same
        // categories a second time.
        if (adapter == null) {
            adapter =  new SelectRelourceBaseAdapter(getActivity(),this);
            bindItems();
        }
        recycleView.setAdapter(adapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom check runs only when the vertical delta exceeds the horizontal one:
                // dy=15 with dx=0 checks, while dy=-15 (scrolling up) does not.
                if ( dy > dx ) {
                    checkScrollBottom(recyclerView);
                }
            }
        });
    }


    /**
     * If the adapter already holds a list, the current data's categories are appended to that same
     * list in place; for example, 10 shown plus a page of 5 gives 15. Otherwise the data's
     * category list itself becomes the adapter's list. data must be non-null here.
     */
    private void  bindItems(){
        List<HomePageCateItem> cateItemList = adapter.getItems();
        if (cateItemList != null){
            if (data.getCategories() != null) {
                cateItemList.addAll(data.getCategories());
            }
            adapter.setItems(cateItemList);
        }else {
            adapter.setItems(data.getCategories());
        }
    }

    /**
     * 重新加载数据
     */
    public void refreshAdapter(@NonNull HomeCatModluesData HomeCatModluesData, boolean isRefresh){
        //未附魔到activity中，activity被回收或者正在回收中
        if(Util.isActivityFinishing(getActivity())){
            return;
        }

        //重新赋值下
        this.data = HomeCatModluesData;
        // Clearing first makes bindItems take its else branch, so the new data replaces the shown
        // items instead of extending them.
        if(isRefresh){//刷新的时候才清空数据
            adapter.setItems(null);
        }
        bindItems();
        }

    @Override
    public void onItemClickLisntener(HomePageCateItem item) {
        if(Util.isActivityFinishing(getActivity())){
            return;
        }
        //如果是加入学习计划二级页跳转过来点击item，则打开新的二级页。
        AllResourceSelectActivity activity = (AllResourceSelectActivity) getActivity();
        if (activity.isAddToCoursePlan()){
            PlayListActivity.launchAddCoursePlan(activity, item.buildHomePageCenterData() ,true);
        }else{
            PlayUtil.startPlayStatus(getActivity(),item.buildHomePageCenterData());
        }
    }

    // 上划并且到底部了 -> 加载更多
    private void checkScrollBottom(RecyclerView recyclerView) {
        // No load is requested while the latest data has no categories.
        if (data != null && data.getCategories() != null && data.getCategories().size() > 0) {
            // canScrollVertically(1) returning false means there is no more content below, so the
            // list is at its bottom.
            boolean isCanScroll = recyclerView.canScrollVertically(1);
            if (!isCanScroll) {
                Log.i(TAG, "is scrolled bootom");
                loadMore();
            }
        }
    }

    /**
     * Load more.
     */
    private void loadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public interface OnFragmentSelectSourceInteractionListener {
        void onLoadMore();
    }

}
