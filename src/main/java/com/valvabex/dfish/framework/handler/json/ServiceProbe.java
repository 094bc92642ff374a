/*
 * Sends one request to a URL on its own thread, outside the pool, and writes the outcome into
 * BaseHelper.map. An IOException keeps access closed, while success or any other exception reopens
 * it. Every branch sets probing back to allowed and stamps the current time.
 */
package com.valvabex.dfish.framework.handler.json;

import java.io.IOException;
import java.util.Date;

/**
 * 服务探测
 */
public class ServiceProbe extends Thread{
	private String url;
	private Object o;
	private String methodName;
	/**
	 * 构造方法
	 */
	public ServiceProbe(String url,Object o,String methodName){
		this.url=url;
		this.o = o;
		this.methodName=methodName;
	}

	public void run() {
		try {
			BaseHelper.invoke(url,o,methodName);
			//服务已恢复，取消探测状态，改变服务连接访问状态
			BaseHelper.map.put(url,new Object[]{true,true,new Date()});
		} catch (IOException e2) {
			e2.printStackTrace();
			BaseHelper.map.put(url,new Object[]{true,false,new Date()});
		}catch (Exception e) {
			//由于业务异常导致的异常，视为服务可用
			e.printStackTrace();
			BaseHelper.map.put(url,new Object[]{true,true,new Date()});
		}
	}
}
