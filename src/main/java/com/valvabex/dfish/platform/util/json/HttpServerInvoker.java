/*
 * Runs blocking HTTP GET or form POST calls on a fixed thread pool and caps how many calls may be
 * in flight at once. invoke reserves a slot in workCount under the instance lock, or throws
 * ConnectException when the cap is reached. It then hands the call to the static doInvoke on a
 * pool thread, waits for its text result and releases the slot. doInvoke builds the request,
 * applies the timeout, requires status 200 and decompresses gzip or deflate bodies.
 */
package com.valvabex.dfish.platform.util.json;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.DeflateDecompressingEntity;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 一个http请求通用的封装
 * 支持最大线程数的设定，控制远程服务的连接量
 * 
 * TODO 支持结果缓存
 *
 */
public class HttpServerInvoker {
	private ExecutorService execServ;
	/**
	 * 正在执行的任务数，正数表示正在线程池中等待的请求数，负数表示核心线程数的负数表示空闲的核心线程数。
	 */
	private volatile int workCount;
	/**
	 * 最大允许的等待任务数。也就是允许有的http阻塞请求数。
	 */
	private int maxPooledThread;
	/**
	 * 请求超时
	 */
	private long maxWait; 
	
	/**
	 * 
	 * @param maxWorkingThread 最大可以工作的线程数
	 * @param maxPooledThread 可以进入缓冲区等待的请求数，超出的请求将会抛给异常
	 * @param maxWait 请求连接超时
	 */
	public HttpServerInvoker(int maxWorkingThread,int maxPooledThread,long maxWait){
		execServ=Executors.newFixedThreadPool(maxWorkingThread);
		this.maxPooledThread=maxPooledThread;
		// Starting at minus the thread count makes workCount reach zero when every worker is
		// taken; with 3 threads and maxPooledThread 15 it begins at -3, and the call that would
		// push it past 15 (the 19th concurrent one) is refused.
		this.workCount=-maxWorkingThread;
		this.maxWait=maxWait;
	}
	public HttpServerInvoker(int maxworkingThread,int maxPooledThread){
		this(maxworkingThread,maxPooledThread,30000);
	}
	
	protected void finalize() {
		shutdown();
	}
	public void shutdown(){
		execServ.shutdown();
	}

	/** 
	 * 获得未完成的请求总数
	 */
	public int getPooledRequestCount(){
		// Negative while workers are idle, e.g. -2 with 3 threads and one call running.
		return workCount;
	}
	/**
	 * 判断服务是否已经满了。稍微有点延时
	 */
	public boolean isBusy(){
		// Reads workCount without the lock, so the answer can lag a concurrent invoke, which
		// repeats this test under the lock before admitting a call.
		if(workCount>=maxPooledThread){
			return true;
		}
		return false;
	}

	
	public String invoke(final String uri,final Map<String,Object> postContent)throws Exception{
		synchronized(this){
			if(workCount>=maxPooledThread){
				throw new ConnectException("server ["+uri+"]is busy now.");
			}
			workCount++;
		}
		Future<String> f=execServ.submit(new Callable<String>(){
			public String call()throws Exception{
				// maxWait is read when the task runs, so setMaxWait affects calls that have not
				// started yet.
				return doInvoke(uri,postContent,maxWait);
			}
		});
		try{
			return f.get();
		}catch(Exception ex){
			// get wraps a task failure in an ExecutionException; rethrowing its cause lets callers
			// catch the IOException from doInvoke directly, while an exception with no cause, such
			// as an interrupt, passes through unchanged.
			if(ex.getCause()!=null && ex.getCause() instanceof Exception){
				throw (Exception)ex.getCause();
			}else{
				throw ex;
			}
		}finally{
			synchronized(this){
				// Runs on failure too, so a failed call still frees its slot.
				workCount--;
			}
		}
	}

