/*
 * Exercises the dynamic-form helper against the shared test database. setUp creates a per-run
 * record table and a child tag table, adds select codes to pub_code and stores one template. Each
 * test then stores, reads, versions, renders or deletes through DformHelper. Every name carries
 * the RUN suffix, so cleanRows and tearDown touch only this run's fixtures. The template sends
 * most inputs to table columns, the sex options to code rows, the memo to the nested MemoOperator
 * and the tags to child rows; all tests share the static JdbcTemplate.
 */
package com.valvabex.dfish.engines.dform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valvabex.dfish.engines.EngineTestDatabase;
import com.valvabex.dfish.engines.datasource.DataSourceManager;
import com.valvabex.dfish.engines.dform.core.AccessHandler;
import com.valvabex.dfish.engines.dform.core.DataOperator;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.manager.AccessManager;
import com.valvabex.dfish.engines.dform.manager.TemplatsMethods;
import com.valvabex.dfish.engines.dform.persistence.DynFormTemplate;
import com.valvabex.dfish.engines.jdbc.JdbcTemplate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The dynamic-form engine on the test database: a template whose inputs are stored in a table
 * through the db plumber, with select options from the code table and a memo through an
 * interface pipe.
 */
public class DformEngineTest {

	/** this run's own names: a build running at the same time has its own template, table and codes */
	private static final String RUN = Long.toString(System.nanoTime(), 36);

	/**
	 * Operation code of the template stored in setUp; templateFoundByOperCode resolves a longer
	 * sub-code such as OPER + ".detail" back to it.
	 */
	private static final String OPER = "engtest.person" + RUN;

	/**
	 * Operation code of deletedVersionsNoLongerFound's own three versions, kept apart from OPER so
	 * the newest-version lookups there see only those.
	 */
	private static final String VERSIONED = "engtest.versioned" + RUN;

	/**
	 * Operation code of the template that updatedVersionNoLongerFoundUnderTheOldOne moves from one
	 * version to another.
	 */
	private static final String MOVED = "engtest.moved" + RUN;

	/**
	 * Record table; the child table for tags is this name plus "_tag", both created in setUp and
	 * dropped in tearDown.
	 */
	private static final String TABLE = "eng_dform_" + RUN;

	/**
	 * Code type of the sex options inserted into pub_code, named as the case of the dict pipe
	 * p_sex_opt.
	 */
	private static final String SEX = "ENG_SEX" + RUN;

	/**
	 * Each i element's vp names the pipe_id of the data_pipe that stores it. The five pipe() pipes
	 * write columns of TABLE, p_sex_opt reads the options coded under SEX, and p_memo hands the
	 * memo to MemoOperator by class name. p_tags is multi-valued and writes one row per tag into
	 * the child table's tag column. birth carries a df pattern and since has none, which the save
	 * test relies on.
	 */
	private static final String TEMPLATE = "<template><layout/><form>"
			+ "<i n='name' tp='text' vp='p_name'/>"
			+ "<i n='age' tp='text' vp='p_age'/>"
			+ "<i n='birth' tp='date' df='yyyy-mm-dd hh:ii' vp='p_birth'/>"
			+ "<i n='sex' tp='select' vp='p_sex' op='p_sex_opt' oi='1'/>"
			+ "<i n='memo' tp='text' vp='p_memo'/>"
			+ "<i n='since' tp='date' vp='p_since'/>"
			+ "<i n='tags' tp='checkbox' vp='p_tags' multeity='1'/>"
			+ "</form><datastore>"
			+ pipe("p_name", "string", "name") + pipe("p_age", "int", "age")
			+ pipe("p_birth", "date", "birth") + pipe("p_sex", "string", "sex") + pipe("p_since", "date", "since")
			+ "<data_pipe pipe_id='p_sex_opt' store_type='dict' case='" + SEX + "' data_attrib='1'/>"
			+ "<data_pipe pipe_id='p_memo' data_type='string' store_type='interface' input_name='memo' data_attrib='3' case='"
			+ MemoOperator.class.getName() + "'/>"
			+ "<data_pipe pipe_id='p_tags' data_type='string' store_type='db' input_name='tags' schema='public' vector='"
			+ TABLE + "_tag' case='tag' data_attrib='3' multeity='1'/>"
			+ "</datastore></template>";

	/**
	 * Taken with a null name after Components.init and used for DDL, fixture rows and direct
	 * counts.
	 */
	private static JdbcTemplate jt;

