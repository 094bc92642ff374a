/*
 * Turns a dialog element into a DialogCommand. A numeric pos code is mapped to a DialogPosition,
 * and the id, tpl, t, n, w, h and src attributes go to the constructor. The cvr and independent
 * attributes count as set only when they equal "1". The first child element is parsed by the
 * parser registered under its tag name and becomes the dialog's view.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.DialogPosition;
import com.valvabex.dfish.engines.xmltmpl.View;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.DialogCommand;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

final class DialogParser extends ElementParser {
	@Override
	final String getTagName() {
		return "dialog";
	}
	
	@Override
	@SuppressWarnings("unchecked")
	final XMLObject parseElement(Element element) throws ParseException {
		DialogPosition pos=null;
		String posStr;
		if((posStr=element.attributeValue("pos"))!=null){
			// Codes other than 0–3, 5 and 6 (for example 4) match no case and leave pos null. A
			// non-numeric code throws NumberFormatException.
			switch(Integer.parseInt(posStr)){
				case 0:pos=DialogPosition.middle;break;
				case 1:pos=DialogPosition.northwest;break;
				case 2:pos=DialogPosition.northeast;break;
				case 3:pos=DialogPosition.northeastPopFromRight;break;
				case 5:pos=DialogPosition.southeast;break;
				case 6:pos=DialogPosition.southwest;break;
			}
		}
		// The w and h attributes are required, because Integer.parseInt throws on a missing value.
		DialogCommand dialog = new DialogCommand(
				element.attributeValue("id"),//
				element.attributeValue("tpl"),//
				element.attributeValue("t"),//
				element.attributeValue("n"),//
				Integer.parseInt(element.attributeValue("w")),//
				Integer.parseInt(element.attributeValue("h")),//
				pos,//
				element.attributeValue("src")
		);
		dialog.setCover("1".equals(element.attributeValue("cvr")));
		dialog.setIndependent("1".equals(element.attributeValue("independent")));
		dialog.setArgs(element.attributeValue("args"));
		List<Element> list;
		// Only the first child is used and any later children are ignored. Its parsed result must
		// be a View or the cast fails.
		if((list=element.elements())!=null && list.size()>0){
			Element el=list.get(0);
			dialog.setView((View)ParserRegistry.getElementParser(el.getName()).parseElement(el));
		}
		return dialog;
	}

}
