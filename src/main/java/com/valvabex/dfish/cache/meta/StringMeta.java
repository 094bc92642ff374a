/*
 * Plain Redis string under this meta's key. It is read and written as text or as raw bytes, with
 * bit-level access through SETBIT/GETBIT and a timed write through SETEX.
 */
package com.valvabex.dfish.cache.meta;

import com.valvabex.dfish.cache.RedisOper;

import redis.clients.jedis.Jedis;

public class StringMeta extends BaseMeta {

    public StringMeta() {
        super();
    }

    public StringMeta(String id) {
        super(id);
    }

    public String set(final String value) {
        return doJedis(new RedisOper<String>() {
            @Override
            public String act(Jedis jedis) {
                // SET replaces any earlier value and also clears any earlier timeout on the key.
                return jedis.set(getId(), value);
            }
        });
    }
    public String get(){
        return  doJedis(new RedisOper<String>(){
            @Override
            public String act(Jedis jedis){
                // Returns null when the key is missing.
                return jedis.get(getId());
            }
        });
    }
    public Boolean setbit(final long offset, final boolean value){
        return  doJedis(new RedisOper<Boolean>() {
            @Override
            public Boolean act(Jedis jedis) {
                // Returns the bit's previous value; an offset past the end grows the string,
                // padding it with zero bits.
                return jedis.setbit(getId(),offset,value);
            }
        });
    }
    public byte[] getbyte(){
        return doJedis(new RedisOper<byte[]>() {
            @Override
            public byte[] act(Jedis jedis) {
                // getBytes() encodes the key with the platform default charset; the value comes
                // back as raw bytes, for example the bitmap built by setbit.
                return jedis.get(getId().getBytes());
            }
        });
    }
    public Boolean getbit(final long offset){
        return doJedis(new RedisOper<Boolean>() {
            @Override
            public Boolean act(Jedis jedis) {
                // Offsets past the end of the string, or a missing key, read as false.
                return jedis.getbit(getId(),offset);
            }
        });
    }
    public String setex(final int seconds,final String value){
        return doJedis(new RedisOper<String>() {
            @Override
            public String act(Jedis jedis) {
                // Writes the value and a timeout in seconds in one command, replacing any earlier
                // value.
                return jedis.setex(getId(),seconds, value);
            }
        });
    }

}
