package com.calnelor.phoenix.cache.util;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Stand-in for the maker's cache library Redis helper, on Jedis. Lists are filled at the head and
 * read from the tail, so they keep their order.
 */
public class RedisUtil {

    @Autowired
    JedisPool jedisPool;

    public void batchPush(String key, List<String> values) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.lpush(key, values.toArray(new String[0]));
        }
    }

    public String rpop(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.rpop(key);
        }
    }

    /**
     * Sets the value with an expiry in seconds.
     */
    public void expire(String key, String value, int seconds) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.setex(key, seconds, value);
        }
    }

    public String get(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.get(key);
        }
    }

    public void set(String key, String value) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.set(key, value);
        }
    }

    public void del(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.del(key);
        }
    }
}
