/*
 * Builds a Select from a <select> element, reading the common attributes, then the optional value
 * list, size and width, the change handler and the options.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Select;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 选择框（下拉列表框）元素表述解析器
 * @see ElementParser
 */
final class SelectParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "select";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		Select select = new Select(null, null, null, null);
		this.applyCommonAttributes(select, element);
		String value = element.attributeValue("v");
		if (value != null) {
			// Several selected values are comma-separated. split drops trailing empty strings, so
			// "a,b," gives [a, b], while an empty v gives one empty string.
			select.setValue(value.split(","));
		}
		String size = element.attributeValue("size");
		if (size != null) {
			select.setSize(Integer.parseInt(size));
		}
		String w = element.attributeValue("w");
		if (w != null) {
			select.setWidth(w);
		}
		select.setOnchange(element.attributeValue("on_change"));
		select.setOptions(XmlUtil.parseOptions(element, true));
		return select;
	}
}
