package com.valvabex.dfish.engines.xmltmpl.button;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

/**
 * 点击按钮
 */
public class ClickButton extends XMLFrag implements Button {
	protected String icon;
	protected String title;
	protected boolean isDefault;
	protected boolean isFocus;
	protected boolean bold;
	protected boolean disabled;
	protected String onclick;
	protected String alt;
	protected String edit;
	//扩展点击
	protected String xclick;
	protected String id;
	/**
	 *获取图标 
	 *@return  图标
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 *设置图标 
	 *@param icon 图标
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
	/**
	 *获取标题 
	 *@return  标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 *设置标题 
	 *@param title 标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}
 
	/**
	 * This form leaves isFocus, isDefault, disabled and bold false.
	 */
	public ClickButton(String icon, String title, String onclick) {
		super();
		this.icon = icon;
		this.title = title;
		this.onclick = onclick;
	}
	public ClickButton(String icon, String title, String onclick, boolean isFocus, boolean isDefault, boolean disabled) {
		super();
		this.icon = icon;
		this.title = title;
		this.onclick = onclick;
		this.isDefault = isDefault;
		this.isFocus = isFocus;
		this.disabled = disabled;
	}
	 
	

	/**
	 *获取扩展页面点击事件 
	 *@return  扩展页面点击事件
	 */
	public String getXclick() {
		return xclick;
	}

	/**
	 *设置扩展页面点击事件 
	 *@param xclick 扩展页面点击事件
	 */
	public void setXclick(String xclick) {
		this.xclick = xclick;
	}
	/**
	 * 合并输出XML
	 * 
	 * @param sb 输入字符缓冲流
	 */
	public void buildXML(StringBuilder sb) {
		// Each optional attribute starts by closing the previous value's quote, and the final "/>
		// closes the last one. Attributes come out in the fixed order t, clk, id, alt, ic, edit,
		// xclk, ds, bold, dft, focus.
		sb.append("<b t=\"");
		escapeAttributNode(sb, title);
		if (onclick != null) {
			sb.append("\" clk=\"");
			escapeAttributNode(sb, onclick);
		}
		if (id!=null){
			// The id is written without escaping, so it must not contain quotes or markup
			// characters.
			sb.append("\" id=\"").append(id);
		}
		if (alt != null) {
			sb.append("\" alt=\"");
			escapeAttributNode(sb, alt);
		}
		if (icon != null) {
			sb.append("\" ic=\"");
			escapeAttributNode(sb, icon);
		}
		if (edit != null) {
			sb.append("\" edit=\"");
			escapeAttributNode(sb, edit);
		}
		if (xclick != null) {
			sb.append("\" xclk=\"");
			escapeAttributNode(sb, xclick);
		}
		// A flag appears only when true, and always as "1". A false flag is left out rather than
		// written as "0".
		if (disabled) {
			sb.append("\" ds=\"1");
		}
		if (bold) {
			sb.append("\" bold=\"1");
		}
		if (isDefault) {
			sb.append("\" dft=\"1");
		}
		if (isFocus) {
			sb.append("\" focus=\"1");
		}
		sb.append("\"/>");
	}
	

	/**
	 * 设置 点击事件
	 * 
	 * @param onclick 点击事件
	 */
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * 获取点击事件 
	 * 
	 * @return 点击事件
	 */
	public String getOnclick() {
		return onclick;
	}

	/**
	 * 判断是否失效
	 * 
	 * @return 是否失效
	 */
	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * 设置是否失效
	 * 
	 * @param disabled 是否失效
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 *获取是否是默认的 
	 *@return  是否是默认的
	 */
	public boolean isDefault() {
		return isDefault;
	}

	/**
	 *设置是否是默认的 
	 *@param isDefault 是否是默认的
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 *判断是否激活
	 *@return  是否激活
	 */
	public boolean isFocus() {
		return isFocus;
	}

	/**
	 *设置是否激活 
	 *@param isFocus 是否激活
	 */
	public void setFocus(boolean isFocus) {
		this.isFocus = isFocus;
	}

	/**
	 *获取ID 
	 *@return  ID
	 */
	public String getId() {
		return id;
	}

	/**
	 *设置ID
	 *@param id ID
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 *获取替代文本 
	 *@return  替代文本
	 */
	public String getAlt() {
		return alt;
	}

	/**
	 *设置替代文本 
	 *@param alt 替代文本
	 */
	public void setAlt(String alt) {
		this.alt = alt;
	}

	/**
	 *获取编辑结果 
	 *@return  编辑结果
	 */
	public String getEdit() {
		return edit;
	}

	/**
	 *设置编辑结果 
	 *@param edit 编辑结果
	 */
	public void setEdit(String edit) {
		this.edit = edit;
	}

	/**
	 * 是否加粗
	 * @return 是否加粗
	 */
	public boolean isBold() {
		return bold;
	}

	/**
	 * 设置是否加粗
	 * @param bold 是否加粗
	 */
	public void setBold(boolean bold) {
		this.bold = bold;
	}
	
}
