/*
 * Shows the members bound to the current master as a grid of three per row, and lets the user
 * invite, rename, re-remark or delete members or hand over the manager role. The cached master
 * detail from AccountUtil is drawn first in onCreate and then fetched again through
 * MasterInfoPresenter. Member actions go through MemberManagerPresenter, whose success and error
 * callbacks edit the local user list, save it back with AccountUtil.setMasterDetail and rebuild
 * the grid. Tapping a member opens ManagerDialog, whose buttons lead to a confirm dialog (transfer
 * or delete) or an input dialog (name or remark). The masterDetail and currentUserManager fields
 * are shared by the grid builder, the dialogs and the callbacks.
 */
package com.minonix.rtoyapp.member.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.dialog.ManagerDialog;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenter;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenterImpl;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;
import com.minonix.rtoyapp.member.presenter.MemberManagerPresenter;
import com.minonix.rtoyapp.member.presenter.MemberManagerPresenterImpl;
import com.minonix.rtoyapp.member.ui.dialog.InputDialog;
import com.minonix.rtoyapp.member.ui.view.MemberManagerView;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 成员管理界面
 */

public class MemberManagerActivity extends PlusBaseActivity implements MasterInfoView,MemberManagerView {

    /**
     * Outer container of the grid; refreshMemberList clears it and fills it with one horizontal
     * LinearLayout per row.
     */
    @Bind(R.id.layout_member)
    LinearLayout mLayoutMember;
    /**
     * Local copy of the current master, read from AccountUtil; every edit to its user list is
     * written back with AccountUtil.setMasterDetail.
     */
    MasterDetail masterDetail;
    MasterInfoPresenter masterInfoPresenter;
    MemberManagerPresenter memberManagerPresenter;

    /**
     * Kept in a field so the success listener set on it can dismiss it after an invite succeeds.
     */
    InviteUserPopupFragment inviteFragment;
    //成员管理Dialog
    private ManagerDialog managerDialog;
    /**
     * 当前用户是否为管理员
     */
    private boolean currentUserManager;


    /**
     * Starts the screen with a plain intent and no extras; all data comes from AccountUtil.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context, MemberManagerActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_member_manager;
    }

    /**
     * A new intent for this activity refetches the master detail so the grid shows any members
     * that changed in the meantime.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        masterInfoPresenter.getMasterDetailFromNet();
    }

    /**
     * Both presenters take this activity as their view; they are dropped again in detachPresenter.
     */
    @Override
    public void attachPresenter() {
        masterInfoPresenter = new MasterInfoPresenterImpl(this);
        masterInfoPresenter.attachView(this);
        memberManagerPresenter = new MemberManagerPresenterImpl(this);
        memberManagerPresenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        // The presenters are set to null here, so any later callback path that calls them would
        // need them reattached first.
        masterInfoPresenter.detachView();
        masterInfoPresenter = null;
        memberManagerPresenter.detachView();
        memberManagerPresenter  =null;
    }

    private void initTitle() {
        setActionBarTitle(R.string.setting_member);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The getMasterDetailFromNet call below needs masterInfoPresenter to be non-null, so
        // attachPresenter must have run by this point.
        super.onCreate(savedInstanceState);
        masterDetail = AccountUtil.getCurrentMaster();
        // Without a current master there is nothing to list, so the activity closes at once and
        // skips the rest of the setup.
        if (masterDetail == null) {
            finish();
            return;
        }
        initTitle();
        // The cached list is drawn first so the screen is filled before the network reply arrives.
        refreshMemberList();
        masterInfoPresenter.getMasterDetailFromNet();
    }

    @Override
    public void getMasterInfoSuccess(int lastVersion) {
        if(1 == lastVersion){
            masterDetail = AccountUtil.getCurrentMaster();
            refreshMemberList();
        }
    }

    @Override
    public void getMasterInfoError(int code) {
    }

    @Override
    public void deleteUserSuccess(User user) {
        removeUserFromList(user);
    }

    @Override
    public void deleteUserError(int code, User user) {
        // Code -312 is handled like a success: the user is removed from the local list. Other
        // codes show the mapped error text, or a generic failure toast when no text is mapped.
        if(-312 == code){
            removeUserFromList(user);
        }else{
            String msg = ErrorCodeData.getErrorMsg(code);
            if(TextUtils.isEmpty(msg)){
                Toaster.show(R.string.delete_user_failed);
            }else{
                Toaster.show(msg);
            }
        }
    }

