/*
 * Describes the rules of a service as read from JSON by JsonUtil. It has only getters, so Gson
 * fills the fields directly.
 */
package com.valvabex.dfish.cache.services;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * 规则：类型取值见RuleInfo中各枚举的名称
 */
public class Rule {
    /**
     * RuleInfo.ViewType
     */
    @Expose
    private String viewType;
    /**
     * RuleInfo.LimitType
     */
    @Expose
    private String limitType;
    /**
     * RuleInfo.VerificationCode
     */
    @Expose
    private String verificationCode;
    /**
     * The start and end times are parsed with JsonUtil's pattern "yyyy-MM-dd HH:mm:ss". Text in
     * another form fails to parse.
     */
    @Expose
    private Date startTime;
    @Expose
    private Date endTime;
    /**
     * 可操作次数
     */
    @Expose
    private Integer operateTimes;

    public String getViewType() {
        return viewType;
    }

    public String getLimitType() {
        return limitType;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * An Integer rather than int, so a rule with no operateTimes in its JSON gives null, not 0.
     */
    public Integer getOperateTimes() {
        return operateTimes;
    }
}
