/*
 * Converts push messages into the queued RedisPushMsg form and into the database entities for
 * event, push-track and push-result records. toRedisPushMsg resolves the route and retry count,
 * falling back to AppParam defaults, then stamps the time and stores the message body as JSON
 * produced by fields. fields works on copies, so the caller's CallbackEventMessage and its
 * Response stay unchanged, and it rewrites the response result only when a tailor field is set.
 */
package com.calnelor.distribute.common;

import com.google.common.collect.Maps;
import com.calnelor.distribute.common.bean.DbEventSaveMsg;
import com.calnelor.distribute.common.bean.DbPushResultMsg;
import com.calnelor.distribute.common.bean.RedisPushMsg;
import com.calnelor.distribute.core.common.AppParam;
import com.calnelor.distribute.core.util.CommonUtil;
import com.calnelor.distribute.core.util.FieldShearUtil;
import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.model.Response;
import com.calnelor.distribute.service.repository.model.DttEventGetRecordEntity;
import com.calnelor.distribute.service.repository.model.DttMsgRecordEntity;
import com.calnelor.distribute.service.repository.model.DttPushResultEntity;
import com.calnelor.distribute.service.repository.model.DttRegisterWithBLOBs;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;

public class EntityBuilder {

    public static RedisPushMsg toRedisPushMsg(final String msgId,
                                        final DttRegisterWithBLOBs register,
                                        final CallbackEventMessage msg){
        // Takes the route and retry count from the register, so both fall back to AppParam
        // defaults when the register leaves them unset.
        return toRedisPushMsg(msgId, register, register.getNormalRoute(), register.getRetryCount(), msg);
    }

    public static RedisPushMsg toRedisPushMsg(final String msgId,
                                        final DttRegisterWithBLOBs register,
                                        final String route,
                                        final Integer tryCounts,
                                        final CallbackEventMessage msg) {
        RedisPushMsg redisPushMsg = new RedisPushMsg();
        // The route is a comma list: for example "a,b" becomes ["a","b"]. An empty or null route
        // uses AppParam.route, split the same way.
        if (StringUtils.isEmpty(route)){
            redisPushMsg.setRoute(AppParam.route.getValue().split(","));
        }else{
            redisPushMsg.setRoute(route.split(","));
        }

        // A null, zero or negative count falls back to AppParam.retryCount; for example 0 becomes
        // that default, while 3 stays 3.
        if(tryCounts == null || tryCounts <= 0) {
            redisPushMsg.setRetryCount(AppParam.retryCount.getIntValue());
        }else {
            redisPushMsg.setRetryCount(tryCounts);
        }
        redisPushMsg.setMsgId(msgId);
        // Built right after the push that failed, so the first route step counts from that push.
        redisPushMsg.setPushDate(new Date());
        redisPushMsg.setPlatformNo(register.getPlatformNo());
        redisPushMsg.setUrl(register.getUrl());
        // Properties are copied into a new map, so later changes to the event's map do not reach
        // the queued message.
        redisPushMsg.setProperties(Maps.newHashMap(msg.getEventProperties()));

        //进行数据裁剪
        redisPushMsg.setMsg(fields(register.getMapField(), register.getTailorField(), msg));
        redisPushMsg.setCid(register.getId());
        return redisPushMsg;
    }

