package com.minonix.rtoyapp.member.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.member.ui.view.InviteUserView;

/**
 * Invites a phone number as a member of a device.
 */
public interface InviteUserPresenter extends Presenter<InviteUserView> {
    void inviteUser(String phone, String masterId, String toyIdTail);
}
