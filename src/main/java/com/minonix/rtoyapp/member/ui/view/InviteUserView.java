/*
 * Callbacks for an invitation's outcome: success gets the server's Registed reply and the invited
 * phone, failure an error code.
 */
package com.minonix.rtoyapp.member.ui.view;

import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.base.BaseView;

/**
 * Result of an invitation.
 */
public interface InviteUserView extends BaseView {
    void inviteUserSuccess(Registed response, String phone);

    void inviteUserError(int code);
}
