/*
 * Request and response bodies for the calls that change the directory: adding, updating and
 * deleting roles and users, adding and removing role members, initialising a user's password and
 * getting the role bound to a user. Add calls answer with a String in content, the bound-role call
 * with a PubRole and the rest with a Boolean. Create and update calls send a whole PubUser or
 * PubRole; the others send ids and flags.
 */
package com.valvabex.dfish.platform.ums.service.impl;

import com.valvabex.dfish.platform.ums.service.UmsType.PubRole;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUser;
import com.valvabex.dfish.platform.util.json.AbstractExceptionHolder;

/**
 * Requests and responses of the UMSX service ("/serv/umsxJson") that
 * UmsxClientJsonImpl sends and reads.
 * Gson writes and reads their fields, so a field name is the name on the wire. A response
 * carries its result in content, or the server's exceptionMsg and exceptionCode.
 */
public class UmsxJsonType {

	/**
	 * Sends the whole PubRole; any field left null is simply absent from the JSON.
	 */
	public static class GetAddRoleRequest {
		private PubRole role;

		public PubRole getRole() {
			return role;
		}

		public void setRole(PubRole role) {
			this.role = role;
		}
	}

	/**
	 * Unlike the Boolean answers of the update and delete calls, the add calls answer with a
	 * String.
	 */
	public static class GetAddRoleResponse extends AbstractExceptionHolder<String> {
	}

	public static class GetAddUserRequest {
		private PubUser user;

		public PubUser getUser() {
			return user;
		}

		public void setUser(PubUser user) {
			this.user = user;
		}
	}

	public static class GetAddUserResponse extends AbstractExceptionHolder<String> {
	}

	public static class GetDeleteRoleRequest {
		private String roleId;
		/**
		 * A primitive boolean, so it is always written, false unless set, and a body that omits it
		 * reads back as false.
		 */
		private boolean cascade;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public boolean isCascade() {
			return cascade;
		}

		public void setCascade(boolean cascade) {
			this.cascade = cascade;
		}
	}

	/**
	 * content is a boxed Boolean, null when the server answers with an exception instead.
	 */
	public static class DeleteRoleResponse extends AbstractExceptionHolder<Boolean> {
	}

	public static class GetDeleteRoleMemberRequest {
		private String roleId;
		private String userId;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class GetDeleteRoleMemberResponse extends AbstractExceptionHolder<Boolean> {
	}

	public static class GetAddRoleMemberRequest {
		/**
		 * An Integer, so a null order is left out of the JSON and the server gets no order at all,
		 * not zero.
		 */
		private Integer order;
		private String roleId;
		private String userId;

		public Integer getOrder() {
			return order;
		}

		public void setOrder(Integer order) {
			this.order = order;
		}

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class GetAddRoleMemberResponse extends AbstractExceptionHolder<Boolean> {
	}

	public static class GetDeleteUserRequest {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class DeleteUserResponse extends AbstractExceptionHolder<Boolean> {
	}

	public static class GetInitUserPasswordRequest {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class InitUserPasswordResponse extends AbstractExceptionHolder<Boolean> {
	}

	public static class GetUpdateRoleRequest {
		private PubRole role;

		public PubRole getRole() {
			return role;
		}

		public void setRole(PubRole role) {
			this.role = role;
		}
	}

	public static class UpdateRoleResponse extends AbstractExceptionHolder<Boolean> {
	}

	public static class GetUpdateUserRequest {
		private PubUser user;

		public PubUser getUser() {
			return user;
		}

		public void setUser(PubUser user) {
			this.user = user;
		}
	}

	public static class UpdateUserResponse extends AbstractExceptionHolder<Boolean> {
	}

	public static class GetUserBindRoleRequest {
		private String userId;
		/**
		 * The field name, spelled as it stands, is the wire name, so renaming it changes the JSON
		 * the server reads; as a primitive it is always sent, false unless set.
		 */
		private boolean autoCreateIfNotExsit;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public boolean isAutoCreateIfNotExsit() {
			return autoCreateIfNotExsit;
		}

		public void setAutoCreateIfNotExsit(boolean autoCreateIfNotExsit) {
			this.autoCreateIfNotExsit = autoCreateIfNotExsit;
		}
	}

	/**
	 * content is the bound PubRole, or null on an exception answer.
	 */
	public static class GetUserBindRoleResponse extends AbstractExceptionHolder<PubRole> {
	}
}