	/**
	 * Builds a db pipe whose input name and column are the same, in TABLE of schema public;
	 * pipe("p_age", "int", "age") gives pipe_id p_age, data_type int, and input_name and case age.
	 */
	private static String pipe(String id, String type, String column) {
		return "<data_pipe pipe_id='" + id + "' data_type='" + type + "' store_type='db' input_name='" + column
				+ "' schema='public' vector='" + TABLE + "' case='" + column + "' data_attrib='3'/>";
	}

	/**
	 * Components.init must run first, because both the JdbcTemplate lookup and the helper calls
	 * below go through what it sets up.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		Components.init(EngineTestDatabase.get(), System.getProperty("java.io.tmpdir"), false);
		jt = DataSourceManager.getInstance().getJdbcTemplate(null);
		// Dropping first lets the create succeed even if a table of this name is left over.
		jt.execute("DROP TABLE IF EXISTS " + TABLE);
		jt.execute("CREATE TABLE " + TABLE + " (id varchar(20) PRIMARY KEY, name varchar(50), age int4, "
				+ "birth timestamp, sex varchar(2), since timestamp)");
		// the multi-valued tags: one child row each, keyed by its own id and the record's id
		jt.execute("CREATE TABLE " + TABLE + "_tag (tid varchar(20) PRIMARY KEY, "
				+ "pid varchar(20) REFERENCES " + TABLE + " (id) ON DELETE CASCADE, tag varchar(10))");
		// Clears rows left under this run's codes before new codes and a template go in.
		cleanRows();
		// Two options, codes 1 and 2, under SEX; the view test reads them back as option elements
		// of the sex input.
		jt.update("INSERT INTO pub_code (type_id, code_id, code_name) VALUES (?, '1', 'male'), (?, '2', 'female')",
				new Object[] { SEX, SEX });
		DynFormTemplate template = new DynFormTemplate();
		template.setDynOperCode(OPER);
		template.setDynVersion("01.00.00");
		template.setDynCname("person");
		template.setDynMetadate(TEMPLATE);
		// Saved as version 01.00.00, the version templateFoundByOperCode and the form tests read
		// back.
		DformHelper.saveDynFormTemplate(template);
	}

	/**
	 * Rows go first, then both tables in one DROP, the tag table named with the table it
	 * references.
	 */
	@AfterClass
	public static void tearDown() {
		cleanRows();
		jt.execute("DROP TABLE IF EXISTS " + TABLE + "_tag, " + TABLE);
	}

	/**
	 * Deletes by this run's codes only, so rows of other runs sharing the database stay.
	 */
	private static void cleanRows() {
		jt.update("DELETE FROM dyn_form_template WHERE dyn_oper_code IN (?, ?, ?)", new Object[] { OPER, VERSIONED, MOVED });
		jt.update("DELETE FROM dyn_oper_permit WHERE dyn_oper_code=?", new Object[] { OPER });
		jt.update("DELETE FROM pub_code WHERE type_id=?", new Object[] { SEX });
	}

	@Test
	public void templateFoundByOperCode() {
		// Clears the caches so the lookup reaches stored templates rather than entries cached by
		// earlier tests.
		DformHelper.cleanAllCache();
		// An unknown sub-code falls back to the nearest stored code.
		DynFormTemplateClazz found = DformHelper.getDynFormTemplateByOperCode(OPER + ".detail");
		assertEquals(OPER, found.getDynOperCode());
		assertEquals("01.00.00", found.getDynVersion().formatVersion());
		// The existence check matches code and version together: the same code under 02.00.00 is
		// absent.
		assertTrue(DformHelper.isFormTempletExistence(OPER, Version.str4Version("01.00.00")));
		assertFalse(DformHelper.isFormTempletExistence(OPER, Version.str4Version("02.00.00")));
	}

