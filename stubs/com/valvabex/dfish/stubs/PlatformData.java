/*
 * STAND-IN, not the real thing: the in-memory data of the stand-in platform servers (user directory,
 * permissions, routing account), loaded from platform-data.json beside this file. One copy per web
 * context, shared by the stand-in servlets of that context; the write acts change it.
 */
package com.valvabex.dfish.stubs;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import com.google.gson.Gson;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubCategory;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubPermission;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubResource;
import com.valvabex.dfish.platform.ums.service.UmsType.PubRole;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUmsRecord;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUser;

public class PlatformData {
	/** the one account the routing stand-in accepts */
	String account, password;
	/** the password a new user or initUserPassword gets */
	String defaultPassword;
	/** the services the routing stand-in offers at its own address */
	List<String> services;
	List<PubUser> users;
	/** userId -> password */
	Map<String, String> passwords;
	List<PubRole> roles;
	/** {roleId, userId} besides each user's own org (deptId) */
	List<String[]> members;
	List<PubCategory> categories;
	List<PubOperation> operations;
	List<PubResource> resources;
	List<PubPermission> permissions;
	List<PubUmsRecord> records = new ArrayList<PubUmsRecord>();
	int seq = 90000000;

	static synchronized PlatformData of(ServletContext ctx) {
		PlatformData d = (PlatformData) ctx.getAttribute(PlatformData.class.getName());
		if (d == null) {
			try (Reader r = new InputStreamReader(PlatformData.class.getResourceAsStream("platform-data.json"), "UTF-8")) {
				d = new Gson().fromJson(r, PlatformData.class);
			} catch (Exception e) {
				throw new IllegalStateException("platform-data.json", e);
			}
			for (PubRole r : d.roles) {
				r.setRolePath(d.path(r));
			}
			for (PubResource r : d.resources) {
				r.setResPath(d.resPath(r));
			}
			ctx.setAttribute(PlatformData.class.getName(), d);
		}
		return d;
	}

	String newId() {
		return String.valueOf(++seq);
	}

	void record(String type, String act) {
		PubUmsRecord r = new PubUmsRecord();
		r.setType(type);
		r.setAct(act);
		r.setCreateTime(new Date());
		records.add(r);
	}

	/** want empty means any */
	static boolean is(String want, String have) {
		return want == null || want.equals("") || want.equals(have);
	}

	// ---- users and roles

	PubUser user(String id) {
		for (PubUser u : users) {
			if (u.getUserId().equals(id)) {
				return u;
			}
		}
		return null;
	}

	PubUser userByLogin(String loginName) {
		for (PubUser u : users) {
			if (u.getLoginName().equals(loginName)) {
				return u;
			}
		}
		return null;
	}

	PubRole role(String id) {
		for (PubRole r : roles) {
			if (r.getRoleId().equals(id)) {
				return r;
			}
		}
		return null;
	}

	boolean isTop(PubRole r) {
		return r.getRoleParent() == null || role(r.getRoleParent()) == null;
	}

	/** "/top/.../id" */
	String path(PubRole r) {
		return (isTop(r) ? "" : path(role(r.getRoleParent()))) + "/" + r.getRoleId();
	}

	List<PubRole> sons(String id, String usableFlag) {
		List<PubRole> l = new ArrayList<PubRole>();
		for (PubRole r : roles) {
			if (id != null && id.equals(r.getRoleParent()) && is(usableFlag, r.getUsableFlag())) {
				l.add(r);
			}
		}
		return l;
	}

	List<PubRole> descendants(String id, String usableFlag) {
		List<PubRole> l = new ArrayList<PubRole>();
		for (PubRole r : sons(id, null)) {
			if (is(usableFlag, r.getUsableFlag())) {
				l.add(r);
			}
			l.addAll(descendants(r.getRoleId(), usableFlag));
		}
		return l;
	}

	/** the users of the org and those added to the role */
	List<PubUser> members(String roleId, String userStatus) {
		Set<PubUser> l = new LinkedHashSet<PubUser>();
		for (PubUser u : users) {
			if (roleId.equals(u.getDeptId())) {
				l.add(u);
			}
		}
		for (String[] m : members) {
			if (m[0].equals(roleId)) {
				l.add(user(m[1]));
			}
		}
		List<PubUser> found = new ArrayList<PubUser>();
		for (PubUser u : l) {
			if (is(userStatus, u.getUserStatus())) {
				found.add(u);
			}
		}
		return found;
	}

	/** members of the role and of every role under it */
	List<PubUser> allMembers(String roleId, String userStatus) {
		Set<PubUser> l = new LinkedHashSet<PubUser>(members(roleId, userStatus));
		for (PubRole r : descendants(roleId, null)) {
			l.addAll(members(r.getRoleId(), userStatus));
		}
		return new ArrayList<PubUser>(l);
	}

	List<PubRole> rolesOf(String userId) {
		List<PubRole> l = new ArrayList<PubRole>();
		for (PubRole r : roles) {
			if (isMember(r.getRoleId(), userId)) {
				l.add(r);
			}
		}
		return l;
	}