    @Override
    public void updateUserNameSuccess(User user, String nickname) {
        user.setName(nickname);
        replaceUserInList(user);
        LoginData loginData = AccountUtil.getLoginData();
        loginData.setName(nickname);
        AccountUtil.setLoginData(loginData);
    }

    @Override
    public void updateUserNameError(int code) {
        if(-302 == code){
            Toaster.show(R.string.update_failed_for_short_two_char);
        }else{
            Toaster.show(R.string.update_error);
        }
    }

    @Override
    public void updateUserRemarkSuccess(User user, String nickname) {
        Toaster.show(R.string.update_succeed);
        user.setName(nickname);
        replaceUserInList(user);
    }

    @Override
    public void updateUserRemarkError(int code) {
        if(-302 == code){
            Toaster.show(R.string.update_failed_for_short_two_char);
        }else if(-2 == code){
            Toaster.show(R.string.update_error);
        }else{
            Toaster.show(R.string.update_remark_failed);
        }
    }

    @Override
    public void transManagerSuccess() {
        Toaster.show(R.string.trans_succussed);
        refreshMemberList();
    }

    @Override
    public void transManagerError(int code, User user) {
        String msg = ErrorCodeData.getErrorMsg(code);
        if(!TextUtils.isEmpty(msg)){
            Toaster.show(msg);
        }else if(-312 == code){
            Toaster.show(R.string.trans_failed_for_not_bind);
            removeUserFromList(user);
        }else{
            Toaster.show(R.string.trans_failed);
        }
    }

    @Override
    public void inviteUserError(int code) {
        String msg = ErrorCodeData.getErrorMsg(code);
        if(!TextUtils.isEmpty(msg)){
            Toaster.show(msg);
        }else{
            Toaster.show(R.string.invite_user_failed);
        }
    }

    @Override
    public void inviteUserSuccess(Registed registed, String user) {
        if(!registed.isRegisted()){
            Toaster.show(R.string.invite_send_sms_tip);
            Util.openSms(Util.getPhone(user), R.string.invite_content,this);
        }else{
            masterInfoPresenter.getMasterDetailFromNet();
        }
    }