	/**
	 * Saves three versions under VERSIONED, reads and updates the oldest, then deletes the oldest
	 * and the newest. The lookup without a version must then give the middle one, so the cached
	 * newest entry has to go with its row.
	 */
	@Test
	public void deletedVersionsNoLongerFound() {
		String[] ids = new String[3];
		DynFormTemplate oldest = null;
		for (int i = 0; i < 3; i++) {
			DynFormTemplate template = new DynFormTemplate();
			template.setDynOperCode(VERSIONED);
			// i = 0, 1, 2 gives 01.00.00, 02.00.00 and 03.00.00, so ids[2] is the newest.
			template.setDynVersion("0" + (i + 1) + ".00.00");
			template.setDynMetadate(TEMPLATE);
			DformHelper.saveDynFormTemplate(template);
			ids[i] = template.getDynId();
			if (i == 0) oldest = template;
		}
		// An older version read by id, or changed, after the newest was cached leaves the newest found.
		TemplatsMethods.cleanAllCache();
		assertEquals(ids[2], DformHelper.getDynFormTemplateByOperCode(VERSIONED).getDynId());
		assertEquals(ids[0], DformHelper.getDynFormTemplateByDynId(ids[0]).getDynId());
		assertEquals(ids[2], DformHelper.getDynFormTemplateByOperCode(VERSIONED).getDynId());
		// Updating the oldest without changing its version must not make it the newest.
		DformHelper.updateDynFormTemplate(oldest);
		assertEquals(ids[2], DformHelper.getDynFormTemplateByOperCode(VERSIONED).getDynId());
		// Each delete by id reports one affected row.
		assertEquals(1, DformHelper.deleteDynFormTemplateBydynId(ids[0]));
		assertEquals(1, DformHelper.deleteDynFormTemplateBydynId(ids[2]));
		assertNull(DformHelper.getDynFormTemplateByDynId(ids[0]));
		assertNull(DformHelper.getDynFormTemplateByOperCode(VERSIONED, Version.str4Version("03.00.00")));
		assertEquals(ids[1], DformHelper.getDynFormTemplateByDynId(ids[1]).getDynId());
		assertEquals(ids[1], DformHelper.getDynFormTemplateByOperCode(VERSIONED, Version.str4Version("02.00.00")).getDynId());
		assertEquals(ids[1], DformHelper.getDynFormTemplateByOperCode(VERSIONED).getDynId());
	}

	/**
	 * Saving at 05.00.00 and then updating the same object to 06.00.00 must remove the entry under
	 * 05.00.00. A metadata string with an unclosed root then makes the update throw
	 * IllegalStateException.
	 */
	@Test
	public void updatedVersionNoLongerFoundUnderTheOldOne() {
		DynFormTemplate template = new DynFormTemplate();
		template.setDynOperCode(MOVED);
		template.setDynVersion("05.00.00");
		template.setDynMetadate(TEMPLATE);
		DformHelper.saveDynFormTemplate(template);
		assertEquals(template.getDynId(), DformHelper.getDynFormTemplateByOperCode(MOVED, Version.str4Version("05.00.00")).getDynId());
		template.setDynVersion("06.00.00");
		DformHelper.updateDynFormTemplate(template);
		assertNull(DformHelper.getDynFormTemplateByOperCode(MOVED, Version.str4Version("05.00.00")));

		// Metadata that cannot be parsed is reported to the caller.
		template.setDynMetadate("<template>");
		try {
			DformHelper.updateDynFormTemplate(template);
			fail();
		} catch (IllegalStateException e) {
			// expected
		}
	}

	/**
	 * Record E1 goes through a save, a read, an update and a delete. The read shows each pipe's
	 * type: text as String, the int column as Integer, and the df-formatted date as a Date at
	 * minute precision. The memo is MemoOperator.query's answer and the tags come back as an
	 * Object array.
	 */
	@Test
	public void formDataSavedReadUpdatedAndDeleted() throws Exception {
		MockHttpServletRequest request = request("Ann", "30", "2026-12-17 10:45", "2", "first");
		// Two values for the multi-valued checkbox; the read returns them as an array in the order
		// sent.
		request.addParameter("tags", new String[] { "a", "c" });
		DformHelper.save("E1", OPER, request, null);
		assertEquals("save first", MemoOperator.lastWrite);
		// The map is keyed by input name, so name, age, birth, memo, tags and since can each be
		// read out.
		Map<String, Object> data = DformHelper.getParameterMap("E1", OPER, null);
		assertEquals("Ann", data.get("name"));
		assertEquals(30, data.get("age"));
		// Compared in milliseconds, both sides parsed to the minute in the local time zone.
		assertEquals(minutes("2026-12-17 10:45"), ((Date) data.get("birth")).getTime());
		assertEquals("memo of E1", data.get("memo"));
		assertArrayEquals(new Object[] { "a", "c" }, (Object[]) data.get("tags"));
		// A date input without a "df" pattern is read in the full date format.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-02 03:04:05"), data.get("since"));

		// This request sends no tags; only the scalar values and the memo written are checked
		// after it.
		DformHelper.update("E1", OPER, request("Bob", "31", "2026-12-18 08:05", "1", "second"), null);
		assertEquals("update E1 second", MemoOperator.lastWrite);
		data = DformHelper.getParameterMap("E1", OPER, null);
		assertEquals("Bob", data.get("name"));
		assertEquals(minutes("2026-12-18 08:05"), ((Date) data.get("birth")).getTime());

		// Delete reports one record; the count then confirms the row is gone from TABLE.
		assertEquals(1, DformHelper.delete("E1", OPER));
		// The count comes back as a Long in the first column of the only row, hence 0L.
		assertEquals(0L, jt.queryForList("SELECT count(*) FROM " + TABLE + " WHERE id='E1'").get(0)[0]);
	}