	boolean isMember(String roleId, String userId) {
		return members(roleId, null).contains(user(userId));
	}

	// ---- permissions

	PubCategory cate(String id, String code) {
		for (PubCategory c : categories) {
			if (c.getCateId().equals(id) || c.getCateCode().equals(code)) {
				return c;
			}
		}
		return null;
	}

	String cateId(String code) {
		PubCategory c = cate(null, code);
		return c == null ? "-" : c.getCateId();
	}

	PubOperation oper(String id) {
		for (PubOperation o : operations) {
			if (o.getOperId().equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** cateCode null: in any category */
	PubOperation operByCode(String cateCode, String code) {
		for (PubOperation o : operations) {
			if (o.getOperCode().equals(code) && (cateCode == null || o.getCateId().equals(cateId(cateCode)))) {
				return o;
			}
		}
		return null;
	}

	String operId(String cateCode, String code) {
		PubOperation o = operByCode(cateCode, code);
		return o == null ? "-" : o.getOperId();
	}

	PubResource res(String id) {
		for (PubResource r : resources) {
			if (r.getResId().equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** cateCode null: in any category */
	PubResource resByCode(String cateCode, String code) {
		for (PubResource r : resources) {
			if (r.getResCode().equals(code) && (cateCode == null || r.getCateId().equals(cateId(cateCode)))) {
				return r;
			}
		}
		return null;
	}

	String resId(String cateCode, String code) {
		PubResource r = resByCode(cateCode, code);
		return r == null ? "-" : r.getResId();
	}

	String resPath(PubResource r) {
		PubResource p = r.getResParent() == null ? null : res(r.getResParent());
		return (p == null ? "" : resPath(p)) + "/" + r.getResId();
	}

	List<PubResource> sonRes(String resId, boolean cascade) {
		List<PubResource> l = new ArrayList<PubResource>();
		for (PubResource r : resources) {
			if (resId.equals(r.getResParent())) {
				l.add(r);
				if (cascade) {
					l.addAll(sonRes(r.getResId(), true));
				}
			}
		}
		return l;
	}

	List<PubResource> resInCate(String cateId, boolean topOnly) {
		List<PubResource> l = new ArrayList<PubResource>();
		for (PubResource r : resources) {
			if (r.getCateId().equals(cateId) && (!topOnly || r.getResParent() == null || res(r.getResParent()) == null)) {
				l.add(r);
			}
		}
		return l;
	}

	List<PubOperation> opersInCate(String cateId) {
		List<PubOperation> l = new ArrayList<PubOperation>();
		for (PubOperation o : operations) {
			if (is(cateId, o.getCateId())) {
				l.add(o);
			}
		}
		return l;
	}

	/** a grant to the role (roleId) or the user (userId), on resId (null any) and operId (null any) */
	List<PubPermission> perms(String roleId, String userId, String resId, String operId) {
		List<PubPermission> l = new ArrayList<PubPermission>();
		for (PubPermission p : permissions) {
			if ((roleId != null && roleId.equals(p.getRoleId()) || userId != null && userId.equals(p.getUserId()))
					&& is(resId, p.getResId()) && is(operId, p.getOperId())) {
				l.add(p);
			}
		}
		return l;
	}

	/** the user's own grants, and with roles those of every role the user is in */
	List<PubPermission> userPerms(String userId, String resId, String operId, boolean roles) {
		List<PubPermission> l = perms(null, userId, resId, operId);
		if (roles) {
			for (PubRole r : rolesOf(userId)) {
				l.addAll(perms(r.getRoleId(), null, resId, operId));
			}
		}
		return l;
	}

	void grant(String roleId, String userId, String resId, String operId) {
		if (res(resId) != null && oper(operId) != null && perms(roleId, userId, resId, operId).isEmpty()) {
			PubPermission p = new PubPermission();
			p.setRoleId(roleId);
			p.setUserId(userId);
			p.setResId(resId);
			p.setOperId(operId);
			permissions.add(p);
		}
	}

	void revoke(String roleId, String userId, String resId, String operId) {
		permissions.removeAll(perms(roleId, userId, resId, operId));
	}

	List<PubOperation> opersOf(List<PubPermission> perms) {
		Map<String, PubOperation> l = new LinkedHashMap<String, PubOperation>();
		for (PubPermission p : perms) {
			l.put(p.getOperId(), oper(p.getOperId()));
		}
		return new ArrayList<PubOperation>(l.values());
	}

	List<PubResource> resOf(List<PubPermission> perms, String cateId) {
		Map<String, PubResource> l = new LinkedHashMap<String, PubResource>();
		for (PubPermission p : perms) {
			PubResource r = res(p.getResId());
			if (r != null && is(cateId, r.getCateId())) {
				l.put(r.getResId(), r);
			}
		}
		return new ArrayList<PubResource>(l.values());
	}
}
