/*
 * STAND-IN, not the real thing: a plain stand-in for the outside UMS record service that
 * PubUmsRecordClient calls ({baseUrl}/pubUmsRecordJson?act=...). The real service cannot be had here.
 * It holds a few users and roles in memory and answers findPubUserByFlag, findPubRoleByFlag,
 * checkUserPwd, updateUserPwd, findAllPubUser, findAllPubRole and the two downloads
 * (downLoadUserFile, downLoadRoleFile). Requests come as form field "content" = JSON; replies are
 * JSON with dates as yyyyMMddHHmmss. Used by the tests only, mapped at /pubUmsRecordJson.
 */
package com.valvabex.dfish.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valvabex.dfish.base.crypt.MessageDigestCryptor;
import com.valvabex.dfish.framework.handler.json.PubUmsRecordType.*;
import com.valvabex.dfish.framework.handler.xml.PubRoleInfo;

public class PubUmsRecordStubServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/** 一个用户: 密码以 MD5 保存 */
	private static class User {
		String loginName, userName, sysFlag, roleCode, pwdMd5;
		Date updateTime = new Date();

		User(String loginName, String userName, String sysFlag, String roleCode, String pwd) {
			this.loginName = loginName;
			this.userName = userName;
			this.sysFlag = sysFlag;
			this.roleCode = roleCode;
			this.pwdMd5 = md5(pwd);
		}

		FindPubUserByFlagResponse toRecord() {
			FindPubUserByFlagResponse r = new FindPubUserByFlagResponse();
			r.setLoginName(loginName);
			r.setUserName(userName);
			r.setRoleCode(roleCode);
			r.setUpdateTime(updateTime);
			return r;
		}
	}

	private final Gson gson = new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, PubRoleInfo> roles = new LinkedHashMap<String, PubRoleInfo>();
	private final Map<String, String> userFiles = new ConcurrentHashMap<String, String>();
	private final Map<String, String> roleFiles = new ConcurrentHashMap<String, String>();
	private final AtomicInteger fileSeq = new AtomicInteger();

	public PubUmsRecordStubServlet() {
		addRole("A", "总部", null, 1L);
		addRole("A01", "办公室", "A", 1L);
		addRole("A0101", "文书组", "A01", 1L);
		addRole("A02", "财务部", "A", 2L);
		addRole("B", "分部", null, 2L);
		addUser(new User("u1", "张三", "oa", "A01", "pass1"));
		addUser(new User("u2", "李四", "oa", "A0101", "pass2"));
		addUser(new User("u3", "王五", "crm", "B", "pass3"));
		// u3 的记录盖在午后 (2024-01-05 12:30)
		users.get("u3").updateTime = new GregorianCalendar(2024, 0, 5, 12, 30).getTime();
	}

	private void addRole(String code, String name, String parent, Long order) {
		PubRoleInfo r = new PubRoleInfo();
		r.setRoleCode(code);
		r.setRoleName(name);
		r.setShortName(name);
		r.setRoleParent(parent);
		r.setRolePath(parent == null ? code : roles.get(parent).getRolePath() + "/" + code);
		r.setRoleOrder(order);
		r.setUsableFlag("1");
		roles.put(code, r);
	}

	private void addUser(User u) {
		users.put(u.loginName, u);
	}

	static String md5(String s) {
		return new MessageDigestCryptor("MD5", "UTF-8").encrypt(s);
	}

	/** type 为 MD5 时传来的值已是 MD5, 否则为明文 */
	private static String asMd5(String value, String type) {
		if (value == null) {
			return null;
		}
		return "MD5".equalsIgnoreCase(type) ? value.toLowerCase() : md5(value);
	}

	private User findUser(String loginName, String sysFlag) {
		User u = loginName == null ? null : users.get(loginName);
		return u != null && (sysFlag == null || sysFlag.equals(u.sysFlag)) ? u : null;
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		doPost(req, resp);
	}

	@Override
	protected synchronized void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		req.setCharacterEncoding("UTF-8");
		String act = req.getParameter("act");
		String content = req.getParameter("content");
		Object reply;
		if ("findPubUserByFlag".equals(act)) {
			FindPubUserByFlagRequest q = gson.fromJson(content, FindPubUserByFlagRequest.class);
			reply = new FindPubUserByFlagResponse();
			for (User u : users.values()) {
				String key = "MD5".equalsIgnoreCase(q.getType()) ? md5(u.loginName) : u.loginName;
				if (key.equalsIgnoreCase(String.valueOf(q.getUserKey())) && findUser(u.loginName, q.getSysFlag()) != null) {
					reply = u.toRecord();
				}
			}
		} else if ("findPubRoleByFlag".equals(act)) {
			FindPubRoleByFlagRequest q = gson.fromJson(content, FindPubRoleByFlagRequest.class);
			FindPubRoleByFlagResponse r = new FindPubRoleByFlagResponse();
			r.setPubRoleInfo(q.getRoleCode() == null ? null : roles.get(q.getRoleCode()));
			reply = r;
		} else if ("checkUserPwd".equals(act)) {
			CheckUserPwdRequest q = gson.fromJson(content, CheckUserPwdRequest.class);
			User u = findUser(q.getLoginName(), q.getSysFlag());
			CheckUserPwdResponse r = new CheckUserPwdResponse();
			r.setResult(u != null && u.pwdMd5.equals(asMd5(q.getPass(), q.getType())));
			reply = r;
		} else if ("updateUserPwd".equals(act)) {
			UpdateUserPwdRequest q = gson.fromJson(content, UpdateUserPwdRequest.class);
			User u = findUser(q.getLoginName(), q.getSysFlag());
			UpdateUserPwdResponse r = new UpdateUserPwdResponse();
			if (u != null && q.getNewPwd() != null && u.pwdMd5.equals(asMd5(q.getOldPwd(), q.getType()))) {
				u.pwdMd5 = asMd5(q.getNewPwd(), q.getType());
				u.updateTime = new Date();
				r.setResult(true);
			}
			reply = r;
		} else if ("findAllPubUser".equals(act)) {
			FindAllPubUserRequest q = gson.fromJson(content, FindAllPubUserRequest.class);
			List<FindPubUserByFlagResponse> found = new ArrayList<FindPubUserByFlagResponse>();
			for (User u : users.values()) {
				if (u.sysFlag.equals(q.getSysFlag())) {
					found.add(u.toRecord());
				}
			}
			FindAllPubUserResponse r = new FindAllPubUserResponse();
			r.setFileName(store(userFiles, "user", found));
			reply = r;
		} else if ("findAllPubRole".equals(act)) {
			FindAllPubRoleRequest q = gson.fromJson(content, FindAllPubRoleRequest.class);
			List<PubRoleInfo> found = new ArrayList<PubRoleInfo>();
			PubRoleInfo top = q.getRoleCode() == null ? null : roles.get(q.getRoleCode());
			for (PubRoleInfo role : roles.values()) {
				if (top != null && (role.getRolePath() + "/").startsWith(top.getRolePath() + "/")) {
					found.add(role);
				}
			}
			FindAllPubRoleResponse r = new FindAllPubRoleResponse();
			r.setFileName(store(roleFiles, "role", found));
			reply = r;
		} else if ("downLoadUserFile".equals(act) || "downLoadRoleFile".equals(act)) {
			String file = ("downLoadUserFile".equals(act) ? userFiles : roleFiles).get(String.valueOf(req.getParameter("fileName")));
			if (file == null) {
				resp.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			resp.setContentType("application/octet-stream");
			resp.getOutputStream().write(file.getBytes("UTF-8"));
			return;
		} else {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, "unknown act " + act);
			return;
		}
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(gson.toJson(reply));
	}

	/** 把查询结果存为一个待下载的文件, 无结果时不生成文件 */
	private String store(Map<String, String> files, String prefix, List<?> found) {
		if (found.isEmpty()) {
			return null;
		}
		String name = prefix + "_" + fileSeq.incrementAndGet() + ".json";
		files.put(name, gson.toJson(found));
		return name;
	}
}
