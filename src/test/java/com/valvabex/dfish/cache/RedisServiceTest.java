/*
 * Drives the digg and vote service providers through RedisGatewayController with mock HTTP
 * requests, and calls RuleService's checks directly. start registers the server and only these two
 * providers, and makes the "act" parameter choose the controller method. call builds a POST from
 * name/value pairs, expects handleRequest to write its answer into the response and return null,
 * and records each new service id; clean then deletes those ids from the provider hashes, together
 * with every key beginning with them.
 */
package com.valvabex.dfish.cache;

import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvabex.dfish.cache.services.Rule;
import com.valvabex.dfish.cache.services.RuleService;
import com.valvabex.dfish.cache.services.digg.DiggServiceProvider;
import com.valvabex.dfish.cache.services.vote.VoteServiceProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.mvc.multiaction.ParameterMethodNameResolver;

import redis.clients.jedis.Jedis;

/**
 * The digg and vote services through the gateway controller, on the redis-server at 127.0.0.1:6379.
 */
public class RedisServiceTest {

	/**
	 * One controller for all tests, set up in start.
	 */
	static final RedisGatewayController GATEWAY = new RedisGatewayController();

	static final List<String> CREATED = new java.util.ArrayList<String>();

	@BeforeClass
	public static void start() {
		RedisProvider.addServer("127.0.0.1", "6379");
		// Cleared first so that only the two providers below answer.
		RedisManage.clearServiceProvider();
		RedisManage.registeServiceProvider(new DiggServiceProvider());
		RedisManage.registeServiceProvider(new VoteServiceProvider());
		ParameterMethodNameResolver resolver = new ParameterMethodNameResolver();
		// The "act" value names the controller method: createService, doService or getService.
		resolver.setParamName("act");
		GATEWAY.setMethodNameResolver(resolver);
	}

	@AfterClass
	public static void clean() {
		RedisProvider.doAction(new RedisOper<Long>() {
			public Long act(Jedis jedis) {
				for (String id : CREATED) {
					// Each service has an entry in these provider hashes; its other keys begin
					// with its id.
					jedis.hdel("service_providers", id);
					jedis.hdel("digg.sps", id);
					jedis.hdel("vote.sps", id);
					for (String key : jedis.keys(id + "*")) {
						jedis.del(key);
					}
				}
				return null;
			}
		});
	}

	static String call(String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/gateway/redis.sp");
		// Every request comes from the same client address.
		request.setRemoteAddr("127.0.0.9");
		// Parameters come in name/value pairs; an odd count runs past the array.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertNull(GATEWAY.handleRequest(request, response));
		String text = response.getContentAsString();
		// params[1] is the act value, since every call starts with "act".
		if ("createService".equals(params[1])) {
			CREATED.add(text);
		}
		return text;
	}

	static JsonObject option(JsonObject vote, String opt) {
		// Follows the struct's shape down to one option of question q1.
		return vote.getAsJsonObject("voteSubject").getAsJsonObject("questions").getAsJsonObject("q1")
				.getAsJsonObject("qtOptions").getAsJsonObject(opt);
	}

	@Test
	public void diggCountsThroughTheGateway() throws Exception {
		String id = call("act", "createService", "serviceProviderId", "digg");
		// A new service id is 16 characters long.
		assertEquals(16, id.length());
		// Each doService adds one and returns the count; getService reads it without adding.
		assertEquals("1", call("act", "doService", "serviceId", id));
		assertEquals("2", call("act", "doService", "serviceId", id));
		assertEquals("2", call("act", "getService", "serviceId", id));
	}

	@Test
	public void voteIsCreatedCastAndCounted() throws Exception {
		// Single quotes keep the JSON readable and are swapped for double quotes before sending;
		// the rule allows one vote per user, shows results to all, and its start time is long
		// past.
		String struct = "{'voteId':'v1','voteSubject':{'subjTitle':'Lunch',"
				+ "'rule':{'viewType':'YES','limitType':'USER','operateTimes':1,'startTime':'2020-01-01 00:00:00'},"
				+ "'questions':{'q1':{'qtId':'q1','qtTitle':'Where','qtOptions':{"
				+ "'a':{'optId':'a','optTitle':'Here'},'b':{'optId':'b','optTitle':'There'}}}}}}";
		String id = call("act", "createService", "serviceProviderId", "vote", "struct", struct.replace('\'', '"'));

		// "q1_qt_" carries the chosen option of q1; the answer is the vote with its counters.
		JsonObject first = JsonParser.parseString(call("act", "doService", "serviceId", id, "user", "u1", "q1_qt_", "a")).getAsJsonObject();
		assertEquals(1, option(first, "a").get("optCounter").getAsLong());
		// u2 picks "a" and "b" through two names starting with "q1_qt_", leaving a=2, b=1 and 2
		// voters.
		call("act", "doService", "serviceId", id, "user", "u2", "q1_qt_", "a", "q1_qt_2", "b");
		// Once someone has voted, a voter with no user is turned away and nothing is counted.
		JsonObject anonymous = JsonParser.parseString(call("act", "doService", "serviceId", id, "q1_qt_", "b")).getAsJsonObject();
		// 4 is the same code verifyRules gives a USER-limited rule with no user.
		assertEquals(4, anonymous.get("ret").getAsInt());

		JsonObject vote = JsonParser.parseString(call("act", "getService", "serviceId", id)).getAsJsonObject();
		assertEquals("/gateway/redis.sp?act=doService&serviceId=" + id, vote.get("url").getAsString());
		assertEquals(2, vote.getAsJsonObject("voteSubject").get("voterNum").getAsLong());
		assertEquals(2, option(vote, "a").get("optCounter").getAsLong());
		// Percent is counter over voters, not over votes cast: a 2/2=100, b 1/2=50, though 3 votes
		// were cast.
		assertEquals(100.0, option(vote, "a").get("percent").getAsDouble(), 0);
		assertEquals(1, option(vote, "b").get("optCounter").getAsLong());
		assertEquals(50.0, option(vote, "b").get("percent").getAsDouble(), 0);
		assertEquals("There", option(vote, "b").get("optTitle").getAsString());

		// Values that are no option of the vote, or an option sent twice, count nothing more.
		call("act", "doService", "serviceId", id, "user", "u3", "q1_qt_", "b", "q1_qt_", "b", "q1_qt_", "voter_num");
		vote = JsonParser.parseString(call("act", "getService", "serviceId", id)).getAsJsonObject();
		assertEquals(3, vote.getAsJsonObject("voteSubject").get("voterNum").getAsLong());
		assertEquals(2, option(vote, "b").get("optCounter").getAsLong());
	}

