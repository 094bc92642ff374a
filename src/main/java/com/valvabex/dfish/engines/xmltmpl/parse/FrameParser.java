/*
 * Resolves an fr element to a concrete panel parser chosen by its type attribute. Unknown types go
 * to throwUnknownElement.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Panel;

import java.text.ParseException;

import org.dom4j.Element;

final class FrameParser extends ElementParser {
	@Override
	final String getTagName() {
		return "fr".intern();
	}
	@Override
	final Panel parseElement(Element element) throws ParseException {
		String type;
		ElementParser parser = ParserRegistry.getPanelParser(type=element.attributeValue("type"));
		// Compared by identity with the registry's sentinel parser, which stands for an unmatched
		// type.
		if(parser==ParserRegistry.unrecognizedParser){
			throwUnknownElement(element);
		}
		return (Panel)parser.parseElement(element);
	}
	
}
