package com.valvabex.dfish.engines.xmltmpl.form;

/**
 * 附带选择按钮的文本框
 */
public final class Picker extends InputFrag {

	/**
	 * 是否多选
	 */
	private boolean multiple;

	/**
	 * 点击pick点后弹出的可下拉多选列表的标题(按钮的title)
	 */
	private String text;
	/**
	 * 点击picker执行脚本
	 * 
	 * @see Onlinebox#getPickerClick()
	 */
	private String pickerClick;

	/**
	 * 全部属性的构造函数
	 * 
	 * @param name
	 *            域名称
	 * @param title
	 *            标题
	 * @param value
	 *            值 (实际使用中一般是名称name)
	 * @param text
	 *            HTML值(实际使用中一般是标题title)
	 * @param multiple
	 *            是否多选
	 * @param notnull
	 *            是否不能为空
	 * @param readonly
	 *            是否只读
	 * @param pickerClick
	 *            点击picker执行脚本(用于单击或双击操作)
	 */
	public Picker(String name, String title, String value, String text,
			boolean multiple, boolean notnull, boolean readonly,
			String pickerClick) {
		// This constructor does not set disabled; use the inherited setter for that.
		this.multiple = multiple;
		this.text = text;
		setName(name);
		setTitle(title);
		this.setValue(value);
		this.setNotnull(notnull);
		this.setReadonly(readonly);
		this.pickerClick = pickerClick;
	}

	/**
	 * 构建XML 格式：
	 * 
	 * <pre>
	 *    &lt;i tp=&quot;pickbox&quot; tx=&quot;&quot; v=&quot;&quot; mul=&quot;&quot; /&gt;
	 * </pre>
	 * 
	 * <ul>
	 * <li>tp 表单元素类型 固定值pickbox</li>
	 * <li>n 元素名称</li>
	 * <li>r 是否因填，缺省是非必填</li>
	 * <li>t 标题</li>
	 * <li>h 高度</li>
	 * <li>w 宽度</li>
	 * <li>v 值</li>
	 * <li>tx 点击按钮列表标题</li>
	 * <li>pkrclk 点击picker执行脚本</li>
	 * </ul>
	 * 
	 * @param buf
	 *            字符串构建缓存区
	 */
	public final void buildXML(StringBuilder buf) {
		buf.append("<i tp=\"pickbox");
		buildProps(buf);
		// ------event---------
		this.appendEventXML(buf);

		// v and tx are always written, even when null. mul is written only when multiple is true.
		buf.append("\" v=\"");
		toString(buf, value);
		buf.append("\" tx=\"");
		escapeAttributNode(buf, this.text);
		if (multiple) {
			buf.append("\" mul=\"1");
		}
		// Only a null pickerClick skips pkrclk, so an empty string still writes an empty
		// attribute.
		if (pickerClick != null) {
			buf.append("\" pkrclk=\"");
			escapeAttributNode(buf, pickerClick);
		}
		buf.append("\"/>");
	}

	/**
	 * 设置点击按钮列表标题
	 * 
	 * @param text
	 *            点击按钮列表标题
	 * @see String
	 */
	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * 设置是否多选
	 * 
	 * @param multiple
	 *            是否多选
	 */
	public final void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	/**
	 * 点击picker执行脚本
	 * 
	 * @return
	 */
	public final String getPickerClick() {
		return pickerClick;
	}

	/**
	 * 点击picker执行脚本
	 * 
	 * @param pickerClick
	 */
	public final void setPickerClick(String pickerClick) {
		this.pickerClick = pickerClick;
	}

	/**
	 * 多选
	 * 
	 * @return
	 */
	public final boolean isMultiple() {
		return multiple;
	}

	/**
	 * 获得点击按钮列表标题
	 * 
	 * @return
	 */
	public final String getText() {
		return this.text;
	}
}
