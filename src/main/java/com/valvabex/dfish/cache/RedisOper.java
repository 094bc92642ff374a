/*
 * Callback that runs one operation on a borrowed Jedis connection and hands its result back
 * through RedisProvider.doAction.
 */
package com.valvabex.dfish.cache;

import redis.clients.jedis.Jedis;

public interface RedisOper<T> {

	public T act(Jedis jedis);
	
}
