package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.ConfirmCommand;

import java.text.ParseException;

import org.dom4j.Element;

final class ConfirmParser extends ElementParser {

	@Override
	final String getTagName() {
		return "confirm";
	}

	@Override
	@SuppressWarnings("unchecked")
	final XMLObject parseElement(Element element) throws ParseException {
		// The child commands are added in document order.
		ConfirmCommand confirmCommand = new ConfirmCommand(element
				.attributeValue("id"), element.attributeValue("cn"));
		// The commands stand inside <yes>, and those run on cancel inside <no>. Each is looked up
		// in the element registry, and its result must be a Command or the cast throws
		// ClassCastException.
		for (Element branch : element.elements()) {
			for (Element command : branch.elements()) {
				String commandName = command.getName();
				ElementParser elementParser = ParserRegistry
						.getElementParser(commandName);
				Command processedCommand = (Command) elementParser
						.parseElement(command);
				if ("no".equals(branch.getName())) {
					confirmCommand.addNoCommand(processedCommand);
				} else {
					confirmCommand.add(processedCommand);
				}
			}
		}
		return confirmCommand;
	}

}
