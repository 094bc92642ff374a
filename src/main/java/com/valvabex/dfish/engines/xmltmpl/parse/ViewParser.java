/*
 * Assembles a BaseView from a "view" element with optional parsers, commands, locale, events,
 * static and templates sections. Each section is read only if present, and an absent one leaves
 * that part of the view empty. Commands go through the registry by tag name, the static root
 * through the form parser, and templates through DialogTemplateParser.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.BaseView;
import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

final class ViewParser extends ElementParser {

	@Override
	final String getTagName() {
		return "view";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		BaseView result=new BaseView();
		result.setId(element.attributeValue("id"));
		Element templates;
		Iterator iter;
		if (element.element("parsers")!=null) {
			for (iter=element.element("parsers").elements().iterator();iter.hasNext();) {
				result.addParser(XMLParserTagParser.toXMLParser(
						(Element)iter.next()));
			}
		}
		if (element.element("commands")!=null) {
			Element subElement;
			for (iter=element.element("commands").elements().iterator();iter.hasNext();) {
				subElement=(Element)iter.next();
				// Each command is parsed by the registry's parser for its tag and cast to Command,
				// so a non-Command result throws ClassCastException.
				result.addCommand((Command)ParserRegistry.getElementParser(subElement.getName()).parseElement(subElement));
			}
		}
		if (element.element("loc")!=null) {
			// Every attribute of loc is a locale entry, keyed by attribute name with the attribute
			// value as its value.
			for (iter=element.element("loc").attributes().iterator();iter.hasNext();) {
				Attribute location=(Attribute)iter.next();
				result.addLocale(location.getName(), location.getValue());
				
			}
		}
		if (element.element("events")!=null) {
			Element subElement;
			for (iter=element.element("events").elements().iterator();iter.hasNext();) {
				subElement=(Element)iter.next();
				// Each child's tag name is the event name and its text the event body.
				result.addEvent(subElement.getName(), subElement.getText());
			}
		}
		if (element.element("static")!=null) {
			List list;
			list=element.element("static").elements();
			// Only the first child of static becomes the root panel; further children are ignored.
			if (list!=null && list.size()>0) {
				result.setRootPanel(ParserRegistry.formParser.parseElement(
						(Element)list.get(0)));
			}
		}
		templates=element.element("templates");
		if (templates!=null) {
			// The templates source is recorded even when the section has no children; each child
			// is parsed as a template regardless of its tag name.
			result.setTemplateSource(templates.attributeValue("src"));
			for (iter=templates.elements().iterator();iter.hasNext();) {
				result.addDialogTemplate(DialogTemplateParser.parseTemplate(
						(Element)iter.next()));
			}
		}
		return result;
	}

}
