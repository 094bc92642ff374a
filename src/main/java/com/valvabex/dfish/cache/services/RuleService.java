/*
 * Decides, from a rule and records of earlier participation, whether the current visitor may
 * submit, may see results, and has given the right verification code. All three static checks
 * compare the rule's string fields with RuleInfo constant names, so an unrecognised or null value
 * falls through to the default outcome. Earlier participants arrive as plain lists of users and
 * IPs. The helpers at the end treat whitespace-only strings as missing.
 */
package com.valvabex.dfish.cache.services;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 满意度服务接口
 */
public class RuleService {

    /**
     * 用户是否能够查看结果
     * @param rule 规则信息
     * @param currUser 当前用户
     * @param existUsers 已经参与点评的用户
     * @param currIp 发起此次点评的用户IP
     * @param existIps 已经参与点评的IP集合
     * @param cookie 浏览器cookie
     */
    public static boolean canViewResults(Rule rule , String currUser ,
                                         List<String> existUsers , String currIp ,
                                         List<String> existIps , String cookie) {
        // A null rule, an unknown view type, or an AFTER_OPERATE rule whose limit type matches
        // none of the three branches all end at the final false.
        if (rule != null) {
            if (RuleInfo.ViewType.AFTER_OPERATE.toString().equals(rule.getViewType())) {
                if (RuleInfo.LimitType.COOKIE.toString().equals(rule.getLimitType())) {
                    // With cookie limiting, any non-blank cookie counts as having taken part; its
                    // content is not examined.
                    if (notEmpty(cookie))
                        return true;
                } else if (RuleInfo.LimitType.IP.toString().equals(rule.getLimitType())) {
                    // The visitor must appear in the earlier list, e.g. existIps ["ip1"] with
                    // currIp "ip1" allows viewing, while an empty or null list never does.
                    if (notEmpty(existIps) && notEmpty(currIp) && existIps.contains(currIp))
                        return true;
                } else if (RuleInfo.LimitType.USER.toString().equals(rule.getLimitType())) {
                    if (notEmpty(existUsers) && notEmpty(currUser) && existUsers.contains(currUser))
                        return true;
                }
            } else if (RuleInfo.ViewType.LOGIN_USER.toString().equals(rule.getViewType())) {
                if (notEmpty(currUser)) {
                    return true;
                }
            } else if (RuleInfo.ViewType.NO.toString().equals(rule.getViewType())) {
                return false;
            } else if (RuleInfo.ViewType.YES.toString().equals(rule.getViewType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验验证码是否正确
     *
     * @return 验证通过返回true 否则false
     */
    public static boolean checkVerificationCode(String codeInRequest, String codeInSession, Rule rule) {
        // A null rule gives false. Any verification setting other than USE, including null, skips
        // the check. Otherwise the session code must exist and match ignoring case, so "AbC"
        // matches "abc".
        if (rule != null) {
            if (!RuleInfo.VerificationCode.USE.toString().equals(rule.getVerificationCode())) {
                return true;
            } else {
                return codeInSession != null && codeInSession.equalsIgnoreCase(codeInRequest);
            }
        }
        return false;
    }

    /**
     * 校验规则信息，判断用户是否能参与点评
     *
     * @param rule         规则信息
     * @param existUsers   已存在的记录
     * @param existIps     已存在的IP集合
     * @param cookie       用户浏览器Cookie
     * @param currUser     当前用户
     * @param currIp       用户的IP地址
     */
    public static ServerMessage verifyRules(Rule rule, List<String> existUsers,
                                            List<String> existIps, String cookie,
                                            String currUser, String currIp) {
        // Result codes are 0 allowed, 1 already taken part, 2 not started, 3 ended and 4 not
        // logged in; a null rule yields null. The time checks run first, so an ended rule reports
        // 3 even for a repeat visitor.
        if (rule != null) {
            Date currDate = new Date();
            //开始时间验证
            if (rule.getStartTime() != null && currDate.before(rule.getStartTime())) {
                return new ServerMessage(2 , "点评尚未开始，请稍后！");
            }
            //结束时间验证
            if (rule.getEndTime() != null && currDate.after(rule.getEndTime())) {
                return new ServerMessage(3 , "点评已经结束，谢谢！");
            }
            // Compares operateTimes with the cookie's length: operateTimes 3 blocks a cookie of
            // length 3 or more and passes one of length 2; a null cookie or null operateTimes
            // skips this check.
            if(RuleInfo.LimitType.COOKIE.toString().equals(rule.getLimitType()) && cookie != null && rule.getOperateTimes() != null && rule.getOperateTimes() <= cookie.length()){
                return new ServerMessage(1 , "您已点评过！");
            }
            // && binds tighter than ||, so the branch is entered when the user is blank or when
            // earlier users exist; a named user with a null or empty list skips the count and is
            // allowed.
            if (RuleInfo.LimitType.USER.toString().equals(rule.getLimitType()) && (isEmpty(currUser) || existUsers != null && existUsers.size() > 0)) {
                if (isEmpty(currUser)) {
                    return new ServerMessage(4 , "您还没有登录，请登录！");
                }
                // Counts how often each user appears: operateTimes 2 with existUsers [a, a, b]
                // blocks a (count 2) but allows b (count 1). A null or non-positive operateTimes
                // disables counting.
                if (rule.getOperateTimes() != null && rule.getOperateTimes() > 0) {
                    Map<String, Integer> map = new HashMap<String, Integer>(0);
                    for (String user : existUsers) {
                        map.put(user, (map.get(user) == null ? 0 : map.get(user)) + 1);
                    }
                    if (map.get(currUser) != null && map.get(currUser) >= rule.getOperateTimes()) {
                        return new ServerMessage(1 , "您已点评过！");
                    }
                }
            } else if (RuleInfo.LimitType.IP.toString().equals(rule.getLimitType()) && existIps != null && existIps.size() > 0) {
                // The IP branch is entered only when earlier IPs exist, and a blank current IP is
                // then answered with code 1.
                if(isEmpty(currIp)){
                    return new ServerMessage(1 , "您已点评过！");
                }
                if(rule.getOperateTimes() != null && rule.getOperateTimes() > 0) {
                    Map<String, Integer> map = new HashMap<String, Integer>();
                    for (String ip : existIps) {
                        map.put(ip, (map.get(ip) == null ? 0 : map.get(ip)) + 1);
                    }
                    // Same counting as for users, keyed by IP; an IP absent from the list has no
                    // count and passes.
                    if(!map.isEmpty() && map.get(currIp) != null && map.get(currIp) >= rule.getOperateTimes()){
                        return new ServerMessage(1 , "您已点评过！");
                    }
                }
            }
            return new ServerMessage(0 , "用户可点评！");
        }
        return null;
    }

    /**
     * Trims before testing, so "  " is treated like null.
     */
    private static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    private static boolean notEmpty(String str) {
        return !isEmpty(str);
    }

    private static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
