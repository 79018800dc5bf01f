package com.minonix.rtoyapp.resource.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.resource.ui.view.AllResourceSelectView;

/**
 * 全部资源: pages of a module's albums or of a category's resources.
 */
public interface AllResourceSelectPresenter extends Presenter<AllResourceSelectView> {

    void getModulesData(int modulesId);

    /**
     * Unlike getCateResource this also takes a URL; both are paged by page and pageSize.
     */
    void getCateOrModulesResourceData(int modulesId, String url, int page, int pageSize);

    void getCateResource(int modulesId, int page, int pageSize);
}
