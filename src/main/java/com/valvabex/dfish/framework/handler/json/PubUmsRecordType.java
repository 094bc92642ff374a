/*
 * Plain request and response beans of the user record service, each a static nested class with a
 * getter and setter per field and no logic. Every request extends BaseRequest and so carries a
 * HeadRequest head beside its own fields. A response carries the found data, a boolean result, or,
 * for the two list queries, only a file name through FileResponse. Requests and responses pair by
 * name: FindPubUserByFlag, FindPubRoleByFlag, CheckUserPwd, UpdateUserPwd, FindAllPubUser and
 * FindAllPubRole.
 */
package com.valvabex.dfish.framework.handler.json;

import java.util.Date;

import com.valvabex.dfish.framework.handler.head.HeadRequest;
import com.valvabex.dfish.framework.handler.xml.PubRoleInfo;

/**
 * 用户记录服务(pubUmsRecordJson)的请求与应答对象
 */
public class PubUmsRecordType {

	/** 请求公共部分 */
	public static class BaseRequest {
		/**
		 * Inherited by every request type here; nothing in these classes fills it, so it stays
		 * null until a caller sets it.
		 */
		private HeadRequest head;

		public HeadRequest getHead() {
			return head;
		}

		public void setHead(HeadRequest head) {
			this.head = head;
		}
	}

	/** 查询用户 */
	public static class FindPubUserByFlagRequest extends BaseRequest {
		private String userKey; // 用户标识
		private String type; // MD5 / N
		private String sysFlag; // 系统标识

		public String getUserKey() {
			return userKey;
		}

		public void setUserKey(String userKey) {
			this.userKey = userKey;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getSysFlag() {
			return sysFlag;
		}

		public void setSysFlag(String sysFlag) {
			this.sysFlag = sysFlag;
		}
	}

	/** 查询到的用户, 未找到时各字段为空 */
	public static class FindPubUserByFlagResponse {
		private String loginName; // 登录名
		private String userName; // 用户名称
		private String roleCode; // 所属角色编码
		/**
		 * The getter and setter pass the same Date object rather than a copy, so changing the
		 * returned Date changes this response as well.
		 */
		private Date updateTime; // 最后修改时间

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getRoleCode() {
			return roleCode;
		}

		public void setRoleCode(String roleCode) {
			this.roleCode = roleCode;
		}

		public Date getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(Date updateTime) {
			this.updateTime = updateTime;
		}
	}

	/** 查询角色 */
	public static class FindPubRoleByFlagRequest extends BaseRequest {
		private String roleCode; // 角色编码

		public String getRoleCode() {
			return roleCode;
		}

		public void setRoleCode(String roleCode) {
			this.roleCode = roleCode;
		}
	}

	/**
	 * Answer to FindPubRoleByFlagRequest: the role arrives as one PubRoleInfo object, not as flat
	 * fields like the user answer above.
	 */
	public static class FindPubRoleByFlagResponse {
		private PubRoleInfo pubRoleInfo;

		public PubRoleInfo getPubRoleInfo() {
			return pubRoleInfo;
		}

		public void setPubRoleInfo(PubRoleInfo pubRoleInfo) {
			this.pubRoleInfo = pubRoleInfo;
		}
	}

	/** 验证用户密码 */
	public static class CheckUserPwdRequest extends BaseRequest {
		private String loginName; // 登录名
		private String pass; // 密码
		private String type; // MD5 / N
		private String sysFlag; // 系统标识

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public String getPass() {
			return pass;
		}

		public void setPass(String pass) {
			this.pass = pass;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getSysFlag() {
			return sysFlag;
		}

		public void setSysFlag(String sysFlag) {
			this.sysFlag = sysFlag;
		}
	}

	/**
	 * Answer to CheckUserPwdRequest; result is a primitive boolean, so an answer whose result was
	 * never set reads as false, not null.
	 */
	public static class CheckUserPwdResponse {
		private boolean result; // 密码是否正确

		public boolean isResult() {
			return result;
		}

		public void setResult(boolean result) {
			this.result = result;
		}
	}

	/** 修改用户密码 */
	public static class UpdateUserPwdRequest extends BaseRequest {
		private String loginName; // 登录名
		private String type; // MD5 / N
		private String oldPwd; // 老密码
		private String newPwd; // 新密码
		private String sysFlag; // 系统标识

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getOldPwd() {
			return oldPwd;
		}

		public void setOldPwd(String oldPwd) {
			this.oldPwd = oldPwd;
		}

		public String getNewPwd() {
			return newPwd;
		}

		public void setNewPwd(String newPwd) {
			this.newPwd = newPwd;
		}

		public String getSysFlag() {
			return sysFlag;
		}

		public void setSysFlag(String sysFlag) {
			this.sysFlag = sysFlag;
		}
	}

	/**
	 * Answer to UpdateUserPwdRequest; like CheckUserPwdResponse, its primitive result defaults to
	 * false when never set.
	 */
	public static class UpdateUserPwdResponse {
		private boolean result; // 是否修改成功

		public boolean isResult() {
			return result;
		}

		public void setResult(boolean result) {
			this.result = result;
		}
	}

	/** 下载文件的应答: fileName 为服务端生成的文件名, 无文件时为空 */
	public static class FileResponse {
		private String fileName;

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
	}

	/** 查询系统的全部用户 */
	public static class FindAllPubUserRequest extends BaseRequest {
		/**
		 * Unlike FindPubUserByFlagRequest, this request has no user key; the system flag is its
		 * only field of its own.
		 */
		private String sysFlag; // 系统标识

		public String getSysFlag() {
			return sysFlag;
		}

		public void setSysFlag(String sysFlag) {
			this.sysFlag = sysFlag;
		}
	}

	/**
	 * Adds nothing to FileResponse: the users come back as the file named by fileName, not as
	 * objects in this response.
	 */
	public static class FindAllPubUserResponse extends FileResponse {
	}

	/** 查询角色及其下级角色 */
	public static class FindAllPubRoleRequest extends BaseRequest {
		/**
		 * The only field of its own: unlike the user queries, this request has no sysFlag.
		 */
		private String roleCode; // 角色编码

		public String getRoleCode() {
			return roleCode;
		}

		public void setRoleCode(String roleCode) {
			this.roleCode = roleCode;
		}
	}

	/**
	 * Same shape as FindAllPubUserResponse: only the generated file name.
	 */
	public static class FindAllPubRoleResponse extends FileResponse {
	}
}
