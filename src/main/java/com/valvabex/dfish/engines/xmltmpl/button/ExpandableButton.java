package com.valvabex.dfish.engines.xmltmpl.button;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 可扩展的按钮
 */
public class ExpandableButton extends ClickButton implements ButtonContainer {

	private List<Button> buttons = new ArrayList<Button>();

	/**
	 * 构造
	 * 
	 * @param ico
	 *            按钮图标
	 * @param txt
	 *            按钮文本
	 * @param action
	 *            动作
	 */
	public ExpandableButton(String ico, String txt, String action) {
		super(ico, txt, action);
	}

	/**
	 * 构造
	 * 
	 * @param ico
	 *            按钮图标
	 * @param txt
	 *            按钮文本
	 * @param action
	 *            动作
	 * @param isFocus
	 *            是否聚焦
	 * @param isDefault
	 *            是否是默认按钮
	 * @param disabled
	 *            是否禁用
	 */
	public ExpandableButton(String ico, String txt, String action, boolean isFocus, boolean isDefault, boolean disabled) {
		super(ico, txt, action, isFocus, isDefault, disabled);
	}

	public ExpandableButton addSplit() {
		// The same shared separator instance may be added many times.
		buttons.add(ButtonSpliter.SPLIT);
		return this;
	}

	/**
	 * 转化XML
	 */
	public void buildXML(StringBuilder sb) {
		// The attributes match ClickButton except that bold is written after focus. The element is
		// not self-closing, because child buttons are nested inside it.
		sb.append("<b t=\"");
		escapeAttributNode(sb, title);
		if (onclick != null) {
			sb.append("\" clk=\"");
			escapeAttributNode(sb, onclick);
		}
		if (id != null) {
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
		if (disabled) {
			sb.append("\" ds=\"1");
		}
		if (isDefault) {
			sb.append("\" dft=\"1");
		}
		if (isFocus) {
			sb.append("\" focus=\"1");
		}
		if (bold) {
			sb.append("\" bold=\"1");
		}
		sb.append("\">");
		// 输出子级按钮
		for (Button btn : buttons) {
			btn.buildXML(sb);
		}
		sb.append("</b>");
	}

	/**
	 * 增加子级按钮
	 * 
	 * @param cb
	 *            按钮
	 * @return 当前按钮
	 */
	public ExpandableButton addButton(Button cb) {
		// Null and the button itself are ignored. Only direct self-addition is rejected.
		if (cb != null && cb != this) {
			buttons.add(cb);
		}
		return this;
	}

	/**
	 * 增加子级按钮
	 * 
	 * @param ico
	 *            按钮图标
	 * @param txt
	 *            按钮文本
	 * @param action
	 *            动作
	 * @return 当前按钮
	 */
	public ExpandableButton addButton(String ico, String txt, String action) {
		// The action is wrapped as VM(this).cmd('action') without escaping, so "save" becomes
		// VM(this).cmd('save'). The action must not contain a single quote.
		buttons.add(new ClickButton(ico, txt, new StringBuilder("VM(this).cmd('").append(action).append("')").toString()));
		return this;
	}

	public List<Button> getButtons() {
		// This is the live list, so changes made through it change the XML that is built.
		return buttons;
	}
	

}
