/*
 * Stores and reads per-service participation data under keys formed by appending a suffix flag to
 * the service id: a set of IPs, a set of users and a hash of JSON log records. checkRule reads
 * those sets back. It takes the client IP from request headers and the user from the "user"
 * parameter, then passes everything to RuleService.verifyRules.
 */
package com.valvabex.dfish.cache.services;

import com.valvabex.dfish.cache.JsonUtil;
import com.valvabex.dfish.cache.meta.BaseMeta;
import com.valvabex.dfish.cache.meta.HashMeta;
import com.valvabex.dfish.cache.meta.SetMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class ServiceUtil {
  public static final String IP_FLAG = "-IP_FLAG";
  public static final String USER_FLAG = "-USER_FLAG";
  public static final String LOG_FLAG = "-LOG_FLAG";

  /**
   * Null, blank or unparseable input gives 0. Long.valueOf does not trim, so " 5" also gives 0
   * while "5" gives 5.
   */
  public static Long toLong(String v) {
    Long lg = null;
    if (v != null && !v.trim().isEmpty()) {
      try {
        lg = Long.valueOf(v);
      } catch (Exception e) {
        lg = null;
      }
    }
    return lg == null ? 0 : lg;
  }

  /**
   * 获取客户端的ip
   */
  public static String getClientIpAddr(HttpServletRequest request) {
    if (request == null) {
      return "";
    }
    // Headers are tried in order, each skipped when blank or "unknown" in any case, before falling
    // back to the remote address. An X-Forwarded-For value is returned whole, including any
    // comma-separated chain.
    String ip = request.getHeader("X-Forwarded-For");
    if (isEmpty(ip) || "unknown".equalsIgnoreCase(ip)) {
      ip = request.getHeader("Proxy-Client-IP");
    }
    if (isEmpty(ip) || "unknown".equalsIgnoreCase(ip)) {
      ip = request.getHeader("WL-Proxy-Client-IP");
    }
    if (isEmpty(ip) || "unknown".equalsIgnoreCase(ip)) {
      ip = request.getRemoteAddr();
    }
    return ip;
  }

  /**
   * 记录日志
   *
   * @return 日志ID
   */
  public static String recordLog(String serviceId, String ip, String user, Object record) {
    // For serviceId "s1" the IP goes to set "s1-IP_FLAG" and the user to set "s1-USER_FLAG", and
    // null values are skipped. The record is stored as JSON under a newly generated id, and that
    // id is returned.
    if (ip != null) {
      new SetMeta(serviceId + IP_FLAG).add(ip);
    }
    if (user != null) {
      new SetMeta(serviceId + USER_FLAG).add(user);
    }
    HashMeta log = new HashMeta(serviceId + LOG_FLAG);
    String logId = BaseMeta.generateId();
    log.set(logId, JsonUtil.toJson(record));
    return logId;
  }

  public static String getLog(String serviceId, String logId) {
    return new HashMeta(serviceId + LOG_FLAG).get(logId);
  }

  public static Map<String, String> getLogs(String serviceId) {
    return new HashMeta(serviceId + LOG_FLAG).getAll();
  }

  public static Set<String> getServiceIps(String serviceId) {
    return new SetMeta(serviceId + IP_FLAG).members();
  }

  public static Set<String> getServiceUsers(String serviceId) {
    return new SetMeta(serviceId + USER_FLAG).members();
  }

  /**
   * 校验是否能进行操作
   */
  public static ServerMessage checkRule(String serviceId,HttpServletRequest request, Rule rule) {
    // Both lists come from sets, so each IP or user appears at most once. The request must be
    // non-null because getParameter is called on it, and the cookie argument is always null here.
    List<String> ips = new ArrayList<>(new SetMeta(serviceId + IP_FLAG).members());
    List<String> users = new ArrayList<>(new SetMeta(serviceId + USER_FLAG).members());

    String ip = getClientIpAddr(request);
    String user = request.getParameter("user");
    return RuleService.verifyRules(rule, users, ips, null, user, ip);
  }

  private static boolean isEmpty(String value) {
    return value == null || value.trim().isEmpty();
  }
}
