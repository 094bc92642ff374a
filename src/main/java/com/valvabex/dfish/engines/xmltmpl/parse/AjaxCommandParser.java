/*
 * Turns an "ajax" element into an AjaxCommand, copying "id" and "src" and setting three flags from
 * attributes.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.AjaxCommand;

import java.text.ParseException;

import org.dom4j.Element;

final class AjaxCommandParser extends ElementParser {

	@Override
	final String getTagName() {
		return "ajax";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		// Both constructor arguments are null; id and src are set next and stay null when their
		// attributes are absent.
		AjaxCommand ac=new AjaxCommand(null,null);
		ac.setId(element.attributeValue("id"));
		ac.setSrc(element.attributeValue("src"));
		// The "hide" attribute maps to ignoring exceptions and is on only when it is exactly "1".
		ac.setIgnoreException("1".equals(element.attributeValue("hide")));
		// Like "hide", "once" and "sync" are on only for exactly "1"; absent or other values leave
		// them off.
		ac.setOnce("1".equals(element.attributeValue("once")));
		ac.setSynchronize("1".equals(element.attributeValue("sync")));
		return ac;
	}

}
