/*
 * Builds one large view that holds every command type, a parser and ten panels covering grids,
 * trees, forms and fields. It writes the view with asXML, parses it back with XmltmplParser and
 * requires the two XML texts to match in canonical form. Other tests cover the edge cases: a grid
 * layout read back as a complex grid, unknown tags kept as they are, malformed input and script
 * bodies without braces raising ParseException with offset 0, decoded option text, and components
 * with no options or rows.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import static org.junit.Assert.*;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.BaseView;
import com.valvabex.dfish.engines.xmltmpl.DialogPosition;
import com.valvabex.dfish.engines.xmltmpl.HighlightStyle;
import com.valvabex.dfish.engines.xmltmpl.JSParser;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;
import com.valvabex.dfish.engines.xmltmpl.command.AjaxCommand;
import com.valvabex.dfish.engines.xmltmpl.command.AlertCommand;
import com.valvabex.dfish.engines.xmltmpl.command.CommandGroup;
import com.valvabex.dfish.engines.xmltmpl.command.ConfirmCommand;
import com.valvabex.dfish.engines.xmltmpl.command.DialogCommand;
import com.valvabex.dfish.engines.xmltmpl.command.InsertCommand;
import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;
import com.valvabex.dfish.engines.xmltmpl.command.LoadingCommand;
import com.valvabex.dfish.engines.xmltmpl.command.ProcessCommand;
import com.valvabex.dfish.engines.xmltmpl.command.SubmitCommand;
import com.valvabex.dfish.engines.xmltmpl.command.UpdateCommand;
import com.valvabex.dfish.engines.xmltmpl.component.CalendarPanel;
import com.valvabex.dfish.engines.xmltmpl.component.CalendarPanelFaceType;
import com.valvabex.dfish.engines.xmltmpl.component.ComplexGridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.ComplexGridPanelPart;
import com.valvabex.dfish.engines.xmltmpl.component.FormPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridLayoutFormPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanelPubInfo;
import com.valvabex.dfish.engines.xmltmpl.component.GroupingGridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;
import com.valvabex.dfish.engines.xmltmpl.component.ImagePanel;
import com.valvabex.dfish.engines.xmltmpl.component.PagePanel;
import com.valvabex.dfish.engines.xmltmpl.component.ParseableText;
import com.valvabex.dfish.engines.xmltmpl.component.PluginPanel;
import com.valvabex.dfish.engines.xmltmpl.component.TabPage;
import com.valvabex.dfish.engines.xmltmpl.component.TreeGridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.TreeItem;
import com.valvabex.dfish.engines.xmltmpl.component.TreePanel;
import com.valvabex.dfish.engines.xmltmpl.component.VerticalPanel;
import com.valvabex.dfish.engines.xmltmpl.form.Checkboxgroup;
import com.valvabex.dfish.engines.xmltmpl.form.Combobox;
import com.valvabex.dfish.engines.xmltmpl.form.Editor;
import com.valvabex.dfish.engines.xmltmpl.form.Period;
import com.valvabex.dfish.engines.xmltmpl.form.Plugin;
import com.valvabex.dfish.engines.xmltmpl.form.Select;
import com.valvabex.dfish.engines.xmltmpl.form.Text;
import com.valvabex.dfish.engines.xmltmpl.form.Textarea;
import com.valvabex.dfish.engines.xmltmpl.form.XBox;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.dom4j.Attribute;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class XmltmplParserTest {

	/** An element as its name, sorted attributes and sorted children, so map order does not count. */
	private static String canonical(Element e) {
		// Text is trimmed, so whitespace between tags does not count, and children are sorted by
		// their own canonical strings, so sibling order is ignored at every depth. Duplicate
		// children are both kept, and the attribute map prints in TreeMap's "{name=value, ...}"
		// form.
		StringBuilder sb = new StringBuilder("<").append(e.getName());
		TreeMap<String, String> atts = new TreeMap<String, String>();
		for (Attribute a : (List<Attribute>) e.attributes()) {
			atts.put(a.getName(), a.getValue());
		}
		sb.append(atts).append('>').append(e.getTextTrim());
		List<String> children = new ArrayList<String>();
		for (Element c : (List<Element>) e.elements()) {
			children.add(canonical(c));
		}
		Collections.sort(children);
		return sb.append(children).append("</").append(e.getName()).append('>').toString();
	}

	private static String canonical(String xml) throws Exception {
		// dom4j parses the string here, so malformed XML fails before any comparison is made.
		return canonical(DocumentHelper.parseText(xml).getRootElement());
	}

	/**
	 * Fills each part with inputs that take a less common writer or parser branch, such as text
	 * with "<", "&" or quotes, null and empty values, merged cells, an empty group and optional
	 * flags. This way the round trip covers those branches too.
	 */
	private static BaseView view() {
		BaseView view = new BaseView();
		view.setId("v");
		AjaxCommand load = new AjaxCommand("load", "load.sp");
		load.setOnce(true);
		view.addCommand(load);
		SubmitCommand save = new SubmitCommand("save", "save.sp", "f", true);
		save.setUncheck(true);
		view.addCommand(save);
		ConfirmCommand confirm = new ConfirmCommand("del", "Sure?", new AjaxCommand("delAjax", "del.sp"));
		confirm.addNoCommand(new JSCommand("no", "alert(1)"));
		view.addCommand(confirm);
		view.addCommand(new DialogCommand("dlg", "std", "Edit", "edit", 620, 400, DialogPosition.middle, "edit.sp"));
		CommandGroup group = new CommandGroup("grp", new LoadingCommand("ld", true, "wait"),
				new AlertCommand("al", "Done", "ok.gif", DialogPosition.northeast, 3, 300, 200));
		group.setPath("/a");
		group.setDelay(5);
		view.addCommand(group);
		// rows for a complex grid: a value, a merge with its value, a formatted cell, a row property
		ComplexGridPanelPart rows = new ComplexGridPanelPart();
		// A cell merged from (0,0) to (1,1) with value "m", then a plain cell, formatting on a
		// later row, and a row property; the insert and update commands share this one part
		// object.
		rows.setCell(0, 0, 1, 1, "m");
		rows.setCell(0, 2, "z");
		rows.setCellParameters(1, 2, "money", null, null);
		rows.setExtProp(1, "rid", "8");
		InsertCommand insert = new InsertCommand("ins");
		insert.setContent(rows);
		view.addCommand(insert);
		UpdateCommand update = new UpdateCommand("upd");
		update.setContent(rows);
		view.addCommand(update);
		ProcessCommand process = new ProcessCommand("pc");
		process.setText("Busy");
		process.setTitle("Wait");
		process.setTemplateId("tpl");
		process.setProcessText("half");
		process.setPercent(45.5);
		process.setWidth(300);
		process.setHeight(120);
		view.addCommand(process);
		view.addParser(new JSParser("jp", "return xml.a;"));

		GridPanel grid = new GridPanel("g");
		grid.addHiddenColumn(0, "id");
		grid.addTextColumn(1, "n", "Name", "100", "n", "num", "date", null, null);
		grid.addSelectitem("id", "30");
		grid.setData(new ArrayList<Object[]>(Arrays.asList(new Object[] { "1", "A<" }, new Object[] { "2", "B" })));
		grid.setEditableSubmitUrl("save.sp", false);
		grid.setEditableWithText("n", 20, true, null);
		grid.getPub().addClickAttach("open(this)");
		grid.getPub().setHighlightRow(0, true);
		grid.addButton(new ClickButton("Add", "add.gif", "add()"));
		grid.setButtonPlace("top");

		TreePanel tree = new TreePanel("t");
		tree.setRootSrc("tree.sp");
		TreeItem root = new TreeItem("1", "root", null, null);
		root.addTreeItem(new TreeItem("2", "child", null, null));
		tree.addTreeItem(root);

		FormPanel form = new FormPanel("f");
		form.setShortcutInputSupported(true);
		form.addText("n", "Name", "a<b", 20, true, false);
		form.add(new Textarea("ta", "Area", "c&\"d", 0));
		TabPage tab = new TabPage("Tab");
		tab.setFocus(true);
		Select select = new Select("s", "Sel", new Object[] { "1" }, Arrays.asList(new Object[] { "1", "One" }, new Object[] { "2", "Two" }));
		select.setOnchange("chg()");
		tab.add(select);
		form.add(tab);
		form.add(new Combobox("c", "Combo", "v", "t", "c.sp", null, null, 10, false, false, false, true, true, false));
		Plugin plugin = new Plugin("pl", "Plugin", false, false, new String[] { "a.js" }, true, null, null);
		plugin.addCssSrc("a.css");
		plugin.setJsCodeOnChange("changed()");
		plugin.setValue("x<y");
		form.add(plugin);
		form.add(new Editor("ed", "Editor", "e<", 100, false, true, false, true, 5));
		// options in category groups; the third has no category and goes to the unnamed group
		XBox xbox = new XBox("x", "XBox", Arrays.asList("1"), Arrays.asList(new Object[] { "1", "One<", "g" }, new Object[] { "2", "Two", "h" }, new Object[] { "3", "Three", "z" }),
				Arrays.asList(new Object[] { "g", "G" }, new Object[] { "h", "H" }), 1, 2, false, false, 3, null, null, null);
		xbox.setOnchange("xchg()");
		form.add(xbox);
		form.add(new Period("from", "to", 0, "Period", "2026-01-01", "2026-02-01", null, false, true, false, false, false, false));

		ImagePanel images = new ImagePanel("ip");
		images.addColumn(0, "src");
		images.setImageArg("src", null, 100, 80, 5, 5, null);
		images.setData(Collections.singletonList(new Object[] { "a.png" }));
		images.getPub().addClickAttach("open(this)");
		images.getPub().setHighlightRow(0, true);
		images.getPub().setHighlightStyle("hl", true);

		// the complex grid: header row, column format, a value merged over two rows, a panel and an empty rich text in cells, a cell format, a row property
		ComplexGridPanel complex = new ComplexGridPanel("cg");
		complex.setColumnParameters(0, "40", "date", null, Align.left);
		complex.setCell(0, 0, "Head");
		complex.setCell(1, 0, 2, 1, "ab");
		complex.setCell(1, 2, new HtmlPanel("h", "x"));
		ParseableText rich = new ParseableText("r", "Rich", null, "p");
		rich.setHidden(true);
		rich.setBackgroundColor("#eee");
		complex.setCell(3, 0, rich);
		complex.setCellParameters(3, 1, "money", "color:red", null);
		complex.setExtProp(3, "rid", "7");
		complex.setCustomXML("");

		// the grouping grid groups by its second text column; one group has no rows; its pub holds every grid setting
		GroupingGridPanel grouped = new GroupingGridPanel("gg");
		grouped.addHiddenColumn(0, "id");
		grouped.addSelectitem("id", "30");
		grouped.addTextColumn(1, "k", "80", "Kind", "k");
		grouped.addTextColumn(2, "n", null, "Name", null);
		grouped.setGroupingColumn("n");
		grouped.addData("G<1", Arrays.asList(new Object[] { "1", "a<", "x" }, new Object[] { "2", "b", "x" }));
		grouped.addData("G2", null);
		grouped.setPageSize(20);
		grouped.setHighlightStyle(HighlightStyle.toggle);
		grouped.getPub().setComboboxSupport("id", "n", null).setComboDeleteSignalField("del");
		grouped.setDragSrc("drag.sp");
		grouped.setNobr(true);
		grouped.setHighlightMouseover(false);
		grouped.setFace(GridPanelPubInfo.FACE_LINE);
		grouped.setBorderColor("#ccc");
		grouped.getPub().setHighlightRow(1, false);

		PluginPanel pluginPanel = new PluginPanel("pp", new String[] { "p.js" }, true, "go()");
		pluginPanel.addCssSrc("p.css");

		// the tree grid: a checkbox column, the tree column with its header, a text column; an item with a child
		TreeGridPanel treeGrid = new TreeGridPanel("tg");
		treeGrid.addSelectitem("id", "30");
		treeGrid.addTreeColumn("t", "Tree<", "200");
		treeGrid.addTextColumn("c", "Col", null);
		TreeItem item = new TreeItem("1", "a", null, null);
		item.addTreeItem(new TreeItem("2", "b", null, null));
		treeGrid.addTreeItem(item);

		// There are ten size entries, one for each of the ten sub-panels, in order, so the
		// PagePanel in fourth place gets 30 and all the others get "*".
		view.setRootPanel(new VerticalPanel("root", "*,*,*,30,*,*,*,*,*,*").addSubPanel(grid, tree, form, new PagePanel("p", "g"),
				new CalendarPanel("cal", CalendarPanelFaceType.month, "cal.sp"), images, complex, grouped, pluginPanel, treeGrid));
		return view;
	}

	@Test
	public void viewWrittenByTheEngineParsesBackToTheSameXml() throws Exception {
		String xml = view().asXML();
		// Parsing must give back a BaseView, and writing that object again must give the same
		// canonical XML.
		XMLObject parsed = XmltmplParser.parse(xml);
		assertTrue(parsed instanceof BaseView);
		assertEquals(canonical(xml), canonical(parsed.asXML()));
	}

	@Test
	public void gridLayoutFormWithoutHdReadsBackAsAComplexGrid() throws Exception {
		GridLayoutFormPanel layout = new GridLayoutFormPanel("gl");
		layout.add(new Text("n", "Name", "v", 10, true, false, false, null, null));
		String xml = layout.asXML();
		// no parser builds a GridLayoutFormPanel; the complex grid it reads back as writes hd, its default 1
		assertEquals(canonical(xml.replace("<tmpl ht=", "<tmpl hd=\"1\" ht=")), canonical(XmltmplParser.parse(xml).asXML()));
	}

	@Test
	public void unknownTagsComeBackUnchangedAndBadXmlIsAParseException() throws Exception {
		// parseAsList accepts several top-level elements in one string. The known js tag is
		// rebuilt, and the unknown foo, with its child, is kept as an object that writes its
		// original markup.
		List<XMLObject> list = XmltmplParser.parseAsList("<js id=\"a\">go()</js><foo x=\"1\"><bar/></foo>");
		assertEquals("<js id=\"a\">go()</js>", list.get(0).asXML());
		assertTrue(list.get(1) instanceof UnrecognizableXMLObject);
		assertEquals("<foo x=\"1\"><bar/></foo>", list.get(1).asXML());
		try {
			// The unclosed static element makes the text malformed, which is reported as a
			// ParseException with offset 0.
			XmltmplParser.parse("<view><static></view>");
			fail();
		} catch (ParseException e) {
			assertEquals(0, e.getErrorOffset());
		}
	}

	@Test
	public void scriptsAndOptionTextsReadBackUnchangedAndAScriptNeedsBraces() throws Exception {
		String script = "return xml.list[xml.idx[0]]>0;";
		// The parser body is wrapped as "function( xml, fld ){...}", and the ">" in it comes back
		// unchanged once the element text is read.
		assertEquals("function( xml, fld ){" + script + "}",
				DocumentHelper.parseText(new JSParser("p", script).asXML()).getRootElement().getText());
		// The XML parser decodes "&amp;" once, so the option text keeps "&#12" literally.
		Select select = (Select) XmltmplParser.parse("<i tp=\"select\" n=\"s\" t=\"S\"><o v=\"1\">No &amp;#12</o></i>");
		assertEquals("No &#12", ((Object[]) select.getOptions().get(0))[1]);
		try {
			// A js parser body written without the function wrapper is rejected with a
			// ParseException rather than accepted.
			XmltmplParser.parse("<view><parsers><ps id=\"p\" type=\"js\">return 1;</ps></parsers></view>");
			fail();
		} catch (ParseException e) {
			assertEquals(0, e.getErrorOffset());
		}
	}

	@Test
	public void checkboxGroupWithoutOptionsAndImagesWithoutRowsParse() throws Exception {
		// A checkbox group with null options must parse back to exactly the same markup, and an
		// image panel with no tbody still parses as an ImagePanel.
		String group = new Checkboxgroup("c", "C", null, null).asXML();
		assertEquals(group, XmltmplParser.parse(group).asXML());
		assertTrue(XmltmplParser.parse("<fr type=\"img\" id=\"ip\"><tmpl><img fld=\"src\"/></tmpl></fr>") instanceof ImagePanel);
	}
}
