/*
 * Builds grid, tree, form, layout, calendar, image and link components in memory and compares the
 * markup from asXML with exact expected strings or with fragments of them. Each test makes its own
 * components, so nothing carries over between tests. Person supplies bean rows for columns bound
 * by property name, and rows supplies array rows for columns bound by index. Several tests call
 * asXML again after more setter calls, so they show that the output follows the component's
 * current state and not a copy kept from an earlier call.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import static org.junit.Assert.*;

import com.valvabex.dfish.engines.xmltmpl.form.DatePicker;
import com.valvabex.dfish.engines.xmltmpl.form.HyperLink;
import com.valvabex.dfish.engines.xmltmpl.form.Multipletext;
import com.valvabex.dfish.engines.xmltmpl.form.Plugin;
import com.valvabex.dfish.engines.xmltmpl.form.Select;
import com.valvabex.dfish.engines.xmltmpl.form.Text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class ComponentsTest {

	/**
	 * A read-only bean whose getId and getName feed columns that are bound by property name ("id",
	 * "name") rather than by array index, as in the grouping grid and image panel tests.
	 */
	public static class Person {
		private final String id;
		private final String name;

		public Person(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Copies the varargs into a resizable ArrayList rather than handing out the fixed-size view
	 * that Arrays.asList returns.
	 */
	private static List<Object[]> rows(Object[]... rows) {
		return new ArrayList<Object[]>(Arrays.asList(rows));
	}

	/**
	 * Column 0 is hidden and only feeds the id attribute and the checkbox column; column 1 is a
	 * sortable text column. The first tbody row holds the column titles, and each data row follows
	 * in order.
	 */
	@Test
	public void gridPanelWritesColumnsRowsAndEditableColumn() {
		GridPanel grid = new GridPanel("g");
		grid.addHiddenColumn(0, "id");
		grid.addTextColumn(1, "n", "Name", "100", "n", "num", "date", null, null);
		grid.addSelectitem("id", "30");
		grid.setData(rows(new Object[] { "1", "A<" }, new Object[] { "2", "B" }));
		grid.setEditableSubmitUrl("save.sp", false);
		grid.setEditableWithText("n", 20, true, null);
		// The cell text "A<" comes out as "A&amp;lt;" because it is escaped once as cell text and
		// once more as an attribute value. The text editor repeats the column title as t, and
		// setEditableSubmitUrl with false is written as manual="1".
		assertEquals("<fr type=\"lb\" id=\"g\" scroll=\"scroll\"><pub><highover>1</highover></pub>"
				+ "<tmpl hd=\"1\" ht=\"22\"><li tp=\"tx\" fld=\"n\" w=\"100\" sort=\"2\" sortfld=\"n\" ps=\"date\"/>"
				+ "<li tp=\"bx\" w=\"30\" fld=\"id\"/></tmpl>"
				+ "<tbody><d n=\"Name\"/><d id=\"1\" n=\"A&amp;lt;\"/><d id=\"2\" n=\"B\"/></tbody>"
				+ "<edit action=\"save.sp\" manual=\"1\"><i tp=\"text\" n=\"n\" t=\"Name\" ntn=\"1\" fu=\"1\" v=\"\" mxl=\"20\"/></edit></fr>",
				grid.asXML());
		// Switching to a spinner replaces the text editor for the same field, and the item keeps
		// the column title and the ntn flag.
		grid.setEditableWithSpinner("n", 0, 9, 1, true);
		assertTrue(grid.asXML().contains("<i tp=\"spinner\" n=\"n\" t=\"Name\" ntn=\"1\""));
	}

	/**
	 * Each addData call writes one group header row (grv="1") whose c cell holds the group name,
	 * followed by one grv="0" row per bean, with values read through the getters. The expected
	 * tmpl shows ps="grv" for the text column even though its parser was set to "x".
	 */
	@Test
	public void groupingGridPanelWritesAHeaderRowPerGroup() {
		GroupingGridPanel grid = new GroupingGridPanel("gg");
		GridColumn name = GridColumn.text("name", "n", "Name", "80");
		name.setParser("x");
		grid.addColumn(name);
		grid.addHiddenColumn("pid", "id");
		grid.addData("G1", Arrays.asList(new Person("1", "A"), new Person("2", "B")));
		assertEquals("<fr type=\"lb\" id=\"gg\" class=\"lb\" scroll=\"scroll\"><pub><highover>1</highover></pub>"
				+ "<tmpl hd=\"1\" ht=\"22\"><li tp=\"tx\" fld=\"n\" w=\"80\" sort=\"0\" ps=\"grv\"/></tmpl>"
				+ "<tbody><d n=\"Name\"/><d grv=\"1\" n=\"G1\"><c grv=\"1\" crd=\"0,0\" v=\"G1\"/></d>"
				+ "<d grv=\"0\" n=\"A\" pid=\"1\"/><d grv=\"0\" n=\"B\" pid=\"2\"/></tbody></fr>", grid.asXML());
		// an index column after a property column is refused
		try {
			grid.addHiddenColumn(0, "x");
			fail();
		} catch (RuntimeException e) {
			// Checking the message ties the failure to this refusal and not to some other runtime
			// error.
			assertTrue(e.getMessage().contains("property name"));
		}
	}

	/**
	 * In crd, the first number is the first column and the second is the last column of a cell,
	 * and r is the row count. For example, merging row 0 over columns 0 to 1 gives crd="0,1", and
	 * its v joins "a" and "b" into "ab". The plain C0/C1 attributes stay on the row, and
	 * getCellValue still returns the single cell's "b".
	 */
	@Test
	public void complexGridPanelMergesCells() {
		ComplexGridPanel grid = new ComplexGridPanel("c");
		grid.setData(new String[][] { { "a", "b" }, { "c", "d" } });
		grid.mergeCell(0, 0, 0, 1);
		grid.setCellParameters(1, 1, "ps", null, null);
		assertEquals("b", grid.getCellValue(0, 1));
		assertEquals("<fr type=\"lb\" id=\"c\"><pub><highover>1</highover></pub>"
				+ "<tmpl hd=\"1\" ht=\"22\"><li fld=\"C0\" w=\"*\"/><li fld=\"C1\" w=\"*\"/></tmpl>"
				+ "<tbody><d C0=\"a\" C1=\"b\"><c crd=\"0,1\" v=\"ab\"/></d>"
				+ "<d C0=\"c\" C1=\"d\"><c crd=\"1,1\" ps=\"ps\"/></d></tbody></fr>", grid.asXML());
	}

	/**
	 * Children are written as d elements nested inside their parent's d, with pk taken from the
	 * first constructor argument and t from the second. findByPkid reaches the child one level
	 * below the root item.
	 */
	@Test
	public void treePanelNestsItems() {
		TreePanel tree = new TreePanel("t");
		TreeItem root = new TreeItem("1", "root", null, null);
		root.addTreeItem(new TreeItem("2", "child", null, null));
		tree.addTreeItem(root);
		assertEquals("<fr type=\"sh\" id=\"t\"><tree><d t=\"root\" pk=\"1\"><d t=\"child\" pk=\"2\"/></d></tree></fr>",
				tree.asXML());
		assertEquals("child", tree.findByPkid("2").getProperty("t"));
	}

	@Test
	public void complexGridWritesARowSpanningMergeOnceAndPlainDecimals() {
		ComplexGridPanel grid = new ComplexGridPanel("c");
		List<Object[]> data = rows(new Object[] { "a", 1234567.89 }, new Object[] { "c", "d" });
		grid.setData(data);
		grid.mergeCell(0, 0, 1, 0);
		grid.setCellParameters(1, 0, "ps", null, null);
		String xml = grid.asXML();
		assertTrue(xml, xml.contains("<d C0=\"a\" C1=\"1234567.89\"><c crd=\"0,0\" r=\"2\" v=\"ac\" ps=\"ps\"/></d><d C0=\"c\" C1=\"d\"/>"));
	}

	/**
	 * Turning lines off writes <line>0</line>, while with lines on only the filter shows in pub.
	 * In the pattern "$0$1", column 0 ("1") and column 1 ("a") are placed side by side, which
	 * gives the key "1a".
	 */
	@Test
	public void treeFillsAdjacentPlaceholdersAndWritesLineOffAndFilter() {
		TreePanel tree = new TreePanel("t");
		tree.setShowLine(false);
		assertTrue(tree.asXML(), tree.asXML().contains("<pub><line>0</line></pub>"));
		tree.setShowLine(true);
		tree.setItemFilter("f");
		assertTrue(tree.asXML(), tree.asXML().contains("<pub><filter>f</filter></pub>"));
		TreeItem root = new TreeItem();
		root.addTrees(rows(new Object[] { "1", "a", null }), "$0$1", "$1", null, null, null);
		assertEquals("1a", root.getSubTreeItems().get(0).getProperty(TreeItem.KEY_PRIMARY_KEY));
	}

	/**
	 * The first asXML call comes before the changes. The second output shows the replaced north
	 * content "M" and the padding as an extra empty html frame, which makes the rows "30,5,*".
	 */
	@Test
	public void dockAndGridLayoutRebuildAfterChanges() {
		DockPanel dock = new DockPanel("dp");
		dock.addNorth(new HtmlPanel("n", "N"), "30");
		dock.setCenter(new HtmlPanel("c", "C"));
		dock.asXML();
		dock.replacePanelById(new HtmlPanel("n", "M"));
		dock.setPadding(5);
		assertEquals("<fr type=\"set\" rows=\"30,5,*\" id=\"dp\"><fr type=\"html\" id=\"n\">M</fr><fr type=\"html\"/>"
				+ "<fr type=\"html\" id=\"c\">C</fr></fr>", dock.asXML());

		GridLayoutFormPanel grid = new GridLayoutFormPanel("gl");
		grid.add(new Text("n", "Name", "v", 20));
		// Two calls in a row must give the same markup, so writing the layout does not change it.
		assertEquals(grid.asXML(), grid.asXML());
		// the title column widens to a long title: ten full-width characters and the ": &nbsp;"
		grid.add(new Text("m", "\u8054\u7cfb\u4eba\u7684\u7535\u5b50\u90ae\u4ef6\u5730\u5740", "v", 20));
		// With only short titles the title column is 78 wide, as the form test below expects.
		assertTrue(grid.asXML(), grid.asXML().contains("<li fld=\"C0\" w=\"138\""));
	}

	/**
	 * With no catalogs defined, the css element is written with an empty v and no children, and no
	 * focus element is expected. setTarget adds a target attribute to the anchor inside the CDATA.
	 */
	@Test
	public void calendarWithoutFocusOrCatalogAndLinkWithTarget() {
		CalendarPanel cal = new CalendarPanel("cal", CalendarPanelFaceType.week, "cal.sp", "2026", null, null, false, true, null, null, 0, 0);
		assertTrue(cal.asXML(), cal.asXML().contains("<css pad=\"0\" std=\"1\" v=\"\"></css>"));
		HyperLink link = new HyperLink("T", "go", "x.sp");
		link.setTarget(HyperLink.TARGET_BLANK);
		assertEquals("<i tp=\"label\" t=\"T\"><![CDATA[<a href=\"x.sp\" target=\"_blank\">go</a>]]></i>", link.asXML());
	}

	/**
	 * Passing true for the text field gives ntn="1". The select writes the text of the checked
	 * option as ct. Because Calendar months start at zero, month 11 is written as 12. The button's
	 * command name is escaped as &#39; inside the clk attribute, and setOn writes on="1" plus an
	 * on_ attribute for each event.
	 */
	@Test
	public void formPanelsWriteTextSelectDateAndFieldset() {
		FormPanel form = new FormPanel("f");
		form.addText("n", "Name", "v", 20, true, false);
		form.add(new Select("s", "Sel", new Object[] { "1" }, rows(new Object[] { "1", "One" }, new Object[] { "2", "Two" })));
		form.addDatetime("d", "Date", new GregorianCalendar(2026, 11, 17, 9, 30).getTime());
		Fieldset fs = new Fieldset("FS");
		fs.addLabel("l", "L", "x");
		fs.setOn("click", "go()");
		form.add(fs);
		form.addButton("Save", "save", "save.gif");
		assertEquals("<fr type=\"mx\" id=\"f\"><oper place=\"null\"><b t=\"Save\" clk=\"VM(this).cmd(&#39;save&#39;)\" ic=\"save.gif\"/></oper>"
				+ "<form><i tp=\"text\" n=\"n\" t=\"Name\" ntn=\"1\" v=\"v\" mxl=\"20\"/>"
				+ "<i tp=\"select\" n=\"s\" t=\"Sel\" ct=\"One\" v=\"1\"><o v=\"1\" checked=\"1\">One</o><o v=\"2\">Two</o></i>"
				+ "<i tp=\"date\" n=\"d\" t=\"Date\" v=\"2026-12-17 09:30\" df=\"yyyy-mm-dd hh:ii\"/>"
				+ "<set t=\"FS\" on=\"1\" on_click=\"go()\"><i tp=\"label\" n=\"l\" t=\"L\"><![CDATA[x]]></i></set></form></fr>",
				form.asXML());
		// The lookup by name reaches the label even though it sits inside the fieldset.
		assertEquals("L", ((com.valvabex.dfish.engines.xmltmpl.TitledRow) form.findSingleElementByName("l")).getTitle());
		Multipletext multi = new Multipletext("m", "M", rows(new Object[] { "a", "A" }, new Object[] { "b", "B" }), 0, false, false);
		multi.setValue(new Object[] { "b" });
		// setValue replaces the initial value, so only option "b" is written as checked.
		assertTrue(multi.asXML(), multi.asXML().endsWith("\"><o v=\"a\">A</o><o v=\"b\" checked=\"1\">B</o></i>"));

		// Each layout column k becomes two grid columns: C(2k) for the title, 78 wide and right
		// aligned, and C(2k+1) for the field. Titles get ": &nbsp;" appended, which is escaped
		// again in the attribute. The fieldset placed at (0,1,1,1) comes out as crd="2,3" r="2":
		// it fills both columns of layout column 1 over two rows, because it has no title column
		// of its own.
		GridLayoutFormPanel grid = new GridLayoutFormPanel("gl");
		grid.add(new Text("n", "Name", "v", 20));
		grid.add(new DatePicker("d", "Date", "2026-12-17", DatePicker.DATE));
		Fieldset set = new Fieldset("FS");
		set.add(new Text("x", "X", null, 5));
		grid.add(0, 1, 1, 1, set);
		assertEquals("<fr type=\"lb\" id=\"gl\" class=\"lb bg-form\"><pub><highover>1</highover></pub>"
				+ "<tmpl ht=\"22\"><li fld=\"C0\" w=\"78\" align=\"right\"/><li fld=\"C1\" w=\"*\"/>"
				+ "<li fld=\"C2\" w=\"78\" align=\"right\"/><li fld=\"C3\" w=\"*\"/></tmpl><tbody>"
				+ "<d C0=\"Name: &amp;nbsp;\"><c crd=\"1,1\"><i tp=\"text\" n=\"n\" t=\"Name\" fu=\"1\" v=\"v\" mxl=\"20\"/></c>"
				+ "<c crd=\"2,3\" r=\"2\"><set t=\"FS\"><i tp=\"text\" n=\"x\" t=\"X\" v=\"\" mxl=\"5\"/></set></c></d>"
				+ "<d C0=\"Date: &amp;nbsp;\"><c crd=\"1,1\"><i tp=\"date\" n=\"d\" t=\"Date\" fu=\"1\" v=\"2026-12-17\" df=\"yyyy-mm-dd\"/></c></d>"
				+ "</tbody></fr>", grid.asXML());
		assertNotNull(grid.findSingleElementByName("x"));
	}

	/**
	 * The tab panel writes a "24,3,*" set holding a button bar, a padding frame and a film of
	 * pages. Each button id is "btn_" plus the page's panel id, an icon is written only when one
	 * was given, and focus index 1 marks the second button and sets the film's dft to "h2".
	 */
	@Test
	public void tabDockAndStackPanelsLayOutTheirSubPanels() {
		TabPanel tabs = new TabPanel("tp");
		tabs.addSubPanel("ic.gif", "One", new HtmlPanel("h1", "1"));
		tabs.addSubPanel(null, "Two", new HtmlPanel("h2", "2"));
		tabs.setFocusIndex(1);
		assertEquals("<fr type=\"set\" rows=\"*\" id=\"tp\"><fr type=\"set\" rows=\"24,3,*\">"
				+ "<fr type=\"oper\" id=\"tp_oper\" class=\"tab-up  bg-lower\" style=\"padding:3px 0 0 3px\" hmin=\"3\" vmin=\"3\" face=\"tab\" dir=\"h\" film=\"tp_film\">"
				+ "<b t=\"One\" id=\"btn_h1\" ic=\"ic.gif\"/><b t=\"Two\" id=\"btn_h2\" focus=\"1\"/></fr><fr type=\"html\" class=\"tab-pad\"/>"
				+ "<fr type=\"film\" id=\"tp_film\" class=\"tab-dn\" style=\"padding:3px\" hmin=\"6\" vmin=\"6\" dft=\"h2\">"
				+ "<fr type=\"html\" id=\"h1\">1</fr><fr type=\"html\" id=\"h2\">2</fr></fr></fr></fr>", tabs.asXML());

		// North takes the outer row, and west and center share a nested column set "100,*".
		DockPanel dock = new DockPanel("dp");
		dock.addNorth(new HtmlPanel("n", "N"), "30");
		dock.addWest(new HtmlPanel("w", "W"), "100");
		dock.setCenter(new HtmlPanel("c", "C"));
		assertEquals("<fr type=\"set\" rows=\"30,*\" id=\"dp\"><fr type=\"html\" id=\"n\">N</fr>"
				+ "<fr type=\"set\" cols=\"100,*\"><fr type=\"html\" id=\"w\">W</fr><fr type=\"html\" id=\"c\">C</fr></fr></fr>",
				dock.asXML());

		HorizontalPanel cols = new HorizontalPanel("hp", "100,*", "c", "s", 0, 0);
		cols.addSubPanel(new HtmlPanel("a", "A"), new HtmlPanel("b", "B"));
		assertTrue(cols.asXML(), cols.asXML().startsWith("<fr type=\"set\" cols=\"100,*\" id=\"hp\" class=\"c\" style=\"s\""));

		StackPanel stack = new StackPanel("sp", 24, null, null);
		stack.addSubPanel("Menu", "menu.gif", new HtmlPanel("m", "M"));
		// Stack buttons are named "stack_btn_" plus the sub-panel id.
		assertTrue(stack.asXML(), stack.asXML().contains("<b t=\"Menu\" id=\"stack_btn_m\" ic=\"menu.gif\""));

		// an empty film has no page to focus, a flow built with no direction writes none
		assertEquals("<fr type=\"film\" id=\"fm\"></fr>", new FilmPanel("fm").asXML());
		assertEquals("<fr type=\"flow\" class=\"c\"></fr>", new FlowPanel(null, null, "c", null, 0, 0).asXML());
	}

	/**
	 * The focus text "2026-2-5" is written zero-padded, and the date element keeps only its year
	 * and month. The defined catalog 'a' appears as an a element carrying its class and label.
	 */
	@Test
	public void calendarPanelWritesFocusAndCatalogs() {
		CalendarPanel cal = new CalendarPanel("cal", CalendarPanelFaceType.day, "cal.sp");
		cal.catalogDefine('a', "Busy", "red", null);
		cal.setItemCatalog("a");
		cal.setFocus("2026-2-5");
		assertEquals(28, cal.getItemCount());
		assertEquals("<fr type=\"rl\" face=\"day\" id=\"cal\"><upsrc>cal.sp</upsrc><date>2026-02</date>"
				+ "<focus>2026-02-05</focus><event clk=\"\"/><css pad=\"0\" std=\"1\" v=\"a\"><a cls=\"red\">Busy</a></css></fr>",
				cal.asXML());
	}

	/**
	 * The image size arguments come in width-then-height order, so 100 and 80 are written as
	 * maxw="100" and maxh="80". The bean's id and name fill the src and t fields through
	 * addColumn.
	 */
	@Test
	public void imagePanelWritesOneRowPerImage() {
		ImagePanel images = new ImagePanel("ip");
		images.addColumn("id", "src").addColumn("name", "t");
		images.setImageArg("src", "t", 100, 80, 5, 5, null);
		images.setData(Collections.singletonList(new Person("a.png", "A")));
		assertEquals("<fr type=\"img\" id=\"ip\" scroll=\"scroll\"><tmpl><img fld=\"src\" maxh=\"80\" maxw=\"100\" hspace=\"5\" vspace=\"5\"/>"
				+ "<title fld=\"t\"/></tmpl><tbody><d src=\"a.png\" t=\"A\" /></tbody></fr>", images.asXML());
	}

	/**
	 * Without a target the anchor has only href. A plugin with no sources still writes an open and
	 * close ext pair.
	 */
	@Test
	public void linkAndPluginCloseTheirElements() {
		assertEquals("<i tp=\"label\" t=\"T\"><![CDATA[<a href=\"x.sp\">go</a>]]></i>", new HyperLink("T", "go", "x.sp").asXML());
		assertTrue(new Plugin("p", "P", false, false, null, false, null, null).asXML().contains("<ext></ext>"));
	}
}
