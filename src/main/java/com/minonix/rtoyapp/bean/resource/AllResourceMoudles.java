package com.minonix.rtoyapp.bean.resource;

import java.io.Serializable;

/**
 * 全部资源中的一个模块
 */
public class AllResourceMoudles implements Serializable {
}
