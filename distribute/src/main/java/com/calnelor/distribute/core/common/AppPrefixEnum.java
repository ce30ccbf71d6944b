package com.calnelor.distribute.core.common;

/**
 * dtt_app_config 前缀: 应用参数, 注册配置, 节点
 */
public enum AppPrefixEnum {
    APP, REGISTER, NODE
}
