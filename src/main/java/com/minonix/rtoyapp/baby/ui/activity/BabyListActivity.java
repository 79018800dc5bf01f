/*
 * Fetches the profiles with a POST carrying the signed-in user's id and rebuilds the list from
 * each answer. Binding, deleting and unlinking go through BindBabyAction and DelBabyAction, which
 * attachPresenter creates and detachPresenter unregisters. A successful delete or unlink reloads
 * the list from the server rather than editing rows locally. The inner BabyAdapter reads its rows
 * from a list that showBabies replaces wholesale.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.basic.AppConfig;
import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.HttpRequest;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.action.ActionListener;
import com.minonix.rtoyapp.baby.action.BindBabyAction;
import com.minonix.rtoyapp.baby.action.DelBabyAction;
import com.minonix.rtoyapp.baby.requestbean.BabyListReq;
import com.minonix.rtoyapp.baby.response.BabyList;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝列表: the user's baby profiles from the cloud. A tap binds that baby to the current device,
 * a long press deletes the profile (the device's baby is unlinked first), and the add button opens
 * an empty profile.
 */
public class BabyListActivity extends PlusBaseActivity {

    /**
     * Action path sent inside BaseHttp together with the request body; the host part comes from
     * getBabyHostUrl.
     */
    public static final String REQUEST_ACTION_LIST = "/user-baby/list";

