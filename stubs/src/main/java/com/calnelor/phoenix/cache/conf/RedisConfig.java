package com.calnelor.phoenix.cache.conf;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.JedisPool;

/**
 * Stand-in for the maker's cache library Redis configuration: a Jedis pool on spring.redis.host and
 * spring.redis.port.
 */
@Configuration
public class RedisConfig {

    @Bean(destroyMethod = "close")
    public JedisPool jedisPool(@Value("${spring.redis.host:localhost}") String host,
                               @Value("${spring.redis.port:6379}") int port) {
        return new JedisPool(host, port);
    }
}
