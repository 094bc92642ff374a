/*
 * Keeps the current license code map in a static field and refreshes it from a daemon thread. In
 * local mode the map is refreshed by reading and verifying a license file; in remote mode it is
 * fetched from the servman route. JudgeLicense looks up a feature key in that map and checks a
 * requested value against the licensed value, the expiry entry and a caller default.
 * startLicenseThread must run first, because readLicense and the thread read the type, path and
 * route fields it sets.
 */
package com.valvabex.dfish.platform.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.platform.license.service.LicenseLocalMethods;
import com.valvabex.dfish.platform.license.service.LicenseRemoteMethods;
import com.valvabex.dfish.platform.license.service.LicenseTools;
import com.valvabex.dfish.platform.license.service.impl.LicenseJsonType;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HandlerLicense {

	/**
	 * Set by the first startLicenseThread call; later calls do nothing while it exists.
	 */
	private static Thread licenseDaemonThread = null;

	private static String licenseType = null;

	private static String licensePathName = null;

	private static String servmanRouteUrl = null;

	public static final int NORMAL = 0;

	public static final int LICENSE_ERROR = 1;

	public static final int LICENSE_UNFIND = 2;
	
	public static final String localType = "localType";
	
	public static final String remoteType = "remoteType";

	public static final String ACCESS = "1";
	public static final String DISABLE = "0";

	public static final String EXPIRE_TIME = "com.valvabex.dfish.platform.expire";

	/**
	 * Maps a feature key to a list in which JudgeLicense reads index 1 as the licensed value and
	 * index 2 as its type name; each successful refresh replaces the whole map rather than editing
	 * it.
	 */
	private static Map<String, List<String>> codeMap = Collections.synchronizedMap(new HashMap<String, List<String>>());

	private HandlerLicense() {
		
	}

	private static HandlerLicense instance = null;

	public static HandlerLicense getInstance() {
		if (instance == null) {
			synchronized (HandlerLicense.class) {
				if (instance == null) {
					instance = new HandlerLicense();
				}
			}
		}
		return instance;
	}

	/**
	 * The parameters are stored in static fields before start, so the new thread sees them.
	 */
	public void startLicenseThread(String type, String pathName, String routeUrl) {
		if (licenseDaemonThread == null) {
			licenseDaemonThread = new Thread() {
				public final void run() {
					while (true) {
						// In local mode the file is re-read each cycle; a failed read leaves the
						// previous codeMap in place.
						if (localType.equals(licenseType)) {
							try {
								readLicense();
							} catch (DfishException e) {
							}
						} else if (remoteType.equals(licenseType)) {
							try {
								HashMap<String, Object> postContent = new HashMap<String, Object>();
								LicenseJsonType.updateLicenseRequest licenseRequest = new LicenseJsonType.updateLicenseRequest();
								postContent.put("act", "updateLicenseCode");
								licenseRequest.setMac(LicenseTools.getLocalMac());
								postContent.put("content", licenseRequest);
								String content = HttpServerInvoker.doInvoke(servmanRouteUrl + "/serv/licenseJson", postContent, 30000);
								LicenseJsonType.updateLicenseResponse updateResponse = parseContent(content, LicenseJsonType.updateLicenseResponse.class);
								String newLicenseCodeMap = LicenseRemoteMethods.decryptSign(updateResponse.getContent());
								//解析
								Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
								LicenseTools.licenseCheckType type = gson.fromJson(newLicenseCodeMap, LicenseTools.licenseCheckType.class);
								// The fetched map is accepted only when the decrypted license
								// names this machine's MAC; otherwise the previous map stays.
								if(type.getMac().equalsIgnoreCase(LicenseTools.getLocalMac())) {
									Map<String, List<String>> map = new TreeMap<String, List<String>>();
									LicenseTools.formatLicenseMap(map, new StringBuilder(), (TreeMap) LicenseTools.getMapfromJson(type.getCodeMapJson()));
									codeMap = map;
								}
							} catch(Exception e) {
								
							}
							
							// In remote mode, until a non-empty map has been loaded, the thread
							// retries every 3 seconds instead of waiting the full 300.
							if(Utils.isEmpty(codeMap)) {
								try {
									Thread.sleep(3000);
								} catch (InterruptedException e) {
								}
								continue;
							}
						}
						//延迟执行 300s
						try {
							Thread.sleep(300000);
						} catch (InterruptedException e) {
						}
					}
				}

			};
			licenseType = type;
			licensePathName = pathName;
			servmanRouteUrl = routeUrl;
			licenseDaemonThread.setDaemon(true);
			licenseDaemonThread.start();
		}
	}

	public Map<String, List<String>> getLicenseCode() {
		return codeMap;
	}

	/**
	 * Accepts the license only when its sign equals the MD5 computed over it and one of its
	 * ';'-separated MACs, lowercased, is among the local MACs. It then decrypts the codes into a
	 * TreeMap, drops the version-info key and swaps the map in. Every other outcome throws and
	 * leaves codeMap unchanged.
	 */
	public static void readLicense() throws DfishException {
		if (!licenseType.equals(localType)) {
			throw new DfishException("当前为客户端,无法读取本地证书信息");
		}
		LicenseJsonType t = LicenseTools.getLicenseTypefromJson(LicenseTools.readZipFile(licensePathName));
		if(t == null) {
			throw new DfishException("证书无法解析");
		}
		Log log = LogFactory.getLog(HandlerLicense.class);
		if (t != null) {
			log.debug("==========License-sign:" + t.getSign());
			log.debug("==========MD5-sign:" + LicenseTools.MD5Encrypt(t));
		}

		if (t.getSign().equals(LicenseTools.MD5Encrypt(t))) {
			//匹配mac地址
			String licenseMacAddr = LicenseLocalMethods.getLicenseMac(t);
			String[] lincenseArray = licenseMacAddr.split(";");
			for(String mac : lincenseArray) {
				if(LicenseTools.getAllMac().contains(mac.toLowerCase())) {
					Map<String, List<String>> map = new TreeMap<String, List<String>> ();
					LicenseTools.formatLicenseMap(map, new StringBuilder(), LicenseRemoteMethods.decryptCode(t.getCode()));
					map.remove("com.valvabex.license.versioninfo");
					codeMap = map;
					return;
				}
			}
			throw new DfishException("证书MAC地址与本地的不符合");
		} else {
			throw new DfishException("MD5验证失败1");
		}
	}

	public static <T> T parseContent(String content, Class<T> clz) {
		Gson gson = new Gson();
		return gson.fromJson(content, clz);
	}

	public static String getServmanRouteUrl() {
		return servmanRouteUrl;
	}

	public static void setServmanRouteUrl(String servmanRouteUrl) {
		HandlerLicense.servmanRouteUrl = servmanRouteUrl;
	}
	
	private static SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Returns NORMAL, LICENSE_ERROR or LICENSE_UNFIND, the last when the map or the key's list is
	 * empty. When the licensed value or the expiry is missing, or the expiry lies before now,
	 * value is judged against defaultValue instead. Example: for an Integer entry with licensed
	 * value 50 and an unexpired expiry, value 60 gives LICENSE_ERROR and value 40 gives NORMAL.
	 */
	public static int JudgeLicense(String key, String value, String defaultValue) {
		
		Map<String, List<String>> map =	HandlerLicense.getInstance().getLicenseCode();
		String s = null;
		String expireTime = null;
		if(Utils.isEmpty(map)) {
			return LICENSE_UNFIND;
		}
		List<String> list = map.get(key);
		try {
			if(Utils.isEmpty(list)) {
				return LICENSE_UNFIND;
			}
			s = list.get(1);
			// A missing EXPIRE_TIME entry or a list shorter than two lands in the catch, which
			// nulls both values so the default rule applies below.
			expireTime = map.get(EXPIRE_TIME).get(1);
		} catch(Exception e) {
			s = null;
			expireTime = null;
		}
		try {
			// A list with fewer than three items, or an unparsable number or date, ends in the
			// catch and yields LICENSE_ERROR, as does an unrecognised type name.
			String type = list.get(2);
			if("Integer".equals(type)) {
				if(Utils.isEmpty(s) || Utils.isEmpty(expireTime) || sf.parse(expireTime).before(new Date())) {
					if(Long.valueOf(value) > Long.valueOf(defaultValue)) {
						return LICENSE_ERROR;
					} else {
						return NORMAL;
					}
				}
				if(Long.valueOf(value) > Long.valueOf(s)) {
					return LICENSE_ERROR;
				} else {
					return NORMAL;
				}
			} else if("Boolean".equals(type)) {
				if(Utils.isEmpty(s) || Utils.isEmpty(expireTime) || sf.parse(expireTime).before(new Date())) {
					if(value.equals(defaultValue)) {
						return NORMAL;
					} else {
						return LICENSE_ERROR;
					}
				}
				if(s.equals(value)) {
					return NORMAL;
				} else {
					return LICENSE_ERROR;
				}
			} else if("Date".equals(type)) {
				if(Utils.isEmpty(s) || Utils.isEmpty(expireTime) || sf.parse(expireTime).before(new Date())) {
					if(sf.parse(value).after(sf.parse(defaultValue))) {
						return LICENSE_ERROR;
					} else {
						return NORMAL;
					}
				}
				// For a licensed Date, the value itself is compared with now, and any value before
				// the current moment is an error.
				if(sf.parse(value).before(new Date())) {
					return LICENSE_ERROR;
				} else {
					return NORMAL;
				}
			} else if("String".equals(type)) {
				// String entries are accepted without comparing the value.
				return NORMAL;
			}
		} catch(Exception e) {
			return LICENSE_ERROR;
		}
		return LICENSE_ERROR;
	}
}
