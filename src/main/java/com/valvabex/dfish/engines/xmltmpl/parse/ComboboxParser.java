/*
 * Builds a Combobox from a "combobox" element. Shared form attributes come first, then text,
 * source, drop-down source, strictness, selection mode and an optional length limit. The
 * icon-click and double-click scripts are set last.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Combobox;

import java.text.ParseException;

import org.dom4j.Element;

final class ComboboxParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "combobox";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {

		Combobox cmb = new Combobox(null, null, null, null, null, null, null, 0, false, false, false, false, false, false);
		applyCommonAttributes(cmb, elem);

		String tmp;
		cmb.setText(elem.attributeValue("tx"));
		cmb.setSrc(elem.attributeValue("src"));
		// The drop-down is shown exactly when dropsrc is present, even if its value is empty.
		cmb.setShowdrop(elem.attributeValue("dropsrc") != null);
		cmb.setDropSrc(elem.attributeValue("dropsrc"));
		cmb.setStrict("1".equals(elem.attributeValue("strict")));
		// Multiple selection is the default; only one="1" turns it off.
		cmb.setMultiple(!"1".equals(elem.attributeValue("one")));
		// When mxl is absent the constructor's value stands; a non-integer mxl throws
		// NumberFormatException.
		if (null != (tmp = elem.attributeValue("mxl"))) {
			cmb.setMaxLength(Integer.parseInt(tmp));
		} // 添加点击图标要执行的脚本、双击事件要执行的脚本
		cmb.setPickerClick(elem.attributeValue("pkrclk"));
		cmb.setOndblclick(elem.attributeValue("dblclk"));
		// 添加点击图标要执行的脚本、双击事件要执行的脚本 end

		return cmb;
	}
}
