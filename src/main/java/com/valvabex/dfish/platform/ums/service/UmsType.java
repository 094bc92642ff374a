/*
 * Plain mutable records with fields, getters and setters and no logic: a user, a role or org, and
 * one change in the directory. Records are linked only by id strings, PubUser.deptId and
 * PubRole.roleParent, so nothing here keeps them consistent; that is left to the code that fills
 * them. The request and response types of the UMS and UMSX JSON services carry these records as
 * request fields and as response content.
 */
package com.valvabex.dfish.platform.ums.service;

import java.util.Date;

/**
 * Records of the user directory (UMS) as they travel over its JSON services. Gson writes and reads
 * their fields, so a field name is the name on the wire. Flags and statuses are strings such as
 * "0" and "1".
 */
public class UmsType {

	/** A user. deptId is the id of the PubRole (org) the user belongs to. */
	public static class PubUser {
		/**
		 * A string field that the JSON does not name stays null, since this class sets no
		 * defaults; on writing, Gson leaves null fields out unless its instance is set to
		 * serialize nulls.
		 */
		private String userId;
		private String loginName;
		private String userName;
		private String deptId;
		private String userStatus;
		private String userGender;
		private String userTitle;
		private String idCard;
		private String mobilePhone;
		private String officePhone;
		private String homePhone;
		private String email;
		/**
		 * The getter returns the stored Date itself, not a copy, so a caller that changes it
		 * changes this record; its text form on the wire follows the Gson instance's date
		 * settings.
		 */
		private Date createTime;
		private String photoUrlSmall;
		private String photoUrlLarge;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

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

		public String getDeptId() {
			return deptId;
		}

		public void setDeptId(String deptId) {
			this.deptId = deptId;
		}

		public String getUserStatus() {
			return userStatus;
		}

		public void setUserStatus(String userStatus) {
			this.userStatus = userStatus;
		}

		public String getUserGender() {
			return userGender;
		}

		public void setUserGender(String userGender) {
			this.userGender = userGender;
		}

		public String getUserTitle() {
			return userTitle;
		}

		public void setUserTitle(String userTitle) {
			this.userTitle = userTitle;
		}

		public String getIdCard() {
			return idCard;
		}

		public void setIdCard(String idCard) {
			this.idCard = idCard;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public void setMobilePhone(String mobilePhone) {
			this.mobilePhone = mobilePhone;
		}

		public String getOfficePhone() {
			return officePhone;
		}

		public void setOfficePhone(String officePhone) {
			this.officePhone = officePhone;
		}

		public String getHomePhone() {
			return homePhone;
		}

		public void setHomePhone(String homePhone) {
			this.homePhone = homePhone;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public Date getCreateTime() {
			return createTime;
		}

		public void setCreateTime(Date createTime) {
			this.createTime = createTime;
		}

		public String getPhotoUrlSmall() {
			return photoUrlSmall;
		}

		public void setPhotoUrlSmall(String photoUrlSmall) {
			this.photoUrlSmall = photoUrlSmall;
		}

		public String getPhotoUrlLarge() {
			return photoUrlLarge;
		}

		public void setPhotoUrlLarge(String photoUrlLarge) {
			this.photoUrlLarge = photoUrlLarge;
		}
	}

	/** A role or an org: roles form a tree through roleParent; rolePath is its path from the top. */
	public static class PubRole {
		/**
		 * The key other records use for a role: a child's roleParent and a user's deptId hold this
		 * value as a plain string.
		 */
		private String roleId;
		private String roleCode;
		private String roleName;
		/**
		 * A plain id string; moving a role means changing this and rolePath together, as nothing
		 * here derives one from the other.
		 */
		private String roleParent;
		private String rolePath;
		private String orgType;
		/**
		 * Flags are strings, so a check must compare them with equals on the text, and a null flag
		 * means the record came without it.
		 */
		private String usableFlag;
		private String publicFlag;
		private String roleType;
		private String roleChief;
		private String roleRemark;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getRoleCode() {
			return roleCode;
		}

		public void setRoleCode(String roleCode) {
			this.roleCode = roleCode;
		}

		public String getRoleName() {
			return roleName;
		}

		public void setRoleName(String roleName) {
			this.roleName = roleName;
		}

		public String getRoleParent() {
			return roleParent;
		}

		public void setRoleParent(String roleParent) {
			this.roleParent = roleParent;
		}

		public String getRolePath() {
			return rolePath;
		}

		public void setRolePath(String rolePath) {
			this.rolePath = rolePath;
		}

		public String getOrgType() {
			return orgType;
		}

		public void setOrgType(String orgType) {
			this.orgType = orgType;
		}

		public String getUsableFlag() {
			return usableFlag;
		}

		public void setUsableFlag(String usableFlag) {
			this.usableFlag = usableFlag;
		}

		public String getPublicFlag() {
			return publicFlag;
		}

		public void setPublicFlag(String publicFlag) {
			this.publicFlag = publicFlag;
		}

		public String getRoleType() {
			return roleType;
		}

		public void setRoleType(String roleType) {
			this.roleType = roleType;
		}

		public String getRoleChief() {
			return roleChief;
		}

		public void setRoleChief(String roleChief) {
			this.roleChief = roleChief;
		}

		public String getRoleRemark() {
			return roleRemark;
		}

		public void setRoleRemark(String roleRemark) {
			this.roleRemark = roleRemark;
		}
	}

	/** One change in the directory: what kind of record (type), what was done (act) and when. */
	public static class PubUmsRecord {
		/**
		 * type and act are free strings whose values the server sets; FindChangeRecordRequest
		 * sends fields of the same names with a begin and an end date.
		 */
		private String type;
		private String act;
		/**
		 * As with PubUser.createTime, the getter hands out the stored Date, so changing it changes
		 * the record.
		 */
		private Date createTime;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getAct() {
			return act;
		}

		public void setAct(String act) {
			this.act = act;
		}

		public Date getCreateTime() {
			return createTime;
		}

		public void setCreateTime(Date createTime) {
			this.createTime = createTime;
		}
	}
}
