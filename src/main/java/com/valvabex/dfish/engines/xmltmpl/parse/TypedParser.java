/*
 * Passes an <i> element on to the form parser named by its tp attribute; a missing or unknown tp
 * falls back to keeping the raw XML.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 特定类型表单元素表述解析器
 * @see ElementParser
 */
final class TypedParser extends ElementParser {

	@Override
	final String getTagName() {
		return "i";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		String tp = element.attributeValue("tp");
		ElementParser elementParser = ParserRegistry.getFormParser(tp);
		return elementParser.parseElement(element);
	}

}
