package com.minonix.rtoyapp.base;

/**
 * 业务服务（Model）实现的标记接口，见 AbstractServiceImpl。
 */
public interface PlusBaseService {
}