	@Test
	public void votePercentagesFollowTheViewRule() throws Exception {
		// Each case holds the view type, the viewing user ("" for none) and the percent expected
		// for option a after u1's one vote.
		String[][] cases = {{"NO", "u1", "0"}, {"YES", "", "100"}, {"AFTER_OPERATE", "u1", "100"},
				{"AFTER_OPERATE", "u2", "0"}, {"LOGIN_USER", "u2", "100"}, {"LOGIN_USER", "", "0"}};
		for (String[] c : cases) {
			String struct = "{'voteSubject':{'rule':{'viewType':'" + c[0] + "','limitType':'USER'},"
					+ "'questions':{'q1':{'qtId':'q1','qtOptions':{'a':{'optId':'a'}}}}}}";
			String id = call("act", "createService", "serviceProviderId", "vote", "struct", struct.replace('\'', '"'));
			call("act", "doService", "serviceId", id, "user", "u1", "q1_qt_", "a");
			JsonObject vote = JsonParser.parseString(call("act", "getService", "serviceId", id, "user", c[1])).getAsJsonObject();
			// The message names the failing case.
			assertEquals(c[0] + " seen by '" + c[1] + "'", Double.parseDouble(c[2]), option(vote, "a").get("percent").getAsDouble(), 0);
		}
	}

	static Rule rule(String json) {
		// Same quote swap as for the vote structs.
		return JsonUtil.fromJson(json.replace('\'', '"'), Rule.class);
	}

	@Test
	public void rulesCheckTimeWindowAndLimits() {
		List<String> none = Collections.emptyList();
		// Codes seen here: 2 not started yet, 3 already ended, 4 no user under a USER limit, 1
		// limit used up, 0 allowed.
		assertEquals(2, RuleService.verifyRules(rule("{'startTime':'2099-01-01 00:00:00'}"), none, none, null, "u", "ip").getRet());
		assertEquals(3, RuleService.verifyRules(rule("{'endTime':'2000-01-01 00:00:00'}"), none, none, null, "u", "ip").getRet());
		Rule byUser = rule("{'limitType':'USER','operateTimes':1}");
		List<String> users = Arrays.asList("u1");
		// Under a USER limit a null user gets 4 whether or not others have voted.
		assertEquals(4, RuleService.verifyRules(byUser, users, none, null, null, "ip").getRet());
		assertEquals(4, RuleService.verifyRules(byUser, none, none, null, null, "ip").getRet());
		assertEquals(1, RuleService.verifyRules(byUser, users, none, null, "u1", "ip").getRet());
		assertEquals(0, RuleService.verifyRules(byUser, users, none, null, "u2", "ip").getRet());
		Rule byIp = rule("{'limitType':'IP','operateTimes':1}");
		List<String> ips = Arrays.asList("1.2.3.4");
		// Under an IP limit a blank address counts as used up, like the listed one.
		assertEquals(1, RuleService.verifyRules(byIp, none, ips, null, "u", "").getRet());
		assertEquals(1, RuleService.verifyRules(byIp, none, ips, null, "u", "1.2.3.4").getRet());
		assertEquals(0, RuleService.verifyRules(byIp, none, ips, null, "u", "5.6.7.8").getRet());
		// A null rule gives a null result, not a code.
		assertNull(RuleService.verifyRules(null, none, none, null, "u", "ip"));
	}

	@Test
	public void rulesDecideWhoSeesResultsAndCode() {
		Rule afterVote = rule("{'viewType':'AFTER_OPERATE','limitType':'USER'}");
		List<String> users = Arrays.asList("u1");
		List<String> none = Collections.emptyList();
		// AFTER_OPERATE shows results only to users already in the list; LOGIN_USER needs a user;
		// NO shows them to no one.
		assertTrue(RuleService.canViewResults(afterVote, "u1", users, "ip", none, null));
		assertFalse(RuleService.canViewResults(afterVote, "u2", users, "ip", none, null));
		assertFalse(RuleService.canViewResults(rule("{'viewType':'LOGIN_USER'}"), null, users, "ip", none, null));
		assertFalse(RuleService.canViewResults(rule("{'viewType':'NO'}"), "u1", users, "ip", none, null));
		Rule code = rule("{'verificationCode':'USE'}");
		// The code is compared ignoring case; with NOUSE even two nulls pass.
		assertTrue(RuleService.checkVerificationCode("abC", "ABc", code));
		assertFalse(RuleService.checkVerificationCode("abd", "ABc", code));
		assertTrue(RuleService.checkVerificationCode(null, null, rule("{'verificationCode':'NOUSE'}")));
	}
}
