/*
 * Shows operation images as pager pages and turns a tap on a page into an operation callback.
 * setData replaces the image list and refreshes the pager. getView inflates or reuses a page,
 * sizes its image from the screen size and the image's own aspect ratio, loads the picture and
 * binds a click to openOperation. openOperation sorts the item by its native page type and then
 * calls the registered onClickOperationListener, unless it returns early first.
 */
package com.minonix.rtoyapp.home.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.adapter.BasePagerAdapter;
import com.minonix.rtoyapp.bean.HomePageOperateImg;
import com.minonix.rtoyapp.bean.HomePageRsp;
import com.minonix.rtoyapp.bean.OperationType;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;

import java.util.List;

public class HomeOperationAdapter extends BasePagerAdapter<HomePageOperateImg>{

    public List<HomePageOperateImg> images;
    public LayoutInflater inflater;
    public Activity activity;
    public onClickOperationListener clickListener;
    public int itemWidth;
    public int maxItemHeight;

    public HomeOperationAdapter(Activity activity){
        super(activity);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Page width is 85% of the screen width minus 20dp converted by Util.dip2px. For example,
        // a 1080px-wide screen at density 3 gives 918 - 60 = 858px.
        itemWidth = (int) (Util.getDisplayMetrics().widthPixels*0.85 - Util.dip2px(activity, 20.0F));
        // Height cap is the screen height minus 300dp. For example, 1920 - 900 = 1020px at density
        // 3.
        maxItemHeight = Util.getDisplayMetrics().heightPixels - Util.dip2px(activity, 300.0F);
    }

    @Override
    public int getCount() {
        // Before the first setData the list is null, so the pager shows no pages instead of
        // throwing.
        return images == null ? 0 : images.size();
    }

    @Override
    public HomePageOperateImg getItem(int position) {
        // There is no bounds or null check; position must be below getCount().
        return images.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_home_operate,null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture the item for this position.
        final HomePageOperateImg img = getItem(position);
        // A null item keeps the view's previous size and picture, but it still gets a click
        // listener; openOperation accepts null.
        if(img != null){
            // The height keeps the image's aspect ratio, and the float multiply avoids integer
            // truncation. A 600x800 image at itemWidth 858 gives 1144, which is capped to 1020. A
            // width of 0 falls back to a square page.
            int itemHeight = Math.min(img.getWidth() == 0 ? itemWidth : (int) (itemWidth * img.getHeight() * 1.0F / img.getWidth()), maxItemHeight);
            ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            ImageLoadUtil.showImageForUrl(img.getPic(),viewHolder.imageView, R.drawable.popupop_default);
        }
        // The listener is replaced on every bind, so a reused view opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOperation(img);
            }
        });
        return convertView;
    }

    public void setData(List<HomePageOperateImg> imgs){
        images = imgs;
        notifyDataSetChanged();
    }

    public static class ViewHolder{
        public ImageView imageView;
    }

    public void setOnClickOperationListener(onClickOperationListener listener){
        clickListener = listener;
    }

    public final void openOperation(HomePageOperateImg item){
        try{
            // Nothing runs, not even the listener, once the hosting activity is finishing.
            if(Util.isActivityFinishing(activity)){
                return;
            }
            boolean isNativePage = false;
            if(item != null){
                OperationType operationType = item.getNativePage();
                if(operationType != null){
                    switch (operationType.getType()){
                        case "1":
                        case "3":
                        case "4":
                        case "5":
                            isNativePage = true;
                            break;
                        case "2":
                            // On API levels below JELLY_BEAN_MR1, type "2" returns here, so the
                            // listener is not called.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                                return;
                            }
                            isNativePage = true;
                            break;
                        case "6":
                            AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
                            isNativePage = true;
                            break;
                        case "11":
                            HomePageRsp.HomePageCateItem category = new HomePageRsp.HomePageCateItem();
                            // A non-numeric id throws NumberFormatException. The catch below
                            // absorbs it, so the listener is not reached.
                            category.setId(Integer.parseInt(operationType.getId()));
                            category.setTitle(operationType.getTitle());
                            category.setImg(operationType.getImg());
                            category.setAct("tag");
                            isNativePage = true;
                            break;
                        default:
                            break;
                    }
                }
                if(!isNativePage){
                    TextUtils.isEmpty(item.getUrl());
                }
            }
            // The listener is reached for null items, unknown types and non-native items alike.
            // Only the early returns and exceptions skip it.
            if(clickListener != null){
                clickListener.onClickOperationListener();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The callback carries no item, so the receiver learns only that some operation was tapped.
     */
    public interface onClickOperationListener{
        public void onClickOperationListener();
    }

}
