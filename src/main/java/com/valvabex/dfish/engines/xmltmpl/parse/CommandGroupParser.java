/*
 * Builds a CommandGroup from a "cmd" element, holding an id, path, optional delay and repeat
 * interval. Its child commands are each parsed by whatever parser the registry holds for the
 * child's tag.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.CommandGroup;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

final class CommandGroupParser extends ElementParser {

	@Override
	final String getTagName() {
		return "cmd";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		CommandGroup result;
		List e;
		String att;
		result=new CommandGroup(element.attributeValue("id"));
		result.setPath(element.attributeValue("path"));
		att=element.attributeValue("delay");
		if (att!=null) {
			// A non-integer delay or repeat throws NumberFormatException; when absent, the group
			// keeps its defaults.
			result.setDelay(Integer.parseInt(att));
		}
		att=element.attributeValue("repeat");
		if (att!=null) {
			result.setRepeatInterval(Integer.parseInt(att));
		}
		e=element.elements();
		if (e!=null) {
			Element elee;
			for (Iterator<?> iter=e.iterator();iter.hasNext();) {
				elee=(Element)iter.next();
				// The result is cast to Command, so a child whose parser returns another XMLObject
				// type fails with ClassCastException.
				result.add((Command)ParserRegistry.getElementParser(elee.getName()).parseElement(elee));
			}
		}
		return result;
	}

}
