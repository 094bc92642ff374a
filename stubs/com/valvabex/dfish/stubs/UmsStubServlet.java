/*
 * STAND-IN, not the real thing: the user directory server (UMS) that UmsClientJsonImpl calls at
 * {base}/serv/umsJson. The real server cannot be had here. It answers every act of the client from
 * the users, orgs, roles and members of PlatformData; UmsxStubServlet changes them.
 */
package com.valvabex.dfish.stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import com.valvabex.dfish.platform.ums.service.UmsType.PubRole;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUmsRecord;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUser;
import com.valvabex.dfish.platform.ums.service.impl.UmsJsonType.*;

public class UmsStubServlet extends PlatformStubServer {
	private static final long serialVersionUID = 1L;

	protected String servName() {
		return "UMS";
	}

	private static List<PubRole> roles(List<PubRole> from, String usableFlag, String roleType, Boolean isTop, PlatformData data) {
		List<PubRole> l = new ArrayList<PubRole>();
		for (PubRole r : from) {
			if (PlatformData.is(usableFlag, r.getUsableFlag()) && PlatformData.is(roleType, r.getRoleType())
					&& (!Boolean.TRUE.equals(isTop) || data.isTop(r))) {
				l.add(r);
			}
		}
		return l;
	}

	private List<PubUser> users(String userStatus, String deptId, boolean noOrg) {
		List<PubUser> l = new ArrayList<PubUser>();
		for (PubUser u : data.users) {
			if (PlatformData.is(userStatus, u.getUserStatus()) && PlatformData.is(deptId, u.getDeptId())
					&& (!noOrg || u.getDeptId() == null || data.role(u.getDeptId()) == null)) {
				l.add(u);
			}
		}
		return l;
	}

	private static List<String> ids(List<PubUser> users) {
		List<String> l = new ArrayList<String>();
		for (PubUser u : users) {
			l.add(u.getUserId());
		}
		return l;
	}

	public GetPubRoleByIdResponse getRoleById(HttpServletRequest req) {
		return out(new GetPubRoleByIdResponse(), data.role(in(req, GetPubRoleByIdRequest.class).getRoleId()));
	}

	public GetPubUserByIdResponse getUserById(HttpServletRequest req) {
		return out(new GetPubUserByIdResponse(), data.user(in(req, GetPubUserByIdRequest.class).getUserId()));
	}

	public FindChangeRecordResponse findChangeRecord(HttpServletRequest req) {
		FindChangeRecordRequest q = in(req, FindChangeRecordRequest.class);
		List<PubUmsRecord> l = new ArrayList<PubUmsRecord>();
		for (PubUmsRecord r : data.records) {
			if (PlatformData.is(q.getType(), r.getType()) && PlatformData.is(q.getAct(), r.getAct())
					&& (q.getBegin() == null || !r.getCreateTime().before(q.getBegin()))
					&& (q.getEnd() == null || !r.getCreateTime().after(q.getEnd()))) {
				l.add(r);
			}
		}
		return out(new FindChangeRecordResponse(), l);
	}

	public FindRolesByStatusResponse findRolesByStatus(HttpServletRequest req) {
		FindRolesByStatusRequest q = in(req, FindRolesByStatusRequest.class);
		return out(new FindRolesByStatusResponse(), roles(data.roles, q.getStatus(), q.getRoleType(), q.getIsTop(), data), q.getPage());
	}

	public FindUsersByStatusResponse findUsersByStatus(HttpServletRequest req) {
		FindUsersByStatusRequest q = in(req, FindUsersByStatusRequest.class);
		return out(new FindUsersByStatusResponse(), users(q.getStatus(), null, false), q.getPage());
	}

	public FindRoleMemberIdsResponse findRoleMemberIds(HttpServletRequest req) {
		FindRoleMemberIdsRequest q = in(req, FindRoleMemberIdsRequest.class);
		return out(new FindRoleMemberIdsResponse(), ids(data.members(q.getRoleId(), q.getUserStatus())));
	}

	public FindRoleMembersResponse findRoleMembers(HttpServletRequest req) {
		FindRoleMembersRequest q = in(req, FindRoleMembersRequest.class);
		return out(new FindRoleMembersResponse(), data.members(q.getRoleId(), q.getUserStatus()));
	}

