/*
 * Drives the scheduler controller over HTTP and checks the effect in the XML answers, in the
 * PubScheduler table and in the Quartz scheduler. All tests share one cookie from a request as u1.
 * Each test instance has its own name tag and records every job id it saves, and the @After method
 * deletes those rows. Jobs are saved with the same add request the new-job form uses, and
 * RecordingAction lets the apply test see a fired job's configuration.
 */
package com.valvabex.dfish.webapp.pub.controller;

import static org.junit.Assert.*;

import com.valvabex.dfish.dao.PubCommonDAO;
import com.valvabex.dfish.framework.FrameworkHelper;
import com.valvabex.dfish.framework.TestWebApp;
import com.valvabex.dfish.persistence.PubScheduler;
import com.valvabex.dfish.webapp.pub.business.SchedulerMethods;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;

/**
 * The scheduler screen at scheduler.sp in the started web application; each test removes the jobs
 * it made.
 */
public class SchedulerControllerTest {
	private static final String ACTION = RecordingAction.class.getName();
	private static String cookie;
	/**
	 * Unique per test instance, so this test's rows can be told apart from any others in the
	 * shared table and in the listing.
	 */
	private final String tag = "sch" + System.nanoTime() + "-";
	private final List<String> made = new ArrayList<String>();
	private String added;

	@BeforeClass
	public static void start() throws Exception {
		TestWebApp.start();
		cookie = TestWebApp.get("scheduler.sp?userId=u1", null)[1].split(";")[0];
		// SequenceGenerator asks the table for the largest key once a JVM and counts on from it, so
		// a build running these tests at the same time would draw the same keys: start at a random
		// distance.
		for (int i = new Random().nextInt(100000); i > 0; i--) {
			FrameworkHelper.getNewId("PubScheduler", "schlId", "00001001");
		}
	}

	@After
	public void dropJobs() {
		for (String id : made) {
			// Deleted straight through the DAO, so cleanup does not rely on the delete action.
			FrameworkHelper.getDAO().deleteSQL("from PubScheduler t where t.schlId = ?", id);
		}
	}

	private static String sp(String query) throws Exception {
		return TestWebApp.get("scheduler.sp?" + query, cookie)[0];
	}

	/** Saves a job as the new-job form does (its answer kept in added) and returns its id. */
	private String add(String name, String fields) throws Exception {
		added = sp("act=add&schlName=" + tag + name + "&schlCreator=u1&clzName=" + ACTION + fields);
		// A failed save yields no id or no success message and fails here; the id is recorded
		// before returning so cleanup covers it.
		Matcher m = Pattern.compile("n=\"schlId\" v=\"(\\d+)\"").matcher(added);
		assertTrue(added, m.find() && added.contains("保存成功"));
		made.add(m.group(1));
		return m.group(1);
	}

	private static PubScheduler find(String id) {
		return (PubScheduler) FrameworkHelper.getDAO().queryAsAnObject("FROM PubScheduler t WHERE t.schlId=?", id);
	}

	@Test
	public void indexListsThirtyAPageAndChangePageTurnsIt() throws Exception {
		PubCommonDAO dao = FrameworkHelper.getDAO();
		String last = null;
		// Thirty-one jobs, one more than the thirty a page shows.
		for (int i = 0; i <= 30; i++) {
			PubScheduler s = new PubScheduler();
			s.setSchlId(last = FrameworkHelper.getNewId("PubScheduler", "schlId", "00001001"));
			s.setSchlName(tag + i);
			s.setSchlType("1");
			s.setUsable("0");
			dao.saveObject(s);
			made.add(last);
		}
		String index = sp("");
		assertTrue(index, index.contains("定时管理") && index.contains("currentRecords=\"30\""));
		// Splitting on the row start yields one piece more than there are rows.
		assertEquals(30, index.split("<d id=").length - 1);
		// The last job's position is the count of smaller ids plus one; with 95 before it, it is
		// row 96, on page 95 / 30 + 1 = 4. This presumes the list runs in ascending id order.
		int before = ((Number) dao.getQueryList("SELECT COUNT(t.schlId) FROM PubScheduler t WHERE t.schlId<?", last).get(0)).intValue();
		String page = sp("act=changePage&cp=" + (before / 30 + 1));
		assertTrue(page, page.contains("id=\"" + last + "\" C1=\"" + tag + "30\" C2=\"时钟方式\" C4=\"禁用\""));
		assertFalse(index.contains(tag + "30\""));
	}

	@Test
	public void aNewJobIsAddedAndListed() throws Exception {
		String form = sp("act=newPage");
		assertTrue(form, form.contains("v=\"0 0 0 * * ?\"") && form.contains("<submit id=\"save\" src=\"scheduler.sp?act=add\""));
		// In the URL, + is a space and %3F is ?, giving the 0 0 1 * * ? asserted below.
		String id = add("new", "&schlType=1&usable=1&cronExpression=0+0+1+*+*+%3F");
		assertTrue(added, added.contains("id=\"" + id + "\" C1=\"" + tag + "new\" C2=\"时钟方式\" C4=\"启用\""));
		PubScheduler s = find(id);
		assertEquals("0 0 1 * * ?", s.getCronExpression());
		assertEquals("u1", s.getSchlCreator());
	}

