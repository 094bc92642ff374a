/*
 * Base class for clients that post JSON requests to a named service over HTTP, rotating across a
 * list of endpoints. The constructor registers each instance in a static registry keyed by the
 * subclass's service name, and it starts one shared daemon thread. Every 10 seconds that thread
 * reloads the endpoints of clients that have a platform URL, and on every sixth pass it sends the
 * collected call reports. doSend creates the HTTP invoker on first use and resolves endpoints if
 * none are set. It then picks the next endpoint round-robin, retries once on an IOException
 * without the failed endpoint, and logs the outcome to every collector of the service. The
 * response is decoded with Gson, then unwrapped from ExceptionHolder and PageInfoHolder.
 */
package com.valvabex.dfish.platform.util.json;

import com.google.gson.Gson;
import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.base.Page;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.platform.servman.service.ServmanType;
import com.valvabex.dfish.platform.servman.service.impl.ServmanJsonType;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 公用jsonclient相关公用方法
 */
public abstract class AbstractJsonClient {
	/**
	 * Base URLs of the service; when null, doSend loads them from the route on its first call, and
	 * the daemon thread replaces them for clients that have a platform URL.
	 */
	private String[] endpoints;
	/** 账户*/
	private String account;
	/** 密码*/
	private String password;
	/** 服务器配置地址 (URL/ip 端口) */
	private String platformUrl;
	/** 超时设置 */
	private int maxWaitSecond = 30;
	/** 最大连接数 */
	private int maxConnection = 3;
	/** 最大连接池 */
	private int maxPoolConnection = 15;
	/** 是否输出调试信息*/
	protected boolean debug;