	public FindSonRolesResponse findSonRoles(HttpServletRequest req) {
		FindSonRolesRequest q = in(req, FindSonRolesRequest.class);
		return out(new FindSonRolesResponse(), data.sons(q.getRoleId(), q.getStatus()));
	}

	public FindSonRolesCascadeResponse findSonRolesCascade(HttpServletRequest req) {
		FindSonRolesCascadeRequest q = in(req, FindSonRolesCascadeRequest.class);
		return out(new FindSonRolesCascadeResponse(), data.descendants(q.getRoleId(), q.getStatus()));
	}

	public HasSonRolesResponse hasSonRoles(HttpServletRequest req) {
		HasSonRolesRequest q = in(req, HasSonRolesRequest.class);
		return out(new HasSonRolesResponse(), !data.sons(q.getRoleId(), q.getStatus()).isEmpty());
	}

	public IsRoleMemberResponse isRoleMember(HttpServletRequest req) {
		IsRoleMemberRequest q = in(req, IsRoleMemberRequest.class);
		return out(new IsRoleMemberResponse(), data.isMember(q.getRoleId(), q.getUserId()));
	}

	public IsUserLoginNameRepeatResponse isUserLoginNameRepeat(HttpServletRequest req) {
		IsUserLoginNameRepeatRequest q = in(req, IsUserLoginNameRepeatRequest.class);
		PubUser u = data.userByLogin(q.getLoginName());
		return out(new IsUserLoginNameRepeatResponse(), u != null && !u.getUserId().equals(q.getUserId()));
	}

	public UpdateUserPasswordResponse updateUserPassword(HttpServletRequest req) {
		UpdateUserPasswordRequest q = in(req, UpdateUserPasswordRequest.class);
		boolean ok = q.getOldPwd() != null && q.getOldPwd().equals(data.passwords.get(q.getUserId())) && q.getNewPwd() != null;
		if (ok) {
			data.passwords.put(q.getUserId(), q.getNewPwd());
		}
		return out(new UpdateUserPasswordResponse(), ok);
	}

	/** the user whose login name is auth, when pwd is the password; null otherwise */
	public CheckUserPwdResponse checkUserPassword(HttpServletRequest req) {
		CheckUserPwdRequest q = in(req, CheckUserPwdRequest.class);
		PubUser u = data.userByLogin(q.getAuth());
		return out(new CheckUserPwdResponse(), u != null && data.passwords.get(u.getUserId()).equals(q.getPwd()) ? u : null);
	}

	/** "UD" + the user, "RD" + each role the user is in */
	public GetReaderDomainResponse getReaderDomain(HttpServletRequest req) {
		String userId = in(req, GetReaderDomainRequest.class).getUserId();
		if (data.user(userId) == null) {
			return out(new GetReaderDomainResponse(), null);
		}
		StringBuilder sb = new StringBuilder("UD").append(userId);
		for (PubRole r : data.rolesOf(userId)) {
			sb.append(",RD").append(r.getRoleId());
		}
		return out(new GetReaderDomainResponse(), sb.toString());
	}

	public GetFindRolesByUserResponse findRolesByUser(HttpServletRequest req) {
		return out(new GetFindRolesByUserResponse(), data.rolesOf(in(req, GetFindRolesByUserRequest.class).getUserId()));
	}

	/** valid when no other role under the same parent has the name */
	public CheckRoleNameValidityResponse checkRoleNameValidity(HttpServletRequest req) {
		PubRole role = in(req, CheckRoleNameValidityRequest.class).getRole();
		boolean valid = role.getRoleName() != null && !role.getRoleName().trim().equals("");
		for (PubRole r : data.roles) {
			valid &= r.getRoleId().equals(role.getRoleId()) || !r.getRoleName().equals(role.getRoleName())
					|| !String.valueOf(r.getRoleParent()).equals(String.valueOf(role.getRoleParent()));
		}
		return out(new CheckRoleNameValidityResponse(), valid);
	}

	/** valid when no other user of the same org has the name */
	public CheckUserNameValidityResponse checkUserNameValidity(HttpServletRequest req) {
		PubUser user = in(req, CheckUserNameValidityRequest.class).getUser();
		boolean valid = user.getUserName() != null && !user.getUserName().trim().equals("");
		for (PubUser u : data.users) {
			valid &= u.getUserId().equals(user.getUserId()) || !u.getUserName().equals(user.getUserName())
					|| !String.valueOf(u.getDeptId()).equals(String.valueOf(user.getDeptId()));
		}
		return out(new CheckUserNameValidityResponse(), valid);
	}