	@Test
	public void queryIdShowsTheJob() throws Exception {
		// A simple-trigger job (type 2); repeatCount -1 is shown again with a minimum of -1,
		// repeatInterval with a minimum of 0.
		String id = add("query", "&schlType=2&usable=1&repeatInterval=5&repeatCount=-1&startTime=2026-12-01+08%3A30");
		String xml = sp("act=queryId&schlId=" + id);
		assertTrue(xml, xml.contains("n=\"schlName\" t=\"事务名称\" ntn=\"1\" v=\"" + tag + "query\""));
		assertTrue(xml, xml.contains("n=\"repeatInterval\"") && xml.contains("v=\"5\" mnv=\"0\"") && xml.contains("v=\"-1\" mnv=\"-1\""));
		assertTrue(xml, xml.contains("v=\"2026-12-01 08:30\"") && xml.contains("v=\"Keeps the configuration it is handed\""));
		assertTrue(xml, xml.contains("n=\"creatorName\" t=\"创建人\"><![CDATA[张三]]>"));
		assertTrue(xml, xml.contains("<submit id=\"save\" src=\"scheduler.sp?act=update\""));
	}

	@Test
	public void queryIdOfAJobNoLongerThereSaysSo() throws Exception {
		String id = add("gone", "&schlType=1");
		sp("act=delete&selectItem=" + id);
		String xml = sp("act=queryId&schlId=" + id);
		assertTrue(xml, xml.contains("记录不存在"));
	}

	@Test
	public void updateChangesTheJob() throws Exception {
		String id = add("before", "&schlType=1&usable=1&cronExpression=0+0+0+*+*+%3F");
		// The update omits usable, so the job ends up disabled, stored as 0.
		String xml = sp("act=update&schlId=" + id + "&schlName=" + tag + "after&schlType=2&repeatCount=3&repeatInterval=60&clzName=" + ACTION);
		assertTrue(xml, xml.contains("C1=\"" + tag + "after\" C2=\"简易方式\" C4=\"禁用\""));
		PubScheduler s = find(id);
		assertEquals(tag + "after", s.getSchlName());
		assertEquals("0", s.getUsable());
		assertEquals(Integer.valueOf(3), s.getRepeatCount());
		assertEquals(Integer.valueOf(60), s.getRepeatInterval());
	}

	@Test
	public void deleteRemovesTheCheckedJobs() throws Exception {
		String a = add("a", "&schlType=1"), b = add("b", "&schlType=1");
		// Without any selectItem nothing is deleted and the user is asked to tick something.
		assertTrue(sp("act=delete").contains("请勾选相关对象"));
		assertTrue(sp("act=delete&selectItem=" + a + "&selectItem=" + b).contains("reload()"));
		assertNull(find(a));
		assertNull(find(b));
	}

	@Test
	public void validateClzNameAcceptsOnlyATriggerAction() throws Exception {
		String ok = sp("act=validateClzName&clzName=" + ACTION);
		assertTrue(ok, ok.contains("有效") && ok.contains("v=\"Keeps the configuration it is handed\""));
		String notAction = sp("act=validateClzName&clzName=java.lang.String");
		assertTrue(notAction, notAction.contains("必须实现接口 TriggerAction") && notAction.contains("n=\"desc\" t=\"描述\" rdn=\"1\" v=\"\""));
		String empty = sp("act=validateClzName&clzName=");
		assertTrue(empty, empty.contains("无法找到或无法创建实例"));
	}

	@Test
	public void applySchedulesTheUsableJobsAndASimpleTriggerHandsOverItsConfig() throws Exception {
		assertTrue(TestWebApp.LOG.toString(), TestWebApp.LOG.contains("====== scheduler jobs loaded ======"));
		String config = "<cfg id=\"" + tag + "\"/>";
		// The config holds this test's tag, so it can be told from other jobs' configs, and an
		// interval of 1 with no limit makes it fire soon.
		String simple = add("simple", "&schlType=2&usable=1&repeatInterval=1&repeatCount=-1&configXml=" + URLEncoder.encode(config, "UTF-8"));
		String cron = add("cron", "&schlType=1&usable=1&cronExpression=0+0+0+*+*+%3F");
		String off = add("off", "&schlType=1&usable=0&cronExpression=0+0+0+*+*+%3F");
		assertTrue(sp("act=apply").contains("reload()"));
		Scheduler scheduler = SchedulerMethods.getScheduler();
		// Triggers are named t plus the job id in group DEFAULT; the disabled job gets none.
		assertTrue(scheduler.getTrigger("t" + simple, "DEFAULT") instanceof SimpleTrigger);
		assertTrue(scheduler.getTrigger("t" + cron, "DEFAULT") instanceof CronTrigger);
		assertNull(scheduler.getTrigger("t" + off, "DEFAULT"));
		String got;
		// Each poll waits up to ten seconds, and other configs are skipped; a null after a silent
		// wait ends the loop and fails the assertion below.
		do {
			got = RecordingAction.RECEIVED.poll(10, TimeUnit.SECONDS);
		} while (got != null && !got.equals(config));
		assertEquals(config, got);
		assertFalse(sp("act=queryId&schlId=" + cron).contains("n=\"nextFireTime\" t=\"预计触发时间\"><![CDATA[未知]]>"));

		sp("act=delete&selectItem=" + simple);
		// A second apply drops the deleted job's trigger and keeps the cron one.
		sp("act=apply");
		assertNull(scheduler.getTrigger("t" + simple, "DEFAULT"));
		assertNotNull(scheduler.getTrigger("t" + cron, "DEFAULT"));
	}
}
