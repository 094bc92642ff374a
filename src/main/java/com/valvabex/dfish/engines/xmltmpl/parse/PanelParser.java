/*
 * Holds the helpers that the panel parsers call from their own parseElement. parsePanelAttributes
 * copies id, style, class, scroll mode and size offsets onto a Panel, and parseResizeBar copies
 * the resize settings. parseChildren parses "fr" children into sub-panels, and parsePublicInfo
 * reads attach attributes and custom markup.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.PublicInfo;
import com.valvabex.dfish.engines.xmltmpl.ResizeBar;
import com.valvabex.dfish.engines.xmltmpl.Scroll;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * 面板解析父类
 * 
 */

abstract class PanelParser extends ElementParser {

	final void parsePanelAttributes(Panel ret, Element elem)
			throws ParseException {

		try {
			ret.setId(elem.attributeValue("id"));
			ret.setStyle(elem.attributeValue("style"));
			ret.setStyleClass(elem.attributeValue("class"));

			final String tmp = elem.attributeValue("scroll");
			// Scroll.valueOf needs the exact constant name, so an unknown value throws and ends up
			// in the catch below.
			ret.setScroll(tmp == null ? null : Scroll.valueOf(tmp));

			String s;

			if (null != (s = elem.attributeValue("hmin"))) {
				ret.setHorizontalMinus(Integer.parseInt(s));
			}

			if (null != (s = elem.attributeValue("vmin"))) {
				ret.setVerticalMinus(Integer.parseInt(s));
			}
		} catch (Throwable t) {
			throwUnknownElement(elem);
		}
	}

	static final void parseResizeBar(ResizeBar ret, Element elem) {

		ret.setHorizontalResize(elem.attributeValue("hrz"));
		ret.setVerticalResize(elem.attributeValue("vrz"));
	}

	final void parseChildren(PanelContainer ret, Element elem)
			throws ParseException {

		List<Element> elements;

		if (null != (elements = elem.elements("fr"))) {

			for (Element theElem : elements) {

				// A child is parsed by ParserRegistry.formParser only when its interned name is
				// the same instance as ParserRegistry.defaultLocale; otherwise throwNestedError
				// receives the parent and the child.
				if (theElem.getName().intern() == ParserRegistry.defaultLocale) {
					Panel thePanel = ParserRegistry.formParser
							.parseElement(theElem);
					ret.addSubPanel(thePanel);
				} else {
					throwNestedError(elem, theElem);
				}
			}

		}
	}

	static void parsePublicInfo(PublicInfo pub, Element elem)
			throws ParseException {

		Element element;

		List<Attribute> attributes;

		// Each attribute of the attach child becomes a name and value pair on pub; <attach a="1"
		// b="2"/> adds ("a", "1") and ("b", "2").
		if (null != (element = elem.element("attach"))) {
			attributes = element.attributes();

			for (Attribute theAttr : attributes) {
				pub.addAttach(theAttr.getName(), theAttr.getValue());
			}

		}

		if (null != (element = elem.element("custom"))) {
			// The custom child is kept as its inner XML string rather than parsed further.
			pub.setCustomXML(XmlUtil.innerXML(element));
		}
	}

}