	public FindUsersByDeptIdResponse findUsersByDeptId(HttpServletRequest req) {
		FindUsersByDeptIdRequest q = in(req, FindUsersByDeptIdRequest.class);
		return out(new FindUsersByDeptIdResponse(), users(q.getUserStatus(), q.getDeptId() == null ? "-" : q.getDeptId(), false), q.getPage());
	}

	public GetRoleMembersCountResponse getRoleMembersCount(HttpServletRequest req) {
		return out(new GetRoleMembersCountResponse(), data.members(in(req, GetRoleMembersCountRequest.class).getRoleId(), null).size());
	}

	/** rows of {userId, userName, deptId, userStatus} of the role and every role under it */
	public FindRoleAllUsersResponse findRoleAllUsers(HttpServletRequest req) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (PubUser u : data.allMembers(in(req, FindRoleAllUsersRequest.class).getRoleId(), null)) {
			rows.add(new Object[] { u.getUserId(), u.getUserName(), u.getDeptId(), u.getUserStatus() });
		}
		return out(new FindRoleAllUsersResponse(), rows);
	}

	public FindRoleAllUsableUsersResponse findRoleAllUsableUsers(HttpServletRequest req) {
		return out(new FindRoleAllUsableUsersResponse(), data.allMembers(in(req, FindRoleAllUsableUsersRequest.class).getRoleId(), "1"));
	}

	/** the org's path from itself up to its top, "/id/.../top", the way the picker walks it down */
	private static String upPath(PubRole org) {
		if (org == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String id : org.getRolePath().substring(1).split("/")) {
			sb.insert(0, "/" + id);
		}
		return sb.toString();
	}

	public GetOrgPathByUserIdResponse getOrgPathByUserId(HttpServletRequest req) {
		PubUser u = data.user(in(req, GetOrgPathByUserIdRequest.class).getUserId());
		return out(new GetOrgPathByUserIdResponse(), upPath(u == null || u.getDeptId() == null ? null : data.role(u.getDeptId())));
	}

	public GetOrgPathResponse getOrgPath(HttpServletRequest req) {
		return out(new GetOrgPathResponse(), upPath(data.role(in(req, GetOrgPathRequest.class).getOrgId())));
	}

	public FindUserFromCacheResponse findUserFromCache(HttpServletRequest req) {
		return out(new FindUserFromCacheResponse(), data.users);
	}

	/** every org and role: the client names and places roles by its cache of them */
	public FindOrgFromCacheResponse findOrgFromCache(HttpServletRequest req) {
		return out(new FindOrgFromCacheResponse(), data.roles);
	}

	/** UD + user, RD + role (its own members), RC + role (with every role under it), comma-separated */
	public FindUserIdsInReadersDomainResponse findUserIdsInReadersDomain(HttpServletRequest req) {
		String domain = in(req, FindUserIdsInReadersDomainRequest.class).getReaderDomain();
		Set<String> l = new LinkedHashSet<String>();
		for (String piece : domain == null ? new String[0] : domain.split(",")) {
			String id = piece.trim().length() < 2 ? "" : piece.trim().substring(2);
			if (piece.trim().startsWith("UD") && data.user(id) != null) {
				l.add(id);
			} else if (piece.trim().startsWith("RD")) {
				l.addAll(ids(data.members(id, null)));
			} else if (piece.trim().startsWith("RC")) {
				l.addAll(ids(data.allMembers(id, null)));
			}
		}
		return out(new FindUserIdsInReadersDomainResponse(), new ArrayList<String>(l));
	}

	/** users whose login name or name holds the keyword */
	public FindUserIdByKeywordResponse findUserIdByKeyword(HttpServletRequest req) {
		String keyword = String.valueOf(in(req, FindUserIdByKeywordRequest.class).getKeyword());
		List<String> l = new ArrayList<String>();
		for (PubUser u : data.users) {
			if (u.getLoginName().contains(keyword) || u.getUserName().contains(keyword)) {
				l.add(u.getUserId());
			}
		}
		return out(new FindUserIdByKeywordResponse(), l);
	}

	public FindPubUsersWithoutOrganizationResponse findPubUsersWithoutOrganization(HttpServletRequest req) {
		FindPubUsersWithoutOrganizationRequest q = in(req, FindPubUsersWithoutOrganizationRequest.class);
		return out(new FindPubUsersWithoutOrganizationResponse(), users(q.getStatus(), null, true), q.getPage());
	}

	/** the base address of the users' photos: the photo stand-in's (UserPhotoStubServlet) */
	public GetUserPhotoResponse getUserPhoto(HttpServletRequest req) {
		return out(new GetUserPhotoResponse(), base + "/photo");
	}

	public FindRolesByUserIdResponse findRolesByUserId(HttpServletRequest req) {
		FindRolesByUserIdRequest q = in(req, FindRolesByUserIdRequest.class);
		return out(new FindRolesByUserIdResponse(), roles(data.rolesOf(q.getUserId()), q.getStatus(), null, q.getIsTop(), data), q.getPage());
	}

	/** 0 under 6 characters, else how many of digits, lower case, upper case and other characters it holds */
	public CheckUserPwdLevelResponse checkUserPwdLevel(HttpServletRequest req) {
		String pwd = String.valueOf(in(req, CheckUserPwdLevelRequest.class).getPwd());
		int level = 0;
		for (String kind : new String[] { ".*[0-9].*", ".*[a-z].*", ".*[A-Z].*", ".*[^0-9a-zA-Z].*" }) {
			level += pwd.matches(kind) ? 1 : 0;
		}
		return out(new CheckUserPwdLevelResponse(), pwd.length() < 6 ? 0 : level);
	}

	public FindPubRoleByCodeResponse findPubRoleByCode(HttpServletRequest req) {
		String code = in(req, FindPubRoleByCodeRequest.class).getRoleCode();
		for (PubRole r : data.roles) {
			if (r.getRoleCode() != null && r.getRoleCode().equals(code)) {
				return out(new FindPubRoleByCodeResponse(), r);
			}
		}
		return out(new FindPubRoleByCodeResponse(), null);
	}

	public FindPubUserByLoginNameResponse findPubUserByLoginName(HttpServletRequest req) {
		return out(new FindPubUserByLoginNameResponse(), data.userByLogin(in(req, FindPubUserByLoginNameRequest.class).getLoginName()));
	}

	/** type RC: with every role under it, else the role's own members */
	public FindRoleUsableUsersResponse findRoleUsableUsers(HttpServletRequest req) {
		FindRoleUsableUsersRequest q = in(req, FindRoleUsableUsersRequest.class);
		return out(new FindRoleUsableUsersResponse(), "RC".equals(q.getType()) ? data.allMembers(q.getRoleId(), "1") : data.members(q.getRoleId(), "1"));
	}

	public FindRoleUsersResponse findRoleUsers(HttpServletRequest req) {
		FindRoleUsersRequest q = in(req, FindRoleUsersRequest.class);
		return out(new FindRoleUsersResponse(), "RC".equals(q.getType()) ? data.allMembers(q.getRoleId(), null) : data.members(q.getRoleId(), null));
	}

	public GetUserPrimaryOrgIdResponse getUserPrimaryOrgId(HttpServletRequest req) {
		PubUser u = data.user(in(req, GetUserPrimaryOrgIdRequest.class).getUserId());
		return out(new GetUserPrimaryOrgIdResponse(), u == null ? null : u.getDeptId());
	}

	public FindPubUserIdsByLoginNamesResponse findPubUserIdsByLoginNames(HttpServletRequest req) {
		Map<String, String> ids = new HashMap<String, String>();
		for (String name : in(req, FindPubUserIdsByLoginNamesRequest.class).getLoginNames()) {
			PubUser u = data.userByLogin(name);
			if (u != null) {
				ids.put(name, u.getUserId());
			}
		}
		return out(new FindPubUserIdsByLoginNamesResponse(), ids);
	}

	/** the roles the user heads */
	public FindPubRoleManagesByUserIdResponse findPubRoleManagesByUserId(HttpServletRequest req) {
		String userId = in(req, FindPubRoleManagesByUserIdRequest.class).getUserId();
		List<PubRole> l = new ArrayList<PubRole>();
		for (PubRole r : data.roles) {
			if (userId != null && userId.equals(r.getRoleChief())) {
				l.add(r);
			}
		}
		return out(new FindPubRoleManagesByUserIdResponse(), l);
	}
}
