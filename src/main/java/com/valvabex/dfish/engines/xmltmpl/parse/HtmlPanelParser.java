/*
 * Builds an HtmlPanel from an "html" element whose text content becomes the panel's content. It
 * also applies panel and resize-bar attributes, alignment and a resize handler.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.VAlign;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;

import java.text.ParseException;

import org.dom4j.Element;

final class HtmlPanelParser extends PanelParser {

	@Override
	final String getTagName() {
		return "html";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		String att;
		// getText takes the element's own text, so markup inside it arrives as child elements
		// rather than as part of this string.
		HtmlPanel result=new HtmlPanel(null, element.getText());
		parsePanelAttributes(result, element);
		parseResizeBar(result, element);
		att=element.attributeValue("align");
		if (att!=null) {
			result.setAlign(Align.valueOf(att));
		}
		att=element.attributeValue("valign");
		if (att!=null) {
			// align and valign must name enum constants exactly, or valueOf throws
			// IllegalArgumentException.
			result.setVAlign(VAlign.valueOf(att));
		}
		result.setResizeHandeler(element.attributeValue("rzhdl"));
		return result;
	}

}
