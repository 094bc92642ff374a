/*
 * Reads a "template" element into a BaseDialogTemplate whose single sub-panel comes from the form
 * parser.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.BaseDialogTemplate;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

final class DialogTemplateParser extends ElementParser {

	@Override
	final String getTagName() {
		return "template";
	}

	/**
	 * Static so ViewParser can build templates directly from its templates section without an
	 * instance.
	 */
	static BaseDialogTemplate parseTemplate(Element element) throws ParseException{
		BaseDialogTemplate template=new BaseDialogTemplate(element.attributeValue("id"));
		List children=element.elements();
		// Only the first child is parsed; later children are ignored, and with no children the
		// template has no sub-panel.
		if (children!=null && children.size()>0) {
			template.addSubPanel(ParserRegistry.formParser.parseElement((Element)children.get(0)));
		}
		return template;
	}
	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		return parseTemplate(element);
	}

}
