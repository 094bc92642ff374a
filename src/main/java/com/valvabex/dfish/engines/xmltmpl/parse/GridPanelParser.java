/*
 * Rebuilds grid panels from an "lb" element. parseElement picks a builder from the tmpl element's
 * li columns, and each builder reads panel attributes, pub settings and hidden fields in the same
 * order, then columns from tmpl and rows from the d elements of tbody. The static parseRows and
 * parseGridPub are shared steps. Only the plain GridPanel path reads an "edit" element, turning
 * each child into a column editor through the form parser registry.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.ComplexGridContainer;
import com.valvabex.dfish.engines.xmltmpl.HighlightStyle;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.SortType;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.VAlign;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.ComplexGridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridColumn;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanelPubInfo;
import com.valvabex.dfish.engines.xmltmpl.component.GroupingGridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.TreeGridPanel;
import com.valvabex.dfish.engines.xmltmpl.form.Checkbox;
import com.valvabex.dfish.engines.xmltmpl.form.Combobox;
import com.valvabex.dfish.engines.xmltmpl.form.DatePicker;
import com.valvabex.dfish.engines.xmltmpl.form.Picker;
import com.valvabex.dfish.engines.xmltmpl.form.Select;
import com.valvabex.dfish.engines.xmltmpl.form.Spinner;
import com.valvabex.dfish.engines.xmltmpl.form.Text;
import com.valvabex.dfish.engines.xmltmpl.form.Textarea;
import com.valvabex.dfish.engines.xmltmpl.form.XBox;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * Parses the "lb" tag. Columns written without tp select a ComplexGridPanel, a column with
 * ps="grv" a GroupingGridPanel, a column with tp="tree" a TreeGridPanel; otherwise a plain
 * GridPanel is built.
 */
final class GridPanelParser extends PanelParser {

	@Override
	final String getTagName() {
		return "lb";
	}

	//这里只能保存复杂表格
	private ComplexGridPanel buildComplexGrid(Element e) throws ParseException {
		// parseElement only comes here when tmpl has at least one li, so tmpl is never null below.
		ComplexGridPanel grid = new ComplexGridPanel(null);
		this.parsePanelAttributes(grid, e);
		String cellspacing = e.attributeValue("cellspacing");
		if (cellspacing != null) {
			grid.setCellspacing(Integer.parseInt(cellspacing));
		}
		Element pub = e.element("pub");
		if (pub != null) {
			parseGridPub(grid.getPub(), pub);
		}
		// Each <i> under hidden becomes a hidden name/value pair, in document order.
		Element hidden = e.element("hidden");
		List<Element> items;
		if (hidden != null && (items = hidden.elements("i")) != null) {
			for (Element div : items) {
				grid.addHidden(div.attributeValue("n"), div.attributeValue("v"));
			}
		}
		Element oper = e.element("oper");
		if (oper != null) {
			// Each oper child is parsed as a button, whatever its tag name.
			grid.setButtonPlace(oper.attributeValue("place"));
			for (Element button : oper.elements()) {
				grid.addButton(ParserRegistry.buttonParser.parseElement(button));
			}
		}
		Element tmpl = e.element("tmpl");
		// GridLayoutFormPanel writes no hd: the grid's own header count stands then. ht is left out
		// for a row height of zero or less.
		String hd = tmpl.attributeValue("hd");
		if (hd != null) {
			grid.setHeaderCount(Integer.parseInt(hd));
		}
		String ht = tmpl.attributeValue("ht");
		// A missing ht passes a row height of 0.
		grid.setRowHeight(ht == null ? 0 : Integer.parseInt(ht));
		// j counts every li, including the ones skipped below. For three li where only the second
		// is a bare "*", parameters are set for columns 0 and 2.
		int j = 0;
		for (Element li : tmpl.elements("li")) {
			String width = li.attributeValue("w");
			String align = li.attributeValue("align");
			String parser = li.attributeValue("ps");
			String style = li.attributeValue("style");
			// A column with width "*" (or none) and no align, parser or style keeps its defaults. j
			// still advances, so later columns keep their positions.
			if ((width == null || "*".equals(width))
					&& align == null
					&& parser == null
					&& style == null) {
				j++;
				continue;
			}
			// Align.valueOf throws IllegalArgumentException for a name the enum lacks.
			grid.setColumnParameters(j, width, parser, style, align == null ? null : Align.valueOf(align));
			j++;
		}

		// The complex grid needs a tbody; its d elements are the rows.
		parseRows(grid, e.element("tbody").elements("d"));
		return grid;
	}

