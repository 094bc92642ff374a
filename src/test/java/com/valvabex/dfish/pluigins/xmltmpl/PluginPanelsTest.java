/*
 * Builds plugin panels and form items in memory, renders each with asXML and parses the text back
 * with dom4j, so assertions read attributes and child elements instead of raw strings. Each test
 * sets a panel's options, renders once, and checks the element type, the scripts and styles it
 * pulls in, and how embedded text and JSON are escaped. No web application is started.
 */
package com.valvabex.dfish.pluigins.xmltmpl;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

import com.valvabex.dfish.engines.xmltmpl.VAlign;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;
import com.valvabex.dfish.pluigins.xmltmpl.form.BaiduMap;
import com.valvabex.dfish.pluigins.xmltmpl.form.UploadImage;
import com.valvabex.dfish.pluigins.xmltmpl.form.UploadedItem;
import com.valvabex.dfish.pluigins.xmltmpl.panel.ChartPanel;
import com.valvabex.dfish.pluigins.xmltmpl.panel.OrgTreePanel;
import com.valvabex.dfish.pluigins.xmltmpl.panel.PathTreeNode;
import com.valvabex.dfish.pluigins.xmltmpl.panel.PathTreePanel;
import com.valvabex.dfish.pluigins.xmltmpl.panel.TabWindowPanel;

import jofc2.model.Chart;

public class PluginPanelsTest {

	/**
	 * Parsing also proves the output is well-formed; an unescaped character in a panel's output
	 * fails here before any assertion.
	 */
	private static Element parse(XMLObject obj) throws Exception {
		return DocumentHelper.parseText(obj.asXML()).getRootElement();
	}

	@Test
	public void blockPanelLaysOutItsBlocks() throws Exception {
		BlockPanel block = new BlockPanel("apps", 50, 70, 4);
		block.setBlockStyle("border:1px solid #ccc;");
		block.setData(Arrays.asList("<b>Mail</b>", "Files"));
		block.setJsSrc(new String[] { "js/apps.js" });
		Element fr = parse(block);
		assertEquals("plugin", fr.attributeValue("type"));
		assertEquals("apps", fr.attributeValue("id"));
		assertTrue(fr.elementText("style"), fr.elementText("style").contains(
				"#blockList_apps{margin:auto;width:200px;}"));
		assertTrue(fr.elementText("style").contains("width:50px;height:70px;border:1px solid #ccc;}"));
		// Each data string becomes one li as it stands, so markup in the data is kept.
		assertEquals("<div id='blockList_apps' class='clearfix'><ul><li><b>Mail</b></li><li>Files</li></ul></div>",
				fr.elementText("html"));
		assertEquals("js/apps.js", fr.element("js").elementText("src"));
	}

	@Test
	public void orgTreePanelPlacesNodesAndLines() throws Exception {
		OrgTreePanel org = new OrgTreePanel("org");
		org.setNodeWidth(100);
		org.setNodeHeight(30);
		org.setSpace(20);
		// Each row is id, text and parent id; the null parent makes 1 the root, with 2 and 3 under
		// it and 4 under 2.
		org.setData(Arrays.asList(new String[] { "1", "Head <office>", null }, new String[] { "2", "Sales", "1" },
				new String[] { "3", "IT", "1" }, new String[] { "4", "North", "2" }));
		Element fr = parse(org);
		assertEquals("html", fr.attributeValue("type"));
		String html = fr.getText();
		// 2 has only a leaf below: 4 stands under it, indented; 3 is right of 2's column; 1 is centred over 2 and 3
		assertTrue(html, html.contains("<div id='1' class='node' style='left:60px;top:0px'>Head &lt;office&gt;</div>"));
		// Levels are 50 apart, node height 30 plus space 20, so the second level is at top 50 and
		// the third at 100.
		assertTrue(html.contains("<div id='2' class='node' style='left:0px;top:50px'>Sales</div>"));
		// 120 is 2's left edge plus width 100 plus space 20.
		assertTrue(html.contains("<div id='3' class='node' style='left:120px;top:50px'>IT</div>"));
		assertTrue(html.contains("<div id='4' class='node' style='left:20px;top:100px'>North</div>"));
		// The line runs from 2's centre at 50 to 3's centre at 170, hence width 120, at top 40,
		// halfway through the gap below the 30-high parent.
		assertTrue(html.contains("<div class='hline' style='left:50px;top:40px;width:120px;'></div>"));
		assertTrue(html.contains("width:98px;height:28px;"));
	}

	@Test
	public void pathTreePanelWritesItsNodes() throws Exception {
		PathTreePanel path = new PathTreePanel("path", "{a:1}");
		PathTreeNode home = new PathTreeNode();
		home.setTitle("Home & more");
		home.setOpenSource("path.sp?id=1");
		home.setHasSubNode(true);
		path.addNode(home);
		path.addNode(new PathTreeNode());
		Element fr = parse(path);
		assertEquals("./js/m/task/pathselectplugin.js", fr.element("js").elementText("src"));
		assertTrue(fr.elementText("load").contains("new PL.PathTree(this, this.$(), '{a:1}')"));
		Element first = (Element) fr.element("ext").elements("p").get(0);
		assertEquals("Home & more", first.attributeValue("t"));
		assertEquals("path.sp?id=1", first.attributeValue("src"));
		assertNull(first.attributeValue("clk"));
		assertEquals("1", first.attributeValue("son"));
		Element second = (Element) fr.element("ext").elements("p").get(1);
		assertEquals("[untitled]", second.attributeValue("t"));
		assertEquals("0", second.attributeValue("son"));
		// A single quote in the options gets a backslash so it cannot close the quoted JavaScript
		// string around it.
		String load = parse(new PathTreePanel("path", "{\"t\":\"Bob's\"}")).elementText("load");
		assertTrue(load, load.contains("new PL.PathTree(this, this.$(), '{\"t\":\"Bob\\'s\"}')"));
	}

