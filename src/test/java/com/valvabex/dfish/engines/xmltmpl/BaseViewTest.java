/*
 * Builds views, panels and commands of the XML template layer and checks their output by parsing
 * it with dom4j and querying by XPath. It covers the ViewFactory layouts and dialog templates for
 * each of three skins, command XML and lookup by id, and the human-readable XML decorator. It also
 * covers the unlimited grid, week codes and the message bundle. One test changes static counters
 * by reflection and restores them in finally.
 */
package com.valvabex.dfish.engines.xmltmpl;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;
import com.valvabex.dfish.engines.xmltmpl.command.AjaxCommand;
import com.valvabex.dfish.engines.xmltmpl.command.CommandGroup;
import com.valvabex.dfish.engines.xmltmpl.command.ConfirmCommand;
import com.valvabex.dfish.engines.xmltmpl.command.InsertCommand;
import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;
import com.valvabex.dfish.engines.xmltmpl.command.MenuCommand;
import com.valvabex.dfish.engines.xmltmpl.command.SubmitCommand;
import com.valvabex.dfish.engines.xmltmpl.command.UpdateCommand;
import com.valvabex.dfish.engines.xmltmpl.component.FilmPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FormPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridColumn;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;
import com.valvabex.dfish.engines.xmltmpl.form.Hidden;
import com.valvabex.dfish.engines.xmltmpl.form.Text;
import com.valvabex.dfish.engines.xmltmpl.form.Textarea;
import com.valvabex.dfish.engines.xmltmpl.resources.PropertyHandler;

public class BaseViewTest {

	/**
	 * Builds a form view whose Save button runs the grp command. The commands are a load ajax
	 * fired by the load event, a confirm whose yes branch submits f_grid and whose no branch runs
	 * a script, and a group with path, delay and repeat. Commands land under view/commands and the
	 * layout under view/static as frame f_root with rows 25,26,*.
	 */
	@Test
	public void viewFromASkinWithFormButtonsAndCommandsBuildsItsXml() throws Exception {
		ViewFactory vf = ViewFactory.getViewFactory(Skin.NONE, Locale.CHINA);
		BaseView view = vf.buildFormView(true, true, false);
		vf.findTitlePanel(view).setHtml("Users");
		vf.findBttonPanel(view).addButton(new ClickButton("img/b/save.gif", "Save", "VM(this).cmd('grp')"));
		FormPanel form = vf.findFormPanel(view);
		form.add(new Hidden("id", "7"));
		form.add(new Text("name", "Name", "Ann", 20));
		form.add(new Textarea("memo", "Memo", "Likes tea", 200));
		view.addLoadEvent("VM(this).cmd('load')");
		view.addCommand(new AjaxCommand("load", "user.sp?act=list"));
		ConfirmCommand confirm = new ConfirmCommand("del_con", "Delete?",
				new SubmitCommand("delete", "user.sp?act=del", "f_grid", false));
		confirm.addNoCommand(new JSCommand("no_js", "alert('kept')"));
		view.addCommand(confirm);
		CommandGroup group = new CommandGroup("grp", new SubmitCommand("save", "user.sp?act=save", "f_form", false));
		// add returns the group, so the chained call puts inner after after; the order checked
		// below is submit, js, cmd.
		group.add(new JSCommand("after", "this.reload()")).add(new CommandGroup("inner"));
		group.setPath("/main");
		group.setDelay(100);
		group.setRepeatInterval(2000);
		view.addCommand(group);

		// Parsing first checks the output is well-formed, since the XPath queries below need a
		// document.
		Document doc = DocumentHelper.parseText(view.asXML());
		Element commands = doc.getRootElement().element("commands");
		assertEquals("user.sp?act=list", ((Element) commands.selectSingleNode("ajax[@id='load']")).attributeValue("src"));
		assertEquals("f_grid", ((Element) commands.selectSingleNode("confirm[@id='del_con']/yes/submit[@id='delete']")).attributeValue("frs"));
		assertEquals("alert('kept')", commands.selectSingleNode("confirm/no/js[@id='no_js']").getText());
		Element cmd = (Element) commands.selectSingleNode("cmd[@id='grp']");
		assertEquals("/main", cmd.attributeValue("path"));
		assertEquals("100", cmd.attributeValue("delay"));
		assertEquals("2000", cmd.attributeValue("repeat"));
		List<String> children = new ArrayList<String>();
		for (Object o : cmd.elements()) {
			children.add(((Element) o).getName() + "#" + ((Element) o).attributeValue("id"));
		}
		assertEquals(Arrays.asList("submit#save", "js#after", "cmd#inner"), children);
		assertEquals("VM(this).cmd('load')", doc.selectSingleNode("/view/events/load").getText());
		Element set = (Element) doc.selectSingleNode("/view/static/fr[@id='f_root']");
		assertEquals("25,26,*", set.attributeValue("rows"));
		assertEquals("Users", set.selectSingleNode("fr[@id='f_title']").getText());
		assertEquals("VM(this).cmd('grp')", ((Element) set.selectSingleNode("fr[@id='f_btn']/b")).attributeValue("clk"));
		Element fields = (Element) set.selectSingleNode("fr[@id='f_form']/form");
		assertEquals("Ann", fields.selectSingleNode("i[@n='name']/@v").getText());
		assertEquals("Likes tea", fields.selectSingleNode("i[@tp='textarea'][@n='memo']/@v").getText());
		assertEquals("7", fields.selectSingleNode("i[@tp='hidden'][@n='id']/@v").getText());

		// commands nested in groups and confirms are found by id through the view
		assertEquals("inner", view.getCommandById("inner").getId());
		// The lookup returns the very instance held in the confirm's no-command list, not a copy.
		assertSame(confirm.getNocommands().get(0), view.getCommandById("no_js"));
		assertNull(view.getCommandById("missing"));
	}

