/*
 * Runs the user directory clients against the stub servers, which are found through the routing
 * stub. The lookups check users, roles, members, organisation paths and paging, with the Page
 * object filled in by the client. The password and membership tests change data in the shared stub
 * servers. The membership test removes what it adds, so later tests find the original members.
 */
package com.valvabex.dfish.platform;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.base.Page;
import com.valvabex.dfish.platform.ums.service.UmsClient;
import com.valvabex.dfish.platform.ums.service.UmsxClient;
import com.valvabex.dfish.platform.ums.service.impl.UmsClientJsonImpl;
import com.valvabex.dfish.platform.ums.service.impl.UmsxClientJsonImpl;

/** The user directory clients against the stand-in servers, found through the routing stand-in. */
public class UmsClientTest {

	@Test
	public void looksUpUsersRolesMembersAndPaths() throws Exception {
		UmsClient ums = PlatformStubs.client(new UmsClientJsonImpl());
		assertEquals("张三", ums.getUserById("u1").getUserName());
		assertEquals("开发组", ums.getRoleById("00000004").getRoleName());
		// Among the roles under 00000003, only one has status "1".
		assertEquals(1, ums.findSonRoles("00000003", "1").size());
		assertEquals(Arrays.asList("u2", "u3"), ums.findRoleMemberIds("00000011", null));
		// The path runs from the user's primary organisation up to the root, so the first id is
		// the primary organisation.
		assertEquals("/00000004/00000003/00000001", ums.getOrgPathByUserId("u3"));
		assertEquals("00000004", ums.getUserPrimaryOrgId("u3"));
		assertEquals(Arrays.asList("u1"), ums.findUserIdByKeyword("张"));
		Page page = new Page();
		page.setPageSize(3);
		page.setCurrentPage(2);
		// Four users have status 1. With 3 per page, page 2 holds only the fourth user, and the
		// page count is ceil(4/3) = 2.
		assertEquals("u5", ums.findUsersByStatus("1", page).get(0).getUserId());
		assertEquals(4, page.getRowCount());
		assertEquals(2, page.getPageCount());
		// The same Page is reused with size 1. The client sets the row count again, here to the
		// two users of that department.
		page.setPageSize(1);
		page.setCurrentPage(1);
		assertEquals(1, ums.findUsersByDeptId("00000004", null, page).size());
		assertEquals(2, page.getRowCount());
		// from the client's own cache
		assertEquals("/开发组/技术部/总公司", ums.getOrgPathName("00000004"));
		// The user's own name comes first, followed by the names for each of the user's roles,
		// joined by a comma and a space.
		assertEquals("王五, 开发组成员, 审批人成员", ums.getReadersDomainName(ums.getReaderDomain("u3")));
	}

	@Test
	public void cacheThatCannotBeLoadedIsAnError() throws Exception {
		UmsClientJsonImpl ums = new UmsClientJsonImpl();
		// Nothing answers at this address, so loading the cache fails with IllegalStateException
		// instead of returning an empty result.
		ums.setEndpoints(PlatformStubs.deadUrl());
		try {
			fail("answered " + ums.findUserFromCache());
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void checksAndChangesPasswordsAndLoginNames() throws Exception {
		UmsClient ums = PlatformStubs.client(new UmsClientJsonImpl());
		// A matching login gives the user, and a wrong password gives null.
		assertEquals("u1", ums.checkUserPassword("zhangsan", "pass1").getUserId());
		assertNull(ums.checkUserPassword("zhangsan", "wrong"));
		// True when the login name belongs to a different user than the id given, and false when
		// the id is that of the name's owner.
		assertTrue(ums.isUserLoginNameRepeat("lisi", "u1"));
		assertFalse(ums.isUserLoginNameRepeat("lisi", "u2"));
		// An update with the wrong old password is refused. The next update changes the password,
		// and afterwards only the new one logs in.
		assertFalse(ums.updateUserPassword("u5", "wrong", "new5"));
		assertTrue(ums.updateUserPassword("u5", "pass5", "new5"));
		assertEquals("u5", ums.checkUserPassword("sunqi", "new5").getUserId());
	}

	@Test
	public void memberAddedThroughUmsxIsSeenByUms() throws Exception {
		UmsClient ums = PlatformStubs.client(new UmsClientJsonImpl());
		UmsxClient umsx = PlatformStubs.client(new UmsxClientJsonImpl());
		assertFalse(ums.isRoleMember("00000010", "u3"));
		assertTrue(umsx.addRoleMember("00000010", "u3", 0));
		assertTrue(ums.isRoleMember("00000010", "u3"));
		// The member just added comes before the existing member.
		assertEquals(Arrays.asList("u3", "u1"), ums.findRoleMemberIds("00000010", null));
		assertTrue(umsx.deleteRoleMember("00000010", "u3"));
		assertFalse(ums.isRoleMember("00000010", "u3"));
		// a failing act comes back as the server's message and code
		try {
			// An unknown role: the server's error code and message, which names the role, come
			// back in the DfishException.
			umsx.addRoleMember("nope", "u1", null);
			fail();
		} catch (DfishException e) {
			assertEquals("UMSX-404", e.getExceptionCode());
			assertTrue(e.getMessage(), e.getMessage().contains("nope"));
		}
	}
}
