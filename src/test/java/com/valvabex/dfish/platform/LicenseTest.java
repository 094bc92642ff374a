/*
 * Starts HandlerLicense's remote licence thread against LicenseStubServlet, which refuses every
 * machine. The test waits for the servlet's REFUSED counter to rise and then expects an empty
 * licence code and LICENSE_UNFIND from JudgeLicense.
 */
package com.valvabex.dfish.platform;

import static org.junit.Assert.*;

import org.junit.Test;

import com.valvabex.dfish.platform.util.json.HandlerLicense;
import com.valvabex.dfish.stubs.LicenseStubServlet;

/** The remote licence check against the licence stand-in, which refuses every machine. */
public class LicenseTest {

	@Test
	public void refusedRemoteLicenceGivesNoLicence() throws Exception {
		HandlerLicense.getInstance().startLicenseThread(HandlerLicense.remoteType, null, PlatformStubs.base());
		// Polls at most 100 times, 100 ms apart (about 10 s), for the thread's first refused call.
		for (int i = 0; i < 100 && LicenseStubServlet.REFUSED.get() == 0; i++) {
			Thread.sleep(100);
		}
		assertTrue(LicenseStubServlet.REFUSED.get() > 0);
		assertTrue(HandlerLicense.getInstance().getLicenseCode().isEmpty());
		assertEquals(HandlerLicense.LICENSE_UNFIND, HandlerLicense.JudgeLicense("com.valvabex.dfish.platform.users", "10", "5"));
	}
}
