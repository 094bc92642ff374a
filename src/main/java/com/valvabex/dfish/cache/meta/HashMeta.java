package com.valvabex.dfish.cache.meta;

import com.valvabex.dfish.cache.RedisOper;

import java.util.Map;

import redis.clients.jedis.Jedis;

public class HashMeta extends BaseMeta {

    public HashMeta(String id) {
        super(id);
    }

    /**
     * HSET returns 1 when the field is new and 0 when its value was replaced.
     */
    public Long set(final String field, final String value) {
        return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                return jedis.hset(getId(), field, value);
            }
        });
    }

    /**
     * Null when the field or the key is missing.
     */
    public String get(final String field) {
        return doJedis(new RedisOper<String>() {
            @Override
            public String act(Jedis jedis) {
                return jedis.hget(getId(), field);
            }
        });
    }

    /**
     * A missing key gives an empty map.
     */
    public Map<String, String> getAll() {
        return doJedis(new RedisOper<Map<String, String>>() {
            @Override
            public Map<String, String> act(Jedis jedis) {
                return jedis.hgetAll(getId());
            }
        });
    }

    public Long hincrBy(final String field, final long value) {
        return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                return jedis.hincrBy(getId(), field, value);
            }
        });
    }

}
