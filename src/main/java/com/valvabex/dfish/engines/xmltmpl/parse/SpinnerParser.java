/*
 * Builds a Spinner form field from common attributes plus width, match pattern and optional
 * numeric min, max and step.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Spinner;

import java.text.ParseException;

import org.dom4j.Element;

final class SpinnerParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "spinner";
	}
	/**
	 * A dot selects Double and anything else Integer, so "2.5" gives 2.5 and "3" gives 3. A form
	 * like "1e3" reaches the Integer constructor and throws NumberFormatException.
	 */
	private static Number parseNumber(String str){
		if(str.indexOf('.')>=0){
			return new Double(str);
		}
		return new Integer(str);
	}
	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		Spinner spinner;
		spinner=new Spinner(null, null, null, false, false, false, null, null, null, null, null, null, null);
		applyCommonAttributes(spinner, element);
		spinner.setWidth(element.attributeValue("w"));
		spinner.setMatch(element.attributeValue("match"));
		String mnv=element.attributeValue("mnv");
		String mxv=element.attributeValue("mxv");
		String step=element.attributeValue("step");
		// Each bound is set only when present, so absent ones keep whatever the constructor's null
		// arguments left.
		if(mnv!=null){
			spinner.setMinValue(parseNumber(mnv));
		}
		if(mxv!=null){
			spinner.setMaxValue(parseNumber(mxv));
		}
		if(step!=null){
			spinner.setStep(parseNumber(step));
		}
		return spinner;
	}

}
