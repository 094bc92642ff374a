/*
 * Checks the Redis-backed key views, the pub/sub listener, the id generators and RedisProvider's
 * pooling against a live server. Every key and channel carries the prefix P, and clean deletes
 * every key matching P* after each test, so no test sees another's data. The pub/sub tests poll
 * Redis through awaitSubscribers before publishing, because a message published before its
 * subscription is registered reaches no one. The LocalNewIdGenerator tests point java.io.tmpdir at
 * a temporary folder, where the generator keeps its slot table, and restore the property in
 * finally.
 */
package com.valvabex.dfish.cache;

import static org.junit.Assert.*;

import com.valvabex.dfish.cache.message.MessageReceiver;
import com.valvabex.dfish.cache.meta.BaseMeta;
import com.valvabex.dfish.cache.meta.BatchMeta;
import com.valvabex.dfish.cache.meta.DoubleMeta;
import com.valvabex.dfish.cache.meta.HashMeta;
import com.valvabex.dfish.cache.meta.KeysMeta;
import com.valvabex.dfish.cache.meta.LongMeta;
import com.valvabex.dfish.cache.meta.PubSubMeta;
import com.valvabex.dfish.cache.meta.SetMeta;
import com.valvabex.dfish.cache.meta.StringMeta;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.exceptions.JedisConnectionException;

/**
 * Runs against the redis-server on 127.0.0.1:6379; every key starts with "cachetest:".
 */
public class RedisMetaTest {

	/**
	 * Shared by all keys and channels, so that one KEYS pattern finds everything the tests made.
	 */
	static final String P = "cachetest:";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void server() {
		// Registered once for the class; the doAction calls below that name no pool go to this
		// server.
		RedisProvider.addServer("127.0.0.1", "6379");
	}

	@After
	public void clean() {
		RedisProvider.doAction(new RedisOper<Long>() {
			public Long act(Jedis jedis) {
				// DEL needs at least one key, so an empty match returns 0 without calling it.
				String[] keys = jedis.keys(P + "*").toArray(new String[0]);
				return keys.length == 0 ? 0L : jedis.del(keys);
			}
		});
	}

	@Test
	public void keyViewsReadAndWriteRealKeys() {
		StringMeta s = new StringMeta(P + "s");
		assertEquals("OK", s.set("v"));
		assertEquals("v", s.get());
		// Redis reports -1 for a key with no expiry; persist brings the key back to that state
		// after expire.
		assertEquals(Long.valueOf(-1), s.ttl());
		s.expire(100);
		// TTL counts down in whole seconds, so right after expire(100) it lies in 1..100.
		assertTrue(s.ttl() > 0 && s.ttl() <= 100);
		s.persist();
		assertEquals(Long.valueOf(-1), s.ttl());

		LongMeta l = new LongMeta(P + "l");
		// A missing key reads as 0, and each call returns the running value: 0+1=1, 1+5=6, 6-2=4,
		// 4-1=3.
		assertEquals(Long.valueOf(0), l.get());
		assertEquals(Long.valueOf(1), l.plus(1));
		assertEquals(Long.valueOf(6), l.plus(5));
		assertEquals(Long.valueOf(4), l.minus(2));
		assertEquals(Long.valueOf(3), l.minus(1));

		DoubleMeta d = new DoubleMeta(P + "d");
		// Same running value with doubles: 2.5, 2.5+1.0=3.5, 3.5-1.0=2.5, compared within 1e-9.
		assertEquals(2.5, d.plus(2.5), 1e-9);
		assertEquals(3.5, d.plus(1.0), 1e-9);
		assertEquals(2.5, d.minus(1.0), 1e-9);
		assertEquals(2.5, d.get(), 1e-9);

		SetMeta set = new SetMeta(P + "set");
		// Only members not yet present count: "a","b","a" adds 2; removing "a","c" removes 1
		// because "c" was never there.
		assertEquals(Long.valueOf(2), set.add("a", "b", "a"));
		assertTrue(set.sismember("a"));
		assertEquals(Long.valueOf(1), set.srem("a", "c"));
		assertEquals(new HashSet<String>(Arrays.asList("b")), set.members());

		HashMeta h = new HashMeta(P + "h");
		// A new field counts 1; hincrBy on the missing field "n" starts from 0, so 3; getAll then
		// holds "f" and "n".
		assertEquals(Long.valueOf(1), h.set("f", "x"));
		assertEquals("x", h.get("f"));
		assertEquals(Long.valueOf(3), h.hincrBy("n", 3));
		assertEquals(2, h.getAll().size());

		// The glob "[sl]" matches one character, so only cachetest:s and cachetest:l are returned,
		// not cachetest:set.
		assertEquals(new HashSet<String>(Arrays.asList(P + "s", P + "l")), new KeysMeta().srem(P + "[sl]"));
		s.delete();
		assertNull(s.get());
	}

