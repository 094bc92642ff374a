/*
 * Builds the XML for a tree grid frame of type "lb". Columns are GridColumn objects added by the
 * text, checkbox, radio and tree methods, and top-level TreeItem rows are collected in
 * subTreeItems. Face, border colour, attaches, mouseover highlighting and custom XML are handed to
 * GridPanelPubInfo, whose output is written right after the opening fr tag. buildXML then writes
 * an optional hidden block and a tmpl element with one li per column. It ends with a tbody holding
 * an optional header row and each tree item's own XML. The filter flag chooses deepEscape or
 * escapeAttributNode for header titles, checkbox names and checkbox or radio styles.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.HighlightStyle;
import com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder;
import com.valvabex.dfish.engines.xmltmpl.Scroll;
import com.valvabex.dfish.engines.xmltmpl.VAlign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 树形表格
 * </p>
 * 
 */
public final class TreeGridPanel extends BasePanel implements HtmlContentHolder {
	/**
	 * These constants only alias the Align and VAlign enum values, so callers can pass them to the
	 * column methods.
	 */
	public static final Align ALIGN_LEFT=Align.left;
	public static final Align ALIGN_CENTER=Align.center;
	public static final Align ALIGN_RIGHT=Align.right;
	public static final VAlign VALIGN_TOP=VAlign.top;
	public static final VAlign VALIGN_MIDDLE=VAlign.middle;
	public static final VAlign VALIGN_BOTTOM=VAlign.bottom;
	
	// 是否显示表头
	private boolean hasTableHead;

	// 每一行占的象素个数
	private int rowHeight;

	// 0表示单元格没有间隔
	private int cellspacing;

	// 公共的配置信息
	private GridPanelPubInfo pubInfo;

	// 表格中每一列的信息
	private List<GridColumn> columns;
	
	// 是否过滤值里面的内容
	private boolean filter = true;

	// 隐藏域
	private Map<String, String> hidden;

	// 顶级item
	private List<TreeItem> subTreeItems;
	
	// 表格的高亮样式
	private HighlightStyle highlightStyle;
  
	/**
	 * The map is created on the first call, and an existing key is overwritten. Keys are written
	 * into the n attribute as given, while values go through escapeAttributNode.
	 */
	public void addHidden(String key, String value) {
		if (this.hidden == null) {
			this.hidden = new HashMap<String, String>();
		}
		this.hidden.put(key, value);
	}
	
	/**
	 * 构造方法
	 * @param id id
	 */
	public TreeGridPanel(String id) {
		// Defaults are a header row, a row height of 22 and scrolling on. cellspacing stays 0, so
		// no cellspacing attribute is written, and hidden stays null until addHidden is called.
		this.pubInfo = new GridPanelPubInfo();
		this.columns = new ArrayList<GridColumn>();
		this.id = id;
		this.hasTableHead = true;
		this.rowHeight = 22;
		this.scroll = Scroll.scroll;
		this.subTreeItems = new ArrayList<TreeItem>();
	}
	
	/**
	 * 添加文本列
	 * @param field 字段
	 * @param title 标题
	 * @param width 列宽 使用表达式
	 */
	public void addTextColumn(String field, String title, String width) {
		// Null arguments mean that no ps, style, align or valign attribute is written for this
		// column.
		addTextColumn(field, title, width, null, null, null, null);
	}
	
	/**
	 * 添加文本列
	 * @param field 字段
	 * @param title 标题
	 * @param width 列宽 使用表达式
	 * @param ps 用于文本列的指导翻译
	 * @param style 直接样式
	 */
	public void addTextColumn(String field, String title, String width, String ps, String style, Align align, VAlign valign) {
		GridColumn column = new GridColumn();
		column.setColumnType(GridColumnType.TEXT);
		// The field serves both as the fld attribute in the template and as the attribute name in
		// the header row.
		column.setXmlProp(field);
		// The title is written in the header row under the field
		// name.
		column.setTitle(title);
		column.setWidth(width);
		column.setParser(ps);
		column.setStyle(style);
		column.setAlign(align);
		column.setValign(valign);
		this.columns.add(column);
	}

