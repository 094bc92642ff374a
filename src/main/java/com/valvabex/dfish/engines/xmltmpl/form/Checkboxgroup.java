/*
 * Builds a checkbox-group element that lists its options and checked values as comma-separated
 * attributes. It adds state flags, an optional click handler and column and background settings,
 * then renders any child elements inside it. Options and values are kept as Object[]; the
 * Collection constructor converts both and turns null into an empty array. Width is ignored, and
 * row height is delegated to the container's default.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.BaseFormElementContainer;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.Collection;
import java.util.Map;

/**
 * 复选框组件
 * 
 * 
 */
@SuppressWarnings("serial")
public class Checkboxgroup extends BaseFormElementContainer<Checkboxgroup>
		implements FormElement, TitledRow {
	private String name;
	private String title;
	private Object[] value;
	private Object[] option;
	private boolean readonly;
	private boolean notnull;
	private String onClick;
	private boolean disabled;
	private int minSelect;// 最小选中数
	private int maxSelect;// 最大选中数
	private boolean fullLine;
	private boolean hidden;
	private String backgroundColor;

	public int getMaxSelect() {
		return maxSelect;
	}

	public void setMaxSelect(int maxSelect) {
		this.maxSelect = maxSelect;
	}

	public int getMinSelect() {
		return minSelect;
	}

	public void setMinSelect(int minSelect) {
		this.minSelect = minSelect;
	}

	/**
	 * 构造函数
	 * 
	 * @param n
	 *            名称
	 * @param t
	 *            标题
	 * @param v
	 *            当前选中值的数组
	 * @param options
	 *            可选列表
	 */
	public Checkboxgroup(String n, String t, Object[] v, Object[] options) {
		this.name = n;
		this.title = t;
		this.value = v;
		this.option = options;
	}

	/**
	 * 构造函数
	 * 
	 * @param n
	 *            名称
	 * @param t
	 *            标题
	 * @param v
	 *            当前选中值的数组
	 * @param options
	 *            可选列表
	 * @param ntn
	 *            不能为空
	 * @param rdn
	 *            只读
	 */
	public Checkboxgroup(String n, String t, Object[] v, Object[] options,
			boolean ntn, boolean rdn) {
		this.name = n;
		this.title = t;
		this.value = v;
		this.option = options;
		this.notnull = ntn;
		this.readonly = rdn;
	}

	/**
	 * 
	 * @param n
	 * @param t
	 * @param v
	 *            如果有其他对象，就toString()后，逗号分开
	 * @param options
	 * @param ntn
	 * @param rdn
	 * @param minSelect
	 * @param maxSelect
	 * @param onClick
	 * @param fullLine
	 */
	public Checkboxgroup(String n, String t, Collection v,
			Collection options, boolean ntn, boolean rdn, int minSelect,
			int maxSelect, String onClick, boolean fullLine) {
		this.name = n;
		this.title = t;
		// Null collections become empty arrays, so buildXML still writes v="" and cv="" instead of
		// leaving those attributes out.
		this.value = v == null ? new Object[0] : v.toArray();
		this.option = options == null ? new Object[0] : options.toArray();
		this.notnull = ntn;
		this.readonly = rdn;
		this.minSelect = minSelect;
		this.maxSelect = maxSelect;
		this.onClick = onClick;
		this.fullLine = fullLine;
	}

	public void buildXML(StringBuilder sb) {
		// Name and title are always written, unlike most attributes here, which are skipped when
		// unset.
		sb.append("<i tp=\"checkboxgroup\" n=\"");
		escapeAttributNode(sb, name);
		sb.append("\" t=\"");
		escapeAttributNode(sb,title);
		// Event output goes in while the t value is still open; each later attribute begins by
		// closing the previous quote.
		appendEventXML(sb);
		if (option != null) {
			sb.append("\" v=\"");
			// Each option is turned into text with String.valueOf, so a null entry prints as
			// "null", then escaped. For example, {"1","2","3"} gives v="1,2,3".
			for (int i = 0; i < option.length; i++) {
				escapeAttributNode(sb, String.valueOf(option[i]));
				if (i < option.length - 1) {
					sb.append(',');
				}
			}
		}
		// Checked values go in cv with the same joining as options; a null array leaves cv out
		// entirely.
		if (value != null) {
			sb.append("\" cv=\"");
			for (int i = 0; i < value.length; i++) {
				escapeAttributNode(sb, String.valueOf(value[i]));
				if (i < value.length - 1) {
					sb.append(',');
				}
			}
		}
		if (notnull) {
			sb.append("\" ntn=\"1");
		}
		if (readonly) {
			sb.append("\" rdn=\"1");
		}
		if (disabled) {
			sb.append("\" ds=\"1");
		}
		// An empty handler string is treated like null and writes no onclick.
		if (onClick != null && !onClick.equals("")) {
			sb.append("\" onclick=\"");
			escapeAttributNode(sb,this.onClick);
		}
		if (fullLine) {
			sb.append("\" fu=\"1");
		}
		if (hidden) {
			sb.append("\" hdn=\"1");
		}
		// cols comes from the container and is escaped like the other attribute values.
		if (cols != null) {
			sb.append("\" cols=\"");
			escapeAttributNode(sb,cols);
		}
		if (this.backgroundColor != null) {
			sb.append("\" bg=\"");
			escapeAttributNode(sb, backgroundColor);
		}
		sb.append("\">");
		// Children follow in insertion order inside the element.
		for (XMLObject obj : subElements) {
			obj.buildXML(sb);
		}
		sb.append("</i>");
	}

	public void setValue(Object value) {
		// The argument must be an Object[] or null; any other type throws ClassCastException.
		this.value = (Object[]) value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFullLine(boolean fullLine) {
		this.fullLine = fullLine;
	}

	public String getName() {
		return name;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public boolean isNotnull() {
		return notnull;
	}

	public void setNotnull(boolean notnull) {
		this.notnull = notnull;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public Object[] getOption() {
		return option;
	}

	public void setOption(Object[] option) {
		this.option = option;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	public Object[] getValue() {
		return value;
	}

	/**
	 * When the argument's static type is Object[], this overload is chosen instead of the casting
	 * one.
	 */
	public void setValue(Object[] value) {
		this.value = value;
	}

	public boolean isFullLine() {
		return fullLine;
	}

	public String getTitle() {
		return title;
	}

	public String getWidth() {
		return null;
	}

	public void setWidth(String width) {
		// ignore
	}

	public int getRowHeight() {
		return getDefaultRowHeight();
	}

	/**
	 * Stores into the container's default row height, which getRowHeight reads back.
	 */
	public void setRowHeight(int defaultRowHeight) {
		setDefaultRowHeight(defaultRowHeight);
	}

	public Map<String, String> getEvents() {
		return events;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
