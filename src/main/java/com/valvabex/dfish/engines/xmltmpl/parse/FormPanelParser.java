/*
 * Builds a FormPanel from an "mx" element. Panel attributes are read first through PanelParser,
 * then layout numbers and flags, then the buttons under "oper". Finally each child of the "form"
 * element is dispatched by tag name through ParserRegistry. Children may be form elements, tab
 * pages, fieldsets or horizontal rules; anything else raises a ParseException.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.Fieldset;
import com.valvabex.dfish.engines.xmltmpl.component.FormPanel;
import com.valvabex.dfish.engines.xmltmpl.component.Hr;
import com.valvabex.dfish.engines.xmltmpl.component.TabPage;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

final class FormPanelParser extends PanelParser {

	@Override
	final String getTagName() {
		return "mx";
	}

	@Override
	final XMLObject parseElement(Element e) throws ParseException {
		FormPanel form = new FormPanel(null);
		this.parsePanelAttributes(form, e);
		String cellpadding = e.attributeValue("cellpadding");
		// Set only when present. Text that is not an integer throws NumberFormatException from
		// Integer.parseInt rather than ParseException.
		if (cellpadding != null) {
			form.setCellpadding(Integer.parseInt(cellpadding));
		}
		String cellspacing = e.attributeValue("cellspacing");
		if (cellspacing != null) {
			form.setCellspacing(Integer.parseInt(cellspacing));
		}
		// Only "1" turns change checking on.
		form.setCheckmodify("1".equals(e.attributeValue("checkmodify")));
		form.setCols(e.attributeValue("cols"));
		form.setLineflds(e.attributeValue("lineflds"));
		String shct = e.attributeValue("noshct");
		// noshct is applied only when present, so the FormPanel default stands otherwise; "0"
		// means shortcut input is supported.
		if (shct != null) {
			form.setShortcutInputSupported("0".equals(shct));
		}
		// The oper block is optional. Every child of it is parsed as a button whatever its tag
		// name, and buttons are added in document order.
		Element oper = e.element("oper");
		if (oper != null) {
			form.setButtonPlace(oper.attributeValue("place"));
			List<Element> buttons = oper.elements();
			for (Element button : buttons) {
				form.addButton(ParserRegistry.buttonParser.parseElement(button));
			}
		}
		// The element must contain a "form" child. Its children become the panel's items in
		// document order.
		Element element = e.element("form");
		List<Element> items;
		for (Element div : items = element.elements()) {
			ElementParser parser = ParserRegistry.getElementParser(div.getName());
			XMLObject xo = parser.parseElement(div);
			if (xo instanceof FormElement) {
				form.add((FormElement) xo);
			} else if (xo instanceof TabPage) {
				form.add((TabPage) xo);
			} else if (xo instanceof Fieldset) {
				form.add((Fieldset) xo);
			} else if (xo instanceof Hr) {
				form.add((Hr) xo);
			} else {
				throwUnknownElement(div);
			}
		}
		return form;
	}

}
