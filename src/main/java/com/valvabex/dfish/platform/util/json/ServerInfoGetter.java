package com.valvabex.dfish.platform.util.json;

/**
 * 服务地址信息的获取接口
 *
 */
public interface ServerInfoGetter {
	/**
	 * 获得客户端实际访问的服务url
	 */
	public String getServerUrl();
	
	/**
	 * 获得路由入口地址
	 */
	public String getRouteUrl();
	/**
	 * 服务是否可用
	 */
	public boolean isAvailable();
}
