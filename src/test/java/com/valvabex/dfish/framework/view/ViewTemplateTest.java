/*
 * Builds the layouts of ViewTemplate and checks their rendered XML. build is the single shared
 * path: it fills a layout's grid, renders the view with asXML and parses the text with dom4j. The
 * tests then navigate the result with XPath from the static/fr root frame. The first test only
 * needs every layout to build and parse under each skin. The others check frame ids, row and
 * column sizes, and child order.
 */
package com.valvabex.dfish.framework.view;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

import com.valvabex.dfish.engines.xmltmpl.BaseView;
import com.valvabex.dfish.engines.xmltmpl.Skin;
import com.valvabex.dfish.engines.xmltmpl.ViewFactory;
import com.valvabex.dfish.engines.xmltmpl.component.GridColumn;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanel;

public class ViewTemplateTest {

	/** Gives the layout's grid (if any) a column and a row, as a caller does, and parses the view's XML. */
	private static Element build(Skin skin, BaseView view) throws Exception {
		// findGridPanel returns null for layouts that have no grid, and those are rendered as they
		// are.
		GridPanel grid = ViewFactory.getViewFactory(skin).findGridPanel(view);
		if (grid != null) {
			// One column that reads index 0 of each row under the field name "n". The one-element
			// row then appears as a d element whose n attribute holds that value.
			grid.addColumn(GridColumn.text(0, "n", "Name", "*"));
			grid.setData(Arrays.asList(new Object[][] { { "Ann" } }));
		}
		// Parsing fails if asXML produces malformed XML, so each build also checks that the output
		// is well-formed.
		return DocumentHelper.parseText(view.asXML()).getRootElement();
	}

	@Test
	public void everyLayoutBuildsThroughEverySkin() throws Exception {
		// No assertion follows: a layout fails the test only if building or parsing it throws,
		// under any of the three skins.
		for (Skin s : new Skin[] { Skin.ITASK, Skin.VISTA, Skin.NONE }) {
			// This overload takes a ViewFactory instead of a Skin.
			build(s, ViewTemplate.buildStackAndSourceView(ViewFactory.getViewFactory(s), true, "main.sp"));
			build(s, ViewTemplate.buildGridAndFormView(s, true, true, true, "200"));
			build(s, ViewTemplate.buildFormAndGridView(s, true, true, true, true, "200"));
			build(s, ViewTemplate.buildVerticalGridAndFormView(s, true, true, true, true, "200"));
			build(s, ViewTemplate.buildGridView(s, true, true, true, true));
			build(s, ViewTemplate.buildGridView(s, true, true, true, true, true, "200"));
			build(s, ViewTemplate.buildTreeAndFormView(s, true, true, true));
			build(s, ViewTemplate.buildTreeAndFormView(s, true, true, true, true, 40));
			build(s, ViewTemplate.buildTreeAndSourceView(s, true, true, true, "a.sp", true, 40));
			build(s, ViewTemplate.buildTabAndSourceView(s, true, true, true, "a.sp"));
			build(s, ViewTemplate.buildStackAndSourceView(s, true, true, true, "a.sp"));
			build(s, ViewTemplate.buildFilmAndSourceView(s, true, true, true, "a.sp"));
			build(s, ViewTemplate.buildFlowView(s, true, true, true, true));
			build(s, ViewTemplate.buildPortalView(s, true, true, true));
		}
	}

