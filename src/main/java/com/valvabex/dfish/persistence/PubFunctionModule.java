/*
 * Serializable record of one function module: code, name, operation code, config, class, parent
 * ("upper"), path, a dynamic sign, a usable flag and a remark. It ties to an application in two
 * separate ways: a PubApplication object reference and a plain funAppId string. The two
 * constructors fill different subsets of these fields, so which link is set depends on how the
 * object was built. No method copies one link into the other, and a caller that needs both must
 * set both. Apart from the constructors, every member is a plain getter or setter.
 */
package com.valvabex.dfish.persistence;

import java.io.Serializable;

public class PubFunctionModule implements Serializable {

	private static final long serialVersionUID = -2667354795004090632L;
	private String funId;
	/**
	 * Object link to the owning application; set only by the eight-argument constructor or its
	 * setter.
	 */
	private PubApplication pubApplication;
	/**
	 * Id link to the owning application, held separately from pubApplication and never derived
	 * from it.
	 */
	private String funAppId;
	private String funCode;
	private String funName;
	private String funOperCode;
	private String funConfig;
	private String funClass;
	private String funUpper;
	private String funPath;
	private String funDynSign;
	private String funUsable;
	private String funRemark;

	public PubFunctionModule() {
	}

	/**
	 * Leaves funAppId, funClass, funDynSign, funUsable and funRemark null; for example,
	 * getFunAppId() returns null even when the application passed in has an id.
	 */
	public PubFunctionModule(String funId, PubApplication pubApplication,
			String funCode, String funName, String funOperCode,
			String funConfig, String funUpper, String funPath) {
		this.funId = funId;
		this.pubApplication = pubApplication;
		this.funCode = funCode;
		this.funName = funName;
		this.funOperCode = funOperCode;
		this.funConfig = funConfig;
		this.funUpper = funUpper;
		this.funPath = funPath;
	}

	/**
	 * Leaves pubApplication null; the application is known only by the funAppId string.
	 */
	public PubFunctionModule(String funId, String funAppId, String funCode,
			String funName, String funOperCode, String funConfig,
			String funClass, String funUpper, String funPath,
			String funDynSign, String funUsable, String funRemark) {
		this.funId = funId;
		this.funAppId = funAppId;
		this.funCode = funCode;
		this.funName = funName;
		this.funOperCode = funOperCode;
		this.funConfig = funConfig;
		this.funClass = funClass;
		this.funUpper = funUpper;
		this.funPath = funPath;
		this.funDynSign = funDynSign;
		this.funUsable = funUsable;
		this.funRemark = funRemark;
	}

	public String getFunId() {
		return this.funId;
	}

	public void setFunId(String funId) {
		this.funId = funId;
	}

	public PubApplication getPubApplication() {
		return this.pubApplication;
	}

	/**
	 * funAppId is not updated, so the two links can name different applications.
	 */
	public void setPubApplication(PubApplication pubApplication) {
		this.pubApplication = pubApplication;
	}

	public String getFunCode() {
		return this.funCode;
	}

	public void setFunCode(String funCode) {
		this.funCode = funCode;
	}

	public String getFunName() {
		return this.funName;
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	public String getFunOperCode() {
		return this.funOperCode;
	}

	public void setFunOperCode(String funOperCode) {
		this.funOperCode = funOperCode;
	}

	public String getFunConfig() {
		return this.funConfig;
	}

	public void setFunConfig(String funConfig) {
		this.funConfig = funConfig;
	}

	public String getFunClass() {
		return this.funClass;
	}

	public void setFunClass(String funClass) {
		this.funClass = funClass;
	}

	public String getFunUpper() {
		return this.funUpper;
	}

	public void setFunUpper(String funUpper) {
		this.funUpper = funUpper;
	}

	public String getFunPath() {
		return this.funPath;
	}

	public void setFunPath(String funPath) {
		this.funPath = funPath;
	}

	public String getFunDynSign() {
		return this.funDynSign;
	}

	public void setFunDynSign(String funDynSign) {
		this.funDynSign = funDynSign;
	}

	public String getFunUsable() {
		return this.funUsable;
	}

	public void setFunUsable(String funUsable) {
		this.funUsable = funUsable;
	}

	public String getFunRemark() {
		return this.funRemark;
	}

	public void setFunRemark(String funRemark) {
		this.funRemark = funRemark;
	}

	public String getFunAppId() {
		return funAppId;
	}

	/**
	 * pubApplication is not touched, so both links must be changed together when the owner
	 * changes.
	 */
	public void setFunAppId(String funAppId) {
		this.funAppId = funAppId;
	}

}
