/*
 * Holds one answer of a vote question. Counts and percentages are filled in through the setters
 * before the result is serialized.
 */
package com.valvabex.dfish.cache.services.vote;

import com.google.gson.annotations.Expose;

/**
 * 问题的选项；结果中带投票数和百分比
 */
public class VoteOption {
    /**
     * 选项ID，也是投票时提交的值
     */
    @Expose
    private String optId;

    @Expose
    private String optTitle;

    @Expose
    private Long optCounter;

    @Expose
    private Double percent;

    public String getOptId() {
        // The prefix applies only here. With optId "3", getOptId gives "option_3", while the JSON
        // field stays "3".
        return "option_" + optId;
    }

    public void setOptCounter(Long optCounter) {
        this.optCounter = optCounter;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }
}
