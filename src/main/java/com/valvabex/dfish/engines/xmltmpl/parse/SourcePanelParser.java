/*
 * Builds a SourcePanel from a "src" element, taking its source, cache flag and load flag.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.SourcePanel;

import java.text.ParseException;

import org.dom4j.Element;

final class SourcePanelParser extends PanelParser {

	@Override
	final String getTagName() {
		return "src";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		SourcePanel src=new SourcePanel(null, null);
		parsePanelAttributes(src, element);
		src.setSrc(element.attributeValue("src"));
		// The two flags have opposite defaults: cache is on only for 1, while load stays on unless
		// the value is exactly 0, so a missing load means true.
		src.setCache("1".equals(element.attributeValue("cache")));
		src.setLoad(!"0".equals(element.attributeValue("load")));
		return src;
		
	}

}
