/*
 * Hibernate-mapped bean of one scheduled job: private fields, each with a plain getter and setter
 * and no checks, so any combination of values can be stored. The timing fields fall into two
 * groups that match schlType: cronExpression for one kind, and startTime, endTime, repeatCount and
 * repeatInterval for the other. nextFireTime and timesTriggered are stored beside them. The
 * numbers are boxed Integer and Long, so a value never set reads back as null rather than zero.
 */
package com.valvabex.dfish.persistence;

import java.io.Serializable;
import java.util.Date;

/**
 * A timed job of the scheduler screen (scheduler.sp), mapped to the table pub_scheduler
 * (PubScheduler.hbm.xml). schlType "1" fires by cronExpression, "2" by the simple way: from
 * startTime every repeatInterval seconds, repeatCount more times (-1 endlessly), until endTime.
 * usable "1" is loaded by SchedulerMethods.loadJobs; clzName names the TriggerAction that is handed
 * configXml when the job fires.
 */
public class PubScheduler implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Key of the job, held as a String.
	 */
	private String schlId;
	private String schlName;
	private String schlRemark;
	private String schlType;
	private String usable;
	private String cronExpression;
	private String clzName;
	/**
	 * Held as raw text; nothing in this class parses or checks it.
	 */
	private String configXml;
	private String schlCreator;
	private Date startTime;
	private Date endTime;
	/**
	 * Nothing here computes it; it holds whatever the last setter call gave.
	 */
	private Date nextFireTime;
	/**
	 * Boxed, so it can be null; unboxing a null Integer throws, so code that reads it as an int
	 * must test for null first.
	 */
	private Integer repeatCount;
	/**
	 * Seconds between simple firings, per the class comment; boxed like repeatCount, so it can be
	 * null.
	 */
	private Integer repeatInterval;
	/**
	 * A Long count of firings; being boxed, it is null until set.
	 */
	private Long timesTriggered;

	public String getSchlId() {
		return this.schlId;
	}

	public void setSchlId(String schlId) {
		this.schlId = schlId;
	}

	public String getSchlName() {
		return this.schlName;
	}

	public void setSchlName(String schlName) {
		this.schlName = schlName;
	}

	public String getSchlRemark() {
		return this.schlRemark;
	}

	public void setSchlRemark(String schlRemark) {
		this.schlRemark = schlRemark;
	}

	public String getSchlType() {
		return this.schlType;
	}

	public void setSchlType(String schlType) {
		this.schlType = schlType;
	}

	public String getUsable() {
		return this.usable;
	}

	public void setUsable(String usable) {
		this.usable = usable;
	}

	public String getCronExpression() {
		return this.cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public String getClzName() {
		return this.clzName;
	}

	public void setClzName(String clzName) {
		this.clzName = clzName;
	}

	public String getConfigXml() {
		return this.configXml;
	}

	public void setConfigXml(String configXml) {
		this.configXml = configXml;
	}

	public String getSchlCreator() {
		return this.schlCreator;
	}

	public void setSchlCreator(String schlCreator) {
		this.schlCreator = schlCreator;
	}

	public Date getStartTime() {
		return this.startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return this.endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getNextFireTime() {
		return this.nextFireTime;
	}

	public void setNextFireTime(Date nextFireTime) {
		this.nextFireTime = nextFireTime;
	}

	public Integer getRepeatCount() {
		return this.repeatCount;
	}

	public void setRepeatCount(Integer repeatCount) {
		this.repeatCount = repeatCount;
	}

	public Integer getRepeatInterval() {
		return this.repeatInterval;
	}

	public void setRepeatInterval(Integer repeatInterval) {
		this.repeatInterval = repeatInterval;
	}

	public Long getTimesTriggered() {
		return this.timesTriggered;
	}

	public void setTimesTriggered(Long timesTriggered) {
		this.timesTriggered = timesTriggered;
	}
}
