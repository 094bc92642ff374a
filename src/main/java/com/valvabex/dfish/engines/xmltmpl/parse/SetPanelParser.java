/*
 * Builds a row or column container from a "set" element: a VerticalPanel laid out by rows when
 * cols is absent, otherwise a HorizontalPanel laid out by cols. Nested fr panels are parsed before
 * the shared panel attributes are applied.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.HorizontalPanel;
import com.valvabex.dfish.engines.xmltmpl.component.VerticalPanel;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 一排列控件解析
 * 
 */
final class SetPanelParser extends PanelParser {

	@Override
	final String getTagName() {
		return "set";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {
		Panel ret = null;
		String cols = elem.attributeValue("cols");
		String rows = elem.attributeValue("rows");
		if (null == cols) {
			
			// elementText reads the text of an "id" child element; parsePanelAttributes later
			// calls setId with the id attribute.
			ret = new VerticalPanel(elem.elementText("id"), rows);
		} else {
			
			ret = new HorizontalPanel(elem.elementText("id"), cols);
		}
		parseChildren((PanelContainer) ret, elem);
		parsePanelAttributes(ret, elem);
		return ret;
	}

}
