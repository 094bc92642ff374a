/*
 * Request and response bodies for the calls and checks of the user directory: lookups of users,
 * roles and orgs by id, code, login name, status or keyword, role membership, change records, org
 * paths and password checks. Most calls pair a request that holds only the query values with a
 * response that extends AbstractExceptionHolder with the type of its content, such as PubUser,
 * List<PubRole>, Boolean, Integer or String. Requests that extend AbstractPageInfoHolder also
 * carry a Page. None of the types holds logic, so any check of their values happens in the code
 * that builds or serves them.
 */
package com.valvabex.dfish.platform.ums.service.impl;

import com.valvabex.dfish.platform.ums.service.UmsType.PubRole;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUmsRecord;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUser;
import com.valvabex.dfish.platform.util.json.AbstractExceptionHolder;
import com.valvabex.dfish.platform.util.json.AbstractPageInfoHolder;
import com.valvabex.dfish.platform.util.json.PageContent;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Requests and responses of the UMS service ("/serv/umsJson") that
 * UmsClientJsonImpl sends and reads.
 * Gson writes and reads their fields, so a field name is the name on the wire. A response
 * carries its result in content, or the server's exceptionMsg and exceptionCode; a paged
 * request carries the page, and its response a PageContent: the rows and the page.
 */
public class UmsJsonType {

