/*
 * Builds a Picker from a <pickbox> element: the placeholder constructor arguments are replaced by
 * the common form attributes, then tx, the mul flag and the pkrclk handler are read.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Picker;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 选取输入框元素表述解析器
 * @see ElementParser
 */
final class PickerParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "pickbox";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		Picker picker = new Picker(null, null, null, null, false, false, false, null);
		this.applyCommonAttributes(picker, element);
		picker.setText(element.attributeValue("tx"));
		// Multiple selection is on only for mul="1"; an absent attribute leaves it off.
		picker.setMultiple("1".equals(element.attributeValue("mul")));
		picker.setPickerClick(element.attributeValue("pkrclk"));
		return picker;
	}
}
