/*
 * Builds a plugin panel from a plugin element by applying parsePanelAttributes, then reading the
 * js element's sync flag and script sources, any stylesheet sources and the text of four handler
 * elements, returning the filled panel.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.PluginPanel;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

final class PluginParser extends PanelParser {
	@Override
	final String getTagName() {
		return "plugin";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		PluginPanel panel = new PluginPanel(null);
		parsePanelAttributes(panel, element);
		// A js child element must exist; its src children are added in document order.
		Element js=element.element("js");
		// Sync is on only for the exact value "1"; any other value or a missing attribute leaves
		// it off.
		panel.setSync("1".equals(js.attributeValue("sync")));
		@SuppressWarnings("unchecked")
		List<Element> srcs=js.elements("src");
		if(srcs!=null){
			for(Element e:srcs){
				panel.addJsSrc(e.getText());
			}
		}
		// The css element is optional; without it no stylesheet sources are added.
		if (element.element("css") != null) {
			for (Element css_src : element.element("css").elements("src")) {
				panel.addCssSrc(css_src.getText());
			}
		}
		// Each handler is null when its element is absent.
		panel.setJsCodeOnBeforeLoad(element.elementText("beforeload"));
		panel.setJsCodeOnLoad(element.elementText("load"));
		panel.setJsCodeOnResize(element.elementText("resize"));
		panel.setJsCodeOnUnload(element.elementText("unload"));
		return panel;
	}
	
	
}
