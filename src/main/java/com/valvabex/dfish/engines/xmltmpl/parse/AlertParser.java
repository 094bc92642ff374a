/*
 * Builds an AlertCommand from an "alert" element. The id, cn, ic and tpl attributes pass through
 * as strings, while the optional tm, w, h and pos attributes are parsed as integers. Any of those
 * numeric attributes that is present but not an integer makes Integer.parseInt throw
 * NumberFormatException, not ParseException.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.DialogPosition;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.AlertCommand;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 系统消息解析
 * 
 */
final class AlertParser extends ElementParser {

	@Override
	final String getTagName() {
		return "alert";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {

		String tmp = elem.attributeValue("tm");
		// The command leaves tm out only for a negative timeout.
		int time = -1;
		if (tmp != null) {
			// For example, tm="5" gives 5, and an absent tm keeps -1.
			time = Integer.parseInt(tmp);
		}
		AlertCommand alert = new AlertCommand(elem.attributeValue("id"), elem
				.attributeValue("cn"), elem.attributeValue("ic"), null, time);
		alert.setTemplateId(elem.attributeValue("tpl"));

		String width = elem.attributeValue("w");
		String height = elem.attributeValue("h");
		// Width and height are set only when present, so otherwise the command keeps whatever its
		// constructor set.
		if (width != null) {
			alert.setWidth(Integer.parseInt(width));
		}
		if (height != null) {
			alert.setHeight(Integer.parseInt(height));
		}

		if (null != (tmp = elem.attributeValue("pos"))) {
			// Codes map as 0 middle, 1 northwest, 2 northeast, 3 northeastPopFromRight, 5
			// southeast and 6 southwest; any other code, such as 4, leaves the position untouched.
			switch (Integer.parseInt(tmp)) {

			case 1:
				alert.setPosition(DialogPosition.northwest);
				break;
			case 2:
				alert.setPosition(DialogPosition.northeast);
				break;
			case 6:
				alert.setPosition(DialogPosition.southwest);
				break;
			case 5:
				alert.setPosition(DialogPosition.southeast);
				break;
			case 0:
				alert.setPosition(DialogPosition.middle);
				break;
			case 3:
				alert.setPosition(DialogPosition.northeastPopFromRight);
				break;

			}
		}
		return alert;
	}

}