	/**
	 * Calls every public build method of ViewFactory that returns BaseView, with every mix of
	 * boolean arguments, for each skin. Where the layout has a grid panel it gets one column
	 * before rendering. For the tree-and-XBox pair layout, the columns must be 30%,1,* and the
	 * second frame inside the first must be f_tree.
	 */
	@Test
	public void everySkinBuildsEveryLayout() throws Exception {
		for (Skin skin : new Skin[] { Skin.NONE, Skin.VISTA, Skin.ITASK }) {
			ViewFactory vf = ViewFactory.getViewFactory(skin, Locale.CHINA);
			for (Method m : ViewFactory.class.getMethods()) {
				if (!m.getName().startsWith("build") || m.getReturnType() != BaseView.class) {
					continue;
				}
				int n = m.getParameterTypes().length;
				// For n parameters, flags runs from 0 to 2^n - 1, so every true/false mix is tried
				// once; n = 2 gives four calls.
				for (int flags = 0; flags < 1 << n; flags++) {
					Object[] args = new Object[n];
					for (int i = 0; i < n; i++) {
						// Shift binds tighter than &, so this reads bit i: flags 5 with n = 3
						// gives true, false, true.
						args[i] = (flags >> i & 1) == 1;
					}
					BaseView view = (BaseView) m.invoke(vf, args);
					// A column is added only where the grid id holds a GridPanel.
					if (view.findPanelById(ViewFactory.ID_PANEL_GRID) instanceof GridPanel) {
						vf.findGridPanel(view).addColumn(GridColumn.text(0, "n", "Name", "*"));
					}
					Document doc = DocumentHelper.parseText(view.asXML());
					if (m.getName().equals("buildTreeAndXBoxPairView")) {
						// the tree, the split and the XBox pair fill the tree-and-pair columns
						Element cols = (Element) doc.selectSingleNode("//fr[fr/@id='p_hori_xbox']");
						assertEquals(skin + " " + Arrays.toString(args), "30%,1,*", cols.attributeValue("cols"));
						assertEquals("f_tree", cols.selectSingleNode("fr[1]/fr[2]/@id").getText());
					}
				}
			}
		}
	}