    public RecyclerView mBabyRv;
    public TextView mEmptyTv;
    public View mAddBtn;
    /**
     * Inner adapter whose items list showBabies assigns directly before notifying.
     */
    public BabyAdapter adapter;
    public BindBabyAction bindAction;
    public DelBabyAction delAction;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BabyListActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_baby_list;
    }

    @Override
    public void attachPresenter() {
        // Each action gets this activity. The row handlers use them, so they must exist before the
        // first tap, and detachPresenter unregisters both.
        bindAction = new BindBabyAction(this);
        delAction = new DelBabyAction(this);
    }

    @Override
    public void detachPresenter() {
        bindAction.unregisterActionListener();
        delAction.unregisterActionListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.baby_info);
        mBabyRv = (RecyclerView) findViewById(R.id.rv_baby_list);
        mEmptyTv = (TextView) findViewById(R.id.tv_empty);
        mAddBtn = findViewById(R.id.btn_add_baby);
        // The adapter starts empty, so no rows show until loadBabyList answers; until then
        // mEmptyTv keeps the visibility its layout gives it.
        adapter = new BabyAdapter();
        mBabyRv.setLayoutManager(new LinearLayoutManager(this));
        mBabyRv.setAdapter(adapter);
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null means there is no existing profile to edit; the form starts blank.
                EditBabyInfoActivity.startAddBabyInfoActivity(BabyListActivity.this,
                        EditBabyInfoActivity.FLAG_BABY_ADD, null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a profile added meanwhile shows up.
        loadBabyList();
    }

    /**
     * Same host rule as the bind and delete actions.
     */
    public static String getBabyHostUrl() {
        // A getTypeEnv value of 2 selects AppConfig.URL_HOST, and any other value falls back to
        // the fixed host; both get the same /v1/app/to/baby path.
        return SharedPreferencesUtil.getTypeEnv() == 2 ? AppConfig.URL_HOST + "/v1/app/to/baby"
                : "http://service.example" + "/v1/app/to/baby";
    }

    public final void loadBabyList() {
        BabyListReq req = new BabyListReq();
        // The user id from AccountUtil is the only field set on the request.
        req.setAppUserId(AccountUtil.getUserId());
        HttpRequest.post(this, getBabyHostUrl(), new BaseHttp(REQUEST_ACTION_LIST, req),
                DataBuilder.getObjectDataBuilder(), new CommonResultListener<BabyList>() {
                    @Override
                    public void onResultSuccess(BabyList result) {
                        // A response can arrive after the user has left; isFinishing keeps it from
                        // touching the views of a closing activity.
                        if (isFinishing()) {
                            return;
                        }
                        // A null result and a null list both reach showBabies as null, which shows
                        // the empty text.
                        showBabies(result != null ? result.getBabyList() : null);
                    }

                    @Override
                    public void onResultFailed(int code) {
                        if (isFinishing()) {
                            return;
                        }
                        // On failure the old rows are cleared rather than kept, then the code is
                        // mapped to a message through ErrorCodeData.
                        showBabies(null);
                        Toaster.show(ErrorCodeData.getErrorMsg(code));
                    }
                });
    }

    public final void showBabies(List<BabyList.BabyItem> babies) {
        // Null becomes a new empty list so getItemCount never sees null. The given list is
        // assigned, not copied. Example: zero babies makes tv_empty visible, while three babies
        // hide it.
        adapter.items = babies != null ? babies : new ArrayList<BabyList.BabyItem>();
        adapter.notifyDataSetChanged();
        mEmptyTv.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void bindBaby(BabyList.BabyItem baby) {
        // true asks for a bind; confirmUnbind sends false with the same id to unlink.
        bindAction.bindBaby(true, baby.getBabyId(), new ActionListener<String>() {
            @Override
            public void onActionSuccess(String response) {
                // Success closes the screen without reloading; failure only shows the server
                // message and leaves the list as it is.
                finish();
            }

            @Override
            public void onActionFail(int code, String msg) {
                Toaster.show(msg);
            }
        });
    }

    public final void confirmDelete(final BabyList.BabyItem baby) {
        // baby is final so the dialog and the nested action callbacks still refer to the
        // long-pressed item even after rows rebind.
        new AlertDialog.Builder(this)
                .setMessage("删除" + baby.getNickname() + "？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delAction.delBaby(baby.getBabyId(), new ActionListener<String>() {
                            @Override
                            public void onActionSuccess(String response) {
                                // Reloads instead of removing the row locally, so the list matches
                                // the server.
                                loadBabyList();
                            }

                            @Override
                            public void onActionFail(int code, String msg) {
                                // Only DEL_BABAY_FAILED leads to the unlink offer, and the
                                // server's message becomes that dialog's text; any other code is
                                // just shown.
                                if (code == ErrorCodeData.DEL_BABAY_FAILED) {
                                    confirmUnbind(baby, msg);
                                } else {
                                    Toaster.show(msg);
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * The device's baby is not deleted: the message says to unlink it first, which is offered here.
     */
    public final void confirmUnbind(final BabyList.BabyItem baby, String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("取消关联", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindAction.bindBaby(false, baby.getBabyId(), new ActionListener<String>() {
                            @Override
                            public void onActionSuccess(String response) {
                                // The cached current baby info is set to null before the list
                                // reloads.
                                AccountUtil.setCurrentBabyInfoData(null);
                                loadBabyList();
                            }

                            @Override
                            public void onActionFail(int code, String msg) {
                                Toaster.show(msg);
                            }
                        });
                    }
                }).show();
    }

    /**
     * Not static, so row handlers can call the activity's bindBaby and confirmDelete.
     */
    public class BabyAdapter extends RecyclerView.Adapter<BabyHolder> {
        public List<BabyList.BabyItem> items = new ArrayList<>();

        @Override
        public BabyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the activity as context; attachToRoot is false since RecyclerView adds
            // the row.
            return new BabyHolder(LayoutInflater.from(BabyListActivity.this)
                    .inflate(R.layout.item_baby_list, parent, false));
        }

        @Override
        public void onBindViewHolder(BabyHolder holder, int position) {
            final BabyList.BabyItem baby = items.get(position);
            holder.nameTv.setText(baby.getNickname());
            holder.birthdayTv.setText(baby.getBirthday());
            ImageLoadUtil.showImageForUrl(baby.getImg(), holder.avatarIv, R.drawable.icon_baby_head);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindBaby(baby);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmDelete(baby);
                    // Returning true consumes the long press, so the plain click, which binds,
                    // does not also fire.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up the three row views once, so each bind only sets text and the image.
     */
    public static class BabyHolder extends RecyclerView.ViewHolder {
        public ImageView avatarIv;
        public TextView nameTv;
        public TextView birthdayTv;

        public BabyHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.iv_baby_avatar);
            nameTv = (TextView) itemView.findViewById(R.id.tv_baby_name);
            birthdayTv = (TextView) itemView.findViewById(R.id.tv_baby_birthday);
        }
    }
}