	/**
	 * 添加多选框列（全选操作栏里按钮在XML里选中）
	 * @param field 字段
	 * @param width 列宽
	 */
	public void addSelectitem(String field, String width) {
		addSelectitem(field,width,null);
	}
	/**
	 * 添加多选框列（全选操作栏里按钮在XML里选中）
	 * @param field 字段
	 * @param width 列宽
     * @param style 直接样式
	 */
	public void addSelectitem(String field, String width,String style) {
		// No title is set, so checkbox columns add nothing to the header row. Radio columns behave
		// the same way.
		GridColumn column = new GridColumn();
		column.setColumnType(GridColumnType.CHECKBOX);
		column.setWidth(width);
		column.setStyle(style);
		column.setXmlProp(field);
		this.columns.add(column);
	}

	/**
	 * 添加单选框列
	 * @param field 字段
	 * @param width 列宽
	 */
	public void addRadioitem(String field, String width) {
		addRadioitem(field,width,null);
	}
	/**
	 * 添加单选框列
	 * @param field 字段
	 * @param width 列宽
	 * @param style 直接样式
	 */
	public void addRadioitem(String field, String width,String style) {
		GridColumn column = new GridColumn();
		column.setColumnType(GridColumnType.RADIO);
		column.setWidth(width);
		column.setStyle(style);
		column.setXmlProp(field);
		this.columns.add(column);
	}
	
	/**
	 * 添加树形列(树形操作栏里按钮在XML里展开、折叠按钮)
	 * @param tree 属性
	 * @param title 标题
	 * @param width 列宽
	 */
	public void addTreeColumn(String tree, String title, String width) {
		// The defaults bind the primary key, source and open state to fields named "pk", "src" and
		// "op".
		addTreeColumn(tree, title, width,"pk","src","op",null,null,null,null);
	}
	
	/**
	 * 添加树形列(树形操作栏里按钮在XML里展开、折叠按钮)
	 * @param tree 属性
	 * @param title 标题
	 * @param width 列宽
	 * @param pk 主键标识
	 * @param src 取值来源
	 * @param op 那个参数用于展开和折叠
	 * @param ps 用于文本列的指导翻译
	 * @param style 直接样式
	 * @param align 列内内容水平对齐
	 * @param valign 列内内容垂直对齐
	 */
	public void addTreeColumn(String tree, String title, String width,String pk,String src,String op,String ps, String style, Align align, VAlign valign) {
		GridColumn column = new GridColumn();
		column.setColumnType(GridColumnType.TREEITEM);
		column.setTitle(title);
		column.setWidth(width);
		// The tree field becomes the t attribute and the header attribute name. No xmlProp is set
		// for tree columns.
		column.setTextBindColumn(tree);
		column.setOpenBindColumn(op);
		column.setSourceBindColumn(src);
		column.setPrimaryKeyBindColumn(pk);
		column.setParser(ps);
		column.setStyle(style);
		column.setAlign(align);
		column.setValign(valign);
		this.columns.add(column);
	}

	// 以下是扩展属性
	/**
	 * 是否显示表头
	 * @param hasTableHead 是否显示
	 */
	public void setHasTableHead(boolean hasTableHead) {
		this.hasTableHead = hasTableHead;
	}

	/** 
	 * 设置高亮样式
	 * @param highlightStyle 高亮样式
	 */
	public void setHighlightStyle(HighlightStyle highlightStyle) {
		this.highlightStyle = highlightStyle;
	}

	/**
	 * 每一行的高度
	 * @param rowHeight 单位 px
	 */
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	/**
	 * 单元格间距，默认为0
	 * @param cellspacing 单位 px
	 */
	public void setCellspacing(int cellspacing) {
		this.cellspacing = cellspacing;
	}
	
	
	/**
	 * @return pubInfo
	 * @deprecated
	 */
	@Deprecated
	public GridPanelPubInfo pub() {
		return pubInfo;
	}
	
	@Deprecated
	public GridPanelPubInfo getPub() {
		return pubInfo;
	}

	public boolean getFilter() {
		return filter;
	}

	/**
	 * Returns the interface type, so chained calls only see HtmlContentHolder methods.
	 */
	public HtmlContentHolder setFilter(boolean filter) {
		this.filter = filter;
		return this;
	}

