/*
 * Base for the Redis-backed value types: each instance is bound to one Redis key, its id, and runs
 * every command through doJedis, which hands a RedisOper callback to RedisProvider.doAction. A
 * null or blank id is replaced by one from a shared LocalNewIdGenerator, so a meta made with no id
 * gets a fresh key. The key-level operations here (delete, expire, persist, ttl) apply to whatever
 * type a subclass stores under that key.
 */
package com.valvabex.dfish.cache.meta;

import com.valvabex.dfish.cache.LocalNewIdGenerator;
import com.valvabex.dfish.cache.RedisOper;
import com.valvabex.dfish.cache.RedisProvider;

import redis.clients.jedis.Jedis;

public class BaseMeta

{

    /**
     * Single generator shared by every instance in the JVM; generateId and parseId both delegate
     * to it.
     */
    private static final LocalNewIdGenerator ID_GENERATOR = new LocalNewIdGenerator("redis_newid");

    public static final String generateId() {
        return ID_GENERATOR.generate();
    }

    public static final String[] parseId(String id) {
        return ID_GENERATOR.parseId(id);
    }

    private String id;

    public BaseMeta() {
        this(null);
    }

    public BaseMeta(String id) {
        // A blank id such as "  " counts as missing, so an instance never holds a null or blank
        // key.
        if(id == null|| id.trim().isEmpty()){
            id = generateId();
        }
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // A null or blank argument is ignored, leaving the current key in place.
        if(id != null && !id.trim().isEmpty()){
            this.id = id;
        }
    }

    public void delete() {
        doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                return jedis.del(getId());
            }
        });
    }
    public Long expire (final Integer seconds){
        return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                // Redis returns 1 when the timeout was set and 0 when the key does not exist.
                return jedis.expire(getId(),seconds);
            }
        });
    }
    public Long persist (){
        return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                // Returns 1 when a timeout was removed, and 0 when the key had none or is missing.
                return jedis.persist(getId());
            }
        });
    }

    public Long ttl (){

        return doJedis(new RedisOper<Long>() {
            @Override
            public Long act(Jedis jedis) {
                // Returns the remaining seconds, -1 for a key with no expiry, or -2 for a missing
                // key.
                return jedis.ttl(getId());
            }
        });
    }

    /**
     * Subclasses route every command through here, so connection handling stays in RedisProvider.
     */
    protected <T> T doJedis(RedisOper<T> oper) {
        return RedisProvider.doAction(oper);
    }
}
