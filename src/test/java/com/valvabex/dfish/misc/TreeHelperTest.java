/*
 * Checks that TreeHelper reads nested o elements (pk and t attributes) into a TreeItem. Saving
 * that tree to a file and reading it back must give the same XML, and an element of another name
 * is refused.
 */
package com.valvabex.dfish.misc;

import static org.junit.Assert.*;

import java.io.File;
import java.text.ParseException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.valvabex.dfish.engines.xmltmpl.component.TreeItem;

public class TreeHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedTreeReadsBackEqual() throws Exception {
		TreeItem tree = TreeHelper.buildTree(
				"<o pk=\"1\" t=\"Root &amp; all\"><o pk=\"2\" t=\"A\"><o pk=\"3\" t=\"A1\"/></o><o pk=\"4\" t=\"B\"/></o>");
		// Three levels: the root, A and A1.
		assertEquals(3, TreeHelper.getTreeLevel(tree));
		File file = tmp.newFile("tree.xml");
		TreeHelper.saveTree(tree, file);
		TreeItem back = TreeHelper.buildTree(file);
		assertEquals(tree.asXML(), back.asXML());
		// The &amp; entity is decoded to a plain ampersand when the file is read back.
		assertEquals("Root & all", back.getProperty(TreeItem.KEY_TEXT));
		assertEquals("A1", back.getSubTreeItems().get(0).getSubTreeItems().get(0).getProperty(TreeItem.KEY_TEXT));
	}

	@Test
	public void otherElementIsRefusedWithItsFirstLine() throws Exception {
		try {
			TreeHelper.buildTree("<o pk=\"1\"><x a=\"1\">\n<o/></x></o>");
			fail();
		} catch (ParseException e) {
			// The message is only the first line of the refused element, cut at the newline.
			assertEquals("<x a=\"1\">", e.getMessage());
		}
	}
}
