/*
 * Looks up Redis key names that match a pattern.
 */
package com.valvabex.dfish.cache.meta;

import com.valvabex.dfish.cache.RedisOper;

import java.util.Set;

import redis.clients.jedis.Jedis;

public class KeysMeta extends BaseMeta {

    public KeysMeta() {
        super();
    }

    public KeysMeta(String id) {
        super(id);
    }

    /**
     * Runs KEYS with the given glob pattern and returns the matching key names. This meta's own id
     * is not used and nothing is removed.
     */
    public Set<String> srem(final String pattern) {
       return doJedis(new RedisOper<Set<String>>() {
            @Override
            public Set<String> act(Jedis jedis) {
               return jedis.keys(pattern);
            }
        });
    }

}
