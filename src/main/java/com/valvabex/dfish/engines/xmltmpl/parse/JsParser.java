/*
 * Turns a "js" element into a JSCommand built from its id attribute and the element's text
 * content.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;

import java.text.ParseException;

import org.dom4j.Element;

final class JsParser extends ElementParser {

	@Override
	final String getTagName() {
		return "js";
	}

	@Override
	final XMLObject parseElement(Element e) throws ParseException {
		return new JSCommand(e.attributeValue("id"), e.getText());
	}

}
