/*
 * Routes each GET or POST to a public handler method of the concrete subclass, chosen by the "act"
 * parameter, and writes the handler's return value as UTF-8 JSON. Before dispatch, the request's
 * account and password are checked with the servman route of the registered services. Successful
 * checks are cached for five minutes in static maps shared by every servlet. startServer adds a
 * service to a static registry and starts one shared daemon thread. Every 10 seconds that thread
 * reports each service's availability, and every minute it reports resource samples taken once per
 * second and averaged. destroy releases this servlet's registrations and stops the thread once the
 * registry is empty.
 */
package com.valvabex.dfish.platform.util.json;

import com.google.gson.Gson;
import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.platform.servman.service.ServmanType;
import com.valvabex.dfish.platform.servman.service.impl.ServmanJsonType;
import com.valvabex.dfish.platform.util.ServStatusUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractJsonServer extends HttpServlet {
	
	/**
	 * Registers the service in the static registry, which the reporter thread and account filter
	 * read, and also in this servlet's own map, so destroy can release exactly what this instance
	 * added. Both puts and the thread start run under the regServs lock, the same lock destroy
	 * uses for its emptiness check.
	 */
	protected void startServer(String servname, ServerInfoGetter info) {
		synchronized(regServs) {
			regServs.put(servname, info);
			myServs.put(servname, info);
			startThread();
		}
	}
	
	/** this servlet's own registrations, released at destroy */
	private Map<String,ServerInfoGetter> myServs = new HashMap<String, ServerInfoGetter>();
	
	/**
	 * Maps service name to info getter and is shared by all servlet instances; its monitor also
	 * guards daemonThread, since startThread and destroy both run inside synchronized(regServs).
	 */
	private static Map<String,ServerInfoGetter> regServs = Collections.synchronizedMap(new HashMap<String, ServerInfoGetter>());
	/**
	 * Cache of verified passwords keyed by service name + "_" + account, guarded by its own
	 * monitor together with checkLoaded, which holds the time in milliseconds at which each key
	 * was verified.
	 */
	private static Map<String,String> checkAccount = new HashMap<String, String>();
	private static Map<String,Long> checkLoaded = new HashMap<String, Long>();
	/**
	 * One-second samples collected by the reporter thread, averaged and cleared every 60 ticks.
	 */
	private static List<ServmanType.ServStatus> servStatusList = new ArrayList<ServmanType.ServStatus>();
	
	private static Thread daemonThread = null;
	
	/**
	 * Called only while holding the regServs lock; it creates a thread only when none exists, so
	 * repeated registrations share one reporter.
	 */
	private static void startThread() {
		if(daemonThread == null) {
			daemonThread = new Thread() {
				public final void run() {
					while(true) {
						// One tick per loop pass, and each pass ends with a one-second sleep, so
						// multiples of 10 and 60 approximate 10 seconds and one minute; at tick 60
						// both reports run. count is static and is not reset when the thread is
						// recreated.
						count++;
						if(count % 10 == 0) {//10s执行一次
							// Iterates a copy of the entries taken through the synchronized set's
							// toArray, so the slow HTTP calls below run without holding the
							// registry lock while registrations change.
							Iterator<Map.Entry<String, ServerInfoGetter>> entrys = new ArrayList<Map.Entry<String, ServerInfoGetter>>(regServs.entrySet()).iterator();
							while(entrys.hasNext()) {
								Map.Entry<String, ServerInfoGetter> entry = entrys.next();
								String routeUrl = entry.getValue().getRouteUrl();
								HashMap<String, Object> postContent = new HashMap<String, Object>();
								postContent.put("act", "reportServStatus");
								
								ServmanJsonType.ReportServStatusRequest servStatusRequest = new ServmanJsonType.ReportServStatusRequest();
								//设置对象信息
								ServmanType.ServStatus servStatus = new ServmanType.ServStatus();
								servStatus.setServName(entry.getKey());
								servStatus.setServUrl(entry.getValue().getServerUrl());
								servStatus.setAvailable(entry.getValue().isAvailable());
								Calendar cal = Calendar.getInstance();
								// Calendar is lenient by default, so a negative second rolls back
								// into the previous minute: at 12:00:05 the second becomes -5 and
								// the start time is 11:59:55, giving a 10-second window that ends
								// now.
								cal.set(Calendar.SECOND, cal.get(Calendar.SECOND) - 10);
								servStatus.setStartTime(cal.getTime());
								servStatus.setEndTime(new Date());
								//设置请求体
								servStatusRequest.setServStatus(servStatus);
								
								postContent.put("content", servStatusRequest);
								try {
									// Each service is reported to its own route URL with a
									// 30-second timeout; a failure is only logged, so the
									// remaining services and later ticks still run.
									HttpServerInvoker.doInvoke(routeUrl + "/serv/servmanJson", postContent, 30000);
								} catch(Exception e) {
									System.out.println(getClass().getName() +  ":" + routeUrl + "/serv/servmanJson");
									e.printStackTrace();
								}
							}
						}
						//采集服务状态数据
						ServmanType.ServStatus performStatus = ServStatusUtil.getInstance().getServStatus();
						// Sampled before the 60-tick check, so the list holds at least one entry
						// whenever countServPerform averages it.
						servStatusList.add(performStatus);
						if(count % 60 == 0) {//1分钟执行一次
							ServmanType.ServStatus countServPerform = countServPerform(servStatusList);
							Iterator<Map.Entry<String, ServerInfoGetter>> entrys = new ArrayList<Map.Entry<String, ServerInfoGetter>>(regServs.entrySet()).iterator();
							while(entrys.hasNext()) {
								Map.Entry<String, ServerInfoGetter> entry = entrys.next();
								String routeUrl = entry.getValue().getRouteUrl();
								HashMap<String, Object> postContent = new HashMap<String, Object>();
								postContent.put("act", "reportServPerform");
								
								ServmanJsonType.ReportServPerformRequest performRequest = new ServmanJsonType.ReportServPerformRequest();
								//设置对象信息
								ServmanType.ServStatus servStatus = copyStatus(null,countServPerform);
								servStatus.setServName(entry.getKey());
								servStatus.setServUrl(entry.getValue().getServerUrl());
								servStatus.setAvailable(entry.getValue().isAvailable());
								performRequest.setServStatus(servStatus);
								Calendar cal = Calendar.getInstance();
								// The same lenient rollback as the status report, here going one
								// minute back to match the averaging window.
								cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) - 1);
								servStatus.setStartTime(cal.getTime());
								servStatus.setEndTime(new Date());
								//设置请求体
								postContent.put("content", performRequest);
								try {
									HttpServerInvoker.doInvoke(routeUrl + "/serv/servmanJson", postContent, 30000);
								} catch(Exception e) {}
							}
							// Cleared only after every service has been sent the average, which
							// starts a new one-minute window.
							servStatusList.clear();
						}
						//延迟1s
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							// An interrupt from destroy lands here during the sleep and ends the
							// thread; destroy has already cleared daemonThread, so the next
							// startServer creates a new thread.
							return;
						}
					}
				}
			};
			daemonThread.setDaemon(true);
			daemonThread.start();
		}
	}
	private static int count = 0;
	
	/**
	 * Releases this servlet's registrations. The shared thread stops only when no servlet is left
	 * registered; a later startServer starts it again.
	 */
	public void destroy() {
		synchronized(regServs) {
			for(Map.Entry<String, ServerInfoGetter> entry : myServs.entrySet()) {
				// The two-argument remove deletes a name only while it still maps to this
				// servlet's getter, so a name that another servlet has since re-registered
				// survives.
				regServs.remove(entry.getKey(), entry.getValue());
			}
			myServs.clear();
			Thread t = daemonThread;
			// The thread is stopped only when the registry is empty, because it reports for every
			// servlet's services, not just this one's.
			if(t != null && regServs.isEmpty()) {
				t.interrupt();
				daemonThread = null;
			}
		}
		super.destroy();
	}
	
	/**
	 * Averages each usage figure over the samples; the long fields use integer division, so
	 * used-memory samples of 100 and 101 average to 100. Fixed facts such as max memory, CPU count
	 * and OS name come from the first sample, and network and disk IO are sent as 0.0. The list
	 * must not be empty.
	 */
	private static ServmanType.ServStatus countServPerform(List<ServmanType.ServStatus> servStatusList){
    	ServmanType.ServStatus servStatus = new ServmanType.ServStatus();
    	Double totalCpuUsage = 0.0;
    	Double totalJvmMemoryUsage = 0.0;
    	Long totalJvmUsedMemory = 0L;
    	Double totalServerActualMemoryUsage = 0.0;
    	Long totalServerActualUsedMemory = 0L;
    	Double totalServerMemoryUsage = 0.0;
    	Long totalServerUsedMemory = 0L;
    	
    	int size = servStatusList.size();
		for (ServmanType.ServStatus ss : servStatusList) {
			totalCpuUsage +=ss.getCpuUsage();
			totalJvmMemoryUsage +=ss.getJvmMemoryUsage();
			totalJvmUsedMemory +=ss.getJvmUsedMemory();
			totalServerActualMemoryUsage +=ss.getServerActualMemoryUsage();
			totalServerActualUsedMemory +=ss.getServerActualUsedMemory();
			totalServerMemoryUsage +=ss.getServerMemoryUsage();
			totalServerUsedMemory +=ss.getServerUsedMemory();
		}
		servStatus.setCpuUsage(totalCpuUsage/size);
		servStatus.setJvmMemoryUsage(totalJvmMemoryUsage/size);
		servStatus.setJvmUsedMemory(totalJvmUsedMemory/size);
		servStatus.setServerActualMemoryUsage(totalServerActualMemoryUsage/size);
		servStatus.setServerActualUsedMemory(totalServerActualUsedMemory/size);
		servStatus.setServerMemoryUsage(totalServerMemoryUsage/size);
		servStatus.setServerUsedMemory(totalServerUsedMemory/size);
		
		ServmanType.ServStatus temp = servStatusList.get(0);
		servStatus.setJvmMaxMemory(temp.getJvmMaxMemory());
		servStatus.setServerMaxMemory(temp.getServerMaxMemory());
		servStatus.setCpuAmount(temp.getCpuAmount());
		servStatus.setOsName(temp.getOsName());
		
		servStatus.setNetworkIoUsage(0.0);
		servStatus.setDiscIoUsage(0.0);
		return servStatus;
    }

	/**
	 * Creates a new status when to is null, fills it from from via Utils.copyPropertiesExact, and
	 * returns the target in either case.
	 */
	private static ServmanType.ServStatus copyStatus(ServmanType.ServStatus to,ServmanType.ServStatus from) {
		if(to == null) {
			to = new ServmanType.ServStatus();
		}
		Utils.copyPropertiesExact(to, from);
		return to;
	}
	
	private Map<String, Method> methodsMap = new HashMap<String, Method>();
    /**
     * Collects the subclass's public declared methods that take exactly one HttpServletRequest,
     * keyed by name, so dispatch can call them by act. getDeclaredMethods covers only the concrete
     * class, so inherited methods are not picked up. Among overloads sharing a name, the last one
     * found wins.
     */
    public void init(ServletConfig config) {
        Method[] methods = this.getClass().getDeclaredMethods();
        for (Method m : methods) {
            Class<?>[] types = m.getParameterTypes();
            if(!Modifier.isPublic(m.getModifiers())) continue;
            if (types.length == 1 && types[0].equals(HttpServletRequest.class)) {
                methodsMap.put(m.getName(), m);
            }
        }
    }
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doPost(request, response);
    }
    /**
     * Handlers run only when the account check passes; on failure filterByAccount has already
     * written the reply.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	Boolean flag = filterByAccount(request,response);
    	if(flag) {
    		dispatch(request, response);
    	}
    }
    
	private long lastLoaded;
    /**
     * Checks the account and password with the route of each registered service in turn and
     * returns true at the first route that accepts. It also returns true when no service is
     * registered or the cache skips every check. A rejection writes the route's raw JSON reply to
     * the client and returns false.
     */
    protected Boolean filterByAccount(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String account = request.getParameter("account");
    	String password = request.getParameter("password");
    	Object filterType = request.getAttribute("filterType");
    	Iterator<Map.Entry<String, ServerInfoGetter>> entrys = regServs.entrySet().iterator();
    	while(entrys.hasNext()) {
    		Map.Entry<String, ServerInfoGetter> entry = entrys.next();
    		String routeUrl = entry.getValue().getRouteUrl();
    		HashMap<String, Object> postContent = new HashMap<String, Object>();
    		postContent.put("act", "filterByAccount");
    		
    		ServmanType.ServAccount servAccount = new ServmanType.ServAccount();
    		servAccount.setServName(entry.getKey());
    		servAccount.setAccount(account);
    		servAccount.setPassword(password);
    		servAccount.setFilterType(filterType == null ? "" : String.valueOf(filterType));
    		
    		ServmanJsonType.FilterByAccountRequest accountRequest = new ServmanJsonType.FilterByAccountRequest();
    		accountRequest.setServAccount(servAccount);
    		
    		postContent.put("content", accountRequest);
    		
    		//已验证过的账号在5分钟内不再远程验证
    		boolean flag = true;
    		synchronized(checkAccount) {
    			String cachedPassword = checkAccount.get(entry.getKey() + "_" + account);
    			if(Utils.notEmpty(cachedPassword)) {
    				Long loaded = checkLoaded.get(entry.getKey() + "_" + account);
    				// An expired entry clears the whole cache, not just that key. A key verified
    				// at minute 0 is reused at minute 4 if the password matches, but at minute 6
    				// every entry is dropped and the remote check runs again. A password that
    				// differs from the cached one also falls through to the remote check.
    				if(loaded == null || System.currentTimeMillis() - loaded > 5 * 60 * 1000) {
    					checkAccount.clear();
    					checkLoaded.clear();
    				} else if(cachedPassword.equals(password)) {
    					flag = false;
    				}
    			}
    		}
    		
    		if(flag) {
    			lastLoaded = System.currentTimeMillis();
    			String content = HttpServerInvoker.doInvoke(routeUrl + "/serv/servmanJson", postContent, 30000);
    			ServmanJsonType.FilterByAccountResponse filterResponse = parseContent(content,ServmanJsonType.FilterByAccountResponse.class);
    			// A reply counts as acceptance only if it parses and carries neither an exception
    			// code nor a message; only then is the password cached for this service and
    			// account.
    			if(filterResponse!=null&&Utils.isEmpty(filterResponse.getExceptionCode())&&Utils.isEmpty(filterResponse.getExceptionMsg())) {
    				synchronized(checkAccount) {
    					checkAccount.put(entry.getKey() + "_" + account, password);
    					checkLoaded.put(entry.getKey() + "_" + account, System.currentTimeMillis());
    				}
    				return true;
    			} else {
    				byte[] arr = content.getBytes("UTF-8");
    				response.setCharacterEncoding("UTF-8");
    				response.setHeader("Content-Type", "application/json; charset=UTF-8");
    				response.setHeader("Content-Length", String.valueOf(arr.length));
    				OutputStream os = null;
    				try {
    					os = response.getOutputStream();
    					os.write(arr);
    					os.flush();
    				} catch (IOException e) {
    					e.printStackTrace();
    				} finally {
    					os.close();
    				}
    				return false;
    			}
    		}
    	}
    	return true;
    }
    
    
    /**
     * The act parameter selects a handler from methodsMap, and a missing name gives a 404. A
     * non-null return is written with Gson as UTF-8 JSON with an explicit Content-Length; a null
     * return writes nothing.
     */
    protected void dispatch(HttpServletRequest request, HttpServletResponse response) throws ServletException,IOException {
        String act = request.getParameter("act");
        Gson gson = new Gson();
        Object o = null;
        Method m = null;
        try {
            m = methodsMap.get(act);
            if(m==null){
                response.sendError(HttpServletResponse.SC_NOT_FOUND, "act [" + act + "] can not found.");
                return;
            }
            o = m.invoke(this, request);
        }catch(Exception e){
        	// When invoke throws, o is still null, so if the handler's return type implements
        	// ExceptionHolder the error becomes a new AbstractExceptionHolder reply instead of a
        	// 500.
        	boolean exceptionHasBeenHandled= false;
            if(
                    ( o != null && o instanceof ExceptionHolder ) ||
                            ( m.getReturnType() != null && ExceptionHolder.class.isAssignableFrom(m.getReturnType()) )
                    ) {
                if(e instanceof InvocationTargetException) {
                    Throwable t = e;
                    while(t.getCause()!=null){
                        t=t.getCause();
                    }
                    if(o==null){
                        o = new AbstractExceptionHolder();
                    }
                    ExceptionHolder cast = o instanceof ExceptionHolder ? (ExceptionHolder)o :  (ExceptionHolder)o;
                    // A DfishException from the handler supplies both the code and the message;
                    // any other cause supplies only its message. Failures not handled here, such
                    // as non-holder return types, are logged and sent as a 500.
                    if(e.getCause() instanceof DfishException) {
                        DfishException dex = (DfishException)e.getCause();
                        cast.setExceptionCode(dex.getExceptionCode());
                        cast.setExceptionMsg(dex.getMessage());
                        exceptionHasBeenHandled= true;
                    }else{
                        cast.setExceptionMsg(e.getCause().getMessage());
                        o=cast;
                        exceptionHasBeenHandled=true;
                    }
                }
            }
            if(!exceptionHasBeenHandled) {
                e.printStackTrace();
                response.sendError(500, e.getClass().getName() + " : " + e.getMessage());
            }
        }
        if(o == null) return;
        String result = gson.toJson(o);
        byte[] arr = result.getBytes("UTF-8");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("Content-Type", "application/json; charset=UTF-8");
        response.setHeader("Content-Length", String.valueOf(arr.length));
        OutputStream os = null;
        try {
            os = response.getOutputStream();
            os.write(arr);
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            os.close();
        }
    }
    
    
    /**
     * Parses JSON into an instance of clz with a fresh Gson; the account filter uses it to read
     * the servman reply.
     */
    public static <T> T parseContent(String content, Class<T> clz) {
    	Gson gson = new Gson();
        return gson.fromJson(content, clz);
	}
    
	/**
	 * json数据解析为列表
	 * @param <T>
	 * @param content
	 * @param listType 列表类型
	 * @return 获取json对应的List列表
	 * */
	public static <T> List<T> parseContent(String content, Type listType) {
		Gson gson = new Gson();
        return gson.fromJson(content, listType);
	}
	
    private static final long serialVersionUID = 8120261907590131592L;
}
