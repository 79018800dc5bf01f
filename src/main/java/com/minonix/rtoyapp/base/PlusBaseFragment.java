package com.minonix.rtoyapp.base;

import com.minonix.rtoyapp.common.base.BaseFragment;

/**
 * 业务 Fragment 的基类。
 */
public abstract class PlusBaseFragment extends BaseFragment {
}
