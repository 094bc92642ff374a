package com.valvabex.dfish.engines.xmltmpl.form;

/**
 * 密码框
 */
public final class Password extends InputFrag {

	/**
	 * 最大长度
	 */
	private int maxLength;

	/**
	 * 前台校验正则表达式
	 */
	private String match;

	/**
	 * 全部构造函数(全部属性的setter)
	 * 
	 * @param name
	 *            域名称
	 * @param title
	 *            标题
	 * @param value
	 *            值
	 * @param maxLength
	 *            最大长度 <br>
	 *            当值是0的时候不作长度检查
	 * @param notnull
	 *            是否不能为空
	 * @param readonly
	 *            是否只读
	 * @param disabled
	 *            (input)元素是否不能选中 与readonly不同，当disable为true时，不会向服务器端提交任何值。
	 */
	public Password(String name, String title, Object value, int maxLength,
			boolean notnull, boolean readonly, boolean disabled) {
		setName(name);
		this.maxLength = maxLength;
		setTitle(title);
		setValue(value);
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
	}

	/**
	 * 
	 * 如果不执行任何操作只执行用set*(*)进行赋值
	 * @param name
	 *            域名称
	 * @param title
	 *            标题
	 * @param value
	 *            值
	 * @param maxLength
	 *            最大长度 当值是0的时候不作长度检查
	 */
	public Password(String name, String title, Object value, int maxLength) {
		setName(name);
		this.maxLength = maxLength;
		setTitle(title);
		setValue(value);
		// These pass the inherited fields' current values back to their own setters. notnull,
		// readonly and disabled therefore keep whatever values they held before this constructor
		// ran.
		this.setNotnull(notnull);
		this.setReadonly(readonly);
		this.setDisabled(disabled);
	}
	
	/**
	 * 构建XML 格式：
	 * 
	 * <pre>
	 * 	&lt;i tp=&quot;password&quot; v='' /&gt;
	 * </pre>
	 * 
	 * <ul>
	 * <li>tp 表单元素类型 固定值password</li>
	 * <li>n 元素名称</li>
	 * <li>r 是否因填，缺省是非必填</li>
	 * <li>t 标题</li>
	 * <li>h 高度</li>
	 * <li>w 宽度</li>
	 * <li>v 值</li>
	 * </ul>
	 * 
	 * @param buf
	 *            字符串构建缓存区
	 */
	public final void buildXML(StringBuilder buf) {
		buf.append("<i tp=\"password");
		buildProps(buf);
		// ------event---------
		this.appendEventXML(buf);
		
		// v is always written, even for a null value. mxl is written only when maxLength is above
		// 0, and match only when it is non-empty.
		buf.append("\" v=\"");
		toString(buf, value);
		if (maxLength > 0) {
			buf.append("\" mxl=\"").append(Integer.toString(maxLength));
		}
		if (match != null && !match.equals("")) {
			buf.append("\" match=\"");
			escapeAttributNode(buf, match);
		}
		buf.append("\"/>");
	}

	/**
	 * 设置最大长度
	 * 
	 * @param maxLength
	 *            最大长度 当值是0的时候不作长度检查
	 * @see int
	 */
	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public final void setMatch(String match) {
		this.match = match;
	}

}
