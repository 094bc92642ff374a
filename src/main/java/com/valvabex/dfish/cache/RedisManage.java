/*
 * Keeps a static registry of service providers by id and stores service state in two Redis hashes.
 * "service_providers" maps each service id to its provider id, and "<providerId>.sps" maps the
 * service id to its serialized struct. createService asks a provider for a struct and writes both
 * fields. doService and getService find the provider again by service id, fetch the struct and
 * pass it on. A provider must therefore be registered in this process before those calls.
 */
package com.valvabex.dfish.cache;

import com.valvabex.dfish.cache.meta.BaseMeta;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import redis.clients.jedis.Jedis;

/**
 * RedisManage 是Redis的服务管理工具，基于Redis的Hash结构实现通用的服务管理
 * @see RedisProvider
 * @see RedisServiceProvider
 */
public class RedisManage{

	private static final Map<String, RedisServiceProvider> SERVICE_PROVIDERS =  new HashMap<String, RedisServiceProvider>();
	
	private static final String SERVICE_PROVIDERS_FLAG = "service_providers";
	
	private static final String SERVICE_PROVIDER_STRUCT = ".sps";
	
	/**
	 * 注册一个服务提供者，不能重复注册同一ID的服务
	 * @param serviceProvider 服务提供者
	 */
	public synchronized static void registeServiceProvider(RedisServiceProvider serviceProvider){
		if(serviceProvider == null){
			throw new NullPointerException("serviceProvider is null");
		}
		if(serviceProvider.getId() == null || serviceProvider.getId().trim().isEmpty()){
			throw new NullPointerException("serviceProvider.getId() is null or empty");
		}
		if(containsServiceProvider(serviceProvider.getId())){
			throw new NullPointerException("serviceProvider.getId() has been registerd");
		}
		SERVICE_PROVIDERS.put(serviceProvider.getId(), serviceProvider);
	}
	
	public synchronized static void clearServiceProvider(){
		SERVICE_PROVIDERS.clear();
	}
	
	public static boolean containsServiceProvider(String serviceProviderId){
		return SERVICE_PROVIDERS.containsKey(serviceProviderId);
	}
	
	/**
	 * The new id comes from BaseMeta.generateId. A null struct throws before anything is stored.
	 */
	public static String createService(final String serviceProviderId, HttpServletRequest request){
		RedisServiceProvider serviceProvider = SERVICE_PROVIDERS.get(serviceProviderId);
		if(serviceProvider == null){
			throw new NullPointerException("serviceProviderId[" + serviceProviderId + "] is not exist");
		}
		final String serviceId = BaseMeta.generateId();
		final Object struct = serviceProvider.creatService(request);
		if(struct == null){
			throw new NullPointerException("struct is null");
		}
		RedisProvider.doAction(new RedisOper<Boolean>(){

			@Override
			public Boolean act(Jedis jedis) {
				jedis.hset(SERVICE_PROVIDERS_FLAG, serviceId, serviceProviderId);
				jedis.hset(serviceProviderId + SERVICE_PROVIDER_STRUCT, serviceId, str(struct));
				return true;
			}
			
		});
		return serviceId;
	}
	
	/**
	 * The provider is resolved from Redis first, so an id not created through createService fails
	 * in getServiceProvider; the struct may be null if its hash field is absent.
	 */
	public static String doService(final String serviceId, HttpServletRequest request){
		final RedisServiceProvider serviceProvider = getServiceProvider(serviceId);
		String struct = RedisProvider.doAction(new RedisOper<String>(){

			@Override
			public String act(Jedis jedis) {
				return jedis.hget(serviceProvider.getId() + SERVICE_PROVIDER_STRUCT, serviceId);
			}
			
		});
		return str(serviceProvider.doService(serviceId, struct, request));
	}
	
	public static String getService(final String serviceId, HttpServletRequest request){
		final RedisServiceProvider serviceProvider = getServiceProvider(serviceId);
		String struct = RedisProvider.doAction(new RedisOper<String>(){

			@Override
			public String act(Jedis jedis) {
				return jedis.hget(serviceProvider.getId() + SERVICE_PROVIDER_STRUCT, serviceId);
			}
			
		});
		return str(serviceProvider.getService(serviceId, struct, request));
	}
	
	/**
	 * Needs both the Redis mapping and a matching local registration; if either is missing it
	 * throws NullPointerException.
	 */
	private static RedisServiceProvider getServiceProvider(final String serviceId){
		if(serviceId == null || serviceId.trim().isEmpty()){
			throw new NullPointerException("serviceId is null or empty");
		}
		String serviceProviderId = RedisProvider.doAction(new RedisOper<String>(){
			@Override
			public String act(Jedis jedis) {
				return jedis.hget(SERVICE_PROVIDERS_FLAG, serviceId);
			}
		});
		if(serviceProviderId == null ||serviceProviderId.trim().isEmpty()){
			throw new NullPointerException("serviceProviderId is null or empty");
		}
		RedisServiceProvider server = SERVICE_PROVIDERS.get(serviceProviderId);
		if(server == null){
			throw new NullPointerException("serviceProviderId[" + serviceProviderId + "] is not exist");
		}
		return server;
	}
	
	/**
	 * Null becomes "", strings pass unchanged and any other object is serialized with
	 * JsonUtil.toJson.
	 */
	private static String str(Object obj){
		return obj == null ? "" : (obj instanceof String ? obj.toString() : JsonUtil.toJson(obj));
	}
	
}
