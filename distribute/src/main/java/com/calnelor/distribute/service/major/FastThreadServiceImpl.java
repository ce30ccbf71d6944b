/*
 * Pushes an event straight to the HTTP endpoints of matching registrations instead of through a
 * queue, either on the caller's thread via fastPush or on a pool via fastPushThread. Customer and
 * originator are filled from the event's properties, registrations are looked up by customer and
 * narrowed to the best-matching tier, and each chosen one is posted. Failed posts go to a fast or
 * slow retry queue depending on whether the platform is flagged as failing; every attempt is
 * recorded through BatchSaveGuard and reported to AppUsableService.
 */
package com.calnelor.distribute.service.major;

import com.calnelor.distribute.common.BaseResponseBuilder;
import com.calnelor.distribute.common.EntityBuilder;
import com.calnelor.distribute.common.init.AppParams;
import com.calnelor.distribute.core.common.AppParam;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.core.util.http.HttpHelper;
import com.calnelor.distribute.core.util.http.HttpUtils;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.service.CacheGuardService;
import com.calnelor.distribute.service.repository.model.DttRegisterWithBLOBs;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FastThreadServiceImpl implements FastThreadService {

    /**
     * Shared by all threads; only isSuccess is called on it.
     */
    private static final HttpHelper httpHelper = new HttpHelper();

    @Autowired
    CacheGuardService cacheGuardService;
    @Autowired
    AppUsableService appUsableService;

    @Autowired
    AppParams appParams;

    /**
     * <pre>
     * (1) 优先采用 customerNo
     * (2) systemOrign, systemOrig  确保数据被校正
     * </pre>
     *
     * @param data
     */
    private void setDefaultMsg(CallbackEventMessage data) {
        // Values already on the message win; properties only fill blanks, "systemOrign" is tried
        // before "systemOrig", and an absent key leaves an empty string.
        Map<String, String> others = data.getEventProperties();
        if (StringUtils.isEmpty(data.getCustomerNo())) {
            data.setCustomerNo(others.getOrDefault("customerNo", StringUtils.EMPTY));
        }
        if (StringUtils.isEmpty(data.getOriginatorNo())) {
            data.setOriginatorNo(others.getOrDefault("systemOrign", StringUtils.EMPTY));
        }
        if (StringUtils.isEmpty(data.getOriginatorNo())) {
            data.setOriginatorNo(others.getOrDefault("systemOrig", StringUtils.EMPTY));
        }
    }

    @Override
    public void fastPush(CallbackEventMessage data, Pair<Boolean, String> pairMsgId, String msgId) {
        BatchSaveGuard batchSaveGuard = new BatchSaveGuard(cacheGuardService);
        setDefaultMsg(data);
        //获取缓存对应注册信息
        List<DttRegisterWithBLOBs> registers = cacheGuardService.cacheRegister(data.getCustomerNo());
        //保存消息事件
        batchSaveGuard.pushEvent(pairMsgId, data);
        // The event was queued for saving (non-web ids only) before this check, so it is kept even
        // when no rule exists; the message is then stored on route "0s" with a code-0 result.
        if (CollectionUtils.isEmpty(registers)) {
            LoggerUtil.warn("AsyncDistributeService 找不到推送规则 msgId={}", msgId);
            batchSaveGuard.pushMessage(msgId, new String[]{"0s"}, data);
            batchSaveGuard.pushResult(msgId, BaseResponseBuilder.builder().code(0).message("找不到推送规则").response(), 0);
        } else {
            //关键信息
            if (StringUtils.isEmpty(data.getCustomerNo())) {
                //将系统规则全部给调出去
                pushMsg(registers, pairMsgId, msgId, data);
                // Without a customer number the filtering below is skipped and every registration
                // found is pushed.
                return;
            }
            // Only the first non-empty of three tiers is pushed: same event type and origin, then
            // same event type with no origin, then rules with neither. Example: with rules PAY/A,
            // PAY/none and none/none, a PAY event from A hits only PAY/A, a PAY event from B hits
            // PAY/none, and a REFUND event hits none/none.
            List<DttRegisterWithBLOBs> datas = registers.stream().filter(r -> {
                return StringUtils.equals(data.getEventType(), r.getEventType()) &&
                        StringUtils.equals(data.getOriginatorNo(), r.getSysOrigin());
            }).collect(Collectors.toList());

            if (CollectionUtils.isEmpty(datas)) {
                datas = registers.stream().filter(r -> {
                    return StringUtils.equals(data.getEventType(), r.getEventType()) &&
                            StringUtils.isEmpty(r.getSysOrigin());
                }).collect(Collectors.toList());
                if (CollectionUtils.isEmpty(datas)) {
                    datas = registers.stream().filter(r -> {
                        return StringUtils.isAllEmpty(r.getEventType(), r.getSysOrigin());
                    }).collect(Collectors.toList());
                    // No tier matched, so nothing is posted; the message is stored on route "0s"
                    // with a code-0 result.
                    if (CollectionUtils.isEmpty(datas)) {
                        LoggerUtil.warn("AsyncDistributeService 未找到匹配推送规则 msgId={}", msgId);
                        batchSaveGuard.pushMessage(msgId, new String[]{"0s"}, data);
                        batchSaveGuard.pushResult(msgId, BaseResponseBuilder.builder().code(0).message("找不到匹配推送规则").response(), 0);
                    } else {
                        //推送消息事件
                        pushMsg(datas, pairMsgId, msgId, data);
                    }
                } else {
                    //推送消息事件
                    pushMsg(datas, pairMsgId, msgId, data);
                }
            } else {
                //推送消息事件
                pushMsg(datas, pairMsgId, msgId, data);
            }
        }
    }

    @Override
    public void fastPushThread(CallbackEventMessage data, Pair<Boolean, String> pairMsgId) {
        // Runs the same fastPush on a thread handed to AppParams, so the caller returns before the
        // posts finish.
        this.appParams.submitThread(new FastThread(pairMsgId, data));
    }

    class FastThread implements Runnable {
        CallbackEventMessage data;
        Pair<Boolean, String> pairMsgId;
        String msgId;

        public FastThread(Pair<Boolean, String> pairMsgId, CallbackEventMessage data) {
            this.data = data;
            this.msgId = pairMsgId.getValue();
            this.pairMsgId = pairMsgId;
        }

        @Override
        public void run() {
            fastPush(data, pairMsgId, msgId);
        }
    }

    protected void pushMsg(List<DttRegisterWithBLOBs> registers,
                           Pair<Boolean, String> pairMsgId,
                           String msgId, CallbackEventMessage data) {
        BatchSaveGuard batchSaveGuard = new BatchSaveGuard(cacheGuardService);
        for (DttRegisterWithBLOBs register : registers) {
            //推送
            LoggerUtil.info("FastThread 及时推送 msgId={} , registerId={}", msgId, register.getId());
            boolean isOk = true;
            String resp = StringUtils.EMPTY;
            String sendData = EntityBuilder.fields(register.getMapField(), register.getTailorField(), data);
            // Kept if the security type lookup throws; in that case, or if the post throws, resp
            // stays empty and the attempt counts as failed.
            String securityType = "base";
            try {
                //增加加密
                securityType = cacheGuardService.getXSecurityType(register.getId());
                resp = HttpUtils.doPostMessage(register.getUrl(), securityType, sendData);
                isOk = httpHelper.isSuccess(resp);
                if (!isOk) {
                    LoggerUtil.warn("FastThread 及时推送[warn] msgId={} , registerId={}，result：{}", msgId, register.getId(), resp);
                }
            } catch (Exception e) {
                isOk = false;
                LoggerUtil.warn("FastThread 及时推送[error] msgId={} , registerId={}，result: {}", msgId, register.getId(), e.getMessage());
            }
            // Starts as the default route; doAgain may replace it, and if doAgain throws the
            // default is kept and the message is still recorded. The route string is split on
            // commas into the stored route array.
            String route = AppParam.route.getValue();
            try {
                route = doAgain(isOk, register, data, securityType, msgId);
            } catch (Exception e) {
                LoggerUtil.error("FastThread 及时推送[error] 推入队列 msgId={} , registerId={}，result: {}", msgId, register.getId(), e.getMessage(), e);
            }
            //保存链接
            batchSaveGuard.pushMessage(msgId, register.getId(), register.getPlatformNo(), register.getUrl(), route.split(","), sendData);
            // Results are recorded against the registration id, the same id passed to
            // AppUsableService as cid below, so failures and recoveries are counted per
            // registration.
            batchSaveGuard.pushResult(msgId, register.getId(), BaseResponseBuilder.newBaseResponse(resp), 0);
            //应用可用性判断
            if (!isOk)
                appUsableService.unusableApp(register.getId(), register.getPlatformNo(), resp);
            else
                appUsableService.usableApp(register.getId(), register.getPlatformNo(), resp);
        }
    }

    /**
     * 推送失败时推入重试队列
     * @param isOk
     * @param register
     * @param data
     * @param securityType
     * @param msgId
     * @return
     */
    protected String doAgain(boolean isOk, DttRegisterWithBLOBs register, CallbackEventMessage data,
                             String securityType, String msgId) {
        // On success the default route is returned and nothing is queued.
        String route = AppParam.route.getValue();
        if (!isOk) {
            Boolean isErr = cacheGuardService.errorPlatform(register.getId(), register.getPlatformNo());
            // Written into the shared event properties so the queued retry carries the security
            // type; later registrations in the same pushMsg loop see the key too.
            data.getEventProperties().put(RegisterConfigService.X_Security_Type, securityType);
            // A platform already flagged as failing goes to the slow queue with the slow route and
            // slow retry count; otherwise the registration's normal route is used when set and the
            // message goes to the fast queue.
            if (Boolean.TRUE.equals(isErr)) {
                route = AppParam.slowRoute.getValue();
                //推入慢速队列
                cacheGuardService.slowRedisPushMsgs().push(EntityBuilder.toRedisPushMsg(msgId, register, route,
                        AppParam.slowRetryCount.getIntValue(), data));
            } else {
                //采用注册的常规路由
                if (StringUtils.isNotEmpty(register.getNormalRoute()))
                    route = register.getNormalRoute();
                //推入定时队列
                cacheGuardService.fastRedisPushMsgs().push(EntityBuilder.toRedisPushMsg(msgId, register, data));
            }
        }
        return route;
    }


}