	/**
	 * Null items are ignored.
	 */
	public void addTreeItem(TreeItem treeItem) {
		if (treeItem != null) {
			this.subTreeItems.add(treeItem);
		}
	}

	/**
	 * Adds the children of the given item, not the item itself, as top-level rows. treeItem must
	 * not be null.
	 */
	public void addAllSubTree(TreeItem treeItem) {
		if (treeItem.getSubTreeItems() != null) {
			this.subTreeItems.addAll(treeItem.getSubTreeItems());
		}
	}
	
	/**
	 * Searches the top-level items in order, each delegating to TreeItem.findByPkid. The first
	 * non-null result wins.
	 */
	public TreeItem findByPkid(String pkiId) {
		TreeItem temp;
		for (TreeItem item : this.subTreeItems) {
			temp = item.findByPkid(pkiId);
			if (temp != null) {
				return temp;
			}
		}
		return null;
	}

	/**
	 * Returns the live list, so callers can add or remove rows directly.
	 */
	public List<TreeItem> getSubTreeItems() {
		return this.subTreeItems;
	}

	public void clearSubTreeItem() {
		this.subTreeItems.clear();
	}
	
	public void buildXML(StringBuilder buf) {
		// The opening quote stays open, so buildBaseProp and cellspacing can add more attributes.
		// Each attribute append starts by closing the previous quote.
		buf.append("<fr type=\"lb");
		buildBaseProp(buf);
		if (cellspacing > 0) {
			buf.append("\" cellspacing=\"").append(cellspacing);
		}
		buf.append("\">");
		pubInfo.buildXML(buf);
		if (hidden != null && hidden.size() > 0) {
			buf.append("<hidden>");
			for (Map.Entry<String, String> en : hidden.entrySet()) {
				buf.append("<i n=\"").append(en.getKey()).append("\" v=\"");
				escapeAttributNode(buf, en.getValue());
				buf.append("\"/>");
			}
			buf.append("</hidden>");
		}
		// hd is '1' or '0'. ht is written only for a positive row height, so setRowHeight(0) omits
		// it. high is written only when a highlight style is set.
		buf.append("<tmpl hd=\"").append(hasTableHead ? '1' : '0');
		if (rowHeight > 0) {
			buf.append("\" ht=\"").append(rowHeight);
		}
		if (highlightStyle != null) {
			buf.append("\" high=\"").append(highlightStyle.getInterValue());
		}
		buf.append("\">");
		for (GridColumn column : columns) {
			switch (column.getColumnType()) {
			case TEXT:
				buf.append("<li tp=\"tx\" fld=\"").append(column.getXmlProp());
				// A null or empty width becomes "*" for text, checkbox and radio columns. Tree
				// columns escape their width as given.
				buf.append("\" w=\"").append(
						column.getWidth() == null || column.getWidth().equals("") ? "*" : column.getWidth());
				if (column.getParser() != null) {
					buf.append("\" ps=\"").append(column.getParser());
				}
				// Text and tree styles always use escapeAttributNode and are written even when
				// empty. Checkbox and radio styles go through appendValue and are skipped when
				// empty.
				if (column.getStyle() != null) {
					buf.append("\" style=\"");
					escapeAttributNode(buf, column.getStyle());
				}
				if (column.getAlign() != null) {
					buf.append("\" align=\"").append(column.getAlign());
				}
				if (column.getValign() != null) {
					buf.append("\" valign=\"").append(column.getValign());
				}
				buf.append("\"/>");
				break;

			case CHECKBOX:
				buf.append("<li tp=\"bx\" w=\"").append(
						column.getWidth() == null || column.getWidth().equals("") ? "*" : column.getWidth());
				buf.append("\" fld=\"").append(column.getXmlProp()).append('"');
				if (column.getStyle() != null && !column.getStyle().equals("")) {
					buf.append(" style=\"");
					appendValue(buf, column.getStyle());
					buf.append('"');
				}		
				if (column.getCheckBoxName() != null && !column.getCheckBoxName().equals("")) {
					buf.append(" n=\"");
					appendValue(buf, column.getCheckBoxName());
					buf.append('"');
				}		
				if(column.isNotnull()){
					buf.append(" ntn=\"1\"");
				}
				buf.append("/>");
				break;
			case RADIO:
				buf.append("<li tp=\"rx\" w=\"").append(
						column.getWidth() == null || column.getWidth().equals("") ? "*" : column.getWidth());
				buf.append("\" fld=\"").append(column.getXmlProp()).append('"');
				if (column.getStyle() != null && !column.getStyle().equals("")) {
					buf.append(" style=\"");
					appendValue(buf, column.getStyle());
					buf.append('"');
				}
				if(column.isNotnull()){
					buf.append(" ntn=\"1\"");
				}
				buf.append("/>");
				break;

			case TREEITEM:
				// The tree column's t, pk, src and op values are appended without escaping.
				buf.append("<li tp=\"tree\" t=\"").append(column.getTextBindColumn());
				buf.append("\" pk=\"").append(column.getPrimaryKeyBindColumn());
				buf.append("\" src=\"").append(column.getSourceBindColumn());
				buf.append("\" op=\"").append(column.getOpenBindColumn());
				buf.append("\" w=\"");
				escapeAttributNode(buf, column.getWidth());
				if (column.getParser() != null) {
					buf.append("\" ps=\"").append(column.getParser());
				}
				if (column.getStyle() != null) {
					buf.append("\" style=\"");
					escapeAttributNode(buf, column.getStyle());
				}
				if (column.getAlign() != null) {
					buf.append("\" align=\"").append(column.getAlign());
				}
				if (column.getValign() != null) {
					buf.append("\" valign=\"").append(column.getValign());
				}
				buf.append("\"/>");
				break;
			}
		}
		buf.append("</tmpl>");

		buf.append("<tbody>");
		// All titles go on a single d element. For example, a text column with field "name" and
		// title "Name" gives <d name="Name"/>. Checkbox and radio columns add nothing.
		if (this.hasTableHead) {
			buf.append("<d");
			for (GridColumn column : this.columns) {
				switch (column.getColumnType()) {
				case TEXT:
					buf.append(' ').append(column.getXmlProp());
					buf.append("=\"");
					appendValue(buf, column.getTitle());
					buf.append('"');
					break;
				case TREEITEM:
					buf.append(' ').append(column.getTextBindColumn());
					buf.append("=\"");
					appendValue(buf, column.getTitle());
					buf.append('"');
					break;
				default:
					break;
				}
			}
			buf.append("/>");
		}
		// Each item writes its own XML in list order.
		for (TreeItem treeItem : this.subTreeItems) {
			treeItem.buildXML(buf);
		}
		buf.append("</tbody>");
		buf.append("</fr>");
	}

