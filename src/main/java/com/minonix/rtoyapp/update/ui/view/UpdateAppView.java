/*
 * Callbacks for the app version check: a list of update records on success, a status code on
 * failure.
 */
package com.minonix.rtoyapp.update.ui.view;

import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import java.util.List;
import com.minonix.rtoyapp.common.base.BaseView;

public interface UpdateAppView extends BaseView {

    void onCheckAppSuccess(List<CheckUpdateRspData> checkUpdateRspDataList);

    void onCheckAppError(int statusCode);
}
