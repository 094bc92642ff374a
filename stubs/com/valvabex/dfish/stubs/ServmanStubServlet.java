/*
 * STAND-IN, not the real thing: the routing server that the platform clients (AbstractJsonClient)
 * and servers (AbstractJsonServer) call at {platformUrl}/serv/servmanJson. The real server cannot be
 * had here. getAvailableServer answers, for each service of PlatformData, this stand-in's own base
 * address (where the other stand-ins are) and the servers that reported themselves available;
 * filterByAccount accepts only the account of PlatformData; the performance reports are kept, the
 * latest of each service.
 */
package com.valvabex.dfish.stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.platform.servman.service.ServmanType;
import com.valvabex.dfish.platform.servman.service.impl.ServmanJsonType.*;
import com.valvabex.dfish.platform.util.json.AbstractExceptionHolder;

public class ServmanStubServlet extends PlatformStubServer {
	private static final long serialVersionUID = 1L;
	private final Map<String, Set<String>> servers = new HashMap<String, Set<String>>();
	final Map<String, Object> reports = new HashMap<String, Object>();

	protected String servName() {
		return null;
	}

	/** the routing server filters the others' callers; its own callers send no account */
	@Override
	protected Boolean filterByAccount(HttpServletRequest request, HttpServletResponse response) {
		return true;
	}

	private Set<String> servers(String name) {
		if (!servers.containsKey(name)) {
			servers.put(name, new LinkedHashSet<String>());
			if (data.services.contains(name)) {
				servers.get(name).add(base);
			}
		}
		return servers.get(name);
	}

	public GetAvailableServerResponse getAvailableServer(HttpServletRequest req) {
		ServmanType.ServStatus s = in(req, GetAvailableServerRequest.class).getServStatus();
		return out(new GetAvailableServerResponse(), new ArrayList<String>(servers(s.getServName())));
	}

	public AbstractExceptionHolder reportServStatus(HttpServletRequest req) {
		ServmanType.ServStatus s = in(req, ReportServStatusRequest.class).getServStatus();
		if (s.isAvailable()) {
			servers(s.getServName()).add(s.getServUrl());
		} else {
			servers(s.getServName()).remove(s.getServUrl());
		}
		return new AbstractExceptionHolder();
	}

	public AbstractExceptionHolder reportServPerform(HttpServletRequest req) {
		ServmanType.ServStatus s = in(req, ReportServPerformRequest.class).getServStatus();
		reports.put(s.getServName(), s);
		return new AbstractExceptionHolder();
	}

	public AbstractExceptionHolder reportClientPerform(HttpServletRequest req) {
		ServmanType.ClientRemoteReport r = in(req, ClientRemoteReportRequest.class).getRemoteReport();
		reports.put(r.getServName() + "/" + r.getAccount(), r);
		return new AbstractExceptionHolder();
	}

	public FilterByAccountResponse filterByAccount(HttpServletRequest req) throws DfishException {
		ServmanType.ServAccount a = in(req, FilterByAccountRequest.class).getServAccount();
		if (!data.account.equals(a.getAccount()) || !data.password.equals(a.getPassword())) {
			throw new DfishException("账户 " + a.getAccount() + " 无权访问 " + a.getServName(), "SERVMAN-001");
		}
		return out(new FilterByAccountResponse(), a.getServName());
	}
}
