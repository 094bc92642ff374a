/*
 * Contract for providers registered with RedisManage: creatService builds the struct stored for a
 * new service, and doService and getService receive that stored struct as a string.
 */
package com.valvabex.dfish.cache;

import javax.servlet.http.HttpServletRequest;

/**
 * RedisServiceProvider 是Redis的服务提供者，实现类可由RedisManage注册对请求进行转换和分发
 * @see RedisManage
 */
public interface RedisServiceProvider {

	public String getId();
	
	public Object creatService(HttpServletRequest request);
	
	public Object doService(String serviceId, String struct, HttpServletRequest request);
	
	public Object getService(String serviceId, String struct, HttpServletRequest request);
	
}