    /**
     * 数据裁剪 - 数据、字段重命名、字符串转化
     * @param mapField 当前不需要
     */
    public static String fields(String mapField, String tailorField, CallbackEventMessage msg)  {
        CallbackEventMessage target = new CallbackEventMessage();
        // copyProperties is shallow, so target shares nested objects with msg until the map and
        // the response are replaced below.
        BeanUtils.copyProperties(msg, target);
        //无论任何情况	都需要复制 eventProperties map
        target.setEventProperties(Maps.newHashMap(msg.getEventProperties()));

        Response response = new Response();
        // A separate Response is needed because setResult below would otherwise change the
        // caller's response.
        BeanUtils.copyProperties(msg.getResponse(), response);
        target.setResponse(response);
        //以下情况才需要 数据裁剪
        boolean canCut = StringUtils.isNotEmpty(tailorField) || StringUtils.isNotEmpty(mapField);
        if (!canCut) return JacksonUtils.toJSON(target);

        //需要裁剪 (response.getMessage()字段 无关 主要是 response.getResult() 字段)
        Map<String, Object> result = JacksonUtils.json2Object(response.getResult(), Map.class);
        if (result == null) result = new HashMap<>();
        Map<String, Object> data = null;
        if (canCut) data = new HashMap<>();
        if (StringUtils.isNotEmpty(tailorField)){ //数据裁剪
            // Each key from findTailorKeys is handed to tailorObj with its joined field list, with
            // the parsed result as the source and data as the map that then becomes the new
            // result.
            Map<String, StringJoiner> tfMap = FieldShearUtil.findTailorKeys(tailorField);
            for (String key : tfMap.keySet()) {
                FieldShearUtil.tailorObj(result, key, CommonUtil.toString(tfMap.get(key)), data);
            }
            response.setResult(JacksonUtils.toJSON(data));
        }

        if (StringUtils.isNotEmpty(mapField)) {

        }

        // Only a tailor field replaces the result; a mapField alone leaves it as it came.
        if (StringUtils.isNotEmpty(tailorField)) {
            response.setResult(JacksonUtils.toJSON(data));
        }

        return JacksonUtils.toJSON(target);
    }

    /**
     * 通知事件状态表数据对象转换
     * @return entity
     */
    public static DttEventGetRecordEntity toDttEventGetRecordEntity(final DbEventSaveMsg msg) {
        DttEventGetRecordEntity entity = new DttEventGetRecordEntity();
        CallbackEventMessage eventMessage = msg.getMsg();
        // Content holds the whole event as JSON. A null customer number is stored as an empty
        // string, and originatorNo goes into sysOrigin.
        entity.setContent(JacksonUtils.toJSON(eventMessage));
        entity.setCustomerNo(StringUtils.trimToEmpty(eventMessage.getCustomerNo()));
        entity.setMsgId(msg.getMsgId());
        entity.setEventType(eventMessage.getEventType());
        entity.setSysOrigin(eventMessage.getOriginatorNo());

        return entity;
    }

    /**
     * 实时推送消息轨迹数据对象转换
     * @return entity
     */
    public static DttMsgRecordEntity toDttMsgRecordEntity(final RedisPushMsg msg) {
        DttMsgRecordEntity entity = new DttMsgRecordEntity();
        entity.setMsgId(msg.getMsgId());
        // Joins the route array back with commas, undoing the split in toRedisPushMsg; for example
        // ["a","b"] is stored as "a,b".
        StringJoiner sj = new StringJoiner(",");
        for (String route : msg.getRoute()) {
            sj.add(route);
        }
        entity.setRoute(sj.toString());
        entity.setContent(msg.getMsg());
        entity.setCid(msg.getCid());
        return entity;
    }


    /**
     * 消息推送结果表数据对象转换
     * @return entity
     */
    public static DttPushResultEntity toDttPushResultEntity(final DbPushResultMsg msg) {
        DttPushResultEntity entity = new DttPushResultEntity();
        // The numeric code is stored as its decimal string, for example 1 becomes "1".
        entity.setCode(msg.getCode() +"");
        entity.setMsg(msg.getMsg());
        entity.setMsgId(msg.getMsgId());
        entity.setCount(msg.getCount());
        entity.setCid(msg.getCid());
        return entity;
    }

    public static DbPushResultMsg toDbPushResultMsg(String msgId, long cid, BaseResponse resp, int count) {
        // Starts from the response passed to the constructor, then adds the message id, the
        // attempt count and the cid.
        DbPushResultMsg msg = new DbPushResultMsg(resp);
        msg.setMsgId(msgId);
        msg.setCount(count);
        msg.setCid(cid);
        return msg;
    }
}
