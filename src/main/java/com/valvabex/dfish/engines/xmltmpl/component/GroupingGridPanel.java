/*
 * Builds the XML for a grid whose rows are shown in named groups, where each group has a heading
 * row followed by its data rows. Callers add columns through addColumn or its helpers, and the
 * first HIDDEN or TEXT column decides whether rows are read as beans or as arrays. Callers then
 * add one collection per group with addData. buildXML writes the frame, the pub info, the hidden
 * fields and the button bar, then a tmpl entry for each displayed column, then hands off to
 * buildRows. While writing TEXT columns, buildXML picks the grouping column, either the one set
 * explicitly or else the first TEXT column. buildRows reads the groupingColumn and groupingIndex
 * chosen there, so it must run after the column loop, and a chosen default stays set for later
 * calls.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.HighlightStyle;
import com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder;
import com.valvabex.dfish.engines.xmltmpl.Scroll;
import com.valvabex.dfish.engines.xmltmpl.SortType;
import com.valvabex.dfish.engines.xmltmpl.VAlign;
import com.valvabex.dfish.engines.xmltmpl.XMLParser;
import com.valvabex.dfish.engines.xmltmpl.XmlTmplHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按分组显示数据的表格
 *
 */
public final class GroupingGridPanel extends BasePanel implements HtmlContentHolder {

	/**
	 * Aliases of the Align and VAlign values, so callers can take them from this class.
	 */
	public static final Align ALIGN_LEFT = Align.left;
	public static final Align ALIGN_CENTER = Align.center;
	public static final Align ALIGN_RIGHT = Align.right;
	public static final VAlign VALIGN_TOP = VAlign.top;
	public static final VAlign VALIGN_MIDDLE = VAlign.middle;
	public static final VAlign VALIGN_BOTTOM = VAlign.bottom;

	/**
	 * When true, values and group names go through deepToString or deepEscape; otherwise they go
	 * through toString or escapeAttributNode.
	 */
	private boolean filter = true;
	/**
	 * Written as the limit attribute only when non-zero.
	 */
	private int pageSize;
	/**
	 * Keeps the order in which groups were first added; buildRows writes groups in this order.
	 */
	private List<String> groupNames = new ArrayList<String>();
	/**
	 * Maps each group name to its rows. Rows are beans in data mode 2 and Object[] in data mode 1.
	 */
	private HashMap<String, Collection<?>> groupData = new HashMap<String, Collection<?>>();
	private boolean hasTableHead;
	private int rowHeight;
	private int cellspacing;
	private GridPanelPubInfo pubInfo = new GridPanelPubInfo();
	private ButtonBarPart buttonBar;
	/**
	 * Holds the xmlProp of each checkbox and radio column. After the column loop, each one must
	 * appear in usedProperties or a warning is logged.
	 */
	private Set<String> referencedProperties;
	/**
	 * A list rather than a set, so that a repeated TEXT or HIDDEN property can be detected. It
	 * also records each sortfld.
	 */
	private List<String> usedProperties;
	private HighlightStyle highlightStyle;
	/** 
	 * 分组的字段名
	 */
	private String groupingColumn;
	/** 
	 * 分组字段在所有列中的排位
	 */
	private int groupingIndex;
	/**
	 * Records the position of each group heading row, counting the head row as position 0 when it
	 * is present. For example, with the head row on and groups of 3 and 2 rows, this gives [1, 5].
	 */
	private List<Integer> rowIndexes;
	/**
	 * The order of this list is the column order in the tmpl, the head row and every data row.
	 */
	private List<GridColumn> columns = new ArrayList<GridColumn>();
	/**
	 * 0=undetermined<br>
	 * 1=OK; int index mode<br>
	 * 2=OK; property mode<br>
	 */
	private int dataMode = 0;
	
	/**
	 * Defaults: the head row is shown, rows are 22 high, style class is lb, and scrolling is on.
	 */
	public GroupingGridPanel(String name) {
		super();
		this.id = name;
		this.hasTableHead = true;
		this.rowHeight = 22;
		this.buttonBar = new ButtonBarPart();
		// Links the button bar back to this panel.
		this.buttonBar.belongTo = this;
		this.styleClass = "lb";
		this.scroll = Scroll.scroll;
	}

