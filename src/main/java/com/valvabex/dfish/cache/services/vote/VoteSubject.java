/*
 * Holds one survey subject: its rule, title, description, voter total and questions keyed by
 * string. VoteServiceProvider reads these from the struct JSON and returns them with counts filled
 * in. Only rule, subjTitle, subjDesc, voterNum and voteQuestions carry Expose, so only these
 * appear in JSON when Gson is set to require the annotation. The remaining fields are plain
 * properties with getters and setters.
 */
package com.valvabex.dfish.cache.services.vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valvabex.dfish.cache.services.Rule;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VoteSubject {
    private String subjId;
    private String stId;
    /**
     * The rule that RuleService evaluates for submission limits, result visibility and the
     * verification code; verifyRules reads its start and end times from this rule.
     */
    @Expose
    private Rule rule;
    @Expose
    private String subjTitle;
    @Expose
    private String subjDesc;
    private String subjType;
    /**
     * Starts at 0 and is overwritten by VoteServiceProvider with the stored voter total each time
     * the results view is built.
     */
    @Expose
    private Long voterNum = Long.valueOf("0");
    private String restrictType;
    private Long repeatTime;
    private String isComment;
    private String isAllowView;
    private String isCheckCode;
    private String isMustrender;
    private Date startTime;
    private Date endTime;
    private String restrictByIp;
    private Long startIp;
    private Long endIp;
    private String status = "1";
    private String creatorId;
    private Date createTime;

    /**
     * Read from and written to JSON as "questions". It starts as an empty map, but
     * setVoteQuestions accepts null, and VoteServiceProvider iterates this map without a null
     * check.
     */
    @SerializedName("questions")
    @Expose
    private Map<String,VoteQuestion> voteQuestions = new HashMap<>(0);

    public static final String TYPE_INTERVIEW = "1";

    /**
     * Gson can create instances through this constructor, so the defaults for voterNum, status and
     * voteQuestions stay in place for keys missing from the JSON.
     */
    public VoteSubject() {
    }

    /**
     * Sets only the id; every other field keeps its default.
     */
    public VoteSubject(String subjId) {
        this.subjId = subjId;
    }

    public String getSubjId() {
        return subjId;
    }

    public void setSubjId(String subjId) {
        this.subjId = subjId;
    }

    public String getStId() {
        return stId;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }

    public String getSubjTitle() {
        return subjTitle;
    }

    public void setSubjTitle(String subjTitle) {
        this.subjTitle = subjTitle;
    }

    public String getSubjDesc() {
        return subjDesc;
    }

    public void setSubjDesc(String subjDesc) {
        this.subjDesc = subjDesc;
    }

    public String getSubjType() {
        return subjType;
    }

    public void setSubjType(String subjType) {
        this.subjType = subjType;
    }

    public Long getVoterNum() {
        return voterNum;
    }

    public void setVoterNum(Long voterNum) {
        this.voterNum = voterNum;
    }

    public String getRestrictType() {
        return restrictType;
    }

    public void setRestrictType(String restrictType) {
        this.restrictType = restrictType;
    }

    public Long getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(Long repeatTime) {
        this.repeatTime = repeatTime;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getIsAllowView() {
        return isAllowView;
    }

    public void setIsAllowView(String isAllowView) {
        this.isAllowView = isAllowView;
    }

    public String getIsCheckCode() {
        return isCheckCode;
    }

    public void setIsCheckCode(String isCheckCode) {
        this.isCheckCode = isCheckCode;
    }

    public String getIsMustrender() {
        return isMustrender;
    }

    public void setIsMustrender(String isMustrender) {
        this.isMustrender = isMustrender;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getRestrictByIp() {
        return restrictByIp;
    }

    public void setRestrictByIp(String restrictByIp) {
        this.restrictByIp = restrictByIp;
    }

    public Long getStartIp() {
        return startIp;
    }

    public void setStartIp(Long startIp) {
        this.startIp = startIp;
    }

    public Long getEndIp() {
        return endIp;
    }

    public void setEndIp(Long endIp) {
        this.endIp = endIp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the map itself, not a copy, so changes VoteServiceProvider makes through it to
     * questions and options, such as counts and percentages, appear in this subject.
     */
    public Map<String, VoteQuestion> getVoteQuestions() {
        return voteQuestions;
    }

    public void setVoteQuestions(Map<String, VoteQuestion> voteQuestions) {
        this.voteQuestions = voteQuestions;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }
}
