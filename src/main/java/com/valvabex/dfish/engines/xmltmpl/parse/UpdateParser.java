/*
 * Builds an UpdateCommand from an "update" element with id, target and type, then fills its
 * content by type. "commands" parses each child with its registered parser into a Command array,
 * and "oper" parses the first child as a Button. "row" passes all children to
 * GridPanelParser.parseRows, and "panel" parses the first child with the shared form parser. Any
 * other type leaves the content unset.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.UpdateCommand;
import com.valvabex.dfish.engines.xmltmpl.component.ComplexGridPanelPart;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

final class UpdateParser extends ElementParser {

	@Override
	final String getTagName() {
		return "update";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {
		UpdateCommand command = new UpdateCommand(elem.attributeValue("id"));
		command.setTarget(elem.attributeValue("target"));
		command.setType(elem.attributeValue("type"));

		List<Element> nodes = elem.elements();
		// With no child elements the command carries only id, target and type; unlike insert, no
		// where attribute is read.
		if (null != nodes && nodes.size() > 0) {
			if ("commands".equals(command.getType())) {
				Command[] tmp = new Command[nodes.size()];
				int index = 0;
				for (Element theNode : nodes) {
					// The parser is chosen by the child's tag name and its result cast to Command,
					// so a non-command result throws ClassCastException.
					Command theCommand = (Command) ParserRegistry
							.getElementParser(theNode.getName()).parseElement(
									theNode);
					tmp[index++] = theCommand;
				}
				command.setContent(tmp);
				return command;
			} else if ("oper".equals(command.getType())) {
				// Only the first child is used, and any later children are ignored.
				Element node = nodes.get(0);
				Button b = (Button) ParserRegistry.getElementParser(
						node.getName()).parseElement(node);
				command.setContent(b);
			} else if ("row".equals(command.getType())) {
				ComplexGridPanelPart row = new ComplexGridPanelPart();
				// All children go into one new ComplexGridPanelPart, which becomes the content.
				GridPanelParser.parseRows(row, nodes);
				command.setContent(row);
			} else if ("panel".equals(command.getType())) {
				Element node = nodes.get(0);
				// The first child is parsed by the form parser whatever its tag name.
				Panel panel = ParserRegistry.formParser
						.parseElement(node);
				command.setContent(panel);
			} else if ("commands".equals(command.getType())) {
				Command[] tmp = new Command[nodes.size()];
				int index = 0;
				for (Element theNode : nodes) {
					Command theCommand = (Command) ParserRegistry
							.getElementParser(theNode.getName()).parseElement(
									theNode);
					tmp[index++] = theCommand;
				}
				command.setContent(tmp);
				return command;
			}
		}
		return command;
	}

}