	@Test
	public void chartPanelHandsTheChartJsonToTheFlashMovie() throws Exception {
		ChartPanel chart = new ChartPanel("sales");
		chart.setChartWidth(400);
		chart.setChartHeight(300);
		chart.setChart(new Chart("Sales \"2026\""));
		String js = parse(chart).elementText("beforeload");
		// The chart JSON, with its inner quotes backslash-escaped, is returned by a function named
		// after the panel id, which get-data tells the movie to call.
		assertTrue(js, js.startsWith("window.chart_data_sales = function (){ var data={\"title\":{\"text\":\"Sales \\\"2026\\\"\"}};"));
		assertTrue(js.contains("'ofcdiv_sales', \"400\", \"300\""));
		assertTrue(js.contains("fo.addVariable('get-data', 'chart_data_sales');"));
	}

	@Test
	public void baiduMapValueHoldsCentreMarkerAndZoom() throws Exception {
		Element i = parse(new BaiduMap("map", "Place", 119.3, 26.05, 12));
		assertEquals("plugin", i.attributeValue("tp"));
		assertEquals("js/pl/map/baidu.js", i.element("js").elementText("src"));
		assertEquals("new PL.BaiduMap( this, 540, 385 );", i.elementText("load"));
		assertEquals("{ \"center_lng\":119.3, \"center_lat\":26.05, \"point_lng\":119.3, \"point_lat\":26.05, \"zoom\":12 }",
				i.elementText("value"));
		// With null in place of a point, the value starts from a built-in default, and 300 and 200
		// become the size in load instead of 540 by 385.
		Element deflt = parse(new BaiduMap("map", "Place", null, 300, 200));
		assertTrue(deflt.elementText("value").startsWith("{'center_lng':119.330221,"));
		assertEquals("new PL.BaiduMap( this, 300, 200 );", deflt.elementText("load"));
	}

	@Test
	public void uploadImageListsItsUploadedItemsAsJson() throws Exception {
		UploadImage up = new UploadImage("img", "Pictures");
		up.setUploadUrl("upload.sp");
		up.setFileUploadLimit(3);
		UploadedItem first = new UploadedItem();
		first.setId("001");
		first.setThumbnailUrl("thumb/001.png");
		UploadedItem second = new UploadedItem();
		second.setId("002");
		up.setUploadedItems(new UploadedItem[] { first, second });
		Element i = parse(up);
		// The second item had only its id set, and its JSON has no thumbnailUrl key, so unset
		// fields are left out.
		assertEquals("[{\"id\":\"001\",\"thumbnailUrl\":\"thumb/001.png\"},{\"id\":\"002\"}]",
				i.element("ext").elementText("v"));
		// file_size_limit is never set by the test, so 2 MB is the default; the uploader is kept
		// as imgu so unload can destroy it.
		assertEquals("this.imgu=new SWFUpload.ImageUpload(this,{upload_url:'upload.sp',file_size_limit:'2 MB',file_upload_limit:3});",
				i.elementText("load"));
		assertEquals("this.imgu.destroy();", i.elementText("unload"));
	}

	@Test
	public void tabWindowPanelShowsItsTabsAndFocusedPage() throws Exception {
		TabWindowPanel tabs = new TabWindowPanel("tw");
		// addSubPanel returns the panel, so calls chain; the four-argument form below also takes a
		// script and accepts a null icon.
		tabs.addSubPanel("img/one.gif", "One", new HtmlPanel("p1", "first"))
				.addSubPanel("img/two.gif", "Two", new HtmlPanel("p2", "second"));
		tabs.addSubPanel(null, "Three", new HtmlPanel("p3", "third"), "alert(3)");
		tabs.setFocusPanelId("p2");
		tabs.setTabLabelPosition(VAlign.bottom);
		assertTrue(tabs.replacePanelById(new HtmlPanel("p1", "replaced")));
		tabs.removePanelById("p3");
		Element vp = parse(tabs);
		assertEquals("tw", vp.attributeValue("id"));
		Element shell = vp.element("fr");
		assertEquals("*,3,24", shell.attributeValue("rows"));
		Element film = (Element) shell.elements("fr").get(0);
		assertEquals("tw_film", film.attributeValue("id"));
		assertEquals("p2", film.attributeValue("dft"));
		assertEquals("replaced", film.selectSingleNode("fr[@id='p1']").getText());
		Element bar = (Element) shell.selectSingleNode("fr[@type='set']/fr[@id='tw_oper']");
		assertEquals("tw_film", bar.attributeValue("film"));
		// After removing p3 two buttons remain, and only p2's is marked focused.
		assertEquals(2, bar.elements("b").size());
		assertNull(((Element) bar.elements("b").get(0)).attributeValue("focus"));
		assertEquals("1", ((Element) bar.selectSingleNode("b[@id='btn_p2']")).attributeValue("focus"));
		tabs.removeAllPanel();
		assertTrue(tabs.getSubPanels().isEmpty());
	}
}