	/**
	 * margin is stored as verticalMinus and border as horizontalMinus.
	 */
	public GroupingGridPanel(String id, String theme, String style, int margin, int border) {
		this(id);
		this.styleClass = theme;
		this.style = style;
		this.verticalMinus = margin;
		this.horizontalMinus = border;
	}

	/**
	 * 按添加顺序列出所有分组的name
	 *
	 * @return List&lt;String&gt;，没有元素必不为null
	 */
	public final List<String> getGroupNames() {
		return groupNames;
	}

	/**
	 * 获取指定分组name的全部数据
	 *
	 * @param groupName String
	 * @return 没有数据则返回null
	 */
	public final Collection getData(String groupName) {
		// Returns the stored collection itself, or null for a name that was never added.
		return groupData.get(groupName);
	}

	/**
	 * 添加分组数据
	 *
	 * @param groupName String
	 * @param data      Colection<T>|List<[]>
	 */
	@SuppressWarnings("unchecked")
	public final void addData(String groupName, Collection data) {
		// Re-adding an existing name replaces its rows but keeps the group's original position in
		// groupNames.
		groupData.put(groupName, data);
		if (!groupNames.contains(groupName)) {
			groupNames.add(groupName);
		}
	}

	/**
	 * 删除分组以及其数据
	 *
	 * @param groupName String
	 */
	public final void removeData(String groupName) {
		// Removing a name that is not present changes neither structure.
		groupData.remove(groupName);
		groupNames.remove(groupName);
	}

	/**
	 * 判定指定分组name是否已经添加数据
	 *
	 * @param groupName String
	 * @return 检查的结果
	 */
	public final boolean containsGroup(String groupName) {
		// A group added with null data still counts as contained.
		return groupData.containsKey(groupName);
	}

	/**
	 * 添加数据需要使用的属性列<br>
	 * data use List&lt;Object&gt; for datasource should use property name as data key<br>
	 * data use List&lt;Object[]&gt; should use index
	 *
	 * @param column 列对象
	 */
	public final void addColumn(GridColumn column) {
		// The assert only runs with assertions enabled. Without them, a null type passes this
		// method and then fails with a NullPointerException at the switch in buildXML.
		assert column.columnType != null;
		// Only HIDDEN and TEXT columns decide the data mode: a non-null beanProp gives 2, null gives 1.
		// The first such column fixes the mode. A later column of the other kind only reports an
		// error and is still added.
		if ((column.columnType == GridColumnType.HIDDEN) || (column.columnType == GridColumnType.TEXT)) {
			int cm = (column.beanProp != null) ? 2 : 1;
			if (dataMode == 0) {
				dataMode = cm;
			} else if (cm != dataMode) {
				this.error("use 'property name' mode for data is List<Object> or use 'array index' mode for data is List<Object[]>");
			}
		}
		columns.add(column);
	}

	/**
	 * 添加文本属性列
	 *
	 * @param start 开始
	 * @param field 指定字段名称
	 * @param width 宽度
	 * @param title 文本
	 * @param sort  排序字段
	 */
	public final void addTextColumn(int start, String field, String width, String title, String sort) {
		// The sort field is set before the column is added, so buildXML emits it as sortfld and
		// counts it as a used property.
		GridColumn c = GridColumn.text(start, field, title, width);
		c.setSortfld(sort);
		addColumn(c);
	}

	/**
	 * 添加文本属性列
	 *
	 * @param prop  属性名称
	 * @param field 指定字段名称
	 * @param width 宽度
	 * @param title 文本
	 * @param sort  排序字段
	 */
	public final void addTextColumn(String prop, String width, String title, String field, String sort) {
		// The parameter order differs from GridColumn.text, which receives (prop, field, title,
		// width).
		GridColumn c = GridColumn.text(prop, field, title, width);
		c.setSortfld(sort);
		addColumn(c);
	}

	/**
	 * 添加隐藏域<br>
	 * 隐藏域不会被显示，但可通过隐藏域获取列的数据
	 *
	 * @param field 指定字段名称
	 * @param prop  属性名称
	 */
	public final void addHiddenColumn(String field, String prop) {
		// A hidden column counts toward the data mode and its value is written in every data row,
		// but it gets no tmpl entry.
		addColumn(GridColumn.hidden(prop, field));
	}

