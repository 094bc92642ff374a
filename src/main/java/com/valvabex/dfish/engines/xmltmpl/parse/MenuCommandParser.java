/*
 * Builds a MenuCommand named by the element's "id" attribute and fills it with buttons parsed from
 * its child elements.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.MenuCommand;

import java.text.ParseException;
import java.util.Iterator;

import org.dom4j.Element;

final class MenuCommandParser extends ElementParser {

	@Override
	final String getTagName() {
		return "menu";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		MenuCommand mc=new MenuCommand(element.attributeValue("id")); 
		// Every child element becomes a menu button, in document order, whatever its tag name.
		for (Iterator<Element> iter=element.elements().iterator();iter.hasNext();) {
			Element e = iter.next();
			// A ParseException from any button leaves the loop and propagates, so no partly built
			// menu is returned.
			mc.addButton(ParserRegistry.buttonParser.parseElement(e));
		}
		return mc;
	}

}
