/*
 * Shows the details of one picture book chosen by id. launch passes the id in the intent; onCreate
 * sets up the title bar, then init reads the id, applies the theme color, makes the description
 * scrollable and calls loadBookDetail. That method asks PictureBookManager for the book, takes the
 * "bookDetailVO" object from the JSON result, maps it to ReadList.BookDetail with Gson and fills
 * the cover, name, ISBN, author, publisher and description views. initTitleBar and init use the
 * bound view fields, so they must run after super.onCreate.
 */
package com.minonix.rtoyapp.picturebook.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.rtoyapp.picturebook.CommonResultListener;
import com.minonix.rtoyapp.picturebook.PictureBookManager;
import com.minonix.rtoyapp.picturebook.response.ReadList;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.view.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureBookDetailActivity extends PlusBaseActivity {

    public static final String TAG = MsgCenterActivity.class.getSimpleName();

    @Bind(R.id.iv_back)
    public ImageView mIvBack;
    @Bind(R.id.rl_title_bg)
    public RelativeLayout mRlTitleBg;
    @Bind(R.id.btn_right)
    public TextView mBtnRight;
    @Bind(R.id.title)
    public TextView mTitle;
    @Bind(R.id.desc)
    public TextView mDesc;
    @Bind(R.id.img_riv)
    public RoundImageView mImgRiv;
    @Bind(R.id.title_tv)
    public TextView mTitleTv;
    @Bind(R.id.isbn_tv)
    public TextView mIsbnTv;
    @Bind(R.id.isbn)
    public TextView mIsbn;
    @Bind(R.id.author_tv)
    public TextView mAuthorTv;
    @Bind(R.id.publisher_tv)
    public TextView mPublisherTv;
    @Bind(R.id.des_tv)
    public TextView mDesTv;

    /**
     * Set in init from the intent; 0 when the extra is absent.
     */
    public int bookId;

    /**
     * The "bookId" key must match the key read in init.
     */
    public static void launch(Context context, int bookId) {
        Intent intent = new Intent(context, PictureBookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_picture_book_detail;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    public final void loadBookDetail() {
        PictureBookManager.getInstance(this).getBookDetail(bookId, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String result) {
                // An empty result, a missing "bookDetailVO" object or a null Gson result all show
                // the same no-data toast and leave the views as laid out.
                if (TextUtils.isEmpty(result)) {
                    Toaster.show("无相关数据");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    object = object.optJSONObject("bookDetailVO");
                    if (object == null) {
                        Toaster.show("无相关数据");
                        return;
                    }
                    ReadList.BookDetail detail = new Gson().fromJson(object.toString(), ReadList.BookDetail.class);
                    if (detail == null) {
                        Toaster.show("无相关数据");
                        return;
                    }
                    ImageLoadUtil.showCacheImageForUrl(detail.getThumbnailUrl(), mImgRiv.getImageView());
                    mTitleTv.setText(detail.getName());
                    mIsbnTv.setText(detail.getIsbn());
                    // An ISBN that parses to zero or less hides both the ISBN label and its value.
                    // A null or non-numeric ISBN, or a 13-digit one above Integer.MAX_VALUE
                    // (2147483647), throws; the catch ignores it, so the row stays visible.
                    try {
                        if (Integer.parseInt(detail.getIsbn()) <= 0) {
                            mIsbnTv.setVisibility(View.GONE);
                            mIsbn.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    } finally {
                        mAuthorTv.setText(detail.getAuthor());
                        mPublisherTv.setText(detail.getPublisher());
                        // The spaces indent the first line; a null description would read as
                        // spaces then "null", but the check below hides both views in that case,
                        // since TextUtils.isEmpty is true for null.
                        mDesTv.setText("         " + detail.getDes());
                        if (TextUtils.isEmpty(detail.getDes())) {
                            mDesTv.setVisibility(View.GONE);
                            mDesc.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onResultFailed(int errorCode) {
                Toaster.show("无相关数据");
            }
        });

    }

    public final void initTitleBar() {
        mTitle.setText(R.string.title_picture_book_detail);
        mTitle.setVisibility(View.VISIBLE);
        mBtnRight.setVisibility(View.INVISIBLE);
        mIvBack.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        mIvBack.setVisibility(View.VISIBLE);
    }

    public final void init() {
        // With no extra the id falls back to 0, and loadBookDetail still requests book 0.
        bookId = getIntent().getIntExtra("bookId", 0);
        mRlTitleBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
        // Lets a long description scroll inside its TextView.
        mDesTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        loadBookDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        init();
    }

    @OnClick({R.id.btn_right, R.id.iv_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // The right button is made invisible by initTitleBar, and its case does nothing.
            case R.id.btn_right:
                break;
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
