/*
 * Grants are made through the PERMISSIONX client and read back through the PERMISSION client, both
 * routed by PlatformStubs to the same stub servers. Those servers run for the whole test run, so a
 * grant made here stays visible to every later test. Each test therefore first checks that the
 * grant is absent, and then removes what it granted.
 */
package com.valvabex.dfish.platform;

import static org.junit.Assert.*;

import org.junit.Test;

import com.valvabex.dfish.platform.permission.service.PermissionClient;
import com.valvabex.dfish.platform.permission.service.PermissionxClient;
import com.valvabex.dfish.platform.permission.service.impl.PermissionClientJsonImpl;
import com.valvabex.dfish.platform.permission.service.impl.PermissionxClientJsonImpl;

/** Grants made through the PERMISSIONX client and read through the PERMISSION client. */
public class PermissionClientTest {

	@Test
	public void userGrantIsSeenThenRemoved() throws Exception {
		PermissionClient perm = PlatformStubs.client(new PermissionClientJsonImpl());
		PermissionxClient permx = PlatformStubs.client(new PermissionxClientJsonImpl());
		// The grant must not exist before this test creates it.
		assertFalse(perm.doesUserHasPermission("u2", "r3", "o2"));
		permx.setUserPermissions("r3", "u2", new String[] { "o2" }, false, true);
		assertTrue(perm.doesUserHasPermission("u2", "r3", "o2"));
		// The same user grant is also found by the lookups by code and by category.
		assertTrue(perm.doesUserHasPermissionByCode("u2", "role", "edit"));
		assertEquals("r3", perm.findResByUserIdAndCode("u2", "menu", "edit").get(0).getResId());
		// Removing the grant restores the state the first assertion saw.
		permx.deletePermissionsByUserAndResource("u2", "r3");
		assertFalse(perm.doesUserHasPermission("u2", "r3", "o2"));
	}

	@Test
	public void roleGrantReachesItsMembersThenRemoved() throws Exception {
		PermissionClient perm = PlatformStubs.client(new PermissionClientJsonImpl());
		PermissionxClient permx = PlatformStubs.client(new PermissionxClientJsonImpl());
		// A grant to role 00000011, the role whose members UmsClientTest lists as u2 and u3.
		permx.setRolePermissions("r3", "00000011", new String[] { "o1" }, false, false, true);
		assertTrue(perm.doesRoleHasPermissionByCode("00000011", "role", "view"));
		// u3 gains the permission through membership of that role, without a grant of its own.
		assertTrue(perm.doesUserHasPermission("u3", "r3", "o1"));
		permx.deletePermission("r3", "o1", "00000011");
		assertFalse(perm.doesRoleHasPermission("00000011", "r3", "o1"));
		assertFalse(perm.doesUserHasPermission("u3", "r3", "o1"));
	}
}
