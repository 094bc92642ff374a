package com.valvabex.dfish.platform;

import static org.junit.Assert.*;

import org.junit.Test;

import com.valvabex.dfish.framework.FrameworkHelper;
import com.valvabex.dfish.framework.TestWebApp;
import com.valvabex.dfish.platform.ums.controller.OrgAndUserPickerController;
import com.valvabex.dfish.platform.ums.service.UmsClient;
import com.valvabex.dfish.platform.ums.service.impl.UmsClientJsonImpl;

/** The program's platform clients: beans of its DispatcherServlet, set from dfish-config.xml. */
public class PlatformBeansTest {

	@Test
	public void umsClientBeanReachesTheStandInsOfTheProgram() throws Exception {
		TestWebApp.start();
		assertEquals("http://127.0.0.1:8080/platform", FrameworkHelper.getSystemConfig("platform.url", null));
		UmsClient ums = TestWebApp.spring().getBean("umsClient", UmsClient.class);
		assertEquals("dfish", ((UmsClientJsonImpl) ums).getAccount());
		// TestWebApp points the clients at its own port, where it serves the stand-ins as jetty:run does
		assertEquals("张三", ums.getUserById("u1").getUserName());
		assertSame(ums, ((OrgAndUserPickerController) TestWebApp.spring().getBean("/orgAndUserPicker.sp")).getUmsClient());
	}
}