	/** The <d> rows of a complex grid, or of the row part an insert or update command holds. */
	static void parseRows(ComplexGridContainer grid, List<Element> rows) throws ParseException {
		// i counts every d element, so a row's index is its position in tbody.
		int i = 0;
		for (Element d : rows) {
			List<Attribute> atts = d.attributes();
			if (atts != null) {
				for (Attribute a : atts) {
					String code = a.getName();
					String text = a.getValue();
					// String.matches tests the whole name. "C3" is a cell, while "c3" or "C3a" is
					// stored as a row property.
					if (!code.matches("C\\d+")) {
						// Any other name is a row property (setExtProp).
						grid.setExtProp(i, code, text);
					} else if (text != null && !text.equals("")) {
						// C followed by the column index, e.g. C12 fills column 12. Empty values
						// leave the cell unset.
						grid.setCell(i, Integer.parseInt(code.substring(1)), text);
					}
				}
			}
			// Each <c> describes one formatted or merged region that starts on row i.
			for (Element c : d.elements("c")) {
				// crd holds the start and end column on this row, r the row span (none for one row).
				// A merge writes v, or holds its panel instead; a formatted single cell has neither.
				String[] cds = c.attributeValue("crd").split(",");
				// crd must hold two comma-separated integers. Anything else throws from split
				// indexing or parseInt.
				int col = Integer.parseInt(cds[0]);
				int endCol = Integer.parseInt(cds[1]);
				String r = c.attributeValue("r");
				// The span counts the start row. For example, i=2 with r="3" gives endRow 4, so
				// rows 2 to 4 are covered.
				int endRow = r == null ? i : i + Integer.parseInt(r) - 1;
				String align = c.attributeValue("align");
				String parser = c.attributeValue("ps");
				String style = c.attributeValue("style");
				// Only the first child element is used. It is dispatched by tag name through
				// XmltmplParser.parse, so any registered panel can be nested.
				if (!c.elements().isEmpty()) {
					Element child = c.elements().get(0);
					XMLObject o = XmltmplParser.parse(child);
					if (o instanceof Panel) {
						grid.setCell(i, col, endRow, endCol, (Panel) o);
					} else if (o instanceof TitledRow) {
						grid.setCell(i, col, endRow, endCol, (TitledRow) o);
					} else {
						throwNestedError(c, child);
					}
				} else if (c.attribute("v") != null) {
					// the merge keeps the value its first cell wrote on the row (none leaves it empty)
					grid.setCell(i, col, endRow, endCol, d.attributeValue("C" + col));
				}
				// Parameters are set for every <c>, keyed by its start row and column, whether or
				// not it merged.
				grid.setCellParameters(i, col, parser, style, align == null ? null : Align.valueOf(align));
			}
			// The row index advances after the cells, so every <c> on this row uses the same i.
			i++;
		}
	}

