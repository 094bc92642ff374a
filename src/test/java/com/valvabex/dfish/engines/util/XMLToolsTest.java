/*
 * Checks XMLTools, which edits an XML properties file through dotted or slash paths and writes it
 * on commit. The tests set values, read them before the commit and after rereading the file, and
 * delete one with an empty value. They also check that a path the document can't take leaves
 * nothing cached, that a commit below a plain file throws, and that a bare file name is written.
 */
package com.valvabex.dfish.engines.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.dom4j.DocumentException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void propertiesSetCommittedAndReadBack() throws Exception {
		// The conf directory doesn't exist beforehand, yet the commit and the reread below
		// succeed.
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
		// The deletion reaches the file only through this commit, as the fresh reader shows.
		read.commit();
		assertNull(new XMLTools(file).getProperty("db.user"));
	}

	@Test
	public void failedWriteLeavesNoCachedValue() throws Exception {
		XMLTools tools = new XMLTools(new File(folder.getRoot(), "conf.xml").getPath());
		tools.alterProperty("/conf/a", "1");
		try {
			// the path starts at "datas", which is not this document's root
			tools.alterProperty("a.b", "2");
		} catch (DocumentException e) {
			// expected
		}
		assertNull(tools.getProperty("a.b"));
	}

	/**
	 * The expected IllegalStateException comes from commit, after alterProperty has already run.
	 */
	@Test(expected = IllegalStateException.class)
	public void commitThatCannotWriteTheFileFails() throws Exception {
		// the folder's place is taken by a plain file, so nothing can be written below it
		File blocker = folder.newFile("blocker");
		XMLTools tools = new XMLTools(new File(blocker, "conf.xml").getPath());
		tools.alterProperty("db.user", "dfish");
		tools.commit();
	}

	@Test
	public void fileWithoutDirectoryIsCommitted() throws Exception {
		File file = new File("eng_xmltools_" + System.nanoTime() + ".xml");
		try {
			XMLTools tools = new XMLTools(file.getName());
			tools.alterProperty("db.user", "dfish");
			tools.commit();
			assertEquals("dfish", new XMLTools(file.getName()).getProperty("db.user"));
		} finally {
			file.delete();
		}
	}
}
