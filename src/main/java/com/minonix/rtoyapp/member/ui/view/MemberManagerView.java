/*
 * Receives the outcome of each member management request as a success and error pair. Delete and
 * manager-transfer errors hand back the User involved. Name and remark successes hand back the new
 * value, so the caller can update its copy.
 */
package com.minonix.rtoyapp.member.ui.view;

import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.rtoyapp.model.data.User;

/**
 * Results of the member management requests.
 */
public interface MemberManagerView extends BaseView {
    void deleteUserSuccess(User user);

    void deleteUserError(int code, User user);

    void updateUserNameSuccess(User user, String nickname);

    void updateUserNameError(int code);

    void updateUserRemarkSuccess(User user, String remark);

    void updateUserRemarkError(int code);

    /**
     * Carries no user, so the caller has to remember whom the transfer was for.
     */
    void transManagerSuccess();

    void transManagerError(int code, User user);

    void inviteUserSuccess(Registed registed, String phone);

    void inviteUserError(int code);
}
