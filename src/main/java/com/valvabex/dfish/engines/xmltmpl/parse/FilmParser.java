/*
 * Builds a FilmPanel from a <film> element: the shared panel attributes and the dft focus are read
 * first, then each child is parsed and added as a sub-panel in document order.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.FilmPanel;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

/**
 * 蒙板挂件的模版元素表述解析器
 * @see ElementParser
 */
final class FilmParser extends PanelParser {

	@Override
	final String getTagName() {
		return "film";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		FilmPanel panel = new FilmPanel(null);
		this.parsePanelAttributes(panel, element);
		panel.setFocus(element.attributeValue("dft"));
		List<?> children = element.elements();
		if (children != null) {
			for (Object child:children) {
				Element childElement = (Element) child;
				// Children are looked up in the element registry, not the panel registry, and the
				// result must be a Panel or the cast throws ClassCastException.
				ElementParser elementParser = ParserRegistry
						.getElementParser(childElement.getName());
				Panel processedChild = (Panel) elementParser
						.parseElement(childElement);
				panel.addSubPanel(processedChild);
			}
		}
		return panel;
	}

}
