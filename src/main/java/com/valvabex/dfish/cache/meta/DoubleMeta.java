/*
 * Floating-point counter stored as a Redis string under this meta's key. It is changed atomically
 * with INCRBYFLOAT and read back as a Double.
 */
package com.valvabex.dfish.cache.meta;

import com.valvabex.dfish.cache.RedisOper;

import redis.clients.jedis.Jedis;

public class DoubleMeta extends BaseMeta {

    public DoubleMeta() {
        super();
    }

    public DoubleMeta(String id) {
        super(id);
    }

    public Double plus(final Double ix) {
       return doJedis(new RedisOper<Double>() {
            @Override
            public Double act(Jedis jedis) {
                // ix is unboxed here, so a null ix throws NullPointerException.
               return jedis.incrByFloat(getId(), ix);
            }
        });
    }
    public Double minus(final Double ix) {
        return doJedis(new RedisOper<Double>() {
            @Override
            public Double act(Jedis jedis) {
                // minus negates ix and reuses INCRBYFLOAT, so minus(2.5) on 10 leaves 7.5; a null
                // ix throws NullPointerException at the negation.
                return jedis.incrByFloat(getId(), -ix);
            }
        });
    }

    public Double get() {
        return doJedis(new RedisOper<Double>() {
            @Override
            public Double act(Jedis jedis) {
                // A missing key (GET gives null) or a non-numeric value falls back to 0.0, so a
                // missing key reads the same as zero.
                Double v = 0.0;
                try {
                    v = Double.valueOf(jedis.get(getId()));
                } catch (Exception ignored) {
                }
                return v;
            }
        });
    }


}
