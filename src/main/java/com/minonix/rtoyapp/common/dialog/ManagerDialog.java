/*
 * Member action sheet on top of BaseDialog. initViews uses isManager and isSelf to decide which
 * menu items show and how the name item reads. Each menu item goes through onItemClick, which
 * dismisses the dialog before calling the matching listener. Each listener is set with its own
 * setter and may be left null.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

/**
 * 成员操作菜单：管理员对其他成员可转让管理员、修改备注、删除成员；对自己只能修改昵称；
 * 普通成员对他人只能修改备注。点击项后先关闭再回调（which 为 101/102/103）。
 */
public class ManagerDialog extends BaseDialog {
    public static final int DIALOG_CLICK_CHANGE_MANAGER = 101;
    public static final int DIALOG_CLICK_CHANGE_NAME = 102;
    public static final int DIALOG_CLICK_DEL_MEMBER = 103;

    /**
     * Both flags are read in initViews, which runs from onCreate, so they must be set before the
     * dialog is first shown.
     */
    public boolean isManager;
    public boolean isSelf;
    public DialogInterface.OnClickListener changeManagerListener;
    public DialogInterface.OnClickListener changeNameListener;
    public DialogInterface.OnClickListener deleteMemListener;

    public ManagerDialog(Context context, boolean isManager, boolean isSelf) {
        super(context);
        this.isManager = isManager;
        this.isSelf = isSelf;
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_manager;
    }

    @Override
    public void initViews() {
        View changeManager = findViewById(R.id.menu_change_manager);
        TextView changeName = (TextView) findViewById(R.id.menu_change_name);
        View deleteMember = findViewById(R.id.menu_del_member);
        // Transfer and delete appear only when a manager acts on someone else; for example, a
        // manager looking at themself sees only the name item.
        boolean manageOther = isManager && !isSelf;
        changeManager.setVisibility(manageOther ? View.VISIBLE : View.GONE);
        deleteMember.setVisibility(manageOther ? View.VISIBLE : View.GONE);
        // The same item edits either one's own nickname or another member's remark, chosen by
        // isSelf.
        changeName.setText(isSelf ? R.string.manager_menu_change_nickname : R.string.manager_menu_change_remark);
        changeManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(DIALOG_CLICK_CHANGE_MANAGER);
            }
        });
        changeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(DIALOG_CLICK_CHANGE_NAME);
            }
        });
        deleteMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(DIALOG_CLICK_DEL_MEMBER);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping the view with id window only dismisses, with no listener called.
        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void onItemClick(int which) {
        dismiss();
        // Any code other than 101 or 102 maps to the delete listener.
        DialogInterface.OnClickListener l = which == DIALOG_CLICK_CHANGE_MANAGER ? changeManagerListener
                : which == DIALOG_CLICK_CHANGE_NAME ? changeNameListener : deleteMemListener;
        if (l != null) {
            // The dialog itself is passed as the DialogInterface, with the item code as which.
            l.onClick(this, which);
        }
    }

    public void setChangeManager(DialogInterface.OnClickListener listener) {
        changeManagerListener = listener;
    }

    public void setChangeName(DialogInterface.OnClickListener listener) {
        changeNameListener = listener;
    }

    public void setDeleteMem(DialogInterface.OnClickListener listener) {
        deleteMemListener = listener;
    }
}
