/*
 * Builds a scrollable timetable from three RecyclerViews whose items all come from one
 * CourseTableAdapter: a 7-column top title row, a left title column and a 7-column content grid.
 * The grid and top row sit in a container inside a horizontal scroll view, so they slide sideways
 * together, while the left column sits outside it and stays put. Both title lists ignore touch.
 * The left column therefore follows vertical grid scrolls through a listener that is added when a
 * finger goes down on the grid and removed when scrolling stops or the view scrolls sideways.
 * Sizes taken from the adapter set paddings and margins so the titles line up with the cells.
 */
package com.minonix.rtoyapp.courseplan.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.minonix.rtoyapp.BaseRvAdapter;
import com.minonix.rtoyapp.courseplan.adapter.CourseTableAdapter;

public class CourseTableView extends RelativeLayout {
    // scrollview to support the scroll of horizontal
    private CourseHorizontalScrollView horizontalScrollView;

    // contentcontainer to contains the topTitle and content
    private RelativeLayout            contentContainer;
    private RecyclerView  contentRv;
    private GridLayoutManager contentLayoutManager;
    private BaseRvAdapter     contentAdapter;
    private RecyclerView  topTitleRv;
    private GridLayoutManager topTitleLayoutManager;
    private BaseRvAdapter     topTitleAdapter;

    private RecyclerView  leftTitleRv;

    private BaseRvAdapter     leftTitleAdapter;

    private CourseTableAdapter tableAdapter;

    private Context context;

    /**
     * Column count of both grids, so each top title sits above one content column; for example, 21
     * content items fill three rows of seven.
     */
    public static final int SPAN_COUNT = 7;

    public CourseTableView(Context context) {
        this(context, null);
    }

