/*
 * Writes the option entries of a drop-down list into one builder and, if a second builder is
 * given, the comma-separated texts of the selected entries into it. Each item is read as an
 * Object[] (value, text, optional search-key columns) or as a String, Number or Date used as both
 * value and text. An entry is marked checked when its value equals one of values. The filter flag
 * picks how option text is written.
 */
package com.valvabex.dfish.engines.xmltmpl;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 用于生成下拉列表<br>
 * 可以用setFilter来控制是否做特殊字符处理 默认是使用未知字符进行替换.
 */
public final class OptionsFrag extends XMLFrag implements HtmlContentHolder {
	/**
	 * Null or empty makes buildXML write either one dash placeholder or nothing, depending on
	 * nullAble.
	 */
	private List options;
	/**
	 * Selected values, matched against each option value with equals in containsValue.
	 */
	private Object[] values;
	private boolean nullAble;
	private boolean filter = true;
	private boolean hasSearchKey;// options项中是否包含搜索关键字定义

	/**
	 * <pre>
	 *  构造方法
	 * </pre>
	 * 
	 * @param options
	 *            数据定义: 可以是任意对象,最好是简单对象 <br>
	 *            1.如果是数组,那么将认为该数组是固定3列,第一列是值,第二列文本,第三列为可进行搜索的关键字(要与{@link #setHasSearchKey(boolean)}配合使用) <br>
	 *            2.如果是非数组对象, 那么将只安装第一列处理.值=文本<br>
	 * @param value
	 *            单个数据<br>
	 */
	public OptionsFrag(List options, Object value) {
		this.options = options;
		// Wraps the single value into a one-element array, replacing any earlier selection.
		setValue(value);
	}

	/**
	 * @param options
	 *            数据定义: 可以是任意对象,最好是简单对象 <br>
	 *            1.如果是数组,那么将认为该数组是固定2列,第一列是值,第二列文本 <br>
	 *            2.如果是非数组对象, 那么将只安装第一列处理.值=文本<br>
	 * @param value
	 *            多个数据,插入一组<br>
	 */
	public OptionsFrag(List options, Object[] value) {
		this.options = options;
		this.values = value;
	}

	/**
	 * 设置共用列表
	 * 
	 * @param options
	 *            数据定义: 可以是任意对象,最好是简单对象 <br>
	 *            1.如果是数组,那么将认为该数组是固定2列,第一列是值,第二列文本 <br>
	 *            2.如果是非数组对象, 那么将只安装第一列处理.值=文本<br>
	 */
	public final void setOptions(List options) {
		this.options = options;
	}

	/**
	 * 设置插入项
	 * 
	 * @param values
	 *            多个数据,插入一组 <br>
	 */
	public final void setValue(Object[] values) {
		this.values = values;
	}

	/**
	 * 是否允许是用--请选择--
	 */
	public final void setNullAble(boolean nullAble) {
		this.nullAble = nullAble;
	}

	/**
	 * 设置是否过滤特殊字符
	 */
	public final OptionsFrag setFilter(boolean filter) {
		this.filter = filter;
		return this;
	}

	/**
	 * 如果是进行可搜索关键字 的控件，要构造选项则需要设置本属性
	 */
	public final void setHasSearchKey(boolean hasSearchKey) {
		this.hasSearchKey = hasSearchKey;
	}

	/**
	 * 设置插入项
	 * 
	 * @param value
	 *            单个数据插入到第一个
	 */
	public final void setValue(Object value) {
		values = new Object[] { value };
	}

	public final void buildXML(StringBuilder b,StringBuilder o) {
		// The placeholder with an empty value is written only when nullAble is false; with
		// nullAble true an empty list produces no output at all.
		if (options == null || options.size() == 0) {
			if (!nullAble) b.append("<o v=\"\">------</o>");
			return;
		}
		Iterator iter = options.iterator();
		boolean first = true;
		while (iter.hasNext()) {
			Object obj = iter.next();
			// Null items are skipped without output or warning.
			if (obj == null) continue;
			Object text = null;
			Object value = null;
			String searchKey = "";
			if(obj instanceof Object[]){
				Object[] arr = (Object[]) obj;
				value = arr[0];
				// A one-element array uses its value as the text too.
				if (arr.length > 1) text = arr[1]; else text = arr[0];
				int l = arr.length;
				// Every column from index 2 on is joined with commas, e.g. {"1","One","a","b"}
				// gives s="a,b"; this is appended as built, without the text filter.
				if(l > 2 && hasSearchKey){
					StringBuilder sb = new StringBuilder();
					for(int i=2;i<l;i++){
						toString(sb, arr[i]);
						if (i + 1 < l) sb.append(',');
					}
					searchKey = sb.toString();
				}else if(l <= 2 && hasSearchKey){
					warning("can find searchKey in item "+obj);
					searchKey = "";
				}
			}else if(obj instanceof String || obj instanceof Number
					|| obj instanceof Date){
				value = obj;
				text = obj;
				if(hasSearchKey){
					warning("can find searchKey in item "+obj);
					searchKey = "";
				}
			}else{
				// An unsupported item type stops the whole build, leaving the options already
				// appended to b in place.
				error("invalide options item "+obj+" ,should be Object[] ");
				return;
			}
			// Checked marking needs o to be non-null; with o null no entry is checked even if its
			// value matches. first keeps commas between texts, e.g. two matches give "A,B".
			if (o != null && containsValue(values,value)) {
				if (!first) o.append(',');
				first = false;
				toString(o, text);
				b.append("<o");
				b.append(" v=\"");
				toString(b, value);
				b.append('"');
				if(hasSearchKey){
					b.append(" s=\"").append(searchKey);
					b.append('"');
				}
				b.append(" checked=\"1\">");
				// With filter true the text goes through deepToString, otherwise toString; the
				// value attribute always uses toString.
				if (filter) deepToString(b,text);
				else toString(b, text);
				b.append("</o>");
			}else{
				b.append("<o");
				b.append(" v=\"");
				toString(b, value);
				b.append('"');
				if(hasSearchKey){
					b.append(" s=\"").append(searchKey);
					b.append('"');
				}
				b.append('>');
				if (filter) deepToString(b,text);
				else toString(b, text);
				b.append("</o>");
			}
		}
	}

	@Deprecated
	public final void buildXML(StringBuilder o) {
		// The single-builder form always throws; callers must use the two-builder form.
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns false for a null value or null array; null entries in m never match because
	 * s.equals(null) is false.
	 */
	private static boolean containsValue(Object[] m, Object s) {
		if (s == null || m == null) {
			return false;
		}
		for (int i = 0; i < m.length; i++) {
			if (s.equals(m[i])) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean getFilter() {
		// Reports the filter flag.
		return filter;
	}
}
