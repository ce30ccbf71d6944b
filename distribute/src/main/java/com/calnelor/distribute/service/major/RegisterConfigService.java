package com.calnelor.distribute.service.major;

import java.util.List;

/**
 *
 * <pre>
 *
 *   注册信息配置->IP节点
 *
 *   采用初始话及默认配置，初始化地址获取
 *
 * </pre>
 */
public interface RegisterConfigService {

    /** 安全类型KEY */
    String X_Security_Type = "X-Security-Type";

    /**
     * 初始化value 级别
     * @param cid
     * @param value
     */
    String getValue(Long cid, String value);

    /**
     * keyName 级别value<p/>
     *     如果key 做初始化 取第1个<oi/>
     * @param cid
     * @param value 适合开发者及运维，最高设计不应该出现此种级别
     * @param keyName
     */
    String getValue(Long cid,String value,String keyName);

    /**
     * 获取IP地址-主要是节点的key值同slave同步保持一致
     * @param cid 0: null 值需要处理
     * @param value
     * @return
     */
    String getNode(Long cid, String value);

    /**
     * 获取所有key值- 获取的hash节点 去除，前缀
     * @param cid
     * @return
     */
    List<String> getNodes(Long cid);
}
