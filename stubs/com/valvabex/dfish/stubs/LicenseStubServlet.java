/*
 * STAND-IN, not the real thing: the licence server that HandlerLicense asks in its remote mode at
 * {routeUrl}/serv/licenseJson (act updateLicenseCode). The real server cannot be had here, and this
 * one grants nothing: it refuses every machine, so the program runs with no licence.
 */
package com.valvabex.dfish.stubs;

import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.platform.license.service.impl.LicenseJsonType;

public class LicenseStubServlet extends PlatformStubServer {
	private static final long serialVersionUID = 1L;
	/** how many asks were refused */
	public static final AtomicInteger REFUSED = new AtomicInteger();

	protected String servName() {
		return null;
	}

	/** HandlerLicense asks without an account */
	@Override
	protected Boolean filterByAccount(HttpServletRequest request, HttpServletResponse response) {
		return true;
	}

	public LicenseJsonType.updateLicenseResponse updateLicenseCode(HttpServletRequest req) throws DfishException {
		LicenseJsonType.updateLicenseRequest q = in(req, LicenseJsonType.updateLicenseRequest.class);
		REFUSED.incrementAndGet();
		throw new DfishException("无授权: " + (q == null ? null : q.getMac()), "LICENSE-001");
	}
}