    /**
     * 生成一个占位的view
     */
    private View createPlaceholderView(){
        // The invisible TextView fills a grid slot: it takes the same weight and side margins as a
        // member view, so a short row keeps the same spacing as a full one.
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        // Side margin per slot is one sixth of the width left after three 100dp cells; for example
        // with a 1080px screen and dip2pxInt(100f) giving 300, (1080 - 900) / 6 = 30px on each
        // side.
        int width = (getWindowManager().getDefaultDisplay().getWidth()
                - Util.dip2pxInt(100f)*3) / 6;
        params.setMargins(width,0,width,0);
        textView.setVisibility(View.INVISIBLE);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * 添加成员view
     */
    private View createAddMemberView(){
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Unlike member views, the add view uses WRAP_CONTENT width with no weight, so it keeps
        // its own size and the weighted views share the rest.
        View convertView = inflater.inflate(R.layout.item_mem_add, null);
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int width = (getWindowManager().getDefaultDisplay().getWidth() -Util.dip2pxInt(100f)*3) / 6;
        params.setMargins(width,0,width,0);
        convertView.setLayoutParams(params);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click records the member_add analytics event before the invite popup opens.
                MobclickAgent.onEvent(MemberManagerActivity.this,"member_add");
                try{
                    // The popup is made with the master id; any exception while creating or
                    // showing it is printed and the click is ignored.
                    inviteFragment = InviteUserPopupFragment.newInstance(
                            masterDetail.getId(),MemberManagerActivity.this);
                    inviteFragment.setSucListener(new InviteUserPopupFragment.SucListener() {
                        @Override
                        public void success(String phoneNo) {
                            Toaster.show(R.string.invite_user_succeed);
                            // Dismissing with state loss allowed lets the popup close even if the
                            // activity state has already been saved.
                            inviteFragment.dismissAllowingStateLoss();
                            masterInfoPresenter.getMasterDetailFromNet();
                        }
                    });
                    inviteFragment.show(getSupportFragmentManager(),"invite");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * 刷新用户成员列表
     */
    private void refreshMemberList() {
        // Clears the container and redraws everything from masterDetail; it is called after every
        // local change to the list.
        mLayoutMember.removeAllViews();
        LinearLayout llItem = null;
        boolean hasAdd = false;
        ArrayList<User> users = null;
        try{
            users = masterDetail.getUsers();
        }catch (Exception e){
            e.printStackTrace();
        }
        // An empty or unreadable list goes to the else branch, which only adds an empty row and,
        // for a manager, the add button row.
        if(users!=null && !users.isEmpty()){
            try{
                User master = null;
                User myself = null;
                LinkedList<User> orderList = new LinkedList<>();
                for (User user : users) {
                    // Entries with no user id are skipped. The current user is kept apart, the
                    // last manager found among the others is kept apart too, and everyone else
                    // keeps their list order.
                    if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                        if(user.getUserId().equals(AccountUtil.getUserId())){
                            myself = user;
                        } else if(user.isManager()){
                            master = user;
                        } else{
                            orderList.add(user);
                        }
                    }
                }
                //管理员排在最前，其次是当前用户
                orderList.addFirst(myself);
                // After the two addFirst calls the order is manager, then current user, then the
                // rest.
                if(master!=null){
                    orderList.addFirst(master);
                }
                for (int i = 0; i < orderList.size(); i++) {
                    try{
                        //刚开始llItem为空，或者刚添加，此时LinearLayout内部的View数量为3的整数倍
                        if (llItem == null || llItem.getChildCount() % 3 == 0) {
                            llItem = new LinearLayout(this);
                            llItem.setPadding(0, 0, 0, Util.dip2pxInt(20f));
                            mLayoutMember.addView(llItem);
                        }
                        User user = orderList.get(i);
                        View memberView = createUserView(user);
                        // currentUserManager is only set here, when the current user's entry is
                        // drawn; if it is not found the field keeps its earlier value.
                        if(AccountUtil.getUserId().equals(user.getUserId())){
                            currentUserManager = user.isManager();
                        }
                        llItem.addView(memberView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally{
                        // Run in finally so hasAdd is still worked out for the last user even if
                        // drawing that user threw; it is true when the last row has room left.
                        if (i == (orderList.size() - 1)) {
                            hasAdd = llItem.getChildCount() < 3;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally{
                try{
                    //填补剩余空格
                    if (llItem == null || llItem.getChildCount() % 3 == 0) {
                        llItem = new LinearLayout(this);
                        llItem.setPadding(0, 0, 0, Util.dip2pxInt(20f));
                        mLayoutMember.addView(llItem);
                    }
                    // With room left, a manager gets the add button in the same row; for example 4
                    // users leave 1 in the last row, which then holds the user and the add button.
                    // A non-manager gets 3 - size placeholders instead.
                    if (hasAdd) {
                        int size = llItem.getChildCount();
                        //角色为管理员，可以添加成员
                        if(currentUserManager){
                            llItem.addView(createAddMemberView());
                        }else{//角色为游客，占位
                            for(int i= 0;i<3-size;i++){
                                View placeholderView =  createPlaceholderView();
                                llItem.addView(placeholderView);
                            }
                        }
                    }else{
                        //角色为管理员，可以添加成员
                        if(currentUserManager){
                            LinearLayout llLine = new LinearLayout(this);
                            llLine.setPadding(0, 0, 0, Util.dip2pxInt(20f));
                            mLayoutMember.addView(llLine);
                            //添加按钮,占位view
                            llLine.addView(createAddMemberView());
                            llLine.addView(createPlaceholderView());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else{
            try{
                // An empty row is added even with no members; the add button row is added only
                // when currentUserManager is already true from an earlier build.
                llItem = new LinearLayout(this);
                llItem.setPadding(0,0,0, Util.dip2pxInt(20f));
                mLayoutMember.addView(llItem);
                if(currentUserManager) {
                    LinearLayout llLine = new LinearLayout(this);
                    llLine.setPadding(0, 0, 0, Util.dip2pxInt(20f));
                    mLayoutMember.addView(llLine);
                    //添加按钮,占位view
                    llLine.addView(createAddMemberView());
                    llLine.addView(createPlaceholderView());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Click handler for one member cell; it remembers that member and whether the cell is the
     * current user, and passes both on to the dialog actions.
     */
    private class UserItemClickListener implements View.OnClickListener {
        private User user;
        private boolean isSelf;
        UserItemClickListener(boolean isSelf,User user){
            this.isSelf = isSelf;
            this.user = user;
        }
        @Override
        public void onClick(View v) {
            // Only one ManagerDialog is open at a time: a showing one is closed before the new one
            // is built.
            if(managerDialog!=null && managerDialog.isShowing()){
                managerDialog.dismiss();
                managerDialog = null;
            }
            managerDialog = new ManagerDialog(MemberManagerActivity.this,
                    currentUserManager,isSelf);
            managerDialog.show();
            managerDialog.setChangeManager(new TransManagerListener());
            managerDialog.setChangeName(new ChangeRemarkListener());
            managerDialog.setDeleteMem(new DeleteMemberListener());
        }

        /**
         * 转让管理员
         */
        private class TransManagerListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Code 105 asks to confirm handing the manager role to this user; the master's
                // name falls back to the default string when it is empty.
                showConfirmDialog(105,user,TextUtils.isEmpty(masterDetail.getName()) ? getString(R.string.master_default_name) : masterDetail.getName());
            }
        }

        /**
         * 修改备注 或者 昵称
         */
        private class ChangeRemarkListener implements DialogInterface.OnClickListener{

            @Override
            public void onClick(DialogInterface dialog, int which) {
                    // For the current user this edits their own name, otherwise the remark shown
                    // for that member.
                    showRemarkDialog( user, isSelf);
            }
        }

        /**
         * 删除成员
         */
        private class DeleteMemberListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Code 106 asks to confirm deleting this user from the master named in the
                // message.
                showConfirmDialog(106,user,TextUtils.isEmpty(masterDetail.getName()) ? getString(R.string.master_default_name) : masterDetail.getName());
            }
        }
    }

    /**
     * 生成用户View
     * @param user 用户
     * @return 用户view
     */
    private View createUserView(User user) {
        // Any exception while inflating or filling the cell is printed and null is returned.
        try{
            View memberView;
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            LayoutInflater inflater =
                    (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            memberView = inflater.inflate(R.layout.item_member, null);
            // Same weight and margins as the placeholder view, so member cells and placeholders
            // line up in the grid.
            int width = (getWindowManager().getDefaultDisplay().getWidth() -Util.dip2pxInt(100f)*3) / 6;
            params.setMargins(width,0,width,0);
            memberView.setLayoutParams(params);
            UserHolder holder = new UserHolder(memberView);
            // The holder is stored as the view's tag and also keeps a link to the user it shows.
            memberView.setTag(holder);
            holder.user = user;
            ImageLoadUtil.showImageForUrl(user.getAvatar(),holder.userAvatar, R.drawable.avatar_default);
            holder.userName.setText(user.getName());
            boolean isSelf = AccountUtil.getUserId().equals(user.getUserId());
            // The "myself" badge is only shown for the current user and the manager badge only for
            // a manager; both stay as the layout sets them otherwise.
            if(isSelf){
                holder.myself.setVisibility(View.VISIBLE);
            }
            if(user.isManager()){
                // The manager badge gets a rounded 20dp background filled with the current theme
                // color.
                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setCornerRadius(DensityUtil.dip2px(this,20f));
                // 设置填充色
                myGrad.setColor(ThemeConfigManager.getInstance().getmThemeColor());
                holder.manager.setBackgroundDrawable(myGrad);
                holder.manager.setVisibility(View.VISIBLE);
            }
            holder.layoutItem.setOnClickListener(new UserItemClickListener(isSelf,user));
            return memberView;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 更新某个人的昵称
     * @param user 用户
     * @param nickname 修改后的昵称
     */
    private void updateUserName(final User user, final String nickname) {
        // The reply arrives in updateUserNameSuccess or updateUserNameError.
        memberManagerPresenter.updateUserName(user, nickname);
    }


    /**
     * 更新用户备注名
     * @param user 用户
     * @param remark 修改后的备注名
     */
    private void updateUserRemark(final User user, final String remark) {
        // The master detail is passed along with the user so the presenter knows which master the
        // remark belongs to.
        memberManagerPresenter.updateUserRemark(user, remark,masterDetail);
    }

    /**
     * 删除联系人请求
     * @param user 需要删除的联系人
     */
    private void deleteUser(User user){
        // Removing the current user is not sent to the presenter; the request simply returns.
        if(AccountUtil.getUserId().equals(user.getUserId())){//删除当前用户
            return;
        }
        memberManagerPresenter.deleteUser(user, masterDetail);
    }

    /**
     * 转让设备管理权
     * @param user 转让管理权的用户
     */
    private void transManager(User user) {
        // On success transManagerSuccess rebuilds the grid; on failure transManagerError may drop
        // the user locally.
        memberManagerPresenter.transManager(user, masterDetail);
    }

    /**
     * 从本地列表中删除用户并刷新
     */
    private void removeUserFromList(User user){
        try{
            ArrayList<User> userList = masterDetail.getUsers();
            // The list is changed in place, saved back on masterDetail, stored through AccountUtil
            // and then redrawn; any exception is only printed.
            userList.remove(user);
            masterDetail.setUsers(userList);
            AccountUtil.setMasterDetail(masterDetail);
            refreshMemberList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void replaceUserInList(User user){
        try{
            ArrayList<User> userList = masterDetail.getUsers();
            // A user not in the list is ignored; otherwise the entry is taken out and put back at
            // the same index, so the order is kept while the updated object is stored.
            int index = userList.indexOf(user);
            if(index<0){
                return;
            }
            userList.remove(user);
            userList.add(index, user);
            masterDetail.setUsers(userList);
            AccountUtil.setMasterDetail(masterDetail);
            refreshMemberList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 弹出确认转让或删除的Dialog（105：转让管理员，106：删除成员）
     */
    private void showConfirmDialog(final int dialogType, final User user,final String master){
        // A null user opens no dialog.
        if(user==null){
            return;
        }
        try {
            final CustomDialog mDialog = new CustomDialog(this);
            mDialog.setTitle(R.string.title_notify);
            // For 105 the message names the user; for 106 it names the user and the master. Any
            // other type shows a dialog with no message whose confirm does nothing.
            if(105 == dialogType){
                mDialog.setMessage(getString(R.string.trans_manager_msg,user.getName()));
            }else if(106 == dialogType){
                mDialog.setMessage(getString(R.string.del_user_msg,user.getName(),master));
            }
            mDialog.setCancel(R.string.butn_cancel,null);
            mDialog.setConfirm(R.string.butn_confirm,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The action only runs on confirm; cancel has no listener.
                    if(105 == dialogType){
                        transManager(user);
                    }else if(106 == dialogType){
                        deleteUser(user);
                    }
                }
            });
            mDialog.show();
        }catch (Exception e){
        }
    }

    /**
     * 编辑备注的dialog
     */
    private void showRemarkDialog( final User user,final boolean isSelf) {
        try{
            // The current name both fills the input and serves as the baseline for the
            // unchanged-text check.
            final String currentName = user.getName();
            final InputDialog dialog = new InputDialog(this);
            dialog.setCancel(R.string.butn_cancel,null);
            dialog.setInput(currentName);
            dialog.setTitle(R.string.remark_dialog_title);
            dialog.setHint(R.string.remark_dialog_hint);
            dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String currentText = dialog.getInputText();
                    // Empty or whitespace-only input is rejected with a toast and sends no
                    // request.
                    if(TextUtils.isEmpty(currentText) || TextUtils.isEmpty(currentText.trim())){
                        Toaster.show(R.string.name_can_not_null);
                        return;
                    }
                    //如果更改后的名字和原先的名字相同，则不发送请求
                    if(currentText.equals(currentName)){
                        return;
                    }
                    // Only the current user's entry changes the account name; other members get a
                    // remark.
                    if(isSelf){
                        updateUserName(user,currentText);
                    }else{
                        updateUserRemark(user,currentText);
                    }
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Holds the child views of one member cell and the user it shows, stored as the cell's tag.
     */
    static class UserHolder{
        public View layoutItem;
        public View layoutUserAvatar;
        public CircleImageView userAvatar;
        public TextView userName;
        public View manager;
        public View myself;
        User user;

        UserHolder(View convertView) {
            // A null view leaves every view field null.
            if(convertView ==null){
                return;
            }
            layoutItem = convertView.findViewById(R.id.layout_item);
            layoutUserAvatar = convertView.findViewById(R.id.layout_user_avatar);
            userAvatar = (CircleImageView) convertView.findViewById(R.id.user_avater);
            userName = (TextView) convertView.findViewById(R.id.user_name);
            manager = convertView.findViewById(R.id.manager);
            myself = convertView.findViewById(R.id.myself);
        }
    }
}
