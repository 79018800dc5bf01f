/*
 * Builds a version-check request that describes the installed app and relays the outcome to the
 * attached UpdateAppView. checkAppVersion fills in the client id, the network state and one module
 * entry (package name, version name and version code), then passes the request to the model. Its
 * callbacks forward the success list or the error code to the view. They drop the result when
 * getActivityView returns null, so a view must be attached through BasePresenter for anything to
 * arrive.
 */
package com.minonix.rtoyapp.update.presenter;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CheckUpdateModule;
import com.minonix.rtoyapp.bean.CheckUpdateReqData;
import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.update.model.UpdateModel;
import com.minonix.rtoyapp.update.model.UpdateModelImpl;
import com.minonix.rtoyapp.update.ui.other.UpdateUtil;
import com.minonix.rtoyapp.update.ui.view.UpdateAppView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateAppPresenterImpl extends BasePresenter<UpdateAppView> implements UpdateAppPresenter {

    /**
     * Created in the constructor from the given Context and used for every check; the field is
     * public, so it can be replaced.
     */
    public UpdateModel updateModel;

    public UpdateAppPresenterImpl(Context context) {
        updateModel = new UpdateModelImpl(context);
    }
    @Override
    public void checkAppVersion() {
        CheckUpdateReqData data = new CheckUpdateReqData();
        data.setClientId(AccountUtil.getUserId());
        // Reads the network state and app details from BaseApplication.mApp, not from the Context
        // passed to the constructor.
        data.setNet(NetworkUtil.getNetState(BaseApplication.mApp));
        CheckUpdateModule module = new CheckUpdateModule();
        module.setName(UpdateUtil.getPackageName(BaseApplication.mApp));
        module.setVname(UpdateUtil.getVersionName(BaseApplication.mApp));
        module.setVcode(UpdateUtil.getVersionCode(BaseApplication.mApp));
        // The module list always holds exactly one entry, which describes the running app.
        List<CheckUpdateModule> list = new ArrayList<>();
        list.add(module);
        data.setModules(list);
        updateModel.checkUpdate(data, new CommonResultListener<List<CheckUpdateRspData>>() {
            @Override
            public void onResultSuccess(List<CheckUpdateRspData> checkUpdateRspData) {
                // A reply that arrives after the view has gone is discarded instead of touching a
                // missing view.
                if (getActivityView() == null) {
                    return ;
                }
                // A null list is dropped silently, so the view gets neither onCheckAppSuccess nor
                // onCheckAppError for this check.
                if (checkUpdateRspData == null) {
                    return ;
                }
                getActivityView().onCheckAppSuccess(checkUpdateRspData);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return ;
                }
                getActivityView().onCheckAppError(errorCode);
            }
        });
    }
}
