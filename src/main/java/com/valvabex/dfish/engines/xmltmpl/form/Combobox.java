/*
 * Builds a combobox input that holds a selected code value and its display text, loads choices
 * from src and can open a drop-down list. The full constructor sets every option and forces
 * nocache on with a 300 delay. The short one fills in no length limit, strict matching and all
 * other flags off. buildXML writes a self-closing element whose v, delay, tx, src, strict and one
 * attributes are always present; the other attributes appear only when set.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

/**
 * 下拉框
 * 
 * 
 */
@SuppressWarnings("serial")
public class Combobox extends InputFrag {
	private int maxLength;
	private boolean multiple;
	private String src;
	private boolean showdrop;
	private String dropSrc;
	private boolean strict;// 是否强制为列表内的值-精确到记录
	private boolean nocache;// 是否禁用缓存
	private boolean nobr;// 标题后是否换行
	private String text;
	private int dropWidth;
	private String ondblclick;
	private long delay;

	private String pickerClick;

	/**
	 * 
	 * @param name
	 *            名称
	 * @param title
	 *            标题
	 * @param value
	 *            编号项
	 * @param text
	 *            名称项
	 * @param src
	 *            地址
	 * @param pickerClick
	 *            点按钮时执行
	 * @param ondblclick
	 *            双击
	 * @param maxLength
	 *            小于1代表无限制
	 * @param notnull
	 *            不能为空
	 * @param readonly
	 *            只读
	 * @param disabled
	 *            禁用
	 * @param showdrop
	 *            是否自动弹列表
	 * @param strict
	 *            必须匹配到记录
	 * @param multiple
	 *            可多选
	 */
	public Combobox(String name, String title, Object value, String text,
			String src, String pickerClick, String ondblclick, int maxLength,
			boolean notnull, boolean readonly, boolean disabled,
			boolean showdrop, boolean strict, boolean multiple) {
		setName(name);
		setTitle(title);
		setValue(value);
		setText(text);
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
		setMaxLength(maxLength);
		setSrc(src);
		setShowdrop(showdrop);
		setStrict(strict);
		setMultiple(multiple);
		setOndblclick(ondblclick);
		setPickerClick(pickerClick);
		// Every constructed combobox starts with caching disabled and a delay of 300; setNocache
		// and setDelay can change them afterwards.
		this.setNocache(true);
		this.delay = 300;
	}

	/**
	 * 
	 * @param name 组件名
	 * @param title 标题
	 * @param value
	 *            编号值
	 * @param text
	 *            名称值
	 * @param src
	 *            获取地址
	 * @param pickerClick
	 *            点按钮时执行
	 * @param ondblclick
	 *            双击
	 */
	public Combobox(String name, String title, Object value, String text,
			String src, String pickerClick, String ondblclick) {
		// -1 means no length limit, so mxl is omitted; strict is the only flag turned on.
		this(name, title, value, text, src, pickerClick, ondblclick, -1, false,
				false, false, false, true, false);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setShowdrop(boolean showdrop) {
		this.showdrop = showdrop;
	}

	public void setStrict(boolean strict) {
		this.strict = strict;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setOndblclick(String ondblclick) {
		this.ondblclick = ondblclick;
	}

	public void buildXML(StringBuilder sb) {
		sb.append("<i tp=\"combobox");
		buildProps(sb);
		appendEventXML(sb);
		// Each attribute starts by closing the previous value, and the trailing quote before the
		// slash closes the last one.
		sb.append("\" v=\"");
		toString(sb, value);
		sb.append("\" delay=\"").append(delay);
		if (dropWidth > 0) {
			sb.append("\" dropw=\"").append(dropWidth);
		}
		sb.append("\" tx=\"");
		// Display text goes through deepEscape rather than the attribute escaping used for src.
		deepEscape(sb,text);
		sb.append("\" src=\"");
		escapeAttributNode(sb,src);
		// A drop-list URL is written when showdrop is on or dropSrc is set. A non-empty dropSrc
		// wins; otherwise src is reused. For example, showdrop true with dropSrc null writes
		// dropsrc equal to src, and so does dropSrc "".
		if (showdrop || dropSrc != null) {
			sb.append("\" dropsrc=\"");
			if (dropSrc != null && !dropSrc.equals("")) {
				escapeAttributNode(sb,dropSrc);
			} else {
				escapeAttributNode(sb,src);
			}
		}
		sb.append("\" strict=\"").append(strict ? '1' : '0');
		// one is the inverse of multiple: multiple true writes one="0".
		sb.append("\" one=\"").append(multiple ? '0' : '1');
		if (nobr) {
			sb.append("\" nobr=\"1");
		}
		// Zero or negative means unlimited and writes nothing.
		if (maxLength > 0) {
			sb.append("\" mxl=\"").append(maxLength);
		}
		if (pickerClick != null) {
			sb.append("\" pkrclk=\"");
			escapeAttributNode(sb,pickerClick);
		}
		if (ondblclick != null) {
			sb.append("\" dblclk=\"");
			escapeAttributNode(sb,ondblclick);
		}
		// Both constructors turn this on, so nocache="1" appears unless setNocache(false) is
		// called.
		if (nocache) {
			sb.append("\" nocache=\"1");
		}
		sb.append("\"/>");
	}

	public String getPickerClick() {
		return pickerClick;
	}

	public void setPickerClick(String pickerClick) {
		this.pickerClick = pickerClick;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public String getOndblclick() {
		return ondblclick;
	}

	public boolean isShowdrop() {
		return showdrop;
	}

	public String getSrc() {
		return src;
	}

	public boolean isStrict() {
		return strict;
	}

	public String getText() {
		return text;
	}

	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public String getDropSrc() {
		return dropSrc;
	}

	public void setDropSrc(String dropSrc) {
		this.dropSrc = dropSrc;
	}

	public int getDropWidth() {
		return dropWidth;
	}

	public void setDropWidth(int dropWidth) {
		this.dropWidth = dropWidth;
	}

	public boolean isNocache() {
		return nocache;
	}

	public void setNocache(boolean nocache) {
		this.nocache = nocache;
	}

	public boolean isNobr() {
		return nobr;
	}

	public void setNobr(boolean nobr) {
		this.nobr = nobr;
	}

}