	/**
	 * 添加隐藏域<br>
	 * 隐藏域不会被显示，但可通过隐藏域获取列的数据
	 *
	 * @param index 开始
	 * @param field 指定字段名称
	 */
	public final void addHiddenColumn(int index, String field) {
		addColumn(GridColumn.hidden(index, field));
	}

	/**
	 * 添加多选列
	 *
	 * @param chField 复选框的字段名
	 * @param lbl     其选项的标签
	 */
	public final void addSelectitem(String chField, String lbl) {
		// Checkbox and radio columns do not affect the data mode. Their field must also be a TEXT,
		// HIDDEN or sortfld property, or buildXML logs a warning.
		addColumn(GridColumn.checkbox(chField, lbl));
	}

	/**
	 * 添加单选列
	 *
	 * @param chField 单选框字段名
	 * @param lbl     其选项的标签
	 */
	public final void addRadioitem(String chField, String lbl) {
		addColumn(GridColumn.radio(chField, lbl));
	}

	/**
	 * 构建xml
	 *
	 * @param builder StringBuilder
	 */
	public final void buildXML(StringBuilder builder) {
		// Each attribute append starts by closing the previous value's quote, and the final "\">"
		// closes the last one.
		builder.append("<fr type=\"lb");
		buildBaseProp(builder);
		if (cellspacing > 0) {
			builder.append("\" cellspacing=\"").append(cellspacing);
		}
		builder.append("\">");
		pubInfo.buildXML(builder);
		appendHiddenFields(builder);
		buttonBar.buildXML(builder);
		// With no TEXT or HIDDEN column the mode is still 0. The output is then only the frame,
		// pub info, hidden fields and button bar, with no tmpl or rows.
		if (dataMode == 0) {
			warning("can not display grid because not enough argument has been set");
			builder.append("</fr>");
			return;
		}
		// Counts displayed columns (checkbox, radio and text, but not hidden). It is used for
		// groupingIndex and for the heading cell's crd.
		int idx = 0;

		referencedProperties = new HashSet<String>();
		usedProperties = new ArrayList<String>();

		builder.append("<tmpl hd=\"").append(hasTableHead ? "1" : "0");
		if (rowHeight > 0) {
			builder.append("\" ht=\"").append(rowHeight);
		}

		if (pageSize != 0) {
			builder.append("\" limit=\"").append(pageSize);
		}
		if (highlightStyle != null) {
			builder.append("\" high=\"").append(highlightStyle.getInterValue());
		}

		builder.append("\">");
		for (GridColumn c : columns) {
			switch (c.columnType) {
				case CHECKBOX:
					idx++;
					// A null or empty width is written as "*".
					builder.append("<li tp=\"bx\" w=\"").append(((c.width == null) || (c.width.equals(""))) ? "*" : c.width).append("\" fld=\"")
							.append(c.xmlProp).append('"');
					if ((c.style != null) && (!c.style.equals(""))) {
						builder.append(" style=\"");
						appendValue(builder, c.style);
						builder.append('"');
					}
					if ((c.chfld != null) && (!c.chfld.equals(""))) {
						builder.append(" chfld=\"");
						builder.append(c.chfld);
						builder.append('"');
					}
					if ((c.checkBoxName != null) && (!c.checkBoxName.equals(""))) {
						builder.append(" n=\"");
						appendValue(builder, c.checkBoxName);
						builder.append('"');
					}
					if (c.notnull) {
						builder.append(" ntn=\"1\"");
					}
					builder.append("/>");
					// Recorded here so the check after the loop can confirm the field is supplied
					// by some TEXT, HIDDEN or sortfld property.
					referencedProperties.add(c.xmlProp);
					break;
				case RADIO:
					idx++;
					builder.append("<li tp=\"rx\" w=\"").append(((c.width == null) || (c.width.equals(""))) ? "*" : c.width).append("\" fld=\"")
							.append(c.xmlProp).append('"');
					if ((c.style != null) && (!c.style.equals(""))) {
						builder.append(" style=\"");
						appendValue(builder, c.style);
						builder.append('"');
					}
					if (c.notnull) {
						builder.append(" ntn=\"1\"");
					}
					builder.append("/>");
					referencedProperties.add(c.xmlProp);
					break;
				case TEXT: {
					idx++;
					// A repeated property only logs a warning; the column is still written.
					if (usedProperties.contains(c.xmlProp)) {
						warning("property[" + c.xmlProp + "] repeated");
					}
					usedProperties.add(c.xmlProp);
					builder.append("<li tp=\"tx\" fld=\"").append(c.xmlProp)
							.append("\" w=\"")
							.append((c.width == null || c.width.equals("")) ? "*" : c.width)
							.append("\" sort=\"");
					// number gives 2, click gives 3, text gives 1. With no sort type, a non-empty
					// sortfld still gives 1; otherwise 0.
					if (SortType.number == c.sortType) {
						builder.append('2');
					} else if (SortType.click == c.sortType) {
						builder.append('3');
					} else if (SortType.text == c.sortType) {
						builder.append('1');
					} else if (c.sortfld != null && !c.sortfld.equals("")) {
						builder.append('1');
					} else {
						builder.append('0');
					}
					// Any non-null sortfld is emitted, even an empty one, and counts as a used
					// property.
					if (c.sortfld != null) {
						builder.append("\" sortfld=\"").append(c.sortfld);
						usedProperties.add(c.sortfld);
					}
					if (c.sortIcon != null) {
						builder.append("\" sortic=\"");
						escapeAttributNode(builder, c.sortIcon);
					}
					if (c.sortClick != null) {
						builder.append("\" sortclk=\"");
						escapeAttributNode(builder, c.sortClick);
					}
					// the grouping column's ps is "grv" (below)
					if (c.parser != null && getGroupingColumn() != null && !getGroupingColumn().equals(c.xmlProp)) {
						builder.append("\" ps=\"").append(c.parser);
					}
					if (c.style != null) {
						builder.append("\" style=\"");
						escapeAttributNode(builder, c.style);
					}
					if (c.align != null) {
						builder.append("\" align=\"").append(c.align);
					}
					if (c.valign != null) {
						builder.append("\" valign=\"").append(c.valign);
					}

					// 尚未设置分组列
					if (getGroupingColumn() == null) {
						// 默认按第一个文本列分组
						this.groupingIndex = idx - 1;
						// 设置表格用于分组依据的列字段
						this.setGroupingColumn(c.xmlProp);
						// 设置该列显示为分组格式
						builder.append("\" ps=\"grv");
					} else if (c.xmlProp != null && c.xmlProp.equals(this.getGroupingColumn())) {
						// An explicitly set grouping column also gets ps grv. For example, with
						// columns checkbox, a, b and grouping column b, idx is 3 at b, so
						// groupingIndex is 2. If the set name matches no TEXT column, no column
						// gets grv and groupingIndex keeps its previous value.
						builder.append("\" ps=\"grv");
						// 自定义分组列位置，可以为0
						this.groupingIndex = idx - 1;
					}
					builder.append("\"/>");
					break;
				}
				// Hidden columns write nothing in the tmpl and do not advance idx; they only take
				// part in the repeat check.
				case HIDDEN:
					if (usedProperties.contains(c.xmlProp)) {
						warning("property[" + c.xmlProp + "] repeated");
					}
					usedProperties.add(c.xmlProp);
					break;
				default:
					break;
			}
		}
		// 检查是否所有数据的属性都被设置
		for (String prop : referencedProperties) {
			if (!usedProperties.contains(prop)) {
				warning("can find propery[" + prop + "]");
			}
		}
		builder.append("</tmpl>");

		// idx is now the number of displayed columns.
		buildRows(builder, idx);

		builder.append("</fr>");
	}

