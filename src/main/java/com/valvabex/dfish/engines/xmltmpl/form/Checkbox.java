/*
 * Builds a checkbox form input whose current value is always held as an Object[], so one or
 * several options can be checked. Constructors take either a single value/text option pair or a
 * list of pairs. buildXML renders the options through OptionsFrag and writes the checked values as
 * a comma-joined v attribute. Optional selection limits, a forced line break flag and a click
 * handler follow.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.OptionsFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * 复选框
 * 
 * 
 */
@SuppressWarnings("serial")
public final class Checkbox extends InputFrag {

	private List options;
	private boolean br;
	private String onclick;
	private int minSelect;
	private int maxSelect;
	
	/**
	 * 选项变化时的事件
	 * 
	 * @param onclick
	 */
	public final void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public Checkbox(String name, String title, String value,
			String optionValue, String optionText, boolean notnull,
			boolean readonly, boolean disabled) {
		setName(name);
		setTitle(title);
		setValue(value);
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
		// A single-option list holding one two-element array, value first and text second.
		List options = new ArrayList();
		options.add(new Object[] { optionValue, optionText });
		setOptions(options);
	}

	public Checkbox(String name, String title, boolean value,
			String optionValue, String optionText) {
		setName(name);
		setTitle(title);
		String newValue;
		// Checked stores optionValue as the value; unchecked stores an empty string instead.
		if (value) {
			newValue = optionValue;
		} else {
			newValue = "";
		}
		setValue(newValue);
		List options = new ArrayList();
		options.add(new Object[] { optionValue, optionText });
		setOptions(options);
	}

	/**
	 * 
	 * @param name
	 * @param title
	 * @param value
	 * @param options
	 *            [][0] 值 [][1] 文字
	 * @param notnull
	 * @param readonly
	 * @param disabled
	 * @param br
	 *            是否需要强制换行
	 * @param onclick
	 */
	public Checkbox(String name, String title, Object[] value, List options,
			boolean notnull, boolean readonly, boolean disabled, boolean br,
			String onclick) {
		setName(name);
		setTitle(title);
		// value is declared Object[], so the Object[] overload is chosen and the array is stored
		// without wrapping.
		setValue(value);
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
		this.options = options;
		this.onclick = onclick;
		this.br = br;
	}

	public Checkbox(String name, String title, Object[] value, List<?> options) {
		setName(name);
		setTitle(title);
		setValue(value);
		this.options = options;
	}

	public void setOptions(List<?> options) {
		this.options = options;
	}

	public void setBr(boolean br) {
		this.br = br;
	}

	public void setValue(Object[] value) {
		this.value = value;
	}

	@Override
	public void setValue(Object value) {
		// Wraps a single value in a one-element array, keeping value an Object[] that buildXML can
		// cast.
		this.value = new Object[] { value };
	}

	public void buildXML(StringBuilder sb) {
		StringBuilder type = new StringBuilder();
		StringBuilder ops = new StringBuilder();
		OptionsFrag frag = new OptionsFrag(options, (Object[]) value);
		frag.setNullAble(true);
		// Options XML goes into ops and a type string into type. Both are built first so type can
		// appear as the ct attribute before the options body is appended.
		frag.buildXML(ops, type);
		sb.append("<i tp=\"checkbox");
		buildProps(sb);
		appendEventXML(sb);
		sb.append("\" ct=\"").append(type).append("\" v=\"");
		// Checked values are comma-joined, e.g. {"a","b"} gives v="a,b"; a null array writes an
		// empty v.
		int size = value == null ? 0 : ((Object[]) value).length;
		for (int i = 0; i < size; i++) {
			toString(sb, ((Object[]) value)[i]);
			if (i + 1 < size) {
				sb.append(',');
			}
		}
		// Zero or negative limits are left out of the output.
		if (minSelect > 0) {
			sb.append("\" mins=\"").append(minSelect);
		}
		if (maxSelect > 0) {
			sb.append("\" maxs=\"").append(maxSelect);
		}
		if (br) {
			sb.append("\" br=\"1");
		}
		if (this.onclick != null) {
			sb.append("\" onclick=\"");
			escapeAttributNode(sb,this.onclick);
		}
		sb.append("\">");
		sb.append(ops);
		sb.append("</i>");
	}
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
	public boolean isBr() {
		return br;
	}

	public String getOnclick() {
		return onclick;
	}

	public List getOptions() {
		return options;
	}

}