	/**
	 * 执行方法
	 * @param uri 地址
	 * @param postContent 参数
	 * @return uri代表的服务器返回的内容
	 * @throws IOException 连接中断，404，等异常
	 */
	public static String doInvoke(String uri,Map<String,Object> postContent,long timeOut)throws IOException{

		HttpUriRequest method;
		
		// A null or empty map sends a GET; any entry, even one with a null value, switches to a
		// POST.
		if(postContent==null || postContent.size()==0){
			method=new HttpGet(uri);
		}else{
			HttpPost pm=new HttpPost(uri);
			method=pm;
			List<NameValuePair> formparams=new ArrayList<NameValuePair>();
			Gson gson=null;
	        // A String becomes one field, a String[] repeated fields under the same key (e.g.
	        // ids=a&ids=b), and each Object[] element or any other object its Gson JSON.
	        for(Map.Entry<String, Object> entry:postContent.entrySet()){
	        	Object value=entry.getValue();
	        	if(value==null){
	        		// 空值不提交
	        	}else if(value instanceof String){
	        		formparams.add(new BasicNameValuePair(entry.getKey(),(String)value));
	        	}else if(value instanceof String[]){
	        		for(String s : (String[])value){
	        			 formparams.add(new BasicNameValuePair(entry.getKey(),s));
	        		}
	        	}else if(value instanceof Object[]){
	        		for(Object s : (Object[])value){
	        			if(gson==null){
	        				gson=new Gson();
	        			}
	        			 formparams.add(new BasicNameValuePair(entry.getKey(),gson.toJson(s)));
	        		}
	        	}else{
	        		if(gson==null){
	        			gson=new Gson();
	        		}
	        		formparams.add(new BasicNameValuePair(entry.getKey(),gson.toJson(value)));
	        	}
	        }
	        UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(formparams,Consts.UTF_8);

	        pm.setEntity(entitys);
		}
		String result = null;
		HttpClient client=new DefaultHttpClient();
		try{
			HttpParams params=client.getParams();			
			// The same millisecond value bounds both connecting and waiting for data on the
			// socket.
			HttpConnectionParams.setConnectionTimeout(params, (int)timeOut);
			HttpConnectionParams.setSoTimeout(params,(int)timeOut);
			method.addHeader("Content-Type", "application/x-www-form-urlencoded");
			method.addHeader("Accept-Language", "zh-cn");
			method.addHeader("Accept-Encoding", "gzip, deflate");
			HttpResponse headers=client.execute(method);
			// Any status other than 200, including other 2xx codes, ends in a ConnectException, a
			// subclass of IOException.
			if(headers.getStatusLine().getStatusCode()!=200){
				throw new ConnectException("response code "+headers.getStatusLine().getStatusCode()+" for URL "+uri);
			}
			HttpEntity responseBody=headers.getEntity();//这里获得整个返回实体			
			if(responseBody!=null){
				//TODO 在这里可以针对charset进行处理
				Header ce=responseBody.getContentEncoding();
				if(ce!=null && "gzip".equalsIgnoreCase(ce.getValue())){
					responseBody=new GzipDecompressingEntity(responseBody);
				}else if(ce!=null && "deflate".equalsIgnoreCase(ce.getValue())){
					responseBody=new DeflateDecompressingEntity(responseBody);
				}
				// result stays null when the response has no body.
				result=EntityUtils.toString(responseBody);				
			}
			
		}catch(IOException ex){
			throw ex;
		}finally{
			// Shutting down this call's own connection manager releases the connection after
			// success or failure.
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	public String invoke(String uri)throws Exception{
		return invoke(uri,null);
	}
	/**
	 * 最大的等待队列
	 */
	public int getMaxPooledThread() {
		return maxPooledThread;
	}
	/**
	 * 最大的等待队列
	 */
	public void setMaxPooledThread(int maxPooledThread) {
		this.maxPooledThread = maxPooledThread;
	}
	/**
	 * 链接超时时间
	 */
	public long getMaxWait() {
		return maxWait;
	}
	public void setMaxWait(long maxWait) {
		this.maxWait = maxWait;
	}
	
	public static void main(String[] args)throws Exception {
		// 3 threads and 15 waiting slots admit up to 18 concurrent calls, each limited to 3000 ms.
		HttpServerInvoker invoker=new HttpServerInvoker(3, 15, 3000);
		HashMap<String,String> h=new HashMap<String,String>();
		h.put("username", "demo1");
		h.put("password", "demo1");
		h.put("language", "last");
		h.put("action_url", "");
		h.put("submitbutton", "Logon");
		
		String result=invoker.invoke("http://203.0.113.10");
		System.out.println(result);
	}
}
