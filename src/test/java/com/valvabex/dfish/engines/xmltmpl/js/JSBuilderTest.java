package com.valvabex.dfish.engines.xmltmpl.js;

import static org.junit.Assert.*;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.valvabex.dfish.engines.xmltmpl.command.jsdoc.JSCmdLib;

public class JSBuilderTest {

	/**
	 * LinkedHashMap keeps the insertion order, so the expected JSON can list name, age and note in
	 * that order.
	 */
	@Test
	public void gridAndTreeCommandsTargetTheViewOrThisComponent() {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("name", "O'Neil");
		row.put("age", 3);
		row.put("note", null);
		assertEquals("VM('main').find('f_grid').updateRow({\"name\":\"O\\'Neil\",\"age\":3,\"note\":null},2)",
				JSCmdLib.GRID.updateRow("u", "f_grid", "main", row, 2).getJs());
		assertEquals("this.find('f_grid').deleteRow(null)", JSCmdLib.GRID.deleteRow("d", "f_grid", "", (Integer) null).getJs());
		assertEquals("this.find('f_tree').reload('a\\'b',false)", JSCmdLib.TREE.reload("r", "f_tree", null, "a'b", false).getJs());
		assertEquals("VM('main').find('f_tree').add('n1',true)", JSCmdLib.TREE.add("a", "f_tree", "main", "n1", true).getJs());
		assertEquals("this.f('yes').addBySh(this.find('f_tree'),'pk')",
				JSCmdLib.xboxAddByTree("c_left", "yes", "f_tree", "").getJs());
		assertEquals("close", JSCmdLib.dialogClose("close").getId());
	}

	/**
	 * A VM built from any object, here a plain Object, is written as VM(this), and one built with
	 * no argument is written as VM().
	 */
	@Test
	public void chainedBuildersWriteTheirCalls() {
		Map<String, Object> pos = new LinkedHashMap<String, Object>();
		pos.put("id", "7");
		assertEquals("VM('main').find('f_grid').insertRow({\"id\":\"7\"},3)", new VM("main").find("f_grid").insertRow(pos, 3).toString());
		assertEquals("VM(this).find('f_grid').focus({\"id\":\"7\"})", new VM(new Object()).find("f_grid").focus(pos).toString());
		assertEquals("VM().cmd('go','x\\u003c',${v},null)", new VM().cmd("go", "x<", "${v}", null).toString());
		assertEquals("VM().f('sex',DFish.SET_VALUE,'1').value", new VM().f("sex", DFish.SET_VALUE, "1").value.toString());
		assertEquals("VM('a').find('t').toggle('n',null,true)", new VM("a").find("t").toggle("n", null, true).toString());
		assertEquals("VM().find('f').reset('q','it\\'s')", new VM().find("f").reset("q", "it's").toString());
	}
}
