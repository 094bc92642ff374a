/*
 * Carries calls between this process and remote services in three ways: it reads a count-prefixed
 * stream of Java-serialized objects from a servlet request, POSTs such a stream and returns the
 * reply as UTF-8 text, and calls services by GET or by POST with a JSON form field. The public
 * invoke overloads run each call on a three-thread pool and keep per-URL state in map as {probe
 * allowed, access allowed, error time}. An I/O failure closes a URL; a later call that began after
 * the error time starts one ServiceProbe to reopen it. Replies are parsed back with Gson.
 */
package com.valvabex.dfish.framework.handler.json;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class BaseHelper {
	public static int i=0;
	public static List<Object[]> list = new ArrayList<Object[]>();
	/** The packages whose classes getOriginalData reads; arrays of them and of primitives are read too. */
	private static final Set<String> SERIAL_PACKAGES = new HashSet<String>(Arrays.asList("java.lang", "java.util", "java.math"));

	@SuppressWarnings("unchecked")
	public static Object[] getOriginalData(HttpServletRequest request) {
		InputStream is = null;
		ObjectInputStream ois = null;
		Object[] result = null;
		try {
			is = request.getInputStream();
			ois = new ObjectInputStream(is) {
				// A class of any other package is refused before an object of it is made.
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String name = desc.getName();
					// Arrays of primitives such as "[I" or "[[B" skip the package check entirely.
					if (!name.matches("\\[+[ZBCSIJFD]")) {
						// Strips the array prefix and the trailing semicolon, so
						// "[Ljava.lang.String;" is checked as "java.lang.String"; the package must
						// match exactly, so "java.util.concurrent" classes are refused.
						name = name.replaceAll("^\\[+L|;$", "");
						if (!SERIAL_PACKAGES.contains(name.substring(0, Math.max(0, name.lastIndexOf('.'))))) {
							throw new InvalidClassException(desc.getName(), "not allowed");
						}
					}
					return super.resolveClass(desc);
				}
			};
			// The stream must open with an int count, as loadFromUrl writes it.
			int datalength = ois.readInt();
			// The array grows with the objects read, not with the count the client sends.
			List<Object> read = new ArrayList<Object>();
			for (int i = 0; i < datalength; i++) {
				Object o = ois.readObject();
				read.add(o);
			}
			result = read.toArray();
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		} catch (ClassNotFoundException e) {
			// The result stays null, since it is set only after every object has been read.
			e.printStackTrace();
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	

	/**
	 * A non-null objs POSTs the count then each object; a call with no varargs still POSTs a count
	 * of 0, and only an explicit null array sends a plain GET. Returns the body as UTF-8, or null
	 * on IOException.
	 */
	public static String loadFromUrl(String url, Object... objs) {
		ByteArrayOutputStream baos = null;
		InputStream is = null;
		OutputStream os = null;
		ObjectOutputStream oos = null;
		try {
			URL requrl = new URL(url);
			HttpURLConnection con = (HttpURLConnection) requrl.openConnection();
			if (objs != null) {
				con.setUseCaches(false);
				con.setDoOutput(true);
				con.setRequestProperty("Content-type", "application/x-java-serialized-object");
				con.setRequestMethod("POST");

				os = con.getOutputStream();
				oos = new ObjectOutputStream(os);
				oos.writeInt(objs.length);
				for(Object obj : objs){
					oos.writeObject(obj);
				}
				oos.flush();
			}

			is = con.getInputStream();
			baos = new ByteArrayOutputStream();
			byte[] buff = new byte[8192];
			int readed = 0;
			// read returns -1 only at end of stream; a read of 0 bytes just loops again.
			while ((readed = is.read(buff)) >= 0) {
				baos.write(buff, 0, readed);
			}

			return new String(baos.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (is != null) {
					is.close();
				}
				if (oos != null) {
					oos.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
	
	/**
	 * GET方式請求數據
	 * @param url
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public static String invoke(String url) throws HttpException, IOException{
		return doinvoke(url, null, "GET");
	}
	
	/**
	 * POST方式請求數據
	 * @param url
	 * @param object    將content內容放在request body中
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public static String invoke(String url, Object object) throws HttpException, IOException{
		return doinvoke(url, object, "POST");
	}
	
	/**
	 * One client shared by all threads, including probes; its use is serialized by the lock in
	 * invoke.
	 */
	private static HttpClient HTTP_CLIENT = new HttpClient(); 
	
	/**
	 * 建立线程异步调用
	 */
	public static ExecutorService es = Executors.newFixedThreadPool(3);
	
	/**
	 * 用于保存服务列表
	 */
	public static Map<String,Object[]> map = Collections.synchronizedMap(new HashMap<String,Object[]>());
	
	
	/**
	 * 根据请求连接，缓存服务列表进行服务分发
	 * @param url
	 * @param o
	 * @param methodName
	 * @return
	 * @throws IOException
	 */
	private static String doinvoke(final String url, final Object o, final String methodName) throws IOException{
		// Taken on the caller's thread before submitting, to compare with the stored error time.
		final Date oleDate = new Date();
		String result = null;
		Callable<String> run = new Callable<String>(){
			@Override
			public String call() throws Exception {
				Object[] obj = map.get(url);
				/**
				 * 记录服务连接情况  表示连接访问状态
				 * 1，是否允许探测，滞留状态,可能由于出现异常，不能判断服务情况
				 * 2，是否允许访问服务，默认有异常，并且还未探测恢复情况，记录上次探测时间戳
				 */
				boolean inprobe = true;
				boolean accessService = true;
				Date errorDate=new Date();
				// With no entry, access is allowed and the call goes straight to the service.
				if(obj==null||obj.equals("")){
					
				}else{
					inprobe=(Boolean)obj[0];
					accessService = (Boolean)obj[1];
					errorDate = (Date)obj[2];
				}							
				String result=null;
				try {
					if(accessService){
						// A success reopens the entry but keeps the earlier error time.
						result=invoke(url,o,methodName);
						map.put(url, new Object[]{true,true,errorDate});
					}else{
						//上次访问出现异常，服务断了；异常发生在本次调用开始之前才进行探测服务的状态情况
						if (oleDate.getTime() <= errorDate.getTime()) {
							result = "404";
						} else if (inprobe) {
							//建立一个探测线程，不占用原有线程池,实时的探测服务的情况
							synchronized (map) {
								// The entry is re-read under the map lock, so only the one thread
								// that still sees probing allowed clears it and starts a probe;
								// the others just get "404".
								Object[] cur = map.get(url);
								if (cur != null && (Boolean)cur[0]) {
									map.put(url,new Object[]{false,accessService,errorDate});
									Thread rb=new ServiceProbe(url,o,methodName) ;
									rb.start();
								}
							}
							result = "404";
						} else {
							result = "404";
						}
					}
				} catch (IOException e) {
					// A network failure closes access, stamps the current time and leaves probing
					// allowed.
					map.put(url,new Object[]{true,false,new Date()});
					result="404";
				}catch (Exception e) {
					// Any other failure keeps access open; the caller receives it wrapped in an
					// IOException.
					map.put(url,new Object[]{true,true,errorDate});
					throw new Exception(url);
				}
				return result;
			}
		};
		Future<String> fs=es.submit(run);		
		try {
			result = fs.get();
		} catch (InterruptedException e) {
			// Restores the interrupt flag before reporting the failure.
			Thread.currentThread().interrupt();
			throw new IOException(url, e);
		} catch (Exception e) {
			throw new IOException(url, e);
		}
		// Any "404" result becomes an IOException, including a service body that is exactly "404".
		if ("404".equals(result)) {
			throw new IOException(url);
		}
		return result;
	}
	
	/**
	 * Every methodName other than "GET" gives a POST; a non-null object is sent as JSON in the
	 * form field "content", and a null one gives a POST with no body.
	 */
	protected static String invoke(String url, Object o,String methodName) throws HttpException, IOException{
		HttpMethod method = null;
		if("GET".equals(methodName)){
			method = new GetMethod(url);
		}else{
			method = new PostMethod(url);
			if(o != null){
				Gson gson = new Gson();
				String content = gson.toJson(o);
				NameValuePair param = new NameValuePair("content", content);
				((PostMethod) method).setRequestBody(new NameValuePair[]{param});
			}
		}
		String result = null;
			try{
				method.setRequestHeader("Content-Type","application/x-www-form-urlencoded; charset=UTF-8");
				// Holding the client lock through reading the body keeps one request at a time on
				// the shared client.
				synchronized(HTTP_CLIENT){
					HTTP_CLIENT.executeMethod(method);
					result=method.getResponseBodyAsString();
				}
			}catch(IOException ex){
				throw ex;
			}finally{
				// Runs on success and failure, so the connection is always handed back.
				method.releaseConnection();
			}
		return result;
	}
	
	/**
	 * 解析服务返回的JSON数据
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parseContent(String content, Class<T> clz){
		Gson gson = new Gson();
		return gson.fromJson(content, clz);
	}
	
	/**
	 * For generic targets such as a Gson TypeToken of ArrayList of some type; a type that does not
	 * yield an ArrayList fails the cast.
	 */
	public static ArrayList<?> parseContent(String content, Type listType){
		Gson gson = new Gson();
		return gson.fromJson(content,listType);
	}
}
