package com.valvabex.dfish.platform;

import static org.junit.Assert.*;

import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.web.servlet.FrameworkServlet;

import com.valvabex.dfish.framework.TestWebApp;
import com.valvabex.dfish.platform.ums.service.impl.UmsClientJsonImpl;

/** The program's platform clients: beans of its DispatcherServlet, set from dfish-config.xml. */
public class PlatformBeansTest {

	@Test
	public void umsClientBeanReachesTheStandInsOfTheProgram() throws Exception {
		WebAppContext app = TestWebApp.start();
		ApplicationContext spring = (ApplicationContext) app.getServletContext().getAttribute(FrameworkServlet.SERVLET_CONTEXT_PREFIX + "dfish");
		UmsClientJsonImpl ums = spring.getBean("umsClient", UmsClientJsonImpl.class);
		assertEquals("http://127.0.0.1:8080/platform", ums.getPlatformUrl());
		assertEquals("dfish", ums.getAccount());
		// the test runs the program on a free port: the same stand-ins, there
		ums.setPlatformUrl("http://127.0.0.1:" + ((ServerConnector) app.getServer().getConnectors()[0]).getLocalPort() + "/platform");
		assertEquals("张三", ums.getUserById("u1").getUserName());
	}
}
