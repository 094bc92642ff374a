package com.valvabex.dfish.engines.xmltmpl.form;

/**
 * 在线编辑的下拉选择框
 */
public class Onlinebox extends InputFrag {
	/**
	 * 最大长度
	 */
	private int maxLength;
	/**
	 * 取值url
	 */
	private String src;
	/**
	 * 下拉值
	 */
	private String dropsrc;
	/**
	 * 支持多选
	 */
	private boolean multiple;
	/**
	 * 有改动之后发请求前的等待时间
	 */
	private long delay;
	/**
	 * 下拉选项即使超过输入框也不折行显示
	 * 
	 * @see Onlinebox#dropw
	 */
	private boolean nobr;

	/**
	 * 点击picker执行脚本
	 */
	private String pickerClick;

	/**
	 * 下拉列表最小宽度，0或1则和输入框一样宽
	 */
	private int dropw;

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
	 * @param src
	 *            (选填)在线编辑自动完成URL
	 * @param dropsrc
	 *            (选填)在线编辑自动完成下拉URL，如果没有填入，将使用默认的自动完成URL，这个URL实际上是src加上at后缀，以区将自动完成下拉URL。所有请参考explain行
	 * @param pickerClick
	 *            自定义事件，在pick点中执行脚本，事件中的key和value如下<br>
	 *            key：input中的名字 value：现在value 正确格式["name","value"]
	 * @param multiple
	 *            (选填;缺少默认false)支持多选
	 * 
	 */
	public Onlinebox(String name, String title, Object value, String src,
			String pickerClick, int maxLength, boolean notnull,
			boolean readonly, boolean disabled, String dropsrc, boolean multiple) {
		setName(name);
		setTitle(title);
		setValue(value);
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
		setMaxLength(maxLength);
		setSrc(src);
		setDropsrc(dropsrc);
		setMultiple(multiple);
		setPickerClick(pickerClick);
		// This is the only place delay gets its default of 500. Delay is always written, so change
		// it with setDelay.
		this.delay = 500;
	}

	/**
	 * 设置最大长度
	 * 
	 * @param maxLength
	 *            最大长度 当值是0的时候不作长度检查
	 * @see int
	 */
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * @see Onlinebox#multiple
	 * @param multiple
	 */
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	/**
	 * 设置取值URL
	 * 
	 * @param src
	 *            取值URL
	 */
	public void setSrc(String src) {
		this.src = src;
	}

	/**
	 * @see Onlinebox#dropsrc
	 * @param dropsrc
	 *            下拉值
	 */
	public void setDropsrc(String dropsrc) {
		this.dropsrc = dropsrc;
	}

	/**
	 * <pre>
	 * &lt;i tp=&quot;olbox&quot; tx=&quot;&quot; one=&quot;1&quot;/&gt;
	 * </pre>
	 * 
	 * <ol>
	 * <li>!-tp 表单元素类型 固定值“olbox”</li>
	 * <li>-n 元素名称</li>
	 * <li>-r 是否因填，缺省是非必填 (模块设置时候暂时没用)</li>
	 * <li>-t 标题</li>
	 * <li>-h 高度</li>
	 * <li>-w 宽度</li>
	 * <li>-mxl 最大输入长度</li>
	 * <li>-tx 在线编辑文本内容</li>
	 * <li>-src 取值URL</li>
	 * <li>-dropsrc 下拉取值URL</li>
	 * <li>-one 是否单选 缺省false</li>
	 * <li>-nobr 下拉选项即使超过输入框也不折行显示 缺省false</li>
	 * <li>-dropw 下拉列表最小宽度，0则和输入框一样宽</li>
	 * </ol>
	 */
	public void buildXML(StringBuilder buf) {
		// Shared props and events are written first, then this element's own attributes, and the
		// tag closes as an empty element.
		buf.append("<i tp=\"olbox");
		buildProps(buf);
		// ------event---------
		this.appendEventXML(buf);
		// tx, delay and src are always written, even when value or src is null. dropsrc is skipped
		// when null or empty.
		buf.append("\" tx=\"");
		deepToString(buf, value);
		buf.append("\" delay=\"").append(delay);
		// dropw is written only when above 0.
		if (dropw > 0) {
			buf.append("\" dropw=\"").append(dropw);
		}
		buf.append("\" src=\"");
		escapeAttributNode(buf, src);
		if (dropsrc != null && !dropsrc.equals("")) {
			buf.append("\" dropsrc=\"");
			escapeAttributNode(buf, dropsrc);
		}
		// The flag is inverted: multiple true writes one="0", and single choice writes one="1".
		buf.append("\" one=\"").append(multiple ? '0' : '1');
		if(nobr){
			buf.append("\" nobr=\"1");
		}
		// A maxLength of 0 or less writes no mxl.
		if (maxLength > 0) {
			buf.append("\" mxl=\"").append(maxLength);
		}
		// Only a null pickerClick skips pkrclk. An empty script still writes an empty attribute.
		if (pickerClick != null) {
			buf.append("\" pkrclk=\"");
			escapeAttributNode(buf, pickerClick);
		}
		buf.append("\"/>");
	}

	/**
	 * getter:pickerClick 点击picker执行脚本
	 * 
	 * @see Onlinebox#pickerClick
	 * @return pickerClick
	 */
	public String getPickerClick() {
		return pickerClick;
	}

	/**
	 * setter:pickerClick 点击picker执行脚本
	 * 
	 * @see Onlinebox#pickerClick
	 * @param pickerClick
	 */
	public void setPickerClick(String pickerClick) {
		this.pickerClick = pickerClick;
	}

	/**
	 * getter:maxLength 最大长度
	 * 
	 * @see Onlinebox#maxLength
	 * @return maxLength
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * getter:multiple 支持多选
	 * 
	 * @see Onlinebox#multiple
	 * @return multiple
	 */
	public boolean isMultiple() {
		return multiple;
	}

	/**
	 * getter:dropsrc 下拉值
	 * 
	 * @see Onlinebox#dropsrc
	 * @return dropsrc
	 */
	public String getDropsrc() {
		return dropsrc;
	}

	/**
	 * getter:src 取值URL
	 * 
	 * @see Onlinebox#src
	 * @return src
	 */
	public String getSrc() {
		return src;
	}

	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public int getDropw() {
		return dropw;
	}

	public void setDropw(int dropw) {
		this.dropw = dropw;
	}

	public boolean isNobr() {
		return nobr;
	}

	public void setNobr(boolean nobr) {
		this.nobr = nobr;
	}

}