	/**
	 * Rebuilds the service's collector list without this client's entries and drops the key when
	 * none remain, so the daemon thread stops refreshing and reporting for this client.
	 */
	public void shutdown() {
		if(invoker != null){
			invoker.shutdown();
		}
		synchronized (regClients) {
			List<RemoteInfoCollector> coll = regClients.get(getServName());
			if(coll != null){
				List<RemoteInfoCollector> rest = new ArrayList<RemoteInfoCollector>();
				for(RemoteInfoCollector r : coll){
					if(r.getClient() != this) rest.add(r);
				}
				if(rest.isEmpty()) regClients.remove(getServName());
				else regClients.put(getServName(), rest);
			}
		}
	}
	public AbstractJsonClient(){
		// getServName is called here before any subclass field initializers run, so its result
		// must not depend on subclass instance fields.
		startClient(getServName(), this);
	}
	/**
	 * Pass counter of the shared daemon thread; it is reset to 0 after the reports go out on the
	 * sixth pass.
	 */
	private static int count = 0;
	/**
	 * Index of the last endpoint used; with its initial 0, the first call goes to index 1, or to
	 * index 0 when there is only one endpoint.
	 */
	private int curPoint;
	/**
	 * 设置服务endpoints，如果空则走路由
	 */
	public void setEndpoints(String... endpoints) {
		this.endpoints = endpoints;
	}
	/**
	 * 获得服务endpoints
	 */
	public String[] getEndpoints(){
		return this.endpoints;
	}
	/** 账户*/
	public String getAccount() {
		return account;
	}
	/** 密码*/
	public String getPassword() {
		return password;
	}
	/** 服务器路由地址 */
	public String getPlatformUrl() {
		return platformUrl;
	}
	/** 请求超时等待 秒数 */
	public int getMaxWaitSecond() {
		return maxWaitSecond;
	}
	/** 最大连接数 */
	public int getMaxConnection() {
		return maxConnection;
	}
	/** 最大连接池 */
	public int getMaxPoolConnection() {
		return maxPoolConnection;
	}
	public boolean isDebug() {
		return debug;
	}
	/** 账户*/
	public void setAccount(String account) {
		this.account = account;
	}
	/** 密码*/
	public void setPassword(String password) {
		this.password = password;
	}
	/** 服务器路由地址 */
	public void setPlatformUrl(String platformUrl) {
		this.platformUrl = platformUrl;
	}
	public void setMaxWaitSecond(int maxWaitSecond) {
		this.maxWaitSecond = maxWaitSecond;
	}
	public void setMaxConnection(int maxConnection) {
		this.maxConnection = maxConnection;
	}
	public void setMaxPoolConnection(int maxPoolConnection) {
		this.maxPoolConnection = maxPoolConnection;
	}
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	protected Object doSend(String uri,String act,Object obj,Class<?> clz) throws Exception{
		// 初始化
		if (invoker == null) {
			// The timeout is passed in milliseconds, so the default of 30 seconds becomes 30000.
			synchronized (getClass()) {
				if (invoker == null) {
					invoker = new HttpServerInvoker(
							maxConnection,
							maxPoolConnection, 
							1000L*maxWaitSecond);
				}
			}
		}
		// 获取endpoints
		if(getEndpoints()==null){
			// If the route lists no servers, an empty array is stored and the error below is
			// thrown.
			setEndpoints(getEndpointsFromRoute(getPlatformUrl(),getServName()));
		}
		// A local reference, so the retry list can shrink without touching the stored endpoints
		// when no platform URL is set.
		String[] points = endpoints;
		if(points==null || points.length==0)
			throw new DfishException(
					"无可用服务器",
					"DFISH-10004");
		// 初始化监控数据
		Object content = null;
		long vistStart = System.currentTimeMillis();
		boolean success = false;
		String endPoint = null;
		try{
			// 轮询调用各服务节点
			// 如有异常再次轮询一次
			try {
				// Round-robin with wrap-around: with three endpoints and curPoint 2, idx goes back
				// to 0.
				int idx = curPoint + 1;
				if (idx >= points.length) {
					idx = 0;
				}
				curPoint = idx;
				endPoint = points[idx];
				content = invoker(endPoint, act, obj, uri, clz);
				success = true;
			} catch (IOException e) {
				// The failing endpoint is dropped for the retry. With a platformUrl it is dropped
				// from this client's list too, until the background thread reloads the list from
				// the route; endpoints set directly are never reloaded, so they are kept.
				ArrayList<String> endpointList = new ArrayList<String>();
				endpointList.addAll(Arrays.asList(points));
				endpointList.remove(endPoint);
				points = endpointList.toArray(new String[endpointList
						.size()]);
				if (Utils.notEmpty(getPlatformUrl())) endpoints = points;
				if (points.length < 1) {
					throw new DfishException(
							"无可用服务器",
							"DFISH-10004");
				}
				try {
					// 再试一次
					int idx = curPoint + 1;
					// The index is recomputed against the shortened list: with [a,b,c] and
					// curPoint 0, b fails, the list becomes [a,c], and idx 2 wraps to 0, so a is
					// tried.
					if (idx >= points.length) {
						idx = 0;
					}
					curPoint = idx;
					endPoint = points[idx];
					content = invoker(endPoint, act, obj, uri, clz);
					success = true;
				} catch (IOException e1) {
					// Both branches throw the same error; with more than one endpoint left, the
					// second failing endpoint is also dropped from the stored list when a platform
					// URL is set.
					if (points.length > 1) {
						endpointList = new ArrayList<String>();
						endpointList.addAll(Arrays.asList(points));
						endpointList.remove(endPoint);
						if (Utils.notEmpty(getPlatformUrl())) endpoints = endpointList.toArray(new String[endpointList
								.size()]);
						throw new DfishException(
								"无可用服务器",
								"DFISH-10004");
					}
					throw new DfishException(
							"无可用服务器",
							"DFISH-10004");
				}
			}
		}finally{
			//记下访问结果
			List<RemoteInfoCollector> coll = regClients.get(getServName());
			// Runs in finally, so failed calls are logged as well, with the milliseconds elapsed
			// since vistStart.
			if(coll != null){
				for(int i=0; i<coll.size(); i++){
					RemoteInfoCollector remoteInfo = coll.get(i);
					remoteInfo.log(act, endPoint, success, System.currentTimeMillis()-vistStart);
				}
			}
		}
		return content;
	}
	
