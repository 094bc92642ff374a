/*
 * Builds a FlowPanel from a "flow" element: panel attributes first, then the direction, then child
 * panels.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.FlowPanel;

import java.text.ParseException;

import org.dom4j.Element;

final class FlowPanelParser extends PanelParser {

	@Override
	final String getTagName() {
		return "flow";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		FlowPanel flow=new FlowPanel(null);
		parsePanelAttributes(flow, element);
		// dir is passed through as a raw string, null when absent.
		flow.setDirection(element.attributeValue("dir"));
		parseChildren(flow, element);
		return flow;
	}

}
