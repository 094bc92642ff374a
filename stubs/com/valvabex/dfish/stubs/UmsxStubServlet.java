/*
 * STAND-IN, not the real thing: the user directory maintenance server (UMSX) that UmsxClientJsonImpl
 * calls at {base}/serv/umsxJson. The real server cannot be had here. Its acts change the users,
 * roles and members of PlatformData, which UmsStubServlet reads, and leave a change record each.
 */
package com.valvabex.dfish.stubs;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.platform.ums.service.UmsType.PubRole;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUser;
import com.valvabex.dfish.platform.ums.service.impl.UmsxJsonType.*;

public class UmsxStubServlet extends PlatformStubServer {
	private static final long serialVersionUID = 1L;

	protected String servName() {
		return "UMSX";
	}

	public GetAddRoleResponse addRole(HttpServletRequest req) {
		PubRole role = in(req, GetAddRoleRequest.class).getRole();
		role.setRoleId(data.newId());
		role.setRolePath(data.path(role));
		data.roles.add(role);
		data.record("role", "add");
		return out(new GetAddRoleResponse(), role.getRoleId());
	}

	public GetAddUserResponse addUser(HttpServletRequest req) {
		PubUser user = in(req, GetAddUserRequest.class).getUser();
		user.setUserId("u" + data.newId());
		if (user.getCreateTime() == null) {
			user.setCreateTime(new Date());
		}
		data.users.add(user);
		data.passwords.put(user.getUserId(), data.defaultPassword);
		data.record("user", "add");
		return out(new GetAddUserResponse(), user.getUserId());
	}

	/** a role with roles under it goes only with cascade, and they with it */
	public DeleteRoleResponse deleteRole(HttpServletRequest req) {
		GetDeleteRoleRequest q = in(req, GetDeleteRoleRequest.class);
		List<PubRole> gone = data.descendants(q.getRoleId(), null);
		if (data.role(q.getRoleId()) == null || !gone.isEmpty() && !q.isCascade()) {
			return out(new DeleteRoleResponse(), false);
		}
		gone.add(data.role(q.getRoleId()));
		for (PubRole r : gone) {
			data.roles.remove(r);
			for (Iterator<String[]> it = data.members.iterator(); it.hasNext();) {
				if (it.next()[0].equals(r.getRoleId())) {
					it.remove();
				}
			}
		}
		data.record("role", "delete");
		return out(new DeleteRoleResponse(), true);
	}

	public GetDeleteRoleMemberResponse deleteRoleMember(HttpServletRequest req) {
		GetDeleteRoleMemberRequest q = in(req, GetDeleteRoleMemberRequest.class);
		boolean found = false;
		for (Iterator<String[]> it = data.members.iterator(); it.hasNext();) {
			String[] m = it.next();
			if (m[0].equals(q.getRoleId()) && m[1].equals(q.getUserId())) {
				it.remove();
				found = true;
			}
		}
		if (found) {
			data.record("member", "delete");
		}
		return out(new GetDeleteRoleMemberResponse(), found);
	}

	/** order: the place among the role's added members, the end when null */
	public GetAddRoleMemberResponse addRoleMember(HttpServletRequest req) throws DfishException {
		GetAddRoleMemberRequest q = in(req, GetAddRoleMemberRequest.class);
		if (data.role(q.getRoleId()) == null || data.user(q.getUserId()) == null) {
			throw new DfishException("岗位或用户不存在: " + q.getRoleId() + "/" + q.getUserId(), "UMSX-404");
		}
		if (data.isMember(q.getRoleId(), q.getUserId())) {
			return out(new GetAddRoleMemberResponse(), false);
		}
		int at = data.members.size();
		for (int i = 0, n = 0; i < data.members.size(); i++) {
			if (data.members.get(i)[0].equals(q.getRoleId()) && q.getOrder() != null && n++ == q.getOrder()) {
				at = i;
				break;
			}
		}
		data.members.add(at, new String[] { q.getRoleId(), q.getUserId() });
		data.record("member", "add");
		return out(new GetAddRoleMemberResponse(), true);
	}

	public DeleteUserResponse deleteUser(HttpServletRequest req) {
		PubUser u = data.user(in(req, GetDeleteUserRequest.class).getUserId());
		if (u == null) {
			return out(new DeleteUserResponse(), false);
		}
		data.users.remove(u);
		data.passwords.remove(u.getUserId());
		for (Iterator<String[]> it = data.members.iterator(); it.hasNext();) {
			if (it.next()[1].equals(u.getUserId())) {
				it.remove();
			}
		}
		data.record("user", "delete");
		return out(new DeleteUserResponse(), true);
	}

	public InitUserPasswordResponse initUserPassword(HttpServletRequest req) {
		String userId = in(req, GetInitUserPasswordRequest.class).getUserId();
		if (data.user(userId) == null) {
			return out(new InitUserPasswordResponse(), false);
		}
		data.passwords.put(userId, data.defaultPassword);
		return out(new InitUserPasswordResponse(), true);
	}

	/** the paths of the role and of those under it follow a new parent */
	public UpdateRoleResponse updateRole(HttpServletRequest req) {
		PubRole role = in(req, GetUpdateRoleRequest.class).getRole();
		PubRole old = data.role(role.getRoleId());
		if (old == null) {
			return out(new UpdateRoleResponse(), false);
		}
		data.roles.set(data.roles.indexOf(old), role);
		role.setRolePath(data.path(role));
		for (PubRole r : data.descendants(role.getRoleId(), null)) {
			r.setRolePath(data.path(r));
		}
		data.record("role", "update");
		return out(new UpdateRoleResponse(), true);
	}

	public UpdateUserResponse updateUser(HttpServletRequest req) {
		PubUser user = in(req, GetUpdateUserRequest.class).getUser();
		PubUser old = data.user(user.getUserId());
		if (old == null) {
			return out(new UpdateUserResponse(), false);
		}
		data.users.set(data.users.indexOf(old), user);
		data.record("user", "update");
		return out(new UpdateUserResponse(), true);
	}

	/**
	 * The user's own role (type 2, headed by the user); when missing and asked to, it is made in the
	 * user's org with the user as its member.
	 */
	public GetUserBindRoleResponse getUserBindRole(HttpServletRequest req) {
		GetUserBindRoleRequest q = in(req, GetUserBindRoleRequest.class);
		PubUser u = data.user(q.getUserId());
		for (PubRole r : data.roles) {
			if ("2".equals(r.getRoleType()) && r.getRoleChief() != null && r.getRoleChief().equals(q.getUserId())) {
				return out(new GetUserBindRoleResponse(), r);
			}
		}
		if (u == null || !q.isAutoCreateIfNotExsit()) {
			return out(new GetUserBindRoleResponse(), null);
		}
		PubRole r = new PubRole();
		r.setRoleId(data.newId());
		r.setRoleName(u.getUserName());
		r.setRoleParent(u.getDeptId());
		r.setRoleType("2");
		r.setRoleChief(u.getUserId());
		r.setUsableFlag("1");
		r.setPublicFlag("0");
		r.setRolePath(data.path(r));
		data.roles.add(r);
		data.members.add(new String[] { r.getRoleId(), u.getUserId() });
		data.record("role", "add");
		return out(new GetUserBindRoleResponse(), r);
	}
}