	/**
	 * Builds a map of act, credentials, the payload as content, and page when the payload is a
	 * PageInfoHolder, then posts it to endpoint plus uri.
	 */
	private Object invoker(String endPoint,String act,Object obj,String uri,Class<?> clz) throws Exception{
		Object content = null;
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("act", act);
		values.put("account", account);
		values.put("password", password);
		values.put("content", obj);
		if(obj != null && (obj instanceof PageInfoHolder)){
			values.put("page",((PageInfoHolder)obj).getPage());
		}
		String result = invoker.invoke(endPoint+uri, values);
		content = parseContent(result, clz);
		// A non-empty exception message in the response becomes a DfishException when a code is
		// present, otherwise a plain Exception; neither is an IOException, so doSend does not
		// retry on them.
		if(content instanceof ExceptionHolder) {
			ExceptionHolder exceptionHolder = (ExceptionHolder)content;
			if(exceptionHolder.getExceptionMsg() != null && !exceptionHolder.getExceptionMsg().equals("")){
				if(Utils.notEmpty(exceptionHolder.getExceptionCode())) {
					throw new DfishException(exceptionHolder.getExceptionMsg(),exceptionHolder.getExceptionCode());
				}
				throw new Exception(exceptionHolder.getExceptionMsg());
			}
			content = exceptionHolder.getContent();
		}
		// 处理分页信息
		if(content instanceof PageInfoHolder){
			PageInfoHolder pageHolder = (PageInfoHolder)content;
			if(pageHolder.getPage() != null && values.get("page") != null){
				Object page = values.get("page");
				// Copies the row count, current page and page size from the response back into the
				// caller's own Page object.
				if(page instanceof Page){
					Page targetPage = (Page)page;
					targetPage.setRowCount(pageHolder.getPage().getRowCount());
					targetPage.setCurrentPage(pageHolder.getPage().getCurrentPage());
					targetPage.setPageSize(pageHolder.getPage().getPageSize());
				}
			}else if(pageHolder.getPage() != null && (obj instanceof PageInfoHolder)){
				PageInfoHolder requestObj = (PageInfoHolder)obj;
				Page targetPage = requestObj.getPage();
				targetPage.setRowCount(pageHolder.getPage().getRowCount());
				targetPage.setCurrentPage(pageHolder.getPage().getCurrentPage());
				targetPage.setPageSize(pageHolder.getPage().getPageSize());
			}
			content = pageHolder.getContent();
		}
		return content;
	}
	
	private void startClient(String servname, AbstractJsonClient client){
		synchronized (regClients) {
		List<RemoteInfoCollector> remoteInfos = regClients.get(servname);
		// Starts a new list when the service has no collectors yet; otherwise the new collector is
		// appended to the existing one.
		if(Utils.isEmpty(remoteInfos)){
			remoteInfos = new ArrayList<RemoteInfoCollector>();
		}
		remoteInfos.add(new RemoteInfoCollector(client)); //注册client
		regClients.put(servname, remoteInfos);
		}
		startThread();
	}
	
