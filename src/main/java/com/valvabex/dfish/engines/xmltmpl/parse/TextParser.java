/*
 * Builds a Text form field from common attributes plus value, match pattern, optional maximum
 * length and gray tip.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Text;

import java.text.ParseException;

import org.dom4j.Element;

final class TextParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "text";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		Text t;
		// The object is created empty and filled by setters, so constructor arguments don't matter
		// here.
		t=new Text(null, null, null, 0);
		applyCommonAttributes(t, element);
		// Text writes v escaped twice (deepToString); the escaping beyond the attribute's is undone
		t.setValue(XmlUtil.unescape(element.attributeValue("v")));
		t.setMatch(element.attributeValue("match"));
		String mxl=element.attributeValue("mxl");
		if(mxl!=null){
			// Max length is set only when mxl is present; a non-integer mxl throws
			// NumberFormatException.
			t.setMaxLength(Integer.parseInt(mxl));
		}
		t.setGrayTip(element.attributeValue("graytip"));
		return t;
	}

}
