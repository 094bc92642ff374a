package com.valvabex.dfish.platform;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

import com.valvabex.dfish.platform.util.json.AbstractJsonClient;
import com.valvabex.dfish.stubs.LicenseStubServlet;
import com.valvabex.dfish.stubs.PermissionStubServlet;
import com.valvabex.dfish.stubs.PermissionxStubServlet;
import com.valvabex.dfish.stubs.ServmanStubServlet;
import com.valvabex.dfish.stubs.UmsStubServlet;
import com.valvabex.dfish.stubs.UmsxStubServlet;

/**
 * The stand-in platform servers in one embedded Jetty on a free loopback port, started once for the
 * whole run: the servers register themselves in AbstractJsonServer's static table, so they stay up.
 */
public class PlatformStubs {
	private static String base;

	public static synchronized String base() throws Exception {
		if (base == null) {
			Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
			ServletContextHandler ctx = new ServletContextHandler();
			ctx.addServlet(ServmanStubServlet.class, "/serv/servmanJson");
			ctx.addServlet(UmsStubServlet.class, "/serv/umsJson");
			ctx.addServlet(UmsxStubServlet.class, "/serv/umsxJson");
			ctx.addServlet(PermissionStubServlet.class, "/serv/permissionJson");
			ctx.addServlet(PermissionxStubServlet.class, "/serv/permissionxJson");
			ctx.addServlet(LicenseStubServlet.class, "/serv/licenseJson");
			server.setHandler(ctx);
			server.start();
			base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base;
	}

	/** the client routed through the stand-ins, with the account they accept */
	public static <C extends AbstractJsonClient> C client(C client) throws Exception {
		client.setPlatformUrl(base());
		client.setAccount("dfish");
		client.setPassword("dfish-platform");
		return client;
	}

	/** an address on which nothing listens */
	public static String deadUrl() throws Exception {
		try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			return "http://127.0.0.1:" + s.getLocalPort();
		}
	}
}
