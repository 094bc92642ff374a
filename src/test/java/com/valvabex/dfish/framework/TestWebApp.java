package com.valvabex.dfish.framework;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.context.ApplicationContext;
import org.springframework.web.servlet.FrameworkServlet;

import com.valvabex.dfish.platform.util.json.AbstractJsonClient;

/**
 * The web application started once a test JVM, as the README's mvn jetty:run starts it (the
 * src/main/webapp folder at /), in an embedded Jetty on a free loopback port; InitApp's log kept
 * from the start.
 */
public class TestWebApp {
	public static final List<String> LOG = new ArrayList<String>();
	private static WebAppContext context;
	private static String base;

	public static synchronized WebAppContext start() throws Exception {
		if (context == null) {
			SystemData.LOGGER.addHandler(new Handler() {
				public void publish(LogRecord r) {
					synchronized (LOG) {
						LOG.add(r.getMessage());
					}
				}
				public void flush() {
				}
				public void close() {
				}
			});
			Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
			context = new WebAppContext("src/main/webapp", "/");
			context.setParentLoaderPriority(true);
			// and the stand-in platform servers under /platform, as jetty:run adds them
			context.setOverrideDescriptor("stubs/platform-web.xml");
			server.setHandler(context);
			server.start();
			base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
			// the program's platform clients to those stand-ins (the config names jetty:run's port)
			for (AbstractJsonClient client : spring().getBeansOfType(AbstractJsonClient.class).values()) {
				client.setPlatformUrl(base + "platform");
			}
		}
		return context;
	}

	/** the Spring context of the program's DispatcherServlet */
	public static ApplicationContext spring() {
		return (ApplicationContext) context.getServletContext().getAttribute(FrameworkServlet.SERVLET_CONTEXT_PREFIX + "dfish");
	}

	/** the address of a path of the running application */
	public static URL url(String path) throws IOException {
		return new URL(base + path);
	}

	/** GETs a path; returns {body, Set-Cookie}, the body being the error page on an error status. */
	public static String[] get(String path, String cookie) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return new String[] { out.toString("UTF-8"), c.getHeaderField("Set-Cookie") };
	}
}
