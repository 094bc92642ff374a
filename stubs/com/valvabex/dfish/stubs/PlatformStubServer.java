/*
 * STAND-IN, not the real thing: the common part of the stand-in platform servers (UMS, UMSX,
 * PERMISSION, PERMISSIONX, routing, licence), built on the project's own AbstractJsonServer. Each
 * stand-in is mapped at {base}/serv/{name}Json; the first request tells the base address, and the
 * server then registers with the routing stand-in at that same base (startServer), which filters its
 * callers' accounts. The acts run one at a time on the context's PlatformData.
 */
package com.valvabex.dfish.stubs;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.valvabex.dfish.base.Page;
import com.valvabex.dfish.platform.util.json.AbstractJsonServer;
import com.valvabex.dfish.platform.util.json.PageContent;
import com.valvabex.dfish.platform.util.json.ServerInfoGetter;

public abstract class PlatformStubServer extends AbstractJsonServer implements ServerInfoGetter {
	private static final long serialVersionUID = 1L;
	protected PlatformData data;
	protected volatile String base;

	/** the name the server registers under with the routing server, null for none */
	protected abstract String servName();

	@Override
	public void init(ServletConfig config) {
		super.init(config);
		data = PlatformData.of(config.getServletContext());
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (base == null) {
			String url = request.getRequestURL().toString();
			base = url.substring(0, url.lastIndexOf("/serv/"));
			if (servName() != null) {
				startServer(servName(), this);
			}
		}
		super.doPost(request, response);
	}

	@Override
	protected void dispatch(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		synchronized (data) {
			super.dispatch(request, response);
		}
	}

	public String getServerUrl() {
		return base;
	}

	public String getRouteUrl() {
		return base;
	}

	public boolean isAvailable() {
		return true;
	}

	protected static <T> T in(HttpServletRequest request, Class<T> type) {
		return parseContent(request.getParameter("content"), type);
	}

	/** fills the response's content, whatever its type */
	protected static <R> R out(R response, Object content) {
		try {
			for (Method m : response.getClass().getMethods()) {
				if (m.getName().equals("setContent") && m.getParameterTypes().length == 1) {
					m.invoke(response, content);
				}
			}
			return response;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** the page of the list that page asks for (all of it without a page), with the row count */
	protected static <R> R out(R response, List<?> all, Page page) {
		if (page == null || page.getPageSize() <= 0) {
			return out(response, new PageContent<List<?>>(all, page));
		}
		page.setRowCount(all.size());
		int from = Math.min(all.size(), Math.max(0, page.getCurrentPage() - 1) * page.getPageSize());
		return out(response, new PageContent<List<?>>(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + page.getPageSize()))), page));
	}
}
