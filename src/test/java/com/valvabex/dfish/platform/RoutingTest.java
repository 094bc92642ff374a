/*
 * Tests how the platform clients route their calls and how errors of the JSON protocol reach the
 * caller. report posts a server status to the routing stub, the same way a server reports itself,
 * so a test can place a dead URL in a service's route. The tests use PlatformStubs.base for the
 * running stubs and deadUrl for an address with nothing listening. One test runs its own Jetty to
 * send a gzip-encoded answer.
 */
package com.valvabex.dfish.platform;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.platform.permission.service.impl.PermissionClientJsonImpl;
import com.valvabex.dfish.platform.servman.service.ServmanType;
import com.valvabex.dfish.platform.servman.service.impl.ServmanJsonType;
import com.valvabex.dfish.platform.ums.service.impl.UmsClientJsonImpl;
import com.valvabex.dfish.platform.util.json.HttpServerInvoker;
import com.valvabex.dfish.platform.util.json.RemoteInfoCollector;

/** The routing of the platform clients and the errors of the JSON protocol. */
public class RoutingTest {

	/** what AbstractJsonServer's reporter sends the routing server */
	private static void report(String servName, String url, boolean available) throws Exception {
		// The status names the service, its URL and whether it is up.
		ServmanType.ServStatus s = new ServmanType.ServStatus();
		s.setServName(servName);
		s.setServUrl(url);
		s.setAvailable(available);
		ServmanJsonType.ReportServStatusRequest r = new ServmanJsonType.ReportServStatusRequest();
		r.setServStatus(s);
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("act", "reportServStatus");
		// act selects the routing server's reportServStatus action, and content carries the
		// request object.
		values.put("content", r);
		HttpServerInvoker.doInvoke(PlatformStubs.base() + "/serv/servmanJson", values, 5000);
	}

	@Test
	public void deadServerFromTheRouteIsDroppedAndTheCallRetried() throws Exception {
		// A port that was free when deadUrl closed its socket, so connections to it are refused.
		String dead = PlatformStubs.deadUrl();
		// Registers the dead URL as an available PERMISSION server, so the route now lists it.
		report("PERMISSION", dead, true);
		try {
			PermissionClientJsonImpl perm = PlatformStubs.client(new PermissionClientJsonImpl());
			// the route gives [stand-ins, dead]; round robin starts at the second
			assertEquals("菜单", perm.getCategoryByCode("menu").getCateName());
			// After the failed attempt, the dead endpoint is dropped and only the working server
			// is left.
			assertArrayEquals(new String[] { PlatformStubs.base() }, perm.getEndpoints());
		} finally {
			// Withdrawn even if an assertion fails, because the routing stub is shared by every
			// later test.
			report("PERMISSION", dead, false);
		}
		UmsClientJsonImpl ums = new UmsClientJsonImpl();
		// Endpoints are set directly, with no account and no route.
		ums.setEndpoints(dead);
		try {
			ums.getUserById("u1");
			fail();
		} catch (DfishException e) {
			// With nowhere else to go, the failure reaches the caller as a DfishException with
			// this code.
			assertEquals("DFISH-10004", e.getExceptionCode());
		}
		// endpoints set without a route are never reloaded, so a failure keeps them
		assertArrayEquals(new String[] { dead }, ums.getEndpoints());
	}

	@Test
	public void wrongAccountIsRefused() throws Exception {
		UmsClientJsonImpl ums = PlatformStubs.client(new UmsClientJsonImpl());
		// With the wrong password the server refuses the account, and the client reports that
		// refusal as SERVMAN-001.
		ums.setPassword("wrong");
		try {
			ums.getUserById("u1");
			fail();
		} catch (DfishException e) {
			assertEquals("SERVMAN-001", e.getExceptionCode());
		}
	}

	@Test
	public void unknownActIsNotFound() throws Exception {
		// A raw call with a valid account but an act the server does not know.
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("act", "noSuchAct");
		values.put("account", "dfish");
		values.put("password", "dfish-platform");
		try {
			HttpServerInvoker.doInvoke(PlatformStubs.base() + "/serv/umsJson", values, 5000);
			fail();
		} catch (IOException e) {
			// The status reaches the caller as an IOException whose message contains 404.
			assertTrue(e.getMessage(), e.getMessage().contains("404"));
		}
	}

	@Test
	public void gzipAnswerIsUnpacked() throws Exception {
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler ctx = new ServletContextHandler();
		ctx.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				// The header tells the invoker that the body is gzip. Closing the stream writes
				// the gzip trailer, and without it the body would be truncated.
				resp.setHeader("Content-Encoding", "gzip");
				GZIPOutputStream out = new GZIPOutputStream(resp.getOutputStream());
				out.write("{\"content\":\"ok\"}".getBytes("UTF-8"));
				out.close();
			}
		}), "/gz");
		server.setHandler(ctx);
		server.start();
		try {
			String url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/gz";
			// With no values the invoker must send a GET, the only method this servlet implements.
			// The answer has to come back already unpacked.
			assertEquals("{\"content\":\"ok\"}", HttpServerInvoker.doInvoke(url, null, 5000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void reportOfAClientWithoutRouteSendsNothing() {
		// A client that has no route and no URL set.
		UmsClientJsonImpl ums = new UmsClientJsonImpl();
		RemoteInfoCollector collector = new RemoteInfoCollector(ums);
		collector.log("getUserById", "http://127.0.0.1:1", true, 5);
		// The test passes if sendReport returns without throwing.
		collector.sendReport();
	}
}
