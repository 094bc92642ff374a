/*
 * Builds a PortalPanel from a "dl" element. Shared panel attributes come first, then integer
 * hspace and vspace and the cols string. Next comes the optional pub block, and nested fr panels
 * are parsed last.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.PortalPanel;
import com.valvabex.dfish.engines.xmltmpl.component.PortalPanelPubInfo;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 门户面板解析类
 * 
 */

final class PortalPanelParser extends PanelParser { // NO_UCD

	@Override
	final String getTagName() {
		return "dl";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {
		PortalPanel panel = new PortalPanel(null);
		parsePanelAttributes(panel, elem);
		String tmp;

		if (null != (tmp = elem.attributeValue("hspace"))) {
			panel.setHspace(Integer.parseInt(tmp));
		}

		if (null != (tmp = elem.attributeValue("vspace"))) {
			panel.setVspace(Integer.parseInt(tmp));
		}

		panel.setCols(elem.attributeValue("cols"));

		Element pubElem;
		// The pub child fills the panel's own public-info object in place: parsePublicInfo reads
		// attach and custom, and a portal child supplies the portal source.
		if (null != (pubElem = elem.element("pub"))) {
			PortalPanelPubInfo pub = panel.getPub();
			parsePublicInfo(pub, pubElem);
			Element portalElem = pubElem.element("portal");

			if (null != portalElem) {
				pub.setProtalSrc(portalElem.attributeValue("src"));
			}

		}

		// Children are parsed only after all attributes and public info are set.
		parseChildren((PanelContainer) panel, elem);
		return panel;

	}

}
