/*
 * Declares the member management requests for one device, typed on MemberManagerView. deleteUser,
 * transManager and updateUserRemark take the device's MasterDetail. inviteUser names the device
 * only by masterId, and updateUserName carries no device at all.
 */
package com.minonix.rtoyapp.member.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.member.ui.view.MemberManagerView;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;

/**
 * Member management requests of one device.
 */
public interface MemberManagerPresenter extends Presenter<MemberManagerView> {
    void deleteUser(User user, MasterDetail masterDetail);

    void inviteUser(String phone, String masterId);

    void transManager(User user, MasterDetail masterDetail);

    void updateUserName(User user, String nickName);

    void updateUserRemark(User user, String userRemark, MasterDetail masterDetail);
}