	/**
	 * A null roleId is left out of the JSON, since Gson omits null fields by default, so the
	 * server sees the field as absent rather than empty.
	 */
	public static class GetPubRoleByIdRequest {
		private String roleId;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}
	}

	/**
	 * Each response names its full content type in the extends clause; Gson resolves the generic
	 * superclass of the subclass it reads, which is how content gets typed as PubRole instead of a
	 * plain map.
	 */
	public static class GetPubRoleByIdResponse extends AbstractExceptionHolder<PubRole> {
	}

	public static class GetPubUserByIdRequest {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	/**
	 * content stays null when the server answers with exceptionMsg and exceptionCode instead, so
	 * read those before using the user.
	 */
	public static class GetPubUserByIdResponse extends AbstractExceptionHolder<PubUser> {
	}

	/**
	 * begin and end are Dates, written in the date form of the Gson instance in use, so client and
	 * server must share that setting for the values to read back the same.
	 */
	public static class FindChangeRecordRequest {
		private String act;
		private Date begin;
		private Date end;
		private String type;

		public String getAct() {
			return act;
		}

		public void setAct(String act) {
			this.act = act;
		}

		public Date getBegin() {
			return begin;
		}

		public void setBegin(Date begin) {
			this.begin = begin;
		}

		public Date getEnd() {
			return end;
		}

		public void setEnd(Date end) {
			this.end = end;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * An empty JSON array gives an empty list in content, while an exception answer leaves content
	 * null.
	 */
	public static class FindChangeRecordResponse extends AbstractExceptionHolder<List<PubUmsRecord>> {
	}

	/**
	 * isTop is a Boolean, not a boolean, so it can stay null and is then left out of the JSON; a
	 * primitive would always be sent as true or false.
	 */
	public static class FindRolesByStatusRequest extends AbstractPageInfoHolder {
		private Boolean isTop;
		private String roleType;
		private String status;

		public Boolean getIsTop() {
			return isTop;
		}

		public void setIsTop(Boolean isTop) {
			this.isTop = isTop;
		}

		public String getRoleType() {
			return roleType;
		}

		public void setRoleType(String roleType) {
			this.roleType = roleType;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	public static class FindRolesByStatusResponse extends AbstractExceptionHolder<PageContent<List<PubRole>>> {
	}

	public static class FindUsersByStatusRequest extends AbstractPageInfoHolder {
		private String status;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	public static class FindUsersByStatusResponse extends AbstractExceptionHolder<PageContent<List<PubUser>>> {
	}

	/**
	 * Same fields as FindRoleMembersRequest; the two differ only in their responses, plain strings
	 * here against whole PubUser records there.
	 */
	public static class FindRoleMemberIdsRequest {
		private String roleId;
		private String userStatus;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getUserStatus() {
			return userStatus;
		}

		public void setUserStatus(String userStatus) {
			this.userStatus = userStatus;
		}
	}

	public static class FindRoleMemberIdsResponse extends AbstractExceptionHolder<List<String>> {
	}

	public static class FindRoleMembersRequest {
		private String roleId;
		private String userStatus;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getUserStatus() {
			return userStatus;
		}

		public void setUserStatus(String userStatus) {
			this.userStatus = userStatus;
		}
	}

	public static class FindRoleMembersResponse extends AbstractExceptionHolder<List<PubUser>> {
	}

	public static class FindSonRolesRequest {
		private String roleId;
		private String status;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	public static class FindSonRolesResponse extends AbstractExceptionHolder<List<PubRole>> {
	}

	/**
	 * Same fields as FindSonRolesRequest and the same List<PubRole> content, so only the request
	 * class keeps the two calls apart.
	 */
	public static class FindSonRolesCascadeRequest {
		private String roleId;
		private String status;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	public static class FindSonRolesCascadeResponse extends AbstractExceptionHolder<List<PubRole>> {
	}

	/**
	 * Same fields as FindSonRolesRequest, but the answer is a single Boolean rather than the list.
	 */
	public static class HasSonRolesRequest {
		private String roleId;
		private String status;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * content is a boxed Boolean and is null on an exception answer, so unboxing it to boolean
	 * without a check throws a NullPointerException.
	 */
	public static class HasSonRolesResponse extends AbstractExceptionHolder<Boolean> {
	}

	public static class IsRoleMemberRequest {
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

	/**
	 * Same boxed Boolean as HasSonRolesResponse, with the same null on an exception answer.
	 */
	public static class IsRoleMemberResponse extends AbstractExceptionHolder<Boolean> {
	}

	public static class IsUserLoginNameRepeatRequest {
		private String loginName;
		private String userId;

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class IsUserLoginNameRepeatResponse extends AbstractExceptionHolder<Boolean> {
	}

	/**
	 * Both the current and the new password travel as plain string fields of the same body.
	 */
	public static class UpdateUserPasswordRequest {
		private String userId;
		private String oldPwd;
		private String newPwd;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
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
	}

	/**
	 * As with the other Boolean answers, null content means the server sent an exception instead.
	 */
	public static class UpdateUserPasswordResponse extends AbstractExceptionHolder<Boolean> {
	}

	/**
	 * auth and pwd are both plain strings; the response returns a whole PubUser in content rather
	 * than a Boolean.
	 */
	public static class CheckUserPwdRequest {
		private String auth;
		private String pwd;

		public String getAuth() {
			return auth;
		}

		public void setAuth(String auth) {
			this.auth = auth;
		}

		public String getPwd() {
			return pwd;
		}

		public void setPwd(String pwd) {
			this.pwd = pwd;
		}
	}

	public static class CheckUserPwdResponse extends AbstractExceptionHolder<PubUser> {
	}

	public static class GetReaderDomainRequest {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class GetReaderDomainResponse extends AbstractExceptionHolder<String> {
	}

	public static class GetFindRolesByUserRequest {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class GetFindRolesByUserResponse extends AbstractExceptionHolder<List<PubRole>> {
	}

	/**
	 * The whole PubRole travels, not just its name, so every set field of the role is in the body.
	 */
	public static class CheckRoleNameValidityRequest {
		private PubRole role;

		public PubRole getRole() {
			return role;
		}

		public void setRole(PubRole role) {
			this.role = role;
		}
	}

	public static class CheckRoleNameValidityResponse extends AbstractExceptionHolder<Boolean> {
	}

	/**
	 * Like CheckRoleNameValidityRequest, this sends the whole record, here a PubUser.
	 */
	public static class CheckUserNameValidityRequest {
		private PubUser user;

		public PubUser getUser() {
			return user;
		}

		public void setUser(PubUser user) {
			this.user = user;
		}
	}

	public static class CheckUserNameValidityResponse extends AbstractExceptionHolder<Boolean> {
	}

	public static class FindUsersByDeptIdRequest extends AbstractPageInfoHolder {
		private String deptId;
		private String userStatus;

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
	}

	public static class FindUsersByDeptIdResponse extends AbstractExceptionHolder<PageContent<List<PubUser>>> {
	}

	public static class GetRoleMembersCountRequest {
		private String roleId;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}
	}

	/**
	 * Integer content is null on an exception answer, so check it before unboxing to int.
	 */
	public static class GetRoleMembersCountResponse extends AbstractExceptionHolder<Integer> {
	}

	/**
	 * FindRoleAllUsersRequest and FindRoleAllUsableUsersRequest carry only roleId; their responses
	 * differ in shape, Object[] rows here against PubUser records there.
	 */
	public static class FindRoleAllUsersRequest {
		private String roleId;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}
	}

	/**
	 * Each row is an untyped array, so Gson reads its JSON numbers as Double, strings as String
	 * and objects as maps; a caller must cast each element by position and convert numbers itself.
	 */
	public static class FindRoleAllUsersResponse extends AbstractExceptionHolder<List<Object[]>> {
	}

	public static class FindRoleAllUsableUsersRequest {
		private String roleId;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}
	}

	public static class FindRoleAllUsableUsersResponse extends AbstractExceptionHolder<List<PubUser>> {
	}

	public static class GetOrgPathByUserIdRequest {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class GetOrgPathByUserIdResponse extends AbstractExceptionHolder<String> {
	}

	public static class GetOrgPathRequest {
		private String orgId;

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}
	}

	public static class GetOrgPathResponse extends AbstractExceptionHolder<String> {
	}

	public static class FindUserFromCacheResponse extends AbstractExceptionHolder<List<PubUser>> {
	}

	public static class FindOrgFromCacheResponse extends AbstractExceptionHolder<List<PubRole>> {
	}

	public static class FindUserIdsInReadersDomainRequest {
		private String readerDomain;

		public String getReaderDomain() {
			return readerDomain;
		}

		public void setReaderDomain(String readerDomain) {
			this.readerDomain = readerDomain;
		}
	}

	public static class FindUserIdsInReadersDomainResponse extends AbstractExceptionHolder<List<String>> {
	}

	/**
	 * The keyword is sent as given; the answer is a list of strings, not user records.
	 */
	public static class FindUserIdByKeywordRequest {
		private String keyword;

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
	}

	public static class FindUserIdByKeywordResponse extends AbstractExceptionHolder<List<String>> {
	}

	public static class FindPubUsersWithoutOrganizationRequest extends AbstractPageInfoHolder {
		private String status;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	public static class FindPubUsersWithoutOrganizationResponse extends AbstractExceptionHolder<PageContent<List<PubUser>>> {
	}

	public static class GetUserPhotoResponse extends AbstractExceptionHolder<String> {
	}

	/**
	 * isTop behaves as in FindRolesByStatusRequest: null leaves it out of the JSON.
	 */
	public static class FindRolesByUserIdRequest extends AbstractPageInfoHolder {
		private Boolean isTop;
		private String userId;
		private String status;

		public Boolean getIsTop() {
			return isTop;
		}

		public void setIsTop(Boolean isTop) {
			this.isTop = isTop;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	public static class FindRolesByUserIdResponse extends AbstractExceptionHolder<PageContent<List<PubRole>>> {
	}

	/**
	 * Sends only the password, with no user id; the level comes back as Integer content.
	 */
	public static class CheckUserPwdLevelRequest {
		private String pwd;

		public String getPwd() {
			return pwd;
		}

		public void setPwd(String pwd) {
			this.pwd = pwd;
		}
	}

	/**
	 * Integer again: null when the server answers with an exception.
	 */
	public static class CheckUserPwdLevelResponse extends AbstractExceptionHolder<Integer> {
	}

	public static class FindPubRoleByCodeRequest {
		private String roleCode;

		public String getRoleCode() {
			return roleCode;
		}

		public void setRoleCode(String roleCode) {
			this.roleCode = roleCode;
		}
	}

	public static class FindPubRoleByCodeResponse extends AbstractExceptionHolder<PubRole> {
	}

	/**
	 * Looks up by one loginName, while FindPubUserIdsByLoginNamesRequest sends many at once.
	 */
	public static class FindPubUserByLoginNameRequest {
		private String loginName;

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}
	}

	public static class FindPubUserByLoginNameResponse extends AbstractExceptionHolder<PubUser> {
	}

	/**
	 * Same fields as FindRoleUsersRequest in a different order; Gson matches fields by name, so
	 * the order in the class or the JSON makes no difference.
	 */
	public static class FindRoleUsableUsersRequest {
		private String type;
		private String roleId;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}
	}

	public static class FindRoleUsableUsersResponse extends AbstractExceptionHolder<List<PubUser>> {
	}

	public static class FindRoleUsersRequest {
		private String roleId;
		private String type;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	public static class FindRoleUsersResponse extends AbstractExceptionHolder<List<PubUser>> {
	}

	public static class GetUserPrimaryOrgIdRequest {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class GetUserPrimaryOrgIdResponse extends AbstractExceptionHolder<String> {
	}

	public static class FindPubUserIdsByLoginNamesRequest {
		/**
		 * A null list is left out of the JSON, while an empty list is sent as [], so the server
		 * can tell the two apart.
		 */
		private List<String> loginNames;

		public List<String> getLoginNames() {
			return loginNames;
		}

		public void setLoginNames(List<String> loginNames) {
			this.loginNames = loginNames;
		}
	}

	/**
	 * Gson reads a JSON object into this Map, so each key appears once and a repeated key in the
	 * answer fails the read.
	 */
	public static class FindPubUserIdsByLoginNamesResponse extends AbstractExceptionHolder<Map<String, String>> {
	}

	public static class FindPubRoleManagesByUserIdRequest {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	/**
	 * content holds full PubRole records; like other list responses it is null, not empty, when
	 * the server answers with an exception.
	 */
	public static class FindPubRoleManagesByUserIdResponse extends AbstractExceptionHolder<List<PubRole>> {
	}
}
