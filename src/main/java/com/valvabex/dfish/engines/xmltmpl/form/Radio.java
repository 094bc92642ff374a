package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.OptionsFrag;

import java.util.List;

/**
 * 单选框
 */
public final class Radio extends InputFrag {

	/**
	 * 可选项
	 */
	private List options;

	/**
	 * 是否换行
	 */
	private boolean br;

	/**
	 * 全部构造函数(全部属性的setter)
	 * 
	 * @param name
	 *            域名称
	 * @param title
	 *            标题
	 * @param value
	 *            值
	 * @param options
	 *            可选项 格式请参考
	 * 
	 * @see OptionsFrag#OptionsFrag(java.util.List, Object)
	 *      OptionsFrag#OptionsFrag(List, Object)
	 * @param notnull
	 *            是否不能为空
	 * @param readonly
	 *            是否只读
	 * @param disabled
	 *            (input)元素是否不能选中 与readonly不同，当disable为true时，不会向服务器端提交任何值。
	 * @param br
	 *            是否自动换行
	 * @param onclick
	 *            点击事件函数(值)
	 */
	public Radio(String name, String title, Object value, List options,
			boolean notnull, boolean readonly, boolean disabled, boolean br,
			String onclick) {
		// This constructor sets every flag. The four-argument constructor below does not set
		// notnull, readonly or disabled, and leaves br false and onclick null.
		setName(name);
		setTitle(title);
		setValue(value);
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
		this.options = options;
		this.onclick = onclick;
		this.br = br;
	}

	/**
	 * 点击事件函数
	 */
	private String onclick;

	/**
	 * 设置点击事件函数(值)
	 * 
	 * @param onclick
	 *            点击事件函数(值)
	 * @see String
	 */
	public final void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * 如果不执行任何操作只执行用set*(*)进行赋值
	 * 
	 * @param name
	 *            域名称
	 * @param title
	 *            标题
	 * @param value
	 *            值
	 * @param options
	 *            可选项 格式请参考
	 * 
	 * @see OptionsFrag#OptionsFrag(java.util.List, Object)
	 *      OptionsFrag#OptionsFrag(List, Object)
	 */
	public Radio(String name, String title, Object value, List options) {
		setName(name);
		setTitle(title);
		setValue(value);
		this.options = options;
	}

	/**
	 * 设置可选项
	 * 
	 * @param options
	 *            可选项
	 */
	public final void setOptions(List options) {
		this.options = options;
	}

	/**
	 * 设置是否换行
	 * 
	 * @param br
	 *            是否换行
	 * @see boolean
	 */
	public final void setBr(boolean br) {
		this.br = br;
	}

	/**
	 * 构建XML 格式：
	 * 
	 * <pre>
	 *    &lt;i tp=&quot;radio&quot; ct=&quot;&quot; v=&quot;&quot; br=&quot;&quot;&gt;&lt;/i&gt;
	 * </pre>
	 * 
	 * <ul>
	 * <li>tp 表单元素类型 固定值“radio”</li>
	 * <li>n 元素名称</li>
	 * <li>r 是否因填，缺省是非必填</li>
	 * <li>t 标题</li>
	 * <li>h 高度</li>
	 * <li>w 宽度</li>
	 * <li>v 值</li>
	 * <li>ct 显示文本内容,内容规则是以';'分开的负数字符串，例如；不可用';';新话;新佳境;新。
	 * 如果内容中包含value就替换成value属性值(或者服值)对应的标签名称，
	 * 如果没有就将value的值来显示。如果需要改变内容的格式或包含其他内容，请使用trim节点 例如 content=
	 * "选择';vim时候没有什么字符';vi-not-support;vim"。看起来表现如下 trim=
	 * 
	 * <pre>
	 *    &lt;trim vl=&quot;2&quot;&gt;
	 *        &lt;o v=&quot;1&quot;&gt;选择&lt;/o&gt;
	 *        &lt;o v=&quot;2&quot;&gt;没有表现到&lt;/o&gt;
	 *        &lt;o v=&quot;3&quot;&gt;vi-not-support&lt;/o&gt;
	 *        &lt;o v=&quot;4&quot;&gt;vim&lt;/o&gt;
	 *    &lt;/trim&gt;
	 * </pre>
	 * 
	 * </li>
	 * </ul>
	 * 
	 * @param buf
	 *            字符串构建缓存区
	 * @see String
	 */
	public final void buildXML(StringBuilder buf) {
		// The options are rendered before the tag starts because they produce two outputs.
		// contents fills the ct attribute, which must come before the tag's closing bracket, and
		// tbuf holds the child elements written after it.
		StringBuilder contents = new StringBuilder();
		StringBuilder tbuf = new StringBuilder();
		OptionsFrag of = new OptionsFrag(options, value);
		of.buildXML(tbuf, contents);
		buf.append("<i tp=\"radio");
		buildProps(buf);
		// ------event---------
		this.appendEventXML(buf);

		// contents is appended exactly as OptionsFrag returned it, with no further escaping here.
		buf.append("\" ct=\"").append(contents).append("\" v=\"");
		toString(buf, value);
		if (br) {
			buf.append("\" br=\"1");
		}
		// Only a null onclick skips the attribute, so an empty string still writes it. br is
		// written only when true.
		if (onclick != null) {
			buf.append("\" onclick=\"");
			escapeAttributNode(buf, onclick);
		}
		buf.append("\">");
		buf.append(tbuf);
		buf.append("</i>");
	}
}
