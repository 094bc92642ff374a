/*
 * Carries one survey question as it is read from and written to JSON: text, type, selection
 * bounds, score, and options keyed by string. When Gson is set to require the Expose annotation,
 * it leaves out voterNum, isAddition, creatorId, createTime and qtAnswer. VoteServiceProvider
 * walks voteOptions to check submitted option ids and to fill in counts and percentages.
 */
package com.valvabex.dfish.cache.services.vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 满意度信息（问卷信息）
 */
public class VoteQuestion {

    /**
     * Gson can build instances through this no-argument constructor, so the field defaults (type
     * "0", at most 4 and at least 1 selections, required, one option, zero voters, order 0) stay
     * in place for keys missing from the JSON.
     */
    public VoteQuestion() {
    }
    /**
     * 问题ID
     */
    @Expose
    private String qtId;

    /**
     * 问题标题
     */
    @Expose
    private String qtTitle;

    /**
     * Exposed for both reading and writing, unlike isMust, which is written but not read back, and
     * optNum, which is read but not written.
     */
    @Expose
    private String qtDesc;

    /**
     * 问题类型 0 单选 1 多选
     */
    @Expose
    private String qtType = "0";

    /**
     * 最多多少项可供选择
     * 默认值4
     */
    @Expose
    private Long maxSelect = Long.valueOf("4");

    /**
     * 最小选择值 默认为1
     */
    @Expose
    private Long minSelect =  Long.valueOf("1");

    /**
     * 是否为必选
     */
    @Expose(deserialize = false)
    private boolean isMust = true;

    /**
     * 当前问题的选项个数
     * 前端使用
     */
    @Expose(serialize = false)
    private Long optNum = Long.valueOf("1");

    /**
     * 参与投票个数
     * 该信息在结果时使用
     */
    private Long voterNum = Long.valueOf("0");

    /**
     * 是否含有自定义选项  0没有 1有
     * 在设计调查表时使用
     */
    private String isAddition;

    /**
     * 排序字段
     */
    @Expose
    private Long order = Long.valueOf("0");

    /**
     * 创建人ID
     */
    private String creatorId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 问答题答案
     */
    private String qtAnswer;

    /**
     * 问卷分值
     */
    @Expose
    private Long qtScore;

   /**
    * Appears in JSON as "qtOptions". It starts empty so callers can read values() without a null
    * check, but setVoteOptions can replace it with null.
    */
   @Expose
   @SerializedName("qtOptions")
   private Map<String,VoteOption> voteOptions = new HashMap<>(0);

    public Map<String, VoteOption> getVoteOptions() {
        return voteOptions;
    }

    public void setVoteOptions(Map<String, VoteOption> voteOptions) {
        this.voteOptions = voteOptions;
    }

    /**
     * Adds the "question_" prefix on every call, giving "question_7" for qtId "7" and
     * "question_null" when unset. Gson reads and writes the field itself, so the JSON carries the
     * bare id.
     */
    public String getQtId() {
        return "question_"+qtId;
    }

    public void setQtId(String qtId) {
        this.qtId = qtId;
    }

    public String getQtDesc() {
        return qtDesc;
    }

    public void setQtDesc(String qtDesc) {
        this.qtDesc = qtDesc;
    }

    public Long getMaxSelect() {
        return maxSelect;
    }

    public void setMaxSelect(Long maxSelect) {
        this.maxSelect = maxSelect;
    }

    public Long getVoterNum() {
        return voterNum;
    }

    public void setVoterNum(Long voterNum) {
        this.voterNum = voterNum;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getQtAnswer() {
        return qtAnswer;
    }

    public void setQtAnswer(String qtAnswer) {
        this.qtAnswer = qtAnswer;
    }

    public Long getQtScore() {
        return qtScore;
    }

    public void setQtScore(Long qtScore) {
        this.qtScore = qtScore;
    }

    public String getQtTitle() {
        return qtTitle;
    }

    public void setQtTitle(String qtTitle) {
        this.qtTitle = qtTitle;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public String getIsAddition() {
        return isAddition;
    }

    public void setIsAddition(String isAddition) {
        this.isAddition = isAddition;
    }

    public String getQtType() {
        return qtType;
    }

    public void setQtType(String qtType) {
        this.qtType = qtType;
    }

    public Long getMinSelect() {
        return minSelect;
    }

    public void setMinSelect(Long minSelect) {
        this.minSelect = minSelect;
    }

    public Long getOptNum() {
        return optNum;
    }

    public void setOptNum(Long optNum) {
        this.optNum = optNum;
    }

    /**
     * When Gson honors the annotation, a parsed question keeps the default true here whatever the
     * input says, because isMust is not deserialized.
     */
    public boolean isMust() {
        return isMust;
    }

    public void setMust(boolean must) {
        isMust = must;
    }

}
