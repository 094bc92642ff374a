/*
 * Builds a button-type input that shows its value as the label and runs a click handler. It can
 * nest further buttons, which are written inside the element when any are present.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.XmlTmplHelper;
import com.valvabex.dfish.engines.xmltmpl.button.ButtonSpliter;

import java.util.ArrayList;
import java.util.List;

/**
 * 嵌入按钮的输入框
 * 
 * 
 */
@SuppressWarnings("serial")
public class EmbededButton extends InputFrag {

	private List<Button> buttons;

	/**
	 * 
	 * @param buttonName
	 *            按钮名称
	 * @param clickHandler
	 *            点击处理函数
	 */
	public EmbededButton(String buttonName, String clickHandler) {
		// Each instance gets a generated unique name, so the constructor needs no name argument.
		setName(XmlTmplHelper.getUniqueId());
		setFullLine(true);
		setValue(buttonName);
		setOn("click", clickHandler);
	}

	public void buildXML(StringBuilder builder) {
		builder.append("<i tp=\"button");
		buildProps(builder);
		appendEventXML(builder);
		builder.append("\" v=\"");
		deepToString(builder, value);
		if ((buttons != null) && (buttons.size() > 0)) {
			builder.append("\">");
			for (Button rb : buttons) {
				rb.buildXML(builder);
			}
			builder.append("</i>");
		} else {
			builder.append("\"/>");
		}
	}

	public List<Button> getButtons() {
		return buttons;
	}

	public void addSplit() {
		this.addButton(ButtonSpliter.SPLIT);
	}

	public void addButton(Button b) {
		// Null and the button itself are ignored; adding itself would make buildXML recurse
		// without end.
		if ((b == null) || (b == this)) {
			return;
		}
		// The list is created lazily, so getButtons returns null until the first add.
		if (this.buttons == null) {
			buttons = new ArrayList<Button>();
		}
		buttons.add(b);
	}
}
