package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.ConfirmCommand;

import java.text.ParseException;
import java.util.List;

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
		// Each child is looked up in the element registry, and its result must be a Command or the
		// cast throws ClassCastException.
		List<Element> commands = element.elements();
		if (commands != null) {
			for (Element command:commands) {
				String commandName = command.getName();
				ElementParser elementParser = ParserRegistry
						.getElementParser(commandName);
				Command processedCommand = (Command) elementParser
						.parseElement(command);
				confirmCommand.add(processedCommand);
			}
		}
		return confirmCommand;
	}

}
