/*
 * Keeps a map of Redis servers and a lazily created, shared JedisPool for the first of them.
 * doAction borrows a connection, runs a RedisOper and returns the connection to the pool. Once the
 * pool exists, servers added later do not change it. Before any server is added, doAction returns
 * null without running the operation.
 */
package com.valvabex.dfish.cache;

import java.util.HashMap;
import java.util.Map;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * RedisProvider 是一个Redis的简单操作工具，用于获取Jedis客户端，并执行Redis操作
 */
public class RedisProvider {
	
	private static volatile JedisPool jedisPool;
	
	private static final Object JEDIS_POOL_LOCK = new Object();
	
	/**
	 * Keyed by the untrimmed host and port joined without a separator; values hold the trimmed
	 * host and port.
	 */
	private static final Map<String, String[]> clients = new HashMap<String, String[]>();
	
	public static void addServer(String host, String port){
		if(host == null){
			throw new NullPointerException("host is null");
		}
		if(host.trim().length() == 0){
			throw new RuntimeException("host is empty");
		}
		if(port == null){
			throw new NullPointerException("port is null");
		}
		if(port.trim().length() == 0){
			throw new RuntimeException("port is empty");
		}
		// The digit check runs on the untrimmed port, so surrounding spaces make it fail.
		if(!port.matches("^\\d+$")){
			throw new NumberFormatException("port is not number");
		}
		clients.put(host + port, new String[]{host.trim(), port.trim()});
	}
	
	/**
	 * Opens a separate connection outside the pool to the first server in map iteration order,
	 * which is unspecified when several servers are registered.
	 */
	public static Jedis newClient(){
		if(clients.size() == 0){
			throw new RuntimeException("not client");
		}
		String[] config = clients.entrySet().iterator().next().getValue();
		return new Jedis(config[0], Integer.valueOf(config[1]));
	}
	
	public static <T> T doAction(RedisOper<T> oper) {
		return doAction(oper, getJedisPool());
	}
	
	public static <T> T doAction(RedisOper<T> oper, JedisPool jedisPool) {
		if(oper == null || jedisPool == null){
			return null;
		}
		Jedis jedis = jedisPool.getResource();
		if(jedis != null){
			try{
				return oper.act(jedis);
			}finally{
				// The connection is returned in finally so it goes back to the pool even when act
				// throws. A connection that failed is marked broken, also when act caught the error.
				if(jedis.getClient().isBroken()){
					jedisPool.returnBrokenResource(jedis);
				}else{
					jedisPool.returnResource(jedis);
				}
			}
		}
		return null;
	}
	
	/**
	 * Double-checked locking on the volatile field creates the pool at most once; while no server
	 * exists createJedisPool returns null and the check repeats on the next call.
	 */
	public static JedisPool getJedisPool() {
		if(jedisPool == null) {
			synchronized (JEDIS_POOL_LOCK) {
				if(jedisPool == null) {
					jedisPool = createJedisPool();
				}
			}
		}
		return jedisPool;
	}
	
	public static JedisPool createJedisPool() {
		String[] config = getServerConfig();
		if(config != null){
			return new JedisPool(config[0], Integer.valueOf(config[1]));
		}
		return null;
	}
    
    private static String[] getServerConfig(){
    	if(clients.size() > 0){
	        Map.Entry<String, String[]> config = clients.entrySet().iterator().next();
	        return config.getValue();
    	}
    	return null;
    }

}