	/**需要查路由的服务客户端*/
	private static Map<String, List<RemoteInfoCollector>> regClients = Collections.synchronizedMap(new HashMap<String, List<RemoteInfoCollector>>());
	/**监控信息回发守护线程*/
	private static Thread daemonThread = null;
	private static void startThread(){
		if(daemonThread == null){
			// Loops forever: each pass refreshes routed endpoints, and on every sixth pass it also
			// sends reports.
			daemonThread = new Thread() {
				public final void run() {
					String lastPlatformUrl = null;
					while (true) {
						count++;
						Set<Entry<String, List<RemoteInfoCollector>>> entrySet;
						synchronized (regClients) {
							// The entries are copied under the lock so that route lookups and
							// reports run without holding it.
							entrySet = new HashSet<Entry<String, List<RemoteInfoCollector>>>(regClients.entrySet());
						}
						for (Entry<String, List<RemoteInfoCollector>> entry : entrySet) {
							List<RemoteInfoCollector> list = entry.getValue();
							for(int i=0; i<list.size(); i++){
								RemoteInfoCollector remoteInfo = list.get(i);
								AbstractJsonClient client = remoteInfo.getClient();
								String routeUrl = client.getPlatformUrl();
								if(routeUrl != null && !routeUrl.equals("")){
									try {
										lastPlatformUrl = client.getPlatformUrl();
										// 如果路由不可用，继续使用已有路由
										client.setEndpoints(getEndpointsFromRoute(routeUrl,client.getServName()));
										// 测试使用
										if(client.debug){
											System.out.println("client "+client.getServName()+" get endpoints"+(client.getEndpoints()==null?"[null]":Arrays.asList(client.getEndpoints())));
										}
									} catch (Exception e) {
				
									}
								}
							}
						}
						//发送监控信息到监控后台
						if(count >= 6){
							// With the 10 second sleep, reports go out about once a minute.
							Set<Entry<String, List<RemoteInfoCollector>>> entrySet2;
							synchronized (regClients) {
								entrySet2 = new HashSet<Entry<String, List<RemoteInfoCollector>>>(regClients.entrySet());
							}
							for (Entry<String, List<RemoteInfoCollector>> entry : entrySet2) {
								List<RemoteInfoCollector> list = entry.getValue();
								for(int i=0; i<list.size(); i++){
									RemoteInfoCollector remoteInfo = list.get(i);
									remoteInfo.sendReport();
								}
							}
							count = 0;
						}
						try {
							// An interruption is ignored and the loop continues.
							sleep(10000);
						} catch (InterruptedException e) {
			
						}
					}
				}
			};
			daemonThread.setDaemon(true);
			daemonThread.start();
		}
	}
	
	/**
	 * Posts a getAvailableServer request for the service name to platformUrl plus
	 * "/serv/servmanJson" with a 30 second timeout, and returns an empty array when the response
	 * lists no servers.
	 */
	protected static String[] getEndpointsFromRoute(String platformUrl,String servName)
			throws IOException {
		try {
			HashMap<String, Object> values = new HashMap<String, Object>();
			values.put("act", "getAvailableServer");
			ServmanJsonType.GetAvailableServerRequest serverRequest = new ServmanJsonType.GetAvailableServerRequest();
			ServmanType.ServStatus stat = new ServmanType.ServStatus();
			stat.setServName(servName);
			serverRequest.setServStatus(stat );
			values.put("content", serverRequest);
			String json = HttpServerInvoker
					.doInvoke(platformUrl+"/serv/servmanJson", values, 30 * 1000);
			ServmanJsonType.GetAvailableServerResponse response = parseContent(json,ServmanJsonType.GetAvailableServerResponse.class);
			List<String> list = response.getContent();
			if(Utils.notEmpty(list)){
				int size = list.size();
				return list.toArray(new String[size]);
			}
			return new String[0];
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown after printing; the daemon thread swallows it and keeps the client's
			// previous endpoints.
			throw e;
		}

	}
	
	public abstract String getServName();
	
	private HttpServerInvoker invoker;
	
	/**
	 * json信息字符串转换方法
	 * @param content
	 *             json信息
	 * @param clz
	 *             接收对象
	 */
	public static <T> T parseContent(String content, Class<T> clz) { 
		// A new Gson is built for each call.
		Gson gson = new Gson();
		return gson.fromJson(content, clz);
	}
	
	/**
	 * json信息字符串转换方法
	 * @param content
	 *             json信息
	 * @param listType
	 *             转换List的范型类
	 */
	public static <T> List<T> parseContent(String content,Type listType) { 
		// listType carries the full generic type, such as a List of some class, so that Gson can
		// build elements of that class.
		Gson gson = new Gson();
		return gson.fromJson(content, listType);
	}
}
