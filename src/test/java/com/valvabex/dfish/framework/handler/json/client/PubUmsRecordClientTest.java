/*
 * Runs PubUmsRecordClient against PubUmsRecordStubServlet, served from one embedded Jetty that
 * start brings up before all tests and stop shuts down after them. All calls share the static
 * HEAD, whose service code start sets once. The server stays up for the whole class, so a change a
 * test makes, such as a new password, is seen by its later calls. The download tests write into a
 * TemporaryFolder and then check what the files contain.
 */
package com.valvabex.dfish.framework.handler.json.client;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.valvabex.dfish.framework.handler.head.HeadRequest;
import com.valvabex.dfish.framework.handler.json.PubUmsRecordType;
import com.valvabex.dfish.framework.handler.xml.PubRoleInfo;
import com.valvabex.dfish.stubs.PubUmsRecordStubServlet;

/** PubUmsRecordClient against the stand-in record server on a loopback port. */
public class PubUmsRecordClientTest {
	/**
	 * Shared by every test and stopped in stop.
	 */
	private static Server server;
	/**
	 * Built once in start from the server's base URL.
	 */
	private static PubUmsRecordClient client;
	/**
	 * Request header passed to every client call. Its service code is set in start, before any
	 * test runs.
	 */
	private static final HeadRequest HEAD = new HeadRequest();

	/**
	 * Each test gets a fresh folder, which is deleted after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler ctx = new ServletContextHandler();
		ctx.addServlet(PubUmsRecordStubServlet.class, "/pubUmsRecordJson");
		server.setHandler(ctx);
		server.start();
		// The base URL carries no path, yet the servlet is mapped at /pubUmsRecordJson. The calls
		// succeed only because the client requests that path itself.
		client = new PubUmsRecordClient("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort());
		HEAD.setServiceCode("ums");
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void findsUserByFlagAndRoleByCode() throws Exception {
		PubUmsRecordType.FindPubUserByFlagResponse user = client.findPubUserByFlag(HEAD, "u1", "N", "oa");
		assertEquals("张三", user.getUserName());
		assertEquals("A01", user.getRoleCode());
		// The update time for u1 must lie within 60 s of now, so the server stamps it at the time
		// of the call.
		assertTrue(Math.abs(user.getUpdateTime().getTime() - System.currentTimeMillis()) < 60000);
		// For u3 under system oa an answer still arrives, but it carries no login name.
		assertNull(client.findPubUserByFlag(HEAD, "u3", "N", "oa").getLoginName());

		PubRoleInfo role = client.findPubRoleByCode(HEAD, "A01").getPubRoleInfo();
		assertEquals("办公室", role.getRoleName());
		assertEquals("A", role.getRoleParent());
		// An unknown role code yields a response whose role info is null; no exception is thrown.
		assertNull(client.findPubRoleByCode(HEAD, "Z").getPubRoleInfo());
	}

	@Test
	public void readsAfternoonTimesOnThe24HourClock() throws Exception {
		// Under system crm, u3's time has hour 12. Read on a 24-hour clock it stays 12:30 instead
		// of becoming 00:30. The format uses the default time zone, as the parse does.
		Date stamped = client.findPubUserByFlag(HEAD, "u3", "N", "crm").getUpdateTime();
		assertEquals("2024-01-05 12:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(stamped));
	}

	@Test
	public void checksAndChangesPassword() throws Exception {
		// The right password passes and a wrong one does not.
		assertTrue(client.checkUserPwd(HEAD, "u2", "pass2", "N", "oa").isResult());
		assertFalse(client.checkUserPwd(HEAD, "u2", "wrong", "N", "oa").isResult());
		// An update with the wrong old password is refused and leaves the password unchanged. The
		// next update then succeeds, after which only the new password passes the check.
		assertFalse(client.updateUserPwd(HEAD, "u2", "N", "wrong", "new2", "oa").isResult());
		assertTrue(client.updateUserPwd(HEAD, "u2", "N", "pass2", "new2", "oa").isResult());
		assertTrue(client.checkUserPwd(HEAD, "u2", "new2", "N", "oa").isResult());
		assertFalse(client.checkUserPwd(HEAD, "u2", "pass2", "N", "oa").isResult());
	}

	@Test
	public void downloadsUserAndRoleFiles() throws Exception {
		File users = new File(tmp.getRoot(), "users.json");
		// The result names the file it wrote, which is the save path given.
		assertEquals(users.getPath(), client.findAllPubUser(HEAD, "oa", users.getPath()).getFileName());
		String text = new String(Files.readAllBytes(users.toPath()), "UTF-8");
		// For system oa, the user file contains u1 and another user but not u3, which matches u3
		// having no login name under oa.
		assertTrue(text, text.contains("\"u1\"") && text.contains("李四") && !text.contains("\"u3\""));

		File roles = new File(tmp.getRoot(), "roles.json");
		client.findAllPubRole(HEAD, "A01", roles.getPath());
		text = new String(Files.readAllBytes(roles.toPath()), "UTF-8");
		// The roles under A01 include A0101 but not the sibling code A02.
		assertTrue(text, text.contains("\"A0101\"") && !text.contains("\"A02\""));

		// no user in the system: no file is named, none is written, saveFile is still handed back
		File none = new File(tmp.getRoot(), "none.json");
		assertEquals(none.getPath(), client.findAllPubUser(HEAD, "none", none.getPath()).getFileName());
		assertFalse(none.exists());
	}

	@Test
	public void failedDownloadIsAnError() throws Exception {
		// The parent folder does not exist, so the file cannot be written. The client has to throw
		// instead of returning the file name.
		File nowhere = new File(tmp.getRoot(), "missing/users.json");
		try {
			client.findAllPubUser(HEAD, "oa", nowhere.getPath());
			fail("a file that was not written was handed back");
		} catch (IOException expected) {
		}
	}
}
