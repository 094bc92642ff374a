/*
 * Integer counter stored as a Redis string under this meta's key. It is changed with atomic
 * INCR-family commands, read back as a Long, and can be overwritten with set.
 */
package com.valvabex.dfish.cache.meta;

import com.valvabex.dfish.cache.RedisOper;

import redis.clients.jedis.Jedis;

public class LongMeta extends BaseMeta {

    public LongMeta() {
        super();
    }

    public LongMeta(String id) {
        super(id);
    }

    public Long plus(final long ix) {
       return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
            // A step of 1 uses INCR and any other step uses INCRBY; both return the new value, so
            // plus(5) on 3 gives 8.
            if (ix == 1) {
                return jedis.incr(getId());
            }
                return jedis.incrBy(getId(), ix);
            }
        });
    }
    public Long minus(final long ix) {
        return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                if (ix == 1) {
                    return jedis.decr(getId());
                }
                // Other steps are negated into INCRBY, so minus(4) on 10 gives 6; Long.MIN_VALUE
                // negates to itself and so adds instead.
                return jedis.incrBy(getId(), -ix);
            }
        });
    }

    public Long get() {
        return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                // A missing key or a non-integer value reads as 0.
                Long v = 0L;
                try {
                    v = Long.valueOf(jedis.get(getId()));
                } catch (Exception ignored) {
                }
                return v;
            }
        });
    }
    public String set(final String v) {
        return doJedis(new RedisOper<String>() {
            @Override
            public String act(Jedis jedis) {
                // Stores v as given; if v is not an integer, later get returns 0 and plus or minus
                // get a Redis error.
                return jedis.set(getId(), v);
            }
        });
    }

}