	@Test
	public void everySkinBuildsEveryDialogTemplate() throws Exception {
		for (Skin skin : new Skin[] { Skin.NONE, Skin.VISTA, Skin.ITASK }) {
			StringBuilder titles = new StringBuilder();
			for (LogicComponent c : new LogicComponent[] { LogicComponent.DIALOG_STANDARD, LogicComponent.DIALOG_SIMPLE,
					LogicComponent.DIALOG_NO_CLOSE, LogicComponent.DIALOG_LIST_PORTLET }) {
				String xml = ViewFactory.getViewFactory(skin, Locale.CHINA).getDialogTemplate(c).asXML();
				Element title = (Element) DocumentHelper.parseText(xml).selectSingleNode("template/fr/fr[1]");
				titles.append(title.attributeValue("cols")).append(' ').append(title.attributeValue("class")).append(';');
			}
			// A missing attribute prints as null, as in NONE's no-close dialog. NONE uses *,25
			// with class tt2 and the other skins margined columns without a class; the list
			// portlet's 20,*,20 ttul is the same for all.
			assertEquals(skin.toString(), skin == Skin.NONE ? "*,25 tt2;*,25 tt2;null null;20,*,20 ttul;"
					: "5,*,70,5 null;5,*,44,5 null;5,*,5 null;20,*,20 ttul;", titles.toString());
		}
	}

	@Test
	public void emptyScriptAndEmptyMenuStillBuild() {
		assertEquals("<js id=\"e\"/>", new JSCommand("e", null).asXML());
		assertEquals("<js>a&lt;b</js>", new JSCommand(null, "a<b").asXML());
		assertEquals("<menu id=\"m\"></menu>", new MenuCommand("m").asXML());
		assertTrue(new MenuCommand("m2").addButton(new ClickButton(null, "A", "x()")).asXML().contains("<b t=\"A\""));
	}

	@Test
	public void commandsPastTheirCountWithoutALicenceWriteAnEmptyCommand() throws Exception {
		// the counters are static: the test starts them at the count and puts them back after
		Field ajax = AjaxCommand.class.getDeclaredField("checkCount");
		Field menu = MenuCommand.class.getDeclaredField("callCount");
		ajax.setAccessible(true);
		menu.setAccessible(true);
		// The old values are read before the change and restored in finally, because the static
		// counters are shared with every other test in the JVM.
		int ajaxWas = ajax.getInt(null), menuWas = menu.getInt(null);
		try {
			ajax.setInt(null, 2000);
			menu.setInt(null, 500);
			assertEquals("<cmd />", new AjaxCommand("a", "a.sp").asXML());
			assertEquals("<cmd />", new MenuCommand("m").asXML());
		} finally {
			ajax.setInt(null, ajaxWas);
			menu.setInt(null, menuWas);
		}
	}

	@Test
	public void factoryExpandableButtonCallsItsCommandById() {
		assertEquals("<b t=\"More\" clk=\"VM(this).cmd(&#39;mc&#39;)\" id=\"more\" ds=\"1\"></b>",
				BtnCmdFactory.DEFAULT.getExpandableBtn("more", "More", new AjaxCommand("mc", "m.sp"), true, false, false).asXML());
	}

	@Test
	public void commandsAreEqualByTheirId() {
		assertEquals(new JSCommand("a", "x()"), new AjaxCommand("a", "u"));
		assertEquals(new JSCommand("a", "x()").hashCode(), new AjaxCommand("a", "u").hashCode());
		assertFalse(new JSCommand(null, "x()").equals(new JSCommand(null, "x()")));
	}

	@Test
	public void decoratorIndentsAndNumbersTheTree() {
		String out = XmlTmplHelper.toHumanReadAbleXML("<a><b>x</b><c/></a>");
		assertEquals("\r\n1 <a>\r\n2   <b>x</b>\r\n3   <c/>\r\n4 </a>", out);
		assertTrue(XmlTmplHelper.toHumanReadAbleXML("<a><!x></a>").startsWith("BAD XML!"));
	}

	@Test
	public void decoratorPrintsEveryTopLevelNodeAndCommentsAlone() {
		assertEquals("\r\n1 <?xml version=\"1.0\"?>\r\n2 <a>x</a>", XmlTmplHelper.toHumanReadAbleXML("<?xml version=\"1.0\"?><a>x</a>"));
		assertEquals("", new XMLDecorator("", true, true).toString());
		assertEquals("\r\n<a/>\r\n<!--c-->", XmlTmplHelper.toHumanReadAbleXML("<a/><!--c-->", false, false));
	}

