/*
 * Maps a "delete" element to a DeleteCommand, copying id, target and type as raw strings; dom4j's
 * attributeValue yields null for any absent attribute, and that null is passed on unchanged.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.DeleteCommand;

import java.text.ParseException;

import org.dom4j.Element;

final class DeleteParser extends ElementParser {

	@Override
	final String getTagName() {
		return "delete";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {
		DeleteCommand command = new DeleteCommand(elem.attributeValue("id"));
		command.setTarget(elem.attributeValue("target"));
		command.setType(elem.attributeValue("type"));
		return command;
	}
}
