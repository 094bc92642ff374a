/*
 * Tests the engines' JDBC layer on the shared PostgreSQL database: JdbcTemplate queries, updates
 * and paging, DataSourceManager registration and lookup, DataBaseInfo detection,
 * SequenceGenerator, DataBaseMetaDataHelper and DialectFactory. createTables takes a PostgreSQL
 * advisory lock on a connection kept for the whole class, then drops and recreates three eng_jdbc_
 * tables holding 25 items and one seq row '57'. dropTables removes the tables and unlocks on that
 * same connection, since an advisory lock belongs to the session that took it. All tests read the
 * default template jt, which EngineTestDatabase registered.
 */
package com.valvabex.dfish.engines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valvabex.dfish.engines.datasource.CatalogSchema;
import com.valvabex.dfish.engines.datasource.DataBaseInfo;
import com.valvabex.dfish.engines.datasource.DataBaseInfo.DataBaseType;
import com.valvabex.dfish.engines.datasource.DataSourceConfigure;
import com.valvabex.dfish.engines.datasource.DataSourceManager;
import com.valvabex.dfish.engines.datasource.Sequenator;
import com.valvabex.dfish.engines.datasource.SequenceGenerator;
import com.valvabex.dfish.engines.datasource.dialect.DialectException;
import com.valvabex.dfish.engines.datasource.dialect.DialectFactory;
import com.valvabex.dfish.engines.dform.DataBaseMetaDataHelper;
import com.valvabex.dfish.engines.exception.DataAccessException;
import com.valvabex.dfish.engines.jdbc.JdbcTemplate;
import com.valvabex.dfish.engines.jdbc.SqlParameter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JdbcEnginesTest {

	private static DataSource ds;

	private static JdbcTemplate jt;

	/** holds the tables for this run: a build running at the same time waits here for them */
	private static Connection lock;

	@BeforeClass
	public static void createTables() throws Exception {
		ds = EngineTestDatabase.get();
		// hashtext turns the name into the integer key the lock needs; it stays held until
		// unlocked or the connection closes.
		lock = ds.getConnection();
		lock.createStatement().execute("SELECT pg_advisory_lock(hashtext('eng_jdbc'))");
		jt = DataSourceManager.getInstance().getJdbcTemplate(null);
		// IF EXISTS lets a first run or a run after an aborted one start from nothing.
		jt.execute("DROP TABLE IF EXISTS eng_jdbc_child, eng_jdbc_item, eng_jdbc_seq");
		jt.execute("CREATE TABLE eng_jdbc_item (id int4 PRIMARY KEY, name varchar(20), born timestamp)");
		jt.execute("CREATE TABLE eng_jdbc_child (cid varchar(12) PRIMARY KEY, item_id int4 REFERENCES eng_jdbc_item (id))");
		jt.execute("CREATE TABLE eng_jdbc_seq (id varchar(12) PRIMARY KEY)");
		// Items 1..25 named item1..item25, born left null.
		for (int i = 1; i <= 25; i++) {
			jt.update("INSERT INTO eng_jdbc_item (id, name) VALUES (?, ?)", new Object[] { i, "item" + i });
		}
		// The stored maximum the sequence test counts on.
		jt.update("INSERT INTO eng_jdbc_seq (id) VALUES ('57')");
	}

	@AfterClass
	public static void dropTables() throws Exception {
		jt.execute("DROP TABLE IF EXISTS eng_jdbc_child, eng_jdbc_item, eng_jdbc_seq");
		lock.createStatement().execute("SELECT pg_advisory_unlock(hashtext('eng_jdbc'))");
		lock.close();
	}

	@Test
	public void queryUpdateAndPagingWithParameters() {
		// update returns the number of rows changed.
		assertEquals(1, jt.update("UPDATE eng_jdbc_item SET name=? WHERE id=?", new Object[] { "renamed", 7 }));
		List<Map<String, Object>> rows = jt.queryForMapList("SELECT id, name FROM eng_jdbc_item WHERE id=?", new Object[] { 7 });
		assertEquals("renamed", rows.get(0).get("name"));

		// A java.util.Date is bound as a timestamp and a null as SQL NULL.
		jt.update("UPDATE eng_jdbc_item SET born=?, name=? WHERE id=?", new Object[] { new Date(86400000L), null, 3 });
		Object[] row = jt.queryForList("SELECT born, name FROM eng_jdbc_item WHERE id=?", new Object[] { 3 }).get(0);
		// 86400000 ms is one day after the epoch, read back as a Timestamp with the same
		// milliseconds.
		assertEquals(86400000L, ((Timestamp) row[0]).getTime());
		assertNull(row[1]);
		// SqlParameter binds the text "4" as an INTEGER, so it matches id 4.
		assertEquals("item4", jt.queryForList("SELECT name FROM eng_jdbc_item WHERE id=?",
				new Object[] { new SqlParameter(Types.INTEGER, "4") }).get(0)[0]);

		// Rows 11 to 20, then the first page of a filtered query, which has fewer rows than asked.
		List<Object[]> page = jt.queryForList("SELECT id FROM eng_jdbc_item ORDER BY id", 11, 10);
		assertEquals(10, page.size());
		assertEquals(11, page.get(0)[0]);
		assertEquals(20, page.get(9)[0]);
		// From row 1, ten rows asked, but only ids 21..25 pass the filter, so 5.
		page = jt.queryForList("SELECT id FROM eng_jdbc_item WHERE id > ? ORDER BY id", new Object[] { 20 }, 1, 10);
		assertEquals(5, page.size());
		assertEquals(21, page.get(0)[0]);
	}

	@Test(expected = DataAccessException.class)
	public void failedStatementThrowsDataAccessException() {
		// Id 1 already exists; the key violation surfaces as DataAccessException.
		jt.update("INSERT INTO eng_jdbc_item (id) VALUES (?)", new Object[] { 1 });
	}

	@Test
	public void dataSourcesRegisteredAndLookedUp() throws Exception {
		DataSourceManager manager = DataSourceManager.getInstance();
		manager.registerDataSource("eng_named", ds);
		assertTrue(manager.checkDataSourceExist("eng_named"));
		assertSame(ds, manager.getDataSource("eng_named"));
		assertEquals(DataBaseType.postgresql, manager.getDataBaseType("eng_named"));
		// "__default_ds" is the name the default data source is listed under.
		assertTrue(manager.getDataSourceNames(true).containsAll(java.util.Arrays.asList("eng_named", "__default_ds")));

		DataSourceConfigure conf = new DataSourceConfigure("eng_conf", "1", "org.postgresql.Driver",
				EngineTestDatabase.URL, "dfish", "dfish");
		// The configuration must connect before it is registered.
		assertTrue(manager.checkDataSourceConnection(conf));
		manager.registerDataSource(conf);
		// PostgreSQL's count(*) is bigint, so a Long 25.
		assertEquals(25L, manager.getJdbcTemplate("eng_conf").queryForList("SELECT count(*) FROM eng_jdbc_item").get(0)[0]);
		assertEquals(EngineTestDatabase.URL, manager.getDataSourceConfigure("eng_conf").getUrl());

		// An unknown name gives null and type unknown, not an exception.
		assertNull(manager.getDataSource("eng_missing"));
		assertEquals(DataBaseType.unknown, manager.getDataBaseType("eng_missing"));

		// A new default (here the same database with another schema) serves the default template.
		assertEquals("public", manager.getJdbcTemplate(null).queryForList("SELECT current_schema()").get(0)[0]);
		// A configuration named __default_ds replaces the default; finally puts ds back, or later
		// getJdbcTemplate(null) calls would run in pg_catalog.
		manager.registerDataSource(new DataSourceConfigure("__default_ds", "1", "org.postgresql.Driver",
				EngineTestDatabase.URL + "?currentSchema=pg_catalog", "dfish", "dfish"));
		try {
			assertEquals("pg_catalog", manager.getJdbcTemplate(null).queryForList("SELECT current_schema()").get(0)[0]);
		} finally {
			manager.registerDefaultDataSource(ds);
		}
	}

	@Test
	public void connectionCheckLeavesNoConnectionOpen() throws Exception {
		// nanoTime makes the application name unique, so only this check's sessions are counted.
		String app = "eng_check_" + System.nanoTime();
		DataSourceConfigure conf = new DataSourceConfigure("eng_check", "1", "org.postgresql.Driver",
				EngineTestDatabase.URL + "?ApplicationName=" + app, "dfish", "dfish");
		assertTrue(DataSourceManager.getInstance().checkDataSourceConnection(conf));
		assertEquals(0L, jt.queryForList("SELECT count(*) FROM pg_stat_activity WHERE application_name=?",
				new Object[] { app }).get(0)[0]);
	}

	@Test
	public void dataBaseInfoReadsTheProduct() throws Exception {
		DataBaseInfo info = DataSourceManager.getInstance().getDataBaseInfo(null);
		assertEquals("PostgreSQL", info.getDatabaseProductName());
		assertEquals(DataBaseType.postgresql, info.getDatabaseType());
		// Fake connections that report only a product name and major version.
		assertEquals(DataBaseType.sybase_11, new DataBaseInfo(connectionTo("Adaptive Server Enterprise", 11)).getDatabaseType());
		assertEquals(DataBaseType.unknown, new DataBaseInfo(connectionTo("SomeOtherDB", 3)).getDatabaseType());
	}

	@Test
	public void sequenceFollowsTheStoredMaximum() {
		Sequenator seq = SequenceGenerator.getSequenceGenerator();
		// 57 plus one, written with 12 digits like initId: 000000000058, then 000000000059.
		assertEquals("000000000058", seq.getSequence(null, "eng_jdbc_seq", "id", Sequenator.PK_TYPE._string, "000000000001"));
		assertEquals("000000000059", seq.getSequence(null, "eng_jdbc_seq", "id", Sequenator.PK_TYPE._string, "000000000001"));
		// A failed max query (here: no such table) does not restart the keys at initId.
		try {
			seq.getSequence(null, "eng_jdbc_none", "id", Sequenator.PK_TYPE._string, "000000000001");
			fail();
		} catch (RuntimeException e) {
			// expected
		}
	}

	@Test
	public void metaDataFindsTablesColumnsAndKeys() throws Exception {
		// null data source means the default; null catalog, then schema and table.
		assertTrue(DataBaseMetaDataHelper.doesTableExisted(null, null, "public", "eng_jdbc_item"));
		assertFalse(DataBaseMetaDataHelper.doesTableExisted(null, null, "public", "eng_jdbc_none"));
		assertTrue(DataBaseMetaDataHelper.doesClumnExisted(null, null, "public", "eng_jdbc_item", "born"));
		// The upper-case name still finds the table.
		assertEquals("id", DataBaseMetaDataHelper.getPrimaryKey(null, null, "public", "ENG_JDBC_ITEM"));
		assertEquals("item_id", DataBaseMetaDataHelper.getForeignKey(null, null, "public", "eng_jdbc_child"));
		// A table with no foreign key gives null.
		assertNull(DataBaseMetaDataHelper.getForeignKey(null, null, "public", "eng_jdbc_item"));
		// A timestamp column is reported as "date".
		assertEquals("date", DataBaseMetaDataHelper.getDateTypeByDataBase(null, null, "public", "eng_jdbc_item", "born"));
		// PostgreSQL reports no catalog with its schemas: the connection's one stands in.
		for (CatalogSchema cs : DataBaseMetaDataHelper.getCatalogSchema(null)) {
			assertEquals("dfish", cs.getCatalog());
		}
	}

	@Test
	public void dialectOnlyForKnownDatabases() throws Exception {
		// For PostgreSQL names are folded to lower case.
		assertEquals("eng_t", DialectFactory.getDialect(DataBaseType.postgresql).rectifyCase("ENG_T"));
		// An SQL pipe's statement is folded outside its literals only.
		assertEquals("select code from t where type='BTOWN' or name='It''s'",
				DialectFactory.getDialect(DataBaseType.postgresql).rectifyCase("SELECT Code FROM T WHERE type='BTOWN' or NAME='It''s'"));
		try {
			DialectFactory.getDialect(DataBaseType.oracle);
			fail();
		} catch (DialectException e) {
			// expected: no oracle dialect
		}
	}

	/** A connection whose metadata reports only the given product name and major version. */
	private static Connection connectionTo(final String product, final int majorVersion) {
		// The metadata answers getDatabaseProductName with product, any int-returning method with
		// majorVersion, and everything else with null.
		final DatabaseMetaData md = (DatabaseMetaData) Proxy.newProxyInstance(loader(),
				new Class<?>[] { DatabaseMetaData.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("getDatabaseProductName")) {
							return product;
						}
						return m.getReturnType() == int.class ? (Object) majorVersion : null;
					}
				});
		// Every connection method answers with md, which is all getMetaData needs.
		return (Connection) Proxy.newProxyInstance(loader(), new Class<?>[] { Connection.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						return md;
					}
				});
	}

	private static ClassLoader loader() {
		return JdbcEnginesTest.class.getClassLoader();
	}
}