	/**
	 * The settings GridPanelPubInfo writes in <pub>. The combobox comes first: it sets a click
	 * attach, which the written attach then replaces.
	 */
	static void parseGridPub(GridPanelPubInfo pub, Element elem) throws ParseException {
		Element x;
		if ((x = elem.element("combox")) != null) {
			pub.setComboboxSupport(x.attributeValue("vf"), x.attributeValue("tf"), x.attributeValue("sf")).setComboDeleteSignalField(x.attributeValue("df"));
		}
		parsePublicInfo(pub, elem);
		if ((x = elem.element("high")) != null) {
			// n must be an integer. Only click="1" makes highlighting follow clicks.
			pub.setHighlightRow(Integer.parseInt(x.attributeValue("n")), "1".equals(x.attributeValue("click")));
		}
		if ((x = elem.element("drag")) != null) {
			pub.setDragSrc(x.attributeValue("src"));
		}
		// elementText yields null when nobr is absent, so nobr is off unless its text is exactly
		// "1".
		pub.setNobr("1".equals(elem.elementText("nobr")));
		// Only the text "0" turns mouse-over highlighting off, so a missing highover leaves it on.
		pub.setHighlightMouseover(!"0".equals(elem.elementText("highover")));
		if ((x = elem.element("face")) != null) {
			pub.setFace(x.attributeValue("v"));
			pub.setBorderColor(x.attributeValue("bgclr"));
		}
	}

	/**
	 * GroupingGridPanel marks its grouping column ps="grv". Values are read back by index in the
	 * attribute order of the first data row; its names that no text column holds are the hidden
	 * columns. A group row opens the list its data rows go to.
	 */
	private GroupingGridPanel buildGroupingGrid(Element e, Element tmpl) throws ParseException {
		GroupingGridPanel grid = new GroupingGridPanel(null);
		grid.setFilter(false);
		this.parsePanelAttributes(grid, e);
		String s;
		if ((s = e.attributeValue("cellspacing")) != null) {
			grid.setCellspacing(Integer.parseInt(s));
		}
		if (e.element("pub") != null) {
			parseGridPub(grid.getPub(), e.element("pub"));
		}
		if (e.element("hidden") != null) {
			for (Element div : e.element("hidden").elements("i")) {
				grid.addHidden(div.attributeValue("n"), div.attributeValue("v"));
			}
		}
		// With hd="1", the first d is the header row that supplies titles and checkbox states.
		boolean hasHead = "1".equals(tmpl.attributeValue("hd"));
		grid.setHasTableHead(hasHead);
		grid.setRowHeight((s = tmpl.attributeValue("ht")) == null ? 0 : Integer.parseInt(s));
		if ((s = tmpl.attributeValue("limit")) != null) {
			grid.setPageSize(Integer.parseInt(s));
		}
		// Every style is tried against the high value, with no break. If none matches, the grid's
		// own highlight style stands.
		for (HighlightStyle h : HighlightStyle.values()) {
			if (String.valueOf(h.getInterValue()).equals(tmpl.attributeValue("high"))) {
				grid.setHighlightStyle(h);
			}
		}
		List<Element> rows = e.element("tbody").elements("d");
		// head stays null without a header flag or without rows.
		Element head = hasHead && !rows.isEmpty() ? rows.get(0) : null;
		List<String> fields = new ArrayList<String>();
		// Field names come from the first data row (grv="0") in its attribute order, with grv
		// removed by value. For example, <d grv="0" id="1" grp="a"> gives [id, grp].
		for (Element d : rows) {
			if ("0".equals(d.attributeValue("grv"))) {
				for (Attribute a : d.attributes()) {
					fields.add(a.getName());
				}
				fields.remove("grv");
				break;
			}
		}
		Set<String> shown = new HashSet<String>();
		for (Element li : tmpl.elements("li")) {
			String tp = li.attributeValue("tp"), fld = li.attributeValue("fld"), w = li.attributeValue("w");
			GridColumn c;
			// A checkbox column is pre-checked only when the header row writes "1" under its chfld
			// attribute.
			if ("bx".equals(tp)) {
				String chfld = li.attributeValue("chfld");
				c = GridColumn.checkbox(fld, w, chfld, head != null && chfld != null && "1".equals(head.attributeValue(chfld)), li.attributeValue("n"));
			} else if ("rx".equals(tp)) {
				c = GridColumn.radio(fld, w);
			} else {
				shown.add(fld);
				// The column's data index is fld's position in fields, or -1 when the first data
				// row has no such attribute.
				c = GridColumn.text(fields.indexOf(fld), fld, head == null ? null : head.attributeValue(fld), w);
				String sort = li.attributeValue("sort");
				// Sort codes map as follows: 1 is text, 2 is number and 3 is click. Any other
				// value or none gives no sort type.
				c.setSortType("1".equals(sort) ? SortType.text : "2".equals(sort) ? SortType.number : "3".equals(sort) ? SortType.click : null);
				c.setSortfld(li.attributeValue("sortfld"));
				c.setSortIcon(li.attributeValue("sortic"));
				c.setSortClick(li.attributeValue("sortclk"));
				// The grouping column is registered with the grid and is given no parser.
				if ("grv".equals(li.attributeValue("ps"))) {
					grid.setGroupingColumn(fld);
				} else {
					c.setParser(li.attributeValue("ps"));
				}
				c.setAlign((s = li.attributeValue("align")) == null ? null : Align.valueOf(s));
				c.setValign((s = li.attributeValue("valign")) == null ? null : VAlign.valueOf(s));
			}
			// Style and the not-null flag apply to every column type, not only text columns.
			c.setStyle(li.attributeValue("style"));
			c.setNotnull("1".equals(li.attributeValue("ntn")));
			grid.addColumn(c);
		}
		// Hidden columns keep their index in fields. For example, fields [id, name, grp] with name
		// and grp shown gives addHiddenColumn(0, "id").
		for (int i = 0; i < fields.size(); i++) {
			if (!shown.contains(fields.get(i))) {
				grid.addHiddenColumn(i, fields.get(i));
			}
		}
		List<Object[]> data = null;
		// A group row (grv="1") opens a new list keyed by its grouping-column value, and later
		// data rows join it. A data row must follow a group row, because data is null until then.
		// Rows without grv, such as the header, are skipped.
		for (Element d : rows) {
			if ("1".equals(d.attributeValue("grv"))) {
				grid.addData(d.attributeValue(grid.getGroupingColumn()), data = new ArrayList<Object[]>());
			} else if ("0".equals(d.attributeValue("grv"))) {
				// Values are read by name in the order of fields. A missing attribute stores null.
				Object[] row = new Object[fields.size()];
				for (int i = 0; i < row.length; i++) {
					row[i] = d.attributeValue(fields.get(i));
				}
				data.add(row);
			}
		}
		return grid;
	}

