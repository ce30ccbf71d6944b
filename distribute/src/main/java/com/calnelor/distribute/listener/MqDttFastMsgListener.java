/*
 * Consumes JSON events from the RabbitMQ queue "dttFastMsgCache", declaring it if absent, and
 * hands each to FastThreadService. If that hand-off throws, the listener waits 1.5 seconds and
 * republishes the same content and properties to the same queue, so the event is retried instead
 * of lost.
 */
package com.calnelor.distribute.listener;

import com.google.common.collect.Maps;
import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.service.major.FastThreadService;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.nio.charset.Charset;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MqDttFastMsgListener {
	@Autowired
	FastThreadService fastThreadService;
	@Autowired
	RabbitmqService rabbitmqService;

	@RabbitListener(queuesToDeclare = @Queue("dttFastMsgCache"))
	public void processMessage(byte[] datas) {
		String content = StringUtils.toEncodedString(datas, Charset.forName("utf-8"));
		CallbackEventMessage data = JacksonUtils.json2Object(content, CallbackEventMessage.class);
		// A null result from the JSON conversion is skipped without logging or requeueing.
		if (data != null) {
			Map<String, String> props = data.getEventProperties();
			String mId = props.get("msgId");

			LoggerUtil.info("MQ process msgId={}", mId);
			// Pairs the isWeb flag with the message id; an absent isWeb, or any value other than
			// "true" in any letter case, becomes false.
			Pair<Boolean, String> msgId = Pair.of(Boolean.parseBoolean(props.get("isWeb")), mId);
			try {
				fastThreadService.fastPushThread(data, msgId);
			} catch (Exception e) {
				LoggerUtil.error("MQ process error msgId={}：推送线程池满", mId);
				// 暂停
				try {
					// Sleeping on the listener thread slows consumption while pushing fails; an
					// interrupt restores the flag and the event is still resent.
					Thread.sleep(1500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					Thread.currentThread().interrupt();
				}
				rabbitmqService.send("dttFastMsgCache", content, Maps.newHashMap(data.getEventProperties()));
			}

		}
	}
}