	@Test
	public void batchReadsEveryHash() {
		new HashMeta(P + "h1").set("a", "1");
		new HashMeta(P + "h2").set("b", "2");
		// One call reads both hashes, keyed in the result by hash name.
		Map<String, Map<String, String>> all = new BatchMeta().getHashs(P + "h1", P + "h2");
		assertEquals(2, all.size());
		assertEquals("1", all.get(P + "h1").get("a"));
		assertEquals("2", all.get(P + "h2").get("b"));
	}

	/** Waits until Redis counts n subscribers on the channel. */
	static void awaitSubscribers(final String channel, long n) throws InterruptedException {
		// Polls PUBSUB NUMSUB up to 100 times, 20 ms apart (about 2 seconds), comparing as text
		// because the count comes back as a string; if it is never reached it returns quietly and
		// the assertions after it fail.
		for (int i = 0; i < 100 && !String.valueOf(n).equals(RedisProvider.doAction(new RedisOper<String>() {
			public String act(Jedis jedis) {
				return jedis.pubsubNumSub(channel).get(channel);
			}
		})); i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void publishReachesEveryChannelSubscribed() throws Exception {
		final BlockingQueue<String> got = new LinkedBlockingQueue<String>();
		MessageReceiver receiver = new MessageReceiver() {
			public void receive(String message) {
				got.add(message);
			}
		};
		String ch1 = P + "ch1", ch2 = P + "ch2", ch3 = P + "ch3";
		// Both channels share one receiver; only ch2, subscribed last, is waited for.
		new PubSubMeta(ch1).subscribe(receiver);
		new PubSubMeta(ch2).subscribe(receiver);
		awaitSubscribers(ch2, 1);
		assertEquals(Long.valueOf(1), new PubSubMeta(ch1).publish("one"));
		assertEquals(Long.valueOf(1), new PubSubMeta(ch2).publish("two"));
		// Compared as sets, so the order in which the two messages arrive does not matter; each
		// poll waits up to 5 seconds.
		assertEquals(new HashSet<String>(Arrays.asList("one", "two")),
				new HashSet<String>(Arrays.asList(got.poll(5, TimeUnit.SECONDS), got.poll(5, TimeUnit.SECONDS))));

		// With every channel dropped the listener ends; a later subscription starts another.
		PubSubMeta.unsubscribe(ch1, ch2);
		// Both counts must reach 0 before ch3 is subscribed, so the new subscription does not land
		// on the listener that is ending.
		awaitSubscribers(ch1, 0);
		awaitSubscribers(ch2, 0);
		PubSubMeta three = new PubSubMeta(ch3);
		three.subscribe(receiver);
		awaitSubscribers(ch3, 1);
		assertEquals(Long.valueOf(1), three.publish("three"));
		assertEquals("three", got.poll(5, TimeUnit.SECONDS));
		// The instance form drops only this object's channel.
		three.unsubscribe();
	}

	@Test
	public void blankChannelDoesNotKeepTheListener() throws Exception {
		String ch = P + "blank";
		// The blank " " name goes with ch; only ch is then counted on the server.
		PubSubMeta.subscribe(new MessageReceiver() {
			public void receive(String message) {
			}
		}, ch, " ");
		awaitSubscribers(ch, 1);
		long start = System.currentTimeMillis();
		// With its one kept channel dropped the listener ends at once, not after the 5-second wait.
		PubSubMeta.unsubscribe(ch);
		// 4000 ms lies below the 5-second wait, so a listener that waited it out fails here.
		assertTrue(System.currentTimeMillis() - start < 4000);
	}

	@Test
	public void idsGiveBackTimeAndCounter() {
		long before = System.currentTimeMillis();
		// An id parses into time, a middle part and a counter; two ids made back to back share the
		// middle part and their counters differ by one.
		String[] a = BaseMeta.parseId(BaseMeta.generateId());
		String[] b = BaseMeta.parseId(BaseMeta.generateId());
		long time = Long.parseLong(a[0]);
		assertTrue(time >= before && time <= System.currentTimeMillis());
		assertEquals(a[1], b[1]);
		assertEquals(Long.parseLong(a[2]) + 1, Long.parseLong(b[2]));
		// Text too short to hold the parts gives null.
		assertNull(BaseMeta.parseId("tooShort"));
	}

	@Test
	public void idSlotTableWorksInNewDirAndFromEmptyFile() throws Exception {
		String tmpdir = System.getProperty("java.io.tmpdir");
		try {
			// The parent "no" does not exist yet, so the generator must make the directories; its
			// first id has counter "1".
			System.setProperty("java.io.tmpdir", new File(tmp.getRoot(), "no/parent").getPath());
			LocalNewIdGenerator g = new LocalNewIdGenerator("cachetest");
			assertEquals("1", g.parseId(g.generate())[2]);

			File dir = new File(tmp.getRoot(), "javaLocalNewId_cachetest");
			// An existing but empty slot file is read as an empty table, so the counter again
			// starts at "1".
			assertTrue(dir.mkdirs() && new File(dir, "javaLocalNewId.indexs").createNewFile());
			System.setProperty("java.io.tmpdir", tmp.getRoot().getPath());
			g = new LocalNewIdGenerator("cachetest");
			assertEquals("1", g.parseId(g.generate())[2]);
		} finally {
			// The property is JVM-wide, so later tests would otherwise write under the temporary
			// folder.
			System.setProperty("java.io.tmpdir", tmpdir);
		}
	}

	@Test
	public void aFullSlotTableReleasesTheLock() throws Exception {
		String tmpdir = System.getProperty("java.io.tmpdir");
		try {
			File dir = new File(tmp.getRoot(), "javaLocalNewId_cachetest");
			assertTrue(dir.mkdirs());
			// Every slot is held by process 1, which is running.
			StringBuilder table = new StringBuilder("1");
			// One line before the loop plus 18 in it make 19 slots, the number the error message
			// names.
			for (int i = 1; i < 19; i++) {
				table.append("\n1");
			}
			Files.write(new File(dir, "javaLocalNewId.indexs").toPath(), table.toString().getBytes("UTF-8"));
			System.setProperty("java.io.tmpdir", tmp.getRoot().getPath());
			// A second attempt fails in the same way only if the first one let go of the lock.
			for (int i = 0; i < 2; i++) {
				try {
					new LocalNewIdGenerator("cachetest");
					fail();
				} catch (RuntimeException e) {
					assertTrue(e.getMessage(), e.getMessage().contains("19"));
				}
			}
			assertFalse(new File(dir, "javaLocalNewId.lock").exists());
		} finally {
			System.setProperty("java.io.tmpdir", tmpdir);
		}
	}

	@Test
	public void aConnectionThatFailedIsNotHandedOutAgain() {
		JedisPoolConfig one = new JedisPoolConfig();
		// With one connection in the pool, the second doAction gets the same slot, so it answers
		// "PONG" only if the killed connection was not handed out again.
		one.setMaxTotal(1);
		JedisPool pool = new JedisPool(one, "127.0.0.1", 6379);
		try {
			// The callback loses its connection and, like LongMeta.get, swallows the error.
			RedisProvider.doAction(new RedisOper<String>() {
				public String act(Jedis jedis) {
					try (Jedis other = new Jedis("127.0.0.1", 6379)) {
						// A second connection kills the callback's one on the server side, found
						// by the local port of its socket.
						other.clientKill("127.0.0.1:" + jedis.getClient().getSocket().getLocalPort());
					}
					try {
						return jedis.ping();
					} catch (JedisConnectionException e) {
						return null;
					}
				}
			}, pool);
			assertEquals("PONG", RedisProvider.doAction(new RedisOper<String>() {
				public String act(Jedis jedis) {
					return jedis.ping();
				}
			}, pool));
		} finally {
			// Closes the pool's connections, whatever the test's outcome.
			pool.destroy();
		}
	}
}
