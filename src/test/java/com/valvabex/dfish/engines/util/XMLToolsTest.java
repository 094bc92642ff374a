package com.valvabex.dfish.engines.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void propertiesSetCommittedAndReadBack() throws Exception {
		String file = new File(folder.getRoot(), "conf/props.xml").getPath();
		XMLTools tools = new XMLTools(file);
		tools.alterProperty("db.url", "jdbc:postgresql://localhost/x");
		tools.alterProperty("db.pool/@size", "8");
		tools.alterProperty("db.user", "dfish");
		tools.alterProperty("db.opt[@k='v']", "on");
		assertEquals("dfish", tools.getProperty("db.user"));
		tools.commit();

		XMLTools read = new XMLTools(file);
		assertEquals("jdbc:postgresql://localhost/x", read.getProperty("db.url"));
		assertEquals("8", read.getProperty("datas/db/pool/@size"));
		assertEquals("dfish", read.getProperty("/datas/db/user"));
		// the predicate's attribute takes its own value, the element the text
		assertEquals("on", read.getProperty("db/opt[@k='v']"));

		// An empty value deletes the property.
		read.alterProperty("db.user", "");
		read.commit();
		assertNull(new XMLTools(file).getProperty("db.user"));
	}
}