	/**
	 * Keys are written as given and only values are escaped. HashMap iteration means entries do
	 * not come out in insertion order.
	 */
	private void appendHiddenFields(StringBuilder builder) {
		if (hiddenFields != null && hiddenFields.size() > 0) {
			builder.append("<hidden>");
			for (Map.Entry<String, String> entry : hiddenFields.entrySet()) {
				builder.append("<i n=\"").append(entry.getKey()).append("\" v=\"");
				escapeAttributNode(builder, entry.getValue());
				builder.append("\"/>");
			}
			builder.append("</hidden>");
		}
	}

	/**
	 * Writes the tbody. It holds an optional head row and then, for each group, a heading row
	 * followed by one row per item in that group.
	 */
	@SuppressWarnings("unchecked")
	private void buildRows(StringBuilder builder, int idx) {
		// 表格分群信息
		rowIndexes = new ArrayList<Integer>();
		builder.append("<tbody>");

		// head
		if (hasTableHead) {
			// The head row carries each TEXT column's title under its xmlProp, plus chfld set to 1
			// for each checkbox whose topCheckboxSelected is true. Other column types add nothing
			// here.
			builder.append("<d");
			for (GridColumn c : columns) {
				switch (c.columnType) {
					case TEXT: {
						builder.append(' ').append(c.xmlProp);
						builder.append("=\"");
						appendValue(builder, c.title);
						builder.append('"');
						break;
					}
					case CHECKBOX:
						// The head row writes chfld="1" only for checkbox columns whose topCheckboxSelected is
						// true.
						if (c.topCheckboxSelected) {
							builder.append(' ').append(c.chfld);
							builder.append("=\"1\"");
						}
						break;
				}
			}
			builder.append("/>");
		}

		// body
		Collection data;
		// Starts at 1 when the head row takes position 0.
		int index = hasTableHead ? 1 : 0;
		for (String group : groupNames) {
			// The heading row stores the group name under the grouping column's attribute and is
			// flagged with grv 1.
			builder.append("<d grv=\"1\" ").append(getGroupingColumn()).append("=\"");
			rowIndexes.add(index);
			index++;
			if (filter) {
				deepToString(builder, group);
			} else {
				toString(builder, group);
			}
			builder.append("\">");
			// crd is written as 0 and the last displayed-column index. For example, three
			// displayed columns give crd 0,2. dc is added only when groupingIndex is non-zero.
			builder.append("<c grv=\"1\" crd=\"").append("0,").append(idx - 1);
			if (groupingIndex != 0) {
				builder.append("\" dc=\"").append(groupingIndex);
			}
			builder.append("\" v=\"");
			if (filter) {
				deepToString(builder, group);
			} else {
				toString(builder, group);
			}
			builder.append("\"/>");
			builder.append("</d>");
			// A group whose data is null gets only its heading row.
			data = groupData.get(group);
			if (data != null) {
				Iterator<?> i = data.iterator();
				while (i.hasNext()) {
					index++;
					// Data rows are flagged with grv 0 and hold one attribute per TEXT or HIDDEN
					// column, in column order.
					builder.append("<d grv=\"0\"");
					Object row = i.next();
					for (GridColumn c : columns) {
						if ((c.columnType != GridColumnType.HIDDEN) && (c.columnType != GridColumnType.TEXT)) {
							continue;
						}
						builder.append(' ');
						builder.append(c.xmlProp);
						builder.append("=\"");
						Object value = null;
						// Mode 2 reads the row through getProperty with beanProp. NoSuchMethodException
						// is rethrown as RuntimeException; the other three caught exceptions leave
						// the value null, which is then written.
						if (dataMode == 2) {
							try {
								value = XmlTmplHelper.getProperty(row, c.beanProp);
							} catch (IllegalAccessException e) {// 以下记录警告
								warning("can not read property[" + c.beanProp + "]: " + e);
							} catch (IllegalArgumentException e) {
								warning("can not read property[" + c.beanProp + "]: " + e);
							} catch (InvocationTargetException e) {
								warning("can not read property[" + c.beanProp + "]: " + e.getCause());
							} catch (NoSuchMethodException e) {
								throw new RuntimeException(e);
							}
						} else {
							// Mode 1 requires every row to be an Object[] long enough for dataColumnIndex.
							// Otherwise this throws ClassCastException or
							// ArrayIndexOutOfBoundsException.
							Object[] ary = (Object[]) row;
							value = ary[c.dataColumnIndex];
						}
						if (filter) {
							deepToString(builder, value);
						} else {
							toString(builder, value);
						}
						builder.append('"');
					}
					builder.append("/>");
				}
			}
		}
		builder.append("</tbody>");
	}

