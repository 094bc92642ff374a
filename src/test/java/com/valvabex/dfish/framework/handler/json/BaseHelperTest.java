/*
 * Exercises BaseHelper's HTTP helpers against an embedded Jetty on a loopback port that serves
 * only EchoServlet at /echo. Each test starts its own server through start, reads the bound port
 * through port, and stops it in a finally block. EchoServlet sends back what it received, so each
 * assertion compares the request with the text of the answer. The dead-URL test stops a server and
 * restarts it on the same port, which shows BaseHelper.map's up/down flag for that URL going from
 * false back to TRUE.
 */
package com.valvabex.dfish.framework.handler.json;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

public class BaseHelperTest {

	/**
	 * A serialisable class outside java.lang, java.util and java.math, so loadFromUrl gives null
	 * when one is sent.
	 */
	public static class Note implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
	}

	/** Answers a GET with its act, a POST with its content field, a serialised body with its objects. */
	public static class EchoServlet extends HttpServlet {
		/**
		 * Answers "GET " plus the act parameter, so a call with ?act=ping should read "GET ping".
		 */
		@Override
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			answer(resp, "GET " + req.getParameter("act"));
		}

		@Override
		protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			// A serialised body is read back as objects by BaseHelper.getOriginalData, and each is
			// followed by ';'. Sending ("a", 3) therefore comes back as "a;3;".
			if ("application/x-java-serialized-object".equals(req.getContentType())) {
				StringBuilder sb = new StringBuilder();
				for (Object o : BaseHelper.getOriginalData(req)) {
					sb.append(o).append(';');
				}
				answer(resp, sb.toString());
			} else {
				// This must run before getParameter, or a non-ASCII content value is decoded with
				// the container's default charset instead of UTF-8.
				req.setCharacterEncoding("UTF-8");
				answer(resp, req.getParameter("content"));
			}
		}

		private void answer(HttpServletResponse resp, String text) throws IOException {
			// The charset here makes the writer encode as UTF-8, which the non-ASCII comparisons
			// in the tests depend on.
			resp.setContentType("text/plain;charset=UTF-8");
			resp.getWriter().write(text);
		}
	}

	/**
	 * Port 0 lets the system choose a free port. A given port binds that exact address again,
	 * which the dead-URL test uses to bring the same URL back.
	 */
	private static Server start(int port) throws Exception {
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		ServletContextHandler ctx = new ServletContextHandler();
		ctx.addServlet(EchoServlet.class, "/echo");
		server.setHandler(ctx);
		server.start();
		return server;
	}

	/**
	 * The first connector's local port is the port actually bound, which matters when start was
	 * given 0.
	 */
	private static int port(Server server) {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@Test
	public void invokesGetAndPostAndLoadsSerialisedObjects() throws Exception {
		Server server = start(0);
		try {
			String url = "http://127.0.0.1:" + port(server) + "/echo";
			assertEquals("GET ping", BaseHelper.invoke(url + "?act=ping"));
			// The map goes out as the content field and comes straight back, so parseContent reads
			// it as JSON. The non-ASCII name must survive the round trip unchanged.
			String json = BaseHelper.invoke(url, Collections.singletonMap("name", "张三"));
			assertEquals("张三", BaseHelper.parseContent(json, Map.class).get("name"));
			assertEquals("a;3;", BaseHelper.loadFromUrl(url, "a", 3));
			// an object of a class outside java.lang, java.util and java.math is not read
			assertNull(BaseHelper.loadFromUrl(url, "a", new Note()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void deadUrlFailsAndIsProbedUntilItAnswers() throws Exception {
		Server server = start(0);
		int port = port(server);
		// Stopping the server as soon as its port is known leaves a URL on which connections are
		// refused.
		server.stop();
		String url = "http://127.0.0.1:" + port + "/echo?act=probe";
		try {
			BaseHelper.invoke(url);
			fail("dead server answered");
		} catch (IOException expected) {
		}
		// The entry for this URL holds the availability flag at index 1, and the failed call set
		// it to false.
		assertEquals(false, BaseHelper.map.get(url)[1]);

		// Same port, so the URL that was marked down becomes reachable again.
		server = start(port);
		try {
			// still marked down: this call fails at once but sends ServiceProbe, which finds it back
			try {
				BaseHelper.invoke(url);
				fail("a server marked down was called");
			} catch (IOException expected) {
			}
			// Polls at most 100 times, 50 ms apart (about 5 s), until the probe sets the flag to
			// TRUE. Boolean.TRUE.equals also copes with a null flag.
			for (int i = 0; i < 100 && !Boolean.TRUE.equals(BaseHelper.map.get(url)[1]); i++) {
				Thread.sleep(50);
			}
			assertEquals("GET probe", BaseHelper.invoke(url));
		} finally {
			server.stop();
		}
	}

	@Test
	public void callFailingWithoutAnIoErrorIsReportedNotAnsweredWithNull() throws Exception {
		try {
			// With the ftp scheme the call cannot succeed. An IOException is expected, and a null
			// answer fails the test.
			fail("answered " + BaseHelper.invoke("ftp://127.0.0.1/echo"));
		} catch (IOException expected) {
		}
	}
}
