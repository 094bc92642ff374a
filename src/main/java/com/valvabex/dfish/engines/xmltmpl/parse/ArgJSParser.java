/*
 * Turns an "argjs" element into an ArgJSCommand whose handler comes from hdl and whose arguments
 * are the texts of its "a" children, in document order.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.ArgJSCommand;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

/**
 * 带参数的JS命令解析
 * 
 */
final class ArgJSParser extends ElementParser {

	@Override
	final String getTagName() {
		return "argjs";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {
		List<Element> eles = elem.elements("a");
		String[] arg = new String[0];
		// With no "a" children the array stays empty rather than null; two children with texts "x"
		// and "y" give {"x", "y"}.
		if (null != eles) {
			arg = new String[eles.size()];
			int index = 0;
			for (Element n : eles) {
				arg[index++] = n.getText();
			}
		}
		ArgJSCommand cmd = new ArgJSCommand(elem.attributeValue("id"), elem
				.attributeValue("hdl"), arg);
		return cmd;
	}
}