	/**
	 * TreeGridPanel writes its header row first (hd="1"), its titles under the field, or the
	 * tree column's t; the other rows are its tree items.
	 */
	private TreeGridPanel buildTreeGrid(Element e, Element tmpl) throws ParseException {
		TreeGridPanel grid = new TreeGridPanel(null);
		grid.setFilter(false);
		this.parsePanelAttributes(grid, e);
		String s;
		if ((s = e.attributeValue("cellspacing")) != null) {
			grid.setCellspacing(Integer.parseInt(s));
		}
		if (e.element("pub") != null) {
			parseGridPub(grid.getPub(), e.element("pub"));
		}
		if (e.element("hidden") != null) {
			for (Element div : e.element("hidden").elements("i")) {
				grid.addHidden(div.attributeValue("n"), div.attributeValue("v"));
			}
		}
		boolean hasHead = "1".equals(tmpl.attributeValue("hd"));
		grid.setHasTableHead(hasHead);
		grid.setRowHeight((s = tmpl.attributeValue("ht")) == null ? 0 : Integer.parseInt(s));
		for (HighlightStyle h : HighlightStyle.values()) {
			if (String.valueOf(h.getInterValue()).equals(tmpl.attributeValue("high"))) {
				grid.setHighlightStyle(h);
			}
		}
		List<Element> rows = e.element("tbody").elements("d");
		// With hd="1", tbody must hold at least the header row.
		Element head = hasHead ? rows.get(0) : null;
		for (Element li : tmpl.elements("li")) {
			String tp = li.attributeValue("tp"), fld = li.attributeValue("fld"), w = li.attributeValue("w"), style = li.attributeValue("style");
			Align align = (s = li.attributeValue("align")) == null ? null : Align.valueOf(s);
			VAlign valign = (s = li.attributeValue("valign")) == null ? null : VAlign.valueOf(s);
			if ("tree".equals(tp)) {
				// The tree column's title is read from the header under the attribute named by t,
				// not by fld.
				String t = li.attributeValue("t");
				grid.addTreeColumn(t, head == null ? null : head.attributeValue(t), w, li.attributeValue("pk"), li.attributeValue("src"), li.attributeValue("op"),
						li.attributeValue("ps"), style, align, valign);
			} else if ("bx".equals(tp)) {
				grid.addSelectitem(fld, w, style);
			} else if ("rx".equals(tp)) {
				grid.addRadioitem(fld, w, style);
			} else {
				grid.addTextColumn(fld, head == null ? null : head.attributeValue(fld), w, li.attributeValue("ps"), style, align, valign);
			}
		}
		// Every row after the header becomes a tree item through the shared tree item parser, in
		// document order.
		for (Element d : rows.subList(hasHead ? 1 : 0, rows.size())) {
			grid.addTreeItem(ParserRegistry.treeItemParser.parseElement(d));
		}
		return grid;
	}