    public CourseTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. The lists must exist before listeners and adapters attach to them, and
     * updatePadding needs the default CourseTableAdapter that initAdapters creates last.
     */
    public CourseTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindScrollListeners();
        initAdapters();
        updatePadding();
    }

    private void initViews() {
        initHorizontalScroll();
        initContentContainer();
        initTopTitleRv();
        initLeftTitleRv();
    }

    /**
     * The three wrappers read tableAdapter on every call rather than holding it, so replacing it
     * in setCourseTableAdapter redirects all three lists without new wrapper adapters.
     */
    private void initAdapters() {
        leftTitleAdapter = new BaseRvAdapter(context) {
            @Override
            public int getItemCount() {
                return tableAdapter.getLeftTitleItemCount();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                tableAdapter.onBindLeftTitleViewHolder(holder, position);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return tableAdapter.onCreateLeftTitleViewHolder(parent, viewType);
            }
        };

        topTitleAdapter = new BaseRvAdapter(context) {
            @Override
            public int getItemCount() {
                return tableAdapter.getTopTitleItemCount();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                tableAdapter.onBindTopTitleViewHolder(holder, position);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return tableAdapter.onCreateTopTitleViewHolder(parent, viewType);
            }
        };

        contentAdapter = new BaseRvAdapter(context) {
            @Override
            public int getItemCount() {
                return tableAdapter.getContentItemCount();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                tableAdapter.onBindContentViewHolder(holder, position);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return tableAdapter.onCreateContentViewHolder(parent, viewType);
            }
        };
        leftTitleRv.setAdapter(leftTitleAdapter);
        topTitleRv.setAdapter(topTitleAdapter);
        contentRv.setAdapter(contentAdapter);

        tableAdapter = new CourseTableAdapter(context);
    }

    /**
     * Forwards grid scroll deltas to the left column only while the grid is dragging or flinging;
     * for dy = 24 the column also moves 24 px. The dx part has no effect on the vertical left
     * list. As a PDOnScrollListener, it removes itself once scrolling goes idle.
     */
    private final RecyclerView.OnScrollListener scrollListener = new PDOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                leftTitleRv.scrollBy(dx, dy);
            }
        }
    };

    private void bindScrollListeners() {
        contentRv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int scrollY;

            // While the grid is idle, this calls the touch handler itself, because returning false
            // means onTouchEvent is otherwise never called. The grid still handles the gesture.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                   onTouchEvent(rv, e);
                }
                return false;
            }

            // A down records scrollY and arms the sync listener. An up at the same scrollY removes
            // it again, so a plain tap leaves nothing attached.
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollY = rv.getScrollY();
                    rv.addOnScrollListener(scrollListener);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (rv.getScrollY() == scrollY) {
                        rv.removeOnScrollListener(scrollListener);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Any horizontal movement detaches the sync listener; the next down on the grid adds it
        // back.
        horizontalScrollView.setScrollViewListener(new CourseHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CourseHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                contentRv.removeOnScrollListener(scrollListener);
            }
        });
    }

    /**
     * A null adapter is ignored and the current one stays. The new adapter's sizes can differ,
     * hence the refresh of all three lists and the padding update before the observers attach.
     */
    public void setCourseTableAdapter(CourseTableAdapter tableAdapter) {
        if (tableAdapter != null) {
            this.tableAdapter = tableAdapter;
            topTitleAdapter.notifyDataSetChanged();
            leftTitleAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
            //需要更新间距
            updatePadding();

            this.tableAdapter.registerContentObserver(contentObserver);
            this.tableAdapter.registerTopTitleObserver(topTitleObserver);
        }
    }

    /**
     * Starts true and is only ever set to true, so each notifyContent call refreshes all three
     * lists.
     */
    private boolean syncScroll = true;

    private CourseTableAdapter.ContentObserver contentObserver = new CourseTableAdapter.ContentObserver() {
        @Override
        public void notifyContent() {
            if (syncScroll) {
                topTitleAdapter.notifyDataSetChanged();
                leftTitleAdapter.notifyDataSetChanged();
                syncScroll = true;
            }
            contentAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Top title changes redraw only the top row; the grid and the left column keep their items.
     */
    private CourseTableAdapter.TopTitleObserver topTitleObserver = new CourseTableAdapter.TopTitleObserver() {
        @Override
        public void notifyTopTitle() {
            topTitleAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Fill viewport stretches the container to at least the scroll view's width when the grid is
     * narrower.
     */
    private void initHorizontalScroll() {
        horizontalScrollView = new CourseHorizontalScrollView(context);
        horizontalScrollView.setFillViewport(true);
        horizontalScrollView.setVerticalScrollBarEnabled(false);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(horizontalScrollView, lp);
    }

    private void initContentContainer() {
        contentContainer = new RelativeLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        horizontalScrollView.addView(contentContainer, lp);
        initContentRv();
    }

    /**
     * Added to the root after the scroll view, so it draws above the grid and does not scroll
     * sideways. Its white background covers cells that pass beneath it.
     */
    private void initLeftTitleRv() {
        leftTitleRv = new NORecyclerView(context);
        leftTitleRv.setBackgroundColor(Color.WHITE);
        leftTitleRv.setLayoutManager(new LinearLayoutManager(context));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(leftTitleRv, lp);
    }

    /**
     * Added to the container after contentRv, so the top row draws above the grid and moves
     * sideways with it.
     */
    private void initTopTitleRv() {
        topTitleRv = new NORecyclerView(context);
        topTitleLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        topTitleRv.setLayoutManager(topTitleLayoutManager);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentContainer.addView(topTitleRv, lp);

    }

    private void initContentRv() {
        contentRv = new RecyclerView(context);
        contentLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        contentRv.setLayoutManager(contentLayoutManager);
        contentRv.setBackgroundColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentContainer.addView(contentRv, lp);


    }

    /**
     * Worked example: with a left title width of 60 and a top title height of 40, the grid and top
     * row both start their cells at x = 60, and the grid starts 40 below the top. The left column
     * is 60 wide with its first row at y = 40, so rows and columns meet their titles.
     */
    private void updatePadding() {
        //更新contentRv的间距
        contentRv.setPadding(tableAdapter.getLeftTitleItemViewWidth(), 0, 0, 0);
        ((LayoutParams) contentRv.getLayoutParams()).topMargin = tableAdapter.getTopTitleItemHeight();
        //更新topTitleRv的间距
        topTitleRv.setPadding(tableAdapter.getLeftTitleItemViewWidth(), 0, 0, 0);
        ((LayoutParams) topTitleRv.getLayoutParams()).height = tableAdapter.getTopTitleItemHeight();

        //更新leftTitle的间距
        ((LayoutParams) leftTitleRv.getLayoutParams()).width = tableAdapter.getLeftTitleItemViewWidth();
        leftTitleRv.setPadding(0, tableAdapter.getTopTitleItemHeight(), 0, 0);

    }


}
