/*
 * Default helpers that turn an SQS message into a CallbackEventMessage: toOthers merges the
 * message's properties and props JSON into one flat map, and toMsg wraps that map and the body in
 * an event carrying a Response.
 */
package com.calnelor.distribute.listener.sqs;

import com.google.common.collect.Maps;
import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.model.Response;
import com.calnelor.xplat.aws.SqsData;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public interface ISqsListener {
	/**
	 * 属性转换
	 */
	default Map<String, String> toOthers(SqsData sqsData) {
		Map<String, String> others = Maps.newHashMap();

		Map<String, String> props = JacksonUtils.json2Object(sqsData.getProperties(),  Map.class);
		// Keys nested in an "xplat-header" JSON value are lifted to the top level and override
		// same-named keys; the header entry is removed only when it parses to a non-empty map.
		if (MapUtils.isNotEmpty(props)) {//兼容第三方全部放到xplat-header中
			if (props.containsKey("xplat-header")) {
				String jHeader  = props.get("xplat-header");
				Map<String, String> mHeader = JacksonUtils.json2Object(jHeader, Map.class);
				if (MapUtils.isNotEmpty(mHeader)) {
					props.remove("xplat-header");
					props.putAll(mHeader);
				}
			}
			others.putAll(props);
		}

		String jProps  = sqsData.getProps();
		if (StringUtils.isNotEmpty(jProps)) {
			Map<String, String> mProps  = JacksonUtils.json2Object(jProps, Map.class);
			if (MapUtils.isNotEmpty(mProps)) {
				// props entries are applied last and win over properties; code "0" in properties
				// and "2" in props gives "2".
				others.putAll(mProps);
			}
		}

		return others;
	}

	/**
	 * 转换消息
	 * 
	 * @param others
	 *            信息
	 * @param msg
	 *            消息
	 * @return CallbackEventMessage
	 */
	default CallbackEventMessage toMsg(final Map<String, String> others, final String msg) {
		CallbackEventMessage cMsg = new CallbackEventMessage();
		cMsg.setEventProperties(others);

		Response resp = new Response();
		cMsg.setResponse(resp);
		// A missing or non-numeric code becomes 1; the msg entry and the raw body are copied into
		// the response unchanged.
		resp.setCode(NumberUtils.toInt(others.get("code"), 1));
		resp.setMessage(others.get("msg"));
		resp.setResult(msg);

		return cMsg;
	}
}