	@Test
	public void gridAndFormViewStacksTitleGridOperationRowAndForm() throws Exception {
		// static/fr is the outermost frame of the layout.
		Element root = (Element) build(Skin.NONE, ViewTemplate.buildGridAndFormView(Skin.NONE, true, true, true, "200"))
				.selectSingleNode("static/fr");
		assertEquals("f_root", root.attributeValue("id"));
		// The four sizes match the four children in order: title 25, grid part *, operation row 26
		// and form *.
		assertEquals("25,*,26,*", root.attributeValue("rows"));
		assertEquals("f_title", ((Element) root.elements().get(0)).attributeValue("id"));
		// Goes from the grid part into f_grid's tbody and reads the n attribute of the last data
		// row, which is the row build added.
		assertEquals("Ann", root.selectSingleNode("fr[@id='p_grid_part']/fr[@id='f_grid']/tbody/d[last()]/@n").getText());
		// The operation row splits into "*" and the width passed as the last argument, here "200".
		assertEquals("*,200", ((Element) root.elements().get(2)).attributeValue("cols"));
		// The search container holds an oper element whose place is srchbtn.
		assertEquals("srchbtn", root.selectSingleNode(".//fr[@id='srchcont']/oper/@place").getText());
		assertEquals("f_form", ((Element) root.elements().get(3)).attributeValue("id"));
		// under VISTA the title moves into a bar above the root
		Element vista = (Element) build(Skin.VISTA, ViewTemplate.buildGridAndFormView(Skin.VISTA, true, false, false, null))
				.selectSingleNode("static/fr");
		assertEquals("tt-ct", vista.selectSingleNode("fr/fr[@id='f_title']/@class").getText());
		// With the title moved out, f_root loses its 25-pixel first row, which leaves "*,26,*".
		assertEquals("*,26,*", vista.selectSingleNode("fr[@id='f_root']/@rows").getText());
	}

	@Test
	public void treeViewWithSearchPutsTheSearchBarAboveTheTree() throws Exception {
		// The overload without a size and the one with size 30 must give the same search layout.
		for (BaseView view : new BaseView[] { ViewTemplate.buildTreeView(Skin.NONE, false, false, false, true),
				ViewTemplate.buildTreeView(Skin.NONE, false, false, false, true, 30) }) {
			Element left = (Element) build(Skin.NONE, view).selectSingleNode("static/fr/fr");
			// Sizes 25 and 1 put the 25-pixel search bar above the tree.
			assertEquals("25,1", left.selectSingleNode("fr[@id='f_left']/@rows").getText());
			assertNotNull(left.selectSingleNode("fr[@id='f_left']/fr[@id='srch_frame']/fr[@id='srchcont']"));
			assertEquals("sh", left.selectSingleNode("fr[@id='f_tree']/@type").getText());
		}
	}

	@Test
	public void treeAndGridViewSizesEveryRow() throws Exception {
		Element root = (Element) build(Skin.NONE, ViewTemplate.buildTreeAndGridView(Skin.NONE, true, true, true, true))
				.selectSingleNode("static/fr");
		// Six row sizes for the six stacked parts of the tree-and-grid layout.
		assertEquals("25,26,22,3,*,3", root.attributeValue("rows"));
		Element mid = (Element) root.selectSingleNode("fr[@id='f_main']/fr[@id='v_btm']");
		// The bottom bar has 11 children, and the reset button is the tenth (index 9).
		assertEquals(11, mid.elements().size());
		assertEquals("f_btn_reset", ((Element) mid.elements().get(9)).attributeValue("id"));
		// The paging frame sits inside the grid part of f_main.
		assertNotNull(root.selectSingleNode("fr[@id='f_main']/fr[@id='f_grid_part']/fr[@id='f_page']"));
	}

	@Test
	public void messageDialogTemplateGoesOutWithTheView() throws Exception {
		BaseView view = ViewTemplate.buildFlowView(Skin.NONE, false, false, false, false);
		// Dialog templates are rendered under the templates element, outside static.
		view.addDialogTemplate(ViewTemplate.getMsgDialogTemplate());
		Element tmpl = (Element) build(Skin.NONE, view).selectSingleNode("templates/template[@id='msg']");
		// Inside the template the placeholders $t and $src stay literal, to be filled when the
		// dialog opens.
		assertEquals("20,*", tmpl.selectSingleNode("fr/@rows").getText());
		assertEquals("$t", tmpl.selectSingleNode("fr/fr[@cols='20,*,20']/fr[@id='dgtt']").getText());
		assertEquals("$src", tmpl.selectSingleNode("fr/fr[@type='src']/@src").getText());
	}
}