  /**
   * The filter flag, true by default, chooses deepEscape. When false, values get
   * escapeAttributNode instead.
   */
  private void appendValue(StringBuilder buf, String value) {
		if (filter) {
			deepEscape(buf, value);
		} else {
			escapeAttributNode(buf, value);
		}
	}

/**
 * This and the accessors below only forward to pubInfo, whose settings reach the output through
 * pubInfo.buildXML in buildXML.
 */
public boolean isHighlightMouseover() {
		return pubInfo.isHighlightMouseover();
	}

	public void setHighlightMouseover(boolean highlightMouseover) {
		this.pubInfo.setHighlightMouseover(highlightMouseover);
	}

	public String getFace() {
		return pubInfo.getFace();
	}

	public void setFace(String face) {
		this.pubInfo.setFace(face);
	}

	public String getBorderColor() {
		return pubInfo.getBorderColor();
	}

	public void setBorderColor(String borderColor) {
		this.pubInfo.setBorderColor(borderColor);
	}

	public void addAttach(String key, String value) {
		this.pubInfo.addAttach(key, value);
	}

	public void addClickAttach(String value) {
		this.pubInfo.addClickAttach(value);
	}

	public void addContextMenuAttach(String value) {
		this.pubInfo.addContextMenuAttach(value);
	}

	public void addDoubleClickAttach(String value) {
		this.pubInfo.addDoubleClickAttach(value);
	}

	public void setCustomXML(String customXML) {
		this.pubInfo.setCustomXML(customXML);
	}

	public String getCustomXML() {
		return this.pubInfo.getCustomXML();
	}
}