	/**
	 * Record E2 is rendered for cite code U01 with an empty permit code. Values appear as v
	 * attributes, with birth written back in its df pattern.
	 */
	@Test
	public void viewAssembledWithValuesAndDictOptions() throws Exception {
		DformHelper.save("E2", OPER, request("Cy", "40", "2026-12-17 10:45", "2", "x"), null);
		// The saved sex code 2 makes the option at index 2 checked and puts its text in the
		// input's ct attribute.
		Document view = view("E2", "U01", "");
		assertEquals("Cy", input(view, "name").attributeValue("v"));
		assertEquals("40", input(view, "age").attributeValue("v"));
		assertEquals("2026-12-17 10:45", input(view, "birth").attributeValue("v"));
		// Three option elements for two codes, with male at index 1 and female at index 2; the
		// datastore section is left out of the view.
		List<Node> options = view.selectNodes("//i[@n='sex']/o");
		assertEquals(3, options.size());
		assertEquals("male", options.get(1).getText());
		assertEquals("1", ((Element) options.get(2)).attributeValue("checked"));
		assertEquals("female", input(view, "sex").attributeValue("ct"));
		assertNull(view.selectSingleNode("//datastore"));
	}

	/**
	 * A WRITABLE exception for input name, cite code U01 and codes 02,12 sets rdn to 1 under
	 * either code. Another input or another cite code keeps rdn 0, and removing the rule gives 0
	 * again.
	 */
	@Test
	public void accessRuleMakesAnInputReadOnly() throws Exception {
		// The AccessManager instance is registered only for this test; the finally puts null back
		// so other tests render without rules.
		AccessHandler access = AccessManager.getInstance();
		Components.registerAccessHandler(access);
		try {
			// A rule for two codes holds for each of them.
			access.setExceptionElement(OPER, "name", AccessHandler.WRITABLE, "U01", "02,12");
			assertEquals("1", input(view(null, "U01", "02"), "name").attributeValue("rdn"));
			assertEquals("1", input(view(null, "U01", "12"), "name").attributeValue("rdn"));
			assertEquals("0", input(view(null, "U01", "02"), "age").attributeValue("rdn"));
			assertEquals("0", input(view(null, "U02", "02"), "name").attributeValue("rdn"));
			access.removeExceptionElement(OPER, "name", AccessHandler.WRITABLE, "U01", "02,12");
			assertEquals("0", input(view(null, "U01", "02"), "name").attributeValue("rdn"));
		} finally {
			Components.registerAccessHandler(null);
		}
	}

	/**
	 * Renders the form of OPER for the given record id, cite code and permit code, and parses it
	 * so tests can query it by XPath.
	 */
	private static Document view(String id, String citeCode, String prmCode) throws Exception {
		return DocumentHelper.parseText(DformHelper.getDformParticular(id, OPER, citeCode, prmCode));
	}

	/**
	 * Returns the first i element whose n attribute equals name, or null when none matches.
	 */
	private static Element input(Document view, String name) {
		return (Element) view.selectSingleNode("//i[@n='" + name + "']");
	}

	/**
	 * Milliseconds of a minute-precision local time, for comparison with a read Date's getTime.
	 */
	private static long minutes(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
	}

	/**
	 * One parameter per input except tags; since is fixed so the save test knows the full-format
	 * value it must read back.
	 */
	private static MockHttpServletRequest request(String name, String age, String birth, String sex, String memo) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("name", name);
		request.addParameter("age", age);
		request.addParameter("birth", birth);
		request.addParameter("sex", sex);
		request.addParameter("memo", memo);
		request.addParameter("since", "2026-01-02 03:04:05");
		return request;
	}

	/** Keeps the memo outside the table: records each write and answers reads by key. */
	public static class MemoOperator implements DataOperator {

		/**
		 * Static so the test can read what the engine's instance wrote; a save of memo first gives
		 * "save first", an update of E1 with memo second gives "update E1 second".
		 */
		static String lastWrite;

		public KeyValueEntry query(Object key, Pipeline pipe) {
			return new KeyValueEntry(pipe.getPipeId(), "memo of " + key);
		}

		public Map<String, Object> query(Object key) {
			return null;
		}

		/**
		 * Takes the first value of the map; the save test expects it to be the memo text.
		 */
		public Object save(Map<Pipeline, Object> valueMap) {
			lastWrite = "save " + valueMap.values().iterator().next();
			return null;
		}

		public void update(Object key, Map<Pipeline, Object> valueMap) {
			lastWrite = "update " + key + " " + valueMap.values().iterator().next();
		}

		public int delete(Object key) {
			return 0;
		}
	}
}
