/*
 * Starts the test web application once for the whole class and keeps its Jetty session handler in
 * a static field. The tests read the startup log and configuration, then make requests through
 * TestWebApp.get. Its result holds the response body at index 0 and the Set-Cookie header at index
 * 1, and its second argument is a cookie to send. These tests need the configured PostgreSQL
 * database and Redis server to be reachable, and the Redis test removes the keys it creates.
 */
package com.valvabex.dfish.framework;

import static org.junit.Assert.*;

import com.valvabex.dfish.cache.RedisProvider;
import com.valvabex.dfish.framework.listener.DfishSessionListener;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.session.SessionHandler;
import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

public class StartTest {
	/**
	 * Set once before any test runs, and used by session() to map a cookie to a live HttpSession.
	 */
	private static SessionHandler sessions;

	@BeforeClass
	public static void start() throws Exception {
		sessions = TestWebApp.start().getSessionHandler();
	}

	@Test
	public void startLoadsConfigBeansAndDatabase() {
		String log = TestWebApp.LOG.toString();
		assertTrue(log, log.contains("====== application has been inited ======"));
		assertTrue(log, log.contains("db connect url = jdbc:postgresql://127.0.0.1:5432/dfish"));
		assertTrue(log, log.contains("====== dform components inited ======"));
		assertEquals("6379", FrameworkHelper.getSystemConfig("redis.port", null));
		assertNotNull(FrameworkHelper.getDAO());
	}

	@Test
	public void loginGateSendsAVisitorWithoutSessionToLogin() throws Exception {
		// Without a session user, a .sp request answers with a reload script element and a .do
		// request answers with a view whose load event runs the same redirect.
		String js = TestWebApp.get("scheduler.sp", null)[0];
		assertTrue(js, js.endsWith("<js id=\"reload\"><![CDATA[window.location.replace(\"./login.jsp\");]]></js>"));
		String view = TestWebApp.get("indexPage.do", null)[0];
		assertTrue(view, view.contains("<view><events><load><![CDATA[window.location.replace(\"./login.jsp\");]]></load>"));
	}

	@Test
	public void loginGateLetsAUserPassAndKeepsHimInTheSession() throws Exception {
		// A userId parameter logs the user in and stores the id under LOGIN_USER_KEY. The next
		// request sends only the "JSESSIONID=..." part of the cookie and is not redirected.
		String[] first = TestWebApp.get("scheduler.sp?userId=u1", null);
		assertFalse(first[0], first[0].contains("login.jsp"));
		assertEquals("u1", session(first[1]).getAttribute(FrameworkConstants.LOGIN_USER_KEY));
		assertFalse(TestWebApp.get("scheduler.sp", first[1].split(";")[0])[0].contains("login.jsp"));
	}

	@Test
	public void sessionListenerCountsCreatedAndInvalidatedSessions() throws Exception {
		// The count is compared relative to its value before, since the counter is shared with the
		// sessions that other tests create.
		int before = DfishSessionListener.getSessionCount();
		HttpSession s = session(TestWebApp.get("scheduler.sp", null)[1]);
		assertEquals(before + 1, DfishSessionListener.getSessionCount());
		s.invalidate();
		assertEquals(before, DfishSessionListener.getSessionCount());
	}

	@Test
	public void redisGatewayAnswersWithTheServicesRegisteredAtStart() throws Exception {
		// createService returns a service id, and doService with that id is expected to answer
		// "1". The finally block deletes the result key and both hash entries, even if the
		// assertion fails.
		String id = TestWebApp.get("gateway/redis.sp?act=createService&serviceProviderId=digg&userId=u1", null)[0];
		try {
			assertEquals("1", TestWebApp.get("gateway/redis.sp?act=doService&serviceId=" + id + "&userId=u1", null)[0]);
		} finally {
			Jedis jedis = RedisProvider.newClient();
			jedis.del(id + ".diggresult");
			jedis.hdel("service_providers", id);
			jedis.hdel("digg.sps", id);
			jedis.close();
		}
	}

	/**
	 * Takes the text before the first ";" and drops the "JSESSIONID=" prefix, so the header must
	 * start with that cookie name. getId turns the cookie value into the id the handler stores
	 * sessions under.
	 */
	private static HttpSession session(String setCookie) {
		String id = setCookie.split(";")[0].substring("JSESSIONID=".length());
		return sessions.getSession(sessions.getSessionIdManager().getId(id));
	}
}
