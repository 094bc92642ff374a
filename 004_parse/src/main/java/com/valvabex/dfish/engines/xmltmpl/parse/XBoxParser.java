package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.XBox;

import java.text.ParseException;
import java.util.Arrays;

import org.dom4j.Element;

/**
 * 串选择框的模版元素表述解析器
 * @see ElementParser
 */
final class XBoxParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "xbox";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		XBox box = new XBox(null, null, null, null);
		this.applyCommonAttributes(box, element);
		// v is comma separated: "a,,b" gives [a, "", b], and trailing empty parts are dropped, so
		// "a,b," gives [a, b].
		String value = element.attributeValue("v");
		if (value != null) {
			// Arrays.asList gives a fixed-size list, so adding to or removing from it later throws
			// UnsupportedOperationException.
			box.setValue(Arrays.asList(value.split(",")));
		}
		String size = element.attributeValue("size");
		if (size != null) {
			// A non-numeric size throws NumberFormatException.
			box.setSize(Integer.parseInt(size));
		}
		String w = element.attributeValue("w");
		if (w != null) {
			box.setWidth(w);
		}
		box.setOnchange(element.attributeValue("onchange"));
		box.setOptions(XmlUtil.parseOptions(element, true));
		return box;
	}
}
