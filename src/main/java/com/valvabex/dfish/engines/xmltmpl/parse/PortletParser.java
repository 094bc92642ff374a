/*
 * Builds a PortletPanel from a <ul> element: the shared panel attributes and dragfr come first,
 * then the optional <oper> buttons and <pub> info, and the children last.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.PortletPanel;
import com.valvabex.dfish.engines.xmltmpl.component.PortletPanelPubInfo;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

final class PortletParser extends PanelParser {

	@Override
	final String getTagName() {
		return "ul";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		PortletPanel panel = new PortletPanel(null);
		this.parsePanelAttributes(panel, element);
		panel.setDragPanelId(element.attributeValue("dragfr"));

		Element oper = element.element("oper");
		if (oper != null) {
			panel.setButtonPlace(oper.attributeValue("place"));
			List<Element> operList = oper.elements();
			for (Element operElement : operList) {
				// Every child of <oper> goes through the shared button parser, whatever its tag
				// name.
				panel.addButton(ParserRegistry.buttonParser
						.parseElement(operElement));
			}
		}

		Element pub = element.element("pub");
		if (pub != null) {
			// The pub info is taken from the panel and filled in place, so nothing needs to be set
			// back; a <pk> child supplies the pkid.
			PortletPanelPubInfo pubInfo = panel.getPub();
			this.parsePublicInfo(pubInfo, pub);

			Element pk = pub.element("pk");
			if (pk != null) {
				pubInfo.setPkid(pk.getText());
			}
		}

		this.parseChildren(panel, element);

		return panel;
	}
}
