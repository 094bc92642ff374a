/*
 * Checks that a Channels set survives a round trip through its store key: the added channel 15
 * comes back equal but without its name "X". It also checks that the default set's memory key is
 * DATABASE's and MEMORY's keys OR-ed together.
 */
package com.valvabex.dfish.webapp.service.business.msg;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ChannelsTest {

	@Test
	public void channelsToAndFromTheirKey() {
		Channels cs = new Channels(Channel.DATABASE, Channel.EMAIL);
		cs.addChannel(new Channel(15, "X"));
		assertEquals("8011", cs.getStoreKey());
		Channels back = new Channels("8011");
		assertEquals(cs, back);
		assertEquals(Arrays.asList(Channel.DATABASE, Channel.EMAIL, new Channel(15, null)), back.getChannels());
		assertEquals("EMAIL", back.getChannels().get(1).getName());
		back.removeChannel(Channel.EMAIL);
		assertFalse(back.hasChannel(Channel.EMAIL));
		assertEquals(Channel.DATABASE.getMemeryKey() | Channel.MEMORY.getMemeryKey(), Channels.getDefault().getMemoryKey());
		assertEquals("0010", Channel.EMAIL.getStoreKey());
	}
}
