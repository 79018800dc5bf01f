/*
 * Callbacks for the all-resources screen: one data setter, and separate error methods for resource
 * loads and module loads.
 */
package com.minonix.rtoyapp.resource.ui.view;

import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface AllResourceSelectView extends BaseView {

    void setData(HomeCatModluesData data);

    void getResourceError(int error);

    void getModulesError(int error);
}
