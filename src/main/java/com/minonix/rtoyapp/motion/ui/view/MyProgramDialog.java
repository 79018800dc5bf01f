/*
 * Full-screen dialog that lists the saved programs in ListData.MY_PROGRAM through a swipe-menu
 * list. Swiping a row shows a delete item that removes the entry from that shared list, calls
 * ProgrammingPresenterImpl.saveProList and refreshes the adapter. Tapping a row passes its program
 * list, play resource and category to the hosting ProgrammingActivity and closes the dialog. The
 * adapter is built in the constructor over that same list, while the views are found in onCreate,
 * so a title set before show is applied when onCreate runs.
 */
package com.minonix.rtoyapp.motion.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.common.swipelist.SwipeMenu;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuCreator;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuItem;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.motion.adapter.MyProjectAdapter;
import com.minonix.rtoyapp.motion.data.ListData;
import com.minonix.rtoyapp.motion.presenter.ProgrammingPresenterImpl;
import com.minonix.rtoyapp.motion.ui.activity.ProgrammingActivity;

import java.util.ArrayList;

/**
 * <p>program dialog</p>
 */
public class MyProgramDialog extends Dialog {
    private ImageView closeButton;
    private TextView titleView;
    private String title;
    private String message;
    /**
     * Set by the first dismissOnce call and never reset, so later back presses or close clicks on
     * this instance do nothing.
     */
    private boolean dismissing;
    private Context context;

    private SwipeMenuListView listView;
    private MyProjectAdapter adapter;

    public MyProgramDialog(Context context) {
        super(context, R.style.NewDialog);
        this.context = context;
        setupWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Built over the shared static list itself, so removals made in the menu handler show once
        // notifyDataSetChanged runs.
        adapter = new MyProjectAdapter(ListData.MY_PROGRAM, this.context);
    }

    @Override
    public void onBackPressed() {
        dismissOnce();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        closeButton = (ImageView) findViewById(R.id.iv_guanbi);
        listView = (SwipeMenuListView) findViewById(R.id.rv_listview);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item; menus for other view types stay
                // empty.
                if (menu.getViewType() == 0) {
                    addMenuItem(menu);
                }
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Removes the entry, calls saveProList, and only then refreshes, so the save sees
                // the list without the removed row.
                ListData.MY_PROGRAM.remove(position);
                ProgrammingPresenterImpl.saveProList();
                adapter.notifyDataSetChanged();
                return true;
            }
        });

        // Passing the String field selects the String overload: a null title hides the view, and a
        // title set earlier is shown.
        setTitle(title);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOnce();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The context is cast only here, so a host other than ProgrammingActivity fails
                // when a row is tapped rather than at construction. The category is set on the
                // activity before startCommand runs.
                ArrayList<String> programList = ListData.MY_PROGRAM.get(position).getProgramList();
                PlayResourceEntity resourceEntity = ListData.MY_PROGRAM.get(position).getPlayResourceEntity();
                ((ProgrammingActivity) (MyProgramDialog.this.context)).setHomePageCateItem(ListData.MY_PROGRAM.get(position).getHomePageCateItem());
                ((ProgrammingActivity) (MyProgramDialog.this.context)).startCommand(programList, resourceEntity);
                // Closes through dismiss rather than dismissOnce, so the dismissing flag stays
                // false.
                MyProgramDialog.this.dismiss();

            }
        });

        listView.setAdapter(adapter);
    }

    private void addMenuItem(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                context);
        //背景设置
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        // The background is a rounded rectangle in the current theme color, read each time a menu
        // is created.
        drawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.dp5));


        deleteItem.setBackgroundDrawable(drawable);
        // set item width
        deleteItem.setWidth(context.getResources().getDimensionPixelSize(R.dimen.input_page_content_margin_l_r));
        deleteItem.setHeight(context.getResources().getDimensionPixelSize(R.dimen.input_page_content_margin_l_r));
        // set a icon
        deleteItem.setIcon(R.drawable.fill_tong);
        // add to menu
        menu.addMenuItem(deleteItem);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Empty or null input is ignored, while the String overload hides the title view instead.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        // getString returns a String, so the String overload handles the result.
        setTitle(getContext().getString(titleId));
    }

    public void setTitle(String title) {
        // Stored first so a title set before onCreate, while titleView is null, is applied later
        // by initViews.
        this.title = title;
        if (titleView == null) {
            return;
        }
        if (TextUtils.isEmpty(this.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(this.title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Stores the text; this layout has no message view to show it in.
        this.message = message.toString();
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }


    @Override
    public void show() {
        try {
            Context context = getContext();
            // Skips showing when the host activity is finishing or the dialog is already up; any
            // Throwable is logged and printed, not passed on.
            if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
                return;
            }
            if (isShowing()) {
                return;
            }
            super.show();
        } catch (Throwable e) {
            Log.d("MyProgramDialog", "Throwable ==== " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            Context context = getContext();
            // The call goes on only while the dialog is showing and the activity is not finishing,
            // so repeated calls do nothing.
            if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
                return;
            }
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void dismissOnce() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismiss();
    }

    private void setupWindow() {
        // Called from the constructor because a window feature must be requested before onCreate
        // sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
