/*
 * Redis set stored under this meta's key, with add, list, remove, count and membership test mapped
 * one to one to SADD, SMEMBERS, SREM, SCARD and SISMEMBER.
 */
package com.valvabex.dfish.cache.meta;

import com.valvabex.dfish.cache.RedisOper;

import java.util.Set;

import redis.clients.jedis.Jedis;

public class SetMeta extends BaseMeta {

    public SetMeta() {
        super();
    }

    public SetMeta(String id) {
        super(id);
    }

    public Long add(final String... members) {
        return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                // Returns how many members were new; add("a","b") on {a} returns 1.
                return jedis.sadd(getId(), members);
            }
        });
    }

    public Set<String> members() {
        return doJedis(new RedisOper<Set<String>>() {
            @Override
            public Set<String> act(Jedis jedis) {
                // A missing key reads as an empty set.
                return jedis.smembers(getId());
            }
        });
    }

    public Long srem(final String... members) {
       return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                // Returns how many members were actually removed; members not in the set count 0.
                return jedis.srem(getId(),members);
            }
        });
    }

    public Long size() {
        return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                // A missing key counts as 0.
                return jedis.scard(getId());
            }
        });
    }
    public Boolean sismember(final String member) {
        return doJedis(new RedisOper<Boolean>() {
            @Override
            public Boolean act(Jedis jedis) {
                return jedis.sismember(getId(),member);
            }
        });
    }

}
