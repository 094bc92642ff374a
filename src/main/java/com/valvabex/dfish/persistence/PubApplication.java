/*
 * Serializable record of one application: identifiers, a display name, JMS connection settings,
 * URL and IP, string flags, logo, config and class text, plus a set of its function modules.
 * PubFunctionModule points back to an application through its pubApplication field, but nothing
 * here adds or removes modules or keeps that link in step. Each flag is held as a String, and this
 * class gives no meaning to any of their values. Every field can be read and replaced through
 * plain accessors.
 */
package com.valvabex.dfish.persistence;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PubApplication implements Serializable {

	/**
	 * The fixed UID keeps earlier serialized copies readable after a recompile, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -8548862343006004863L;
	private String appId;
	private String appCode;
	private String appCName;
	private String dynOperCode;
	private String appJmsConnFactory;
	private String appJmsUri;
	private String appJmsQueueName;
	private String appJmsSslFlag;
	private String appJmsSslPwd;
	private String appFlag;
	private String appUrl;
	private String soapEnable;
	private String appIp;
	private String usableFlag;
	private String appLogo;
	private String appConfig;
	private String appClass;
	/**
	 * Raw Set, starting empty, so a new object returns an empty set rather than null until a
	 * setter or the full constructor replaces it.
	 */
	private Set pubFunctionModules = new HashSet(0);

	public PubApplication() {
	}

	/**
	 * Sets only the id; every other String stays null, and the module set stays empty.
	 */
	public PubApplication(String appId) {
		this.appId = appId;
	}

	/**
	 * Each argument is stored as given: no checks, no defaults, and the module set is kept by
	 * reference.
	 */
	public PubApplication(String appId, String appCode, String appCname,
			String dynOperCode, String appJmsConnFactory, String appJmsUri,
			String appJmsQueueName, String appJmsSslFlag, String appJmsSslPwd,
			String appFlag, String appUrl, String soapEnable, String appIp,
			String usableFlag, String appLogo, String appConfig,
			String appClass, Set pubFunctionModules) {
		this.appId = appId;
		this.appCode = appCode;
		// The parameter spelled appCname fills the field appCName; the setter below maps it the
		// same way.
		this.appCName = appCname;
		this.dynOperCode = dynOperCode;
		this.appJmsConnFactory = appJmsConnFactory;
		this.appJmsUri = appJmsUri;
		this.appJmsQueueName = appJmsQueueName;
		this.appJmsSslFlag = appJmsSslFlag;
		this.appJmsSslPwd = appJmsSslPwd;
		this.appFlag = appFlag;
		this.appUrl = appUrl;
		this.soapEnable = soapEnable;
		this.appIp = appIp;
		this.usableFlag = usableFlag;
		this.appLogo = appLogo;
		this.appConfig = appConfig;
		this.appClass = appClass;
		// A null argument here leaves the object with no set at all, so getPubFunctionModules then
		// returns null.
		this.pubFunctionModules = pubFunctionModules;
	}

	public String getAppId() {
		return this.appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppCode() {
		return this.appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppCName() {
		return this.appCName;
	}

	public void setAppCName(String appCname) {
		this.appCName = appCname;
	}

	public String getDynOperCode() {
		return this.dynOperCode;
	}

	public void setDynOperCode(String dynOperCode) {
		this.dynOperCode = dynOperCode;
	}

	public String getAppJmsConnFactory() {
		return this.appJmsConnFactory;
	}

	public void setAppJmsConnFactory(String appJmsConnFactory) {
		this.appJmsConnFactory = appJmsConnFactory;
	}

	public String getAppJmsUri() {
		return this.appJmsUri;
	}

	public void setAppJmsUri(String appJmsUri) {
		this.appJmsUri = appJmsUri;
	}

	public String getAppJmsQueueName() {
		return appJmsQueueName;
	}

	public void setAppJmsQueueName(String appJmsQueueName) {
		this.appJmsQueueName = appJmsQueueName;
	}

	public String getAppJmsSslFlag() {
		return this.appJmsSslFlag;
	}

	public void setAppJmsSslFlag(String appJmsSslFlag) {
		this.appJmsSslFlag = appJmsSslFlag;
	}

	public String getAppJmsSslPwd() {
		return this.appJmsSslPwd;
	}

	public void setAppJmsSslPwd(String appJmsSslPwd) {
		this.appJmsSslPwd = appJmsSslPwd;
	}

	public String getAppFlag() {
		return this.appFlag;
	}

	public void setAppFlag(String appFlag) {
		this.appFlag = appFlag;
	}

	public String getAppUrl() {
		return this.appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getSoapEnable() {
		return this.soapEnable;
	}

	public void setSoapEnable(String soapEnable) {
		this.soapEnable = soapEnable;
	}

	public String getAppIp() {
		return this.appIp;
	}

	public void setAppIp(String appIp) {
		this.appIp = appIp;
	}

	public String getUsableFlag() {
		return this.usableFlag;
	}

	public void setUsableFlag(String usableFlag) {
		this.usableFlag = usableFlag;
	}

	public String getAppLogo() {
		return this.appLogo;
	}

	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}

	public String getAppConfig() {
		return this.appConfig;
	}

	public void setAppConfig(String appConfig) {
		this.appConfig = appConfig;
	}

	public String getAppClass() {
		return this.appClass;
	}

	public void setAppClass(String appClass) {
		this.appClass = appClass;
	}

	/**
	 * Returns the stored set itself, so adding to or removing from it changes this object's
	 * modules.
	 */
	public Set getPubFunctionModules() {
		return this.pubFunctionModules;
	}

	/**
	 * Replaces the whole set by reference; the old set is dropped, not merged.
	 */
	public void setPubFunctionModules(Set pubFunctionModules) {
		this.pubFunctionModules = pubFunctionModules;
	}

}
