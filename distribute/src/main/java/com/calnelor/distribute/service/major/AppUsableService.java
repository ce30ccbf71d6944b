package com.calnelor.distribute.service.major;

import com.calnelor.distribute.common.bean.RedisPushMsg;

/**
 *
 * <pre>
 * 应用可用性判断 服务
 *
 * 主要作用：本接口用于判断当前应用推送是否正常，
 * 推送异常情况将其当前应用的所有推送消息转慢速推送队列
 *
 * 什么时候出发此服务：
 *
 * 1、每次推送完毕后都要触发本服务，无论成功或者是失败，本接口调用要求：高效运行
 *
 * 单节点与应用是什么？
 *
 * 举例：D001，节点地址Ip为：192.168.1.2，端口为：8080，contextPath为：/RestApi/distribute/query/callbackDist
 * 推送地址为：http://192.168.1.2:8080/RestApi/distribute/query/callbackDist
 *
 *
 * 什么样反馈表示异常
 *
 * 1、网络异常，例如：404， 连接不到主机
 *
 * 2、超时 在给定时间内连接不到（比如在3秒内无任何响应）
 *
 *
 * 什么时候解锁异常恢复成正常
 * 1、网络恢复正常，超时时间恢复
 *
 * 系统重启时候，本服务不保存已经"异常、错误、真死"的应用集，所有应用节点均初始化为"正常"应用。
 * </pre>
 */
public interface AppUsableService {
    
    
    /**
     * Convenience overload; redisPushMsg must be non-null since its cid and platformNo are read
     * directly.
     */
    default void unusableApp(RedisPushMsg redisPushMsg,String eMsg) {
        unusableApp(redisPushMsg.getCid(),redisPushMsg.getPlatformNo(),eMsg);
    }
    /**
     * 不可用应用判断
     *
     * @param cid
     * @param platformNo
     * @param eMsg
     */
    void unusableApp(Long cid, String platformNo,String eMsg);
    
    
    /**
     * 可用应用判断
     *
     * @param cid
     * @param platformNo
     * @param sMsg
     */
    void usableApp(Long cid, String platformNo,String sMsg);
    
    
    /**
     * Convenience overload mirroring unusableApp; expected to be called after every successful
     * push, so it should stay cheap.
     */
    default void usableApp(RedisPushMsg redisPushMsg,String sMsg) {
        usableApp(redisPushMsg.getCid(),redisPushMsg.getPlatformNo(),sMsg);
    }

}