	@Override
	final XMLObject parseElement(Element e) throws ParseException {
		Element tmpl = e.element("tmpl");
		// Without tmpl there are no columns, so the plain GridPanel path is taken.
		List<Element> columns = tmpl == null ? new ArrayList<Element>() : tmpl.elements("li");
		// ComplexGridPanel writes its columns as <li> without tp; every GridPanel column has one.
		if (!columns.isEmpty() && columns.get(0).attribute("tp") == null) {
			return this.buildComplexGrid(e);
		}
		// Columns are checked in order and the first decisive one wins. A ps="grv" column before a
		// tree column selects grouping.
		for (Element li : columns) {
			if ("grv".equals(li.attributeValue("ps"))) {
				return this.buildGroupingGrid(e, tmpl);
			}
			if ("tree".equals(li.attributeValue("tp"))) {
				return this.buildTreeGrid(e, tmpl);
			}
		}
		GridPanel grid = new GridPanel(null);
		this.parsePanelAttributes(grid, e);
		String cellspacing = e.attributeValue("cellspacing");
		if (cellspacing != null) {
			grid.setCellspacing(Integer.parseInt(cellspacing));
		}
		Element pub = e.element("pub");
		if (pub != null) {
			parseGridPub(grid.getPub(), pub);
		}
		Element hidden = e.element("hidden");
		List<Element> items;
		if (hidden != null && (items = hidden.elements("i")) != null) {
			for (Element div : items) {
				grid.addHidden(div.attributeValue("n"), div.attributeValue("v"));
			}
		}
		{
			Element oper = e.element("oper");
			if (oper != null) {
				grid.setButtonPlace(oper.attributeValue("place"));
				for (Element button : oper.elements()) {
					grid.addButton(ParserRegistry.buttonParser.parseElement(button));
				}
			}
		}
		{
			if (tmpl != null) {
				// The filter is turned off only when tmpl is present.
				grid.setFilter(false);
				List<String> columnFields = new ArrayList<String>();
				Map<String, String> defValues = new HashMap<String, String>();
				boolean hasHeader = "1".equals(tmpl.attributeValue("hd"));
				List<String[]> data = new ArrayList<String[]>();


				grid.setHasTableHead(hasHeader);
				// Unlike the other builders, a missing ht leaves the grid's row height untouched
				// instead of setting 0.
				String ht = tmpl.attributeValue("ht");
				if (ht != null) {
					grid.setRowHeight(Integer.parseInt(ht));
				}
				List<Element> list = e.element("tbody").elements("d");
				boolean hasDefValues;
				// A null row list clears the header flag and leaves no default values.
				if(list==null){
					hasHeader=false;
					hasDefValues=false;
				}else if(hasHeader && list.size()>1){
					hasDefValues=true;
				}else if(!hasHeader && list.size()>0){
					hasDefValues=true;
				}else{
					hasDefValues=false;
				}
				//准备columnFields
				if (hasDefValues) {
					items = e.element("tbody").elements("d");
					List<Attribute> atts;
					if ((atts = items.get(hasHeader ? 1 : 0).attributes()) != null) {
						for (Attribute a : atts) {
							columnFields.add(a.getName());
						}
					}
				} else {
					items = e.element("tbody").elements("d");
					List<Attribute> atts;
					if (hasHeader && (atts = items.get(0).attributes()) != null) {
						for (Attribute a : atts) {
							columnFields.add(a.getName());
						}
					}
				}

				//准备好了columnFields之后 下面才能用
				List<Attribute> atts;
				// The header row's attributes become default values per field name and are later
				// given to text columns. With hd="1", tbody must hold at least that row.
				if (hasHeader) {
					items = e.element("tbody").elements("d");
					if ((atts = items.get(0).attributes()) != null) {
						for (Attribute a : atts) {
							defValues.put(a.getName(), a.getValue());
						}
					}
				}
				// Values are stored by attribute position. Every data row must write no more
				// attributes than the reference row, in the same order, because record is sized
				// from columnFields.
				for (int i = (hasHeader ? 1 : 0); i < items.size(); i++) {
					Element e1 = items.get(i);
					String[] record = new String[columnFields.size()];
					int j = 0;
					for (Attribute a : e1.attributes()) {
						record[j++] = a.getValue();
					}
					data.add(record);
				}
				// This is the same element as tmpl, read again for its columns.
				items = e.element("tmpl").elements("li");

				grid.setData(data);
				Set<String> xFields = new HashSet<String>();

				for (Element li : items) {
					String tp = li.attributeValue("tp");
					String fld = li.attributeValue("fld");
					String w = li.attributeValue("w");
					String style = li.attributeValue("style");
					// Only tx columns count as shown fields. bx and rx add selection columns, and
					// other tp values add nothing.
					if ("tx".equals(tp)) {
						// This is -1 when fld is not among the data row's attributes.
						int fieldIndex = columnFields.indexOf(fld);
						xFields.add(fld);
						String value = defValues.get(fld);
						String parser = li.attributeValue("ps");
						String alignStr = li.attributeValue("align");
						Align align = alignStr == null ? null : Align.valueOf(alignStr);
						String valignStr = li.attributeValue("valign");
						VAlign valign = valignStr == null ? null : VAlign.valueOf(valignStr);
						String sortclk = li.attributeValue("sortclk");
						// With sortclk, the click-sort form with its icon is used. Otherwise
						// sortfld and sort are passed on, with "2" renamed "num" and other values
						// passed through as written.
						if (sortclk != null) {
							grid.addTextColumn(fieldIndex, fld, value, w, parser, style, align, valign, li.attributeValue("sortic"), sortclk);
						} else {
							String sort = li.attributeValue("sort");
							if ("2".equals(sort)) {
								sort = "num";
							}
							grid.addTextColumn(fieldIndex, fld, value, w, li.attributeValue("sortfld"), sort, parser, style, align, valign);
						}
					} else if ("bx".equals(tp)) {
						grid.addSelectitem(fld, w, style);
					} else if ("rx".equals(tp)) {
						grid.addRadioitem(fld, w, style);
					}
				}
				//隐藏字段
				int i = 0;
				// i follows the position in columnFields, so hidden columns keep their data index.
				// For example, [id, name] with name shown gives addHiddenColumn(0, "id").
				for (String cf : columnFields) {
					if (xFields.contains(cf)) {
						i++;
					} else {
						grid.addHiddenColumn(i++, cf);
					}
				}
			}
		}
		Element edit = e.element("edit");
		if (edit != null) {
			// Any "edit" element makes the grid editable and sets its submit URL from "action";
			// manual="0" stands for manual submission.
			grid.setEditableSubmitUrl(edit.attributeValue("action"), "0".equals(edit.attributeValue("manual")));
			List<Element> le;
			if ((le = edit.elements()) != null) {
				for (Element el : le) {
					// The editor kind comes from each child's tp attribute through the form parser
					// registry, not from its tag name.
					XMLObject xb = ParserRegistry.getFormParser(el.attributeValue("tp")).parseElement(el);
					// getClass() compares exact classes, so a subclass of these inputs falls
					// through to the nested error.
					if (xb.getClass() == Checkbox.class) {
						Checkbox box = (Checkbox) xb;
						grid.setEditableWithCheckbox(box.getName(), box.getOptions(), box.isNotnull(), box.getMinSelect(), box.getMaxSelect());
					} else if (xb.getClass() == Combobox.class) {
						Combobox box = (Combobox) xb;
						grid.setEditableWithCombobox(box.getName(), box.getSrc(), box.isShowdrop(), box.getPickerClick(), box.getOndblclick(),
								box.isStrict(), box.isMultiple(), box.getMaxLength(), box.isNotnull());
					} else if (xb.getClass() == DatePicker.class) {
						// Format indices other than 0, 1 and 3 add no editor and raise no error.
						DatePicker box = (DatePicker) xb;
						// 日期格式的下标：0 日期，1 日期时间，3 时间
						if (box.getDateFormat() == 0) {
							grid.setEditableWithDate(box.getName(), box.isNotnull());
						} else if (box.getDateFormat() == 1) {
							grid.setEditableWithDatetime(box.getName(), box.isNotnull());
						} else if (box.getDateFormat() == 3) {
							grid.setEditableWithTime(box.getName(), box.isNotnull());
						}
					} else if (xb.getClass() == Picker.class) {
						Picker box = (Picker) xb;
						grid.setEditableWithPicker(box.getName(), box.getPickerClick(), box.isMultiple(), box.isNotnull());
					} else if (xb.getClass() == Select.class) {
						Select box = (Select) xb;
						grid.setEditableWithSelect(box.getName(), box.getOptions(), box.isNotnull());
					} else if (xb.getClass() == Spinner.class) {
						Spinner box = (Spinner) xb;
						Number minvalue = box.getMinValue(), maxvalue = box.getMaxValue(), step = box.getStep();
						// The integer form is used only when min, max and step are all Integer.
						// Otherwise all three are cast to Double.
						if (minvalue instanceof Integer && maxvalue instanceof Integer && step instanceof Integer) {
							grid.setEditableWithSpinner(box.getName(), (Integer) minvalue, (Integer) maxvalue, (Integer) step, box.isNotnull());
						} else {
							grid.setEditableWithSpinner(box.getName(),
									(Double) minvalue, (Double) maxvalue, (Double) step, box.isNotnull());
						}
					} else if (xb.getClass() == Text.class) {
						Text box = (Text) xb;
						grid.setEditableWithText(box.getName(), box.getMaxLength(), box.isNotnull(), box.getMatch());
					} else if (xb.getClass() == Textarea.class) {
						Textarea box = (Textarea) xb;
						grid.setEditableWithTextarea(box.getName(), box.getRows(), box.getMaxLength(), box.isNotnull());
					} else if (xb.getClass() == XBox.class) {
						XBox box = (XBox) xb;
						grid.setEditableWithXbox(box.getName(), box.getOptions(), box.isNotnull());
					} else {
						throwNestedError(edit, el);
					}
				}
			}
		}
		return grid;
	}


}