	@Test
	public void panelsWithoutARootOrCellsGiveNullAndAReplacedPanelGetsItsParent() {
		BaseView view = new BaseView();
		assertNull(view.findPanelById("p"));
		view.removePanelById("p");
		assertNull(new UnlimitedGrid<String>().getEntry(0, 0));
		FilmPanel film = new FilmPanel("film");
		film.addSubPanel(new HtmlPanel("p", "old"));
		view.setRootPanel(film);
		HtmlPanel fresh = new HtmlPanel("p", "new");
		assertTrue(view.replacePanelById(fresh));
		assertSame(fresh, view.findPanelById("p"));
		assertSame(film, fresh.getParent());
	}

	@Test
	public void insertAndUpdateWriteArrayContentAndAJsonWhere() {
		InsertCommand insert = new InsertCommand("i");
		insert.setContent(new Hidden("h", "1"));
		// A separate String instance that equals "form"; the content must still be written, so the
		// type isn't matched by identity.
		insert.setType(new String("form"));
		assertTrue(insert.asXML(), insert.asXML().contains("n=\"h\""));
		UpdateCommand update = new UpdateCommand("u");
		update.setContent(new Hidden("h", "1"));
		update.setType(new String("form"));
		// The where map is written as a JSON attribute, the newline as \n and the quotes as
		// &quot;.
		Map<String, String> where = new LinkedHashMap<String, String>();
		where.put("note", "a\nb");
		update.setWhere(where);
		String xml = update.asXML();
		assertTrue(xml, xml.contains("n=\"h\""));
		assertTrue(xml, xml.contains("where=\"{&quot;note&quot;:&quot;a\\nb&quot;}\""));
	}

	@Test
	public void titledOptionsGroupItemsAndKeepTheRestLast() {
		List<Object[]> items = Arrays.asList(new Object[] { "1", "A", "g1" }, new Object[] { "2", "B", "none" },
				new Object[] { "3", "C", "g1" });
		List<Object[]> groups = new ArrayList<Object[]>();
		groups.add(new Object[] { "g1", "Group 1" });
		TitledOptionsFrag frag = new TitledOptionsFrag(items, groups);
		frag.setNoCatTitle("Other");
		assertEquals("<h t=\"Group 1\"><o v=\"1\">A</o><o v=\"3\">C</o></h><h t=\"Other\"><o v=\"2\">B</o></h>", frag.asXML());
	}

	@Test
	public void unlimitedGridCountsEveryRowAndColumn() {
		UnlimitedGrid<String> grid = new UnlimitedGrid<String>();
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				grid.put(r, c, r + "," + c);
			}
		}
		assertEquals(3, grid.getRowCount());
		assertEquals(3, grid.getColumnCount());
		assertEquals("0,2", grid.getRowEntrys(0).get(2).getValue());
		assertEquals("2,1", grid.getColumnEntrys(1).get(2).getValue());
		assertNull(grid.get(3, 3));
		assertNull(grid.getx(3, 3));
	}

	@Test
	public void weekCodesFollowTheWeekYear() {
		assertEquals("2012-01", new Week(new GregorianCalendar(2012, Calendar.JANUARY, 1).getTime()).weekCode());
		// Friday 1 January 2016 still lies in the last week of 2015
		assertEquals("2015-52", new Week(new GregorianCalendar(2016, Calendar.JANUARY, 1).getTime()).weekCode());
		// Arguments are the first day of the week, the minimal days of the first week and the
		// year: with Monday and 4 that year has 53 weeks, with Sunday 52.
		assertEquals(53, Week.lastWeekOfYear(Calendar.MONDAY, 4, 2015).getWeekIndex());
		assertEquals(52, Week.lastWeekOfYear(Calendar.SUNDAY, 4, 2015).getWeekIndex());
	}

	@Test
	public void engineTextsComeFromTheBundle() {
		// Keys are read from the bundle for the locale, and a null locale still gives a value; an
		// unknown key comes back as itself.
		assertEquals("\u4fdd\u5b58", PropertyHandler.getMsg(Locale.CHINA, "p.btn.save"));
		assertTrue(PropertyHandler.getMsg(null, "p.url.refresh").startsWith("img/"));
		assertEquals("no.such.key", PropertyHandler.getMsg(Locale.CHINA, "no.such.key"));
	}
}
