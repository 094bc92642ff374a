package com.valvabex.dfish.ums.commons;

import com.valvabex.dfish.platform.ums.service.UmsClient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The names of users as the screens show them, answered by the program's UMS client (joined in
 * WEB-INF/dfish-servlet.xml), whose own user cache holds them.
 */
public class OrgAndUserCache {
	private static final Log LOG = LogFactory.getLog(OrgAndUserCache.class);
	private static final OrgAndUserCache INSTANCE = new OrgAndUserCache();
	private UmsClient umsClient;

	public static OrgAndUserCache getInstance() {
		return INSTANCE;
	}

	public void setUmsClient(UmsClient umsClient) {
		this.umsClient = umsClient;
	}

	/**
	 * The user's name, or null when the user is unknown or the UMS cannot be asked.
	 */
	public String getUserNameById(String userId) {
		try {
			return umsClient.getUserNameById(userId);
		} catch (Exception e) {
			LOG.warn("name of user " + userId + " not found", e);
			return null;
		}
	}
}