	/**
	 * Chooses the escaping method from the filter flag.
	 */
	private void appendValue(StringBuilder builder, String value) {
		if (filter) {
			deepEscape(builder, value);
		} else {
			escapeAttributNode(builder, value);
		}
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public final GroupingGridPanel setFilter(boolean filter) {
		this.filter = filter;
		return this;
	}

	public final boolean getFilter() {
		return this.filter;
	}

	public final void setHasTableHead(boolean hasTableHead) {
		this.hasTableHead = hasTableHead;
	}

	public final void setHighlightStyle(HighlightStyle highlightStyle) {
		this.highlightStyle = highlightStyle;
	}

	public final void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public final void setCellspacing(int cellspacing) {
		this.cellspacing = cellspacing;
	}

	/**
	 * Both deprecated accessors return the same pubInfo, so changes made through it appear in the
	 * next buildXML.
	 */
	@Deprecated
	public final GridPanelPubInfo pub() {
		return pubInfo;
	}

	@Deprecated
	public final GridPanelPubInfo getPub() {
		return pubInfo;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final String getGroupingColumn() {
		return groupingColumn;
	}

	/**
	 * Set this before the first buildXML. Once buildXML has chosen a default, that column stays
	 * the grouping column.
	 */
	public final void setGroupingColumn(String groupingColumn) {
		this.groupingColumn = groupingColumn;
	}

	/**
	 * Returns a parser named grv. Its template switches on the grv attribute: heading rows ('1')
	 * get a toggle wrapper around the grouping value, and data rows ('0') get the bare value. It
	 * reads groupingColumn when called, so call it after the column is set or chosen.
	 */
	public final XMLParser getParser() {
		String xml = "$IF.grv{'1':'<div class=grv onclick=VM.LB.groupToggle(this) minus=1><img src=img/p/minus.gif align=absmiddle>$"
				+ this.getGroupingColumn() + "</div>','0':'$" + this.getGroupingColumn() + "'}";
		return new XMLParser("grv", xml);
	}

	/**
	 * This accessor and the ones below delegate to pubInfo, whose XML is written near the start of
	 * buildXML.
	 */
	public final boolean isHighlightMouseover() {
		return pubInfo.isHighlightMouseover();
	}

	public final void setHighlightMouseover(boolean highlightMouseover) {
		pubInfo.setHighlightMouseover(highlightMouseover);
	}

	public final String getFace() {
		return pubInfo.getFace();
	}

	public final void setFace(String face) {
		pubInfo.setFace(face);
	}

	public final String getBorderColor() {
		return pubInfo.getBorderColor();
	}

	public final void setBorderColor(String borderColor) {
		pubInfo.setBorderColor(borderColor);
	}

	public final void addAttach(String event, String callback) {
		pubInfo.addAttach(event, callback);
	}

	public final void addClickAttach(String callback) {
		pubInfo.addClickAttach(callback);
	}

	public final void addContextMenuAttach(String callback) {
		pubInfo.addContextMenuAttach(callback);
	}

	public final void addDoubleClickAttach(String callback) {
		pubInfo.addDoubleClickAttach(callback);
	}

	public final void setCustomXML(String xml) {
		pubInfo.setCustomXML(xml);
	}

	public final String getCustomXML() {
		return pubInfo.getCustomXML();
	}

	public final boolean isNobr() {
		return pubInfo.isNobr();
	}

	public final void setNobr(boolean nobr) {
		pubInfo.setNobr(nobr);
	}

	public final void setComboboxSupport(String filed, String inCols, String outCols) {
		pubInfo.setComboboxSupport(filed, inCols, outCols);
	}

	public final void setDragSrc(String dragSrc) {
		pubInfo.setDragSrc(dragSrc);
	}

	public final String getDragSrc() {
		return pubInfo.getDragSrc();
	}

	/**
	 * Created lazily by addHidden and null until then, which appendHiddenFields allows for.
	 */
	private Map<String, String> hiddenFields;

	/**
	 * Adding a field that already exists replaces its earlier property.
	 */
	public final GroupingGridPanel addHidden(String field, String property) {
		if (hiddenFields == null) {
			hiddenFields = new HashMap<String, String>();
		}
		hiddenFields.put(field, property);
		return this;
	}

}
