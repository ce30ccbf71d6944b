package com.calnelor.xplatmq.rabbit;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the maker's MQ library sender, on Spring AMQP: the content goes to the queue as UTF-8
 * bytes, the map as message headers.
 */
@Component
public class RabbitmqService {

    @Autowired
    RabbitTemplate rabbitTemplate;

    public void send(String queue, String content, Map<String, ?> headers) {
        MessageProperties properties = new MessageProperties();
        headers.forEach(properties::setHeader);
        rabbitTemplate.send(queue, new Message(content.getBytes(StandardCharsets.UTF_8), properties));
    }
}
