/*
 * Lists details of the current master device as label and value rows. init maps raw info keys to
 * localized labels, fills the list from AccountUtil at once, then asks the presenter for fresh
 * info. The presenter replies through getPuddingInfoSuccess or getPuddingInfoError. On success the
 * items are filtered to the mapped keys, relabeled and swapped into infoItems, which the inner
 * adapter reads directly. loadPuddingInfo needs the presenter that attachPresenter sets.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.setting.presenter.PuddingInfoActivityPresenter;
import com.minonix.rtoyapp.setting.presenter.PuddingInfoActivityPresenterImpl;
import com.minonix.rtoyapp.setting.ui.view.PuddingInfoActivityView;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PuddingInfoActivity extends PlusBaseActivity implements
                                                          PuddingInfoActivityView {

    public static final String TAG = PuddingInfoActivity.class.getSimpleName();

    public InfoAdapter adapter;
    public MasterDetail masterDetail;
    public List<InfoItem>       infoItems;
    public PuddingInfoActivityPresenter presenter;

    @Bind(R.id.lv_info)
    public ListView mListView;

    /**
     * The keys here decide which fetched items are shown; getPuddingInfoSuccess drops any item
     * whose key is absent.
     */
    public Map<String, String> keyLabels = new HashMap<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, PuddingInfoActivity.class);
        context.startActivity(intent);
    }

    public final void init() {
        setActionBarTitle(R.string.master_info);

        keyLabels.put("model", getString(R.string.model));
        keyLabels.put("wifiName", getString(R.string.wifi_name));
        keyLabels.put("SN", getString(R.string.sn));
        keyLabels.put("IP", getString(R.string.ip));
        keyLabels.put("MAC", getString(R.string.mac));

        // Both loads read this master's id.
        masterDetail = AccountUtil.getCurrentMaster();

        loadMasterInfo();

        loadPuddingInfo();
    }

    public final void loadMasterInfo() {
        // The list is filled from AccountUtil first, before the presenter's reply replaces it.
        infoItems = AccountUtil.getMasterInfo(masterDetail.getId());
        refreshAdapter();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_info;
    }

    @Override
    public void attachPresenter() {
        presenter = new PuddingInfoActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    public final void loadPuddingInfo() {
        presenter.getPuddingInfo(masterDetail.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The first call creates and attaches the adapter, and later calls only notify it. This works
     * because the adapter reads infoItems itself rather than holding a copy, so reassigning the
     * list is enough.
     */
    public final void refreshAdapter() {
        if (null == adapter) {
            adapter = new InfoAdapter();
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getPuddingInfoError(int errorCode) {
        // Only -5001 shows the network_disable hint. Every other code logs and shows the generic
        // load-failure toast.
        if (-5001 == errorCode) {
            Toaster.show(R.string.network_disable);
        } else {
            Log.d(TAG, "getMasterInfo resp fail");
            showLoadError();
        }
    }

    @Override
    public void getPuddingInfoSuccess(List<InfoItem> data) {

        // A new list is built rather than filtering in place, so the adapter keeps reading the old
        // list until the swap below.
        List<InfoItem> newInfoItems = new ArrayList<>(data.size());

        for (InfoItem infoItem : data) {

            // For example, an item with key "MAC" is kept and its key becomes the mac label, while
            // "mac" or any other unmapped key is skipped because the match is case-sensitive. The
            // fetched items themselves are mutated.
            if(!keyLabels.containsKey(infoItem.getKey()))continue;

            //更改显示内容
            infoItem.setKey(keyLabels.get(infoItem.getKey()));

            newInfoItems.add(infoItem);

        }

        infoItems = newInfoItems;
        refreshAdapter();
    }

    @Override
    public void showLoadError() {
        Toast.makeText(this, R.string.master_read_info_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds a row's two text views so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView valueView;
    }

    public class InfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null infoItems, before any load has filled it, yields zero rows.
            return null == infoItems ? 0 : infoItems.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // convertView is null when the list has no recycled row to reuse. In that case the row
            // is inflated and its holder is stored as the tag for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(PuddingInfoActivity.this)
                        .inflate(R.layout.item_master_info, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.valueView = (TextView) convertView.findViewById(R.id.value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // After a successful fetch the key holds the display label. Items from loadMasterInfo
            // show whatever key AccountUtil returned.
            holder.titleView.setText(infoItems.get(position).getKey());
            holder.valueView.setText(infoItems.get(position).getVal());
            return convertView;
        }
    }
}
