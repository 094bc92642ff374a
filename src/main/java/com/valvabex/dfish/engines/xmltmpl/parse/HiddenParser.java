/*
 * Turns a <hidden> element into a Hidden built from its n and v attributes, in that order; an
 * absent attribute is passed as null.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Hidden;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 隐藏域元素表述解析器
 * @see ElementParser
 */
final class HiddenParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "hidden";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		return new Hidden(element.attributeValue("n"), element
				.attributeValue("v"));
	}
}
