package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.PagePanel;

import java.text.ParseException;

import org.dom4j.Element;

final class PagePanelParser extends PanelParser {

	@Override
	final String getTagName() {
		return "page";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		PagePanel pp=new PagePanel(null, 0, 0, 0, null);
		parsePanelAttributes(pp, element);
		pp.setClk(element.attributeValue("clk"));
		pp.setFace(element.attributeValue("face"));
		if (element.attributeValue("align") != null) {
			pp.setAlign(Align.valueOf(element.attributeValue("align")));
		}
		// A page bound to a grid names it in record and has no counters. Otherwise all four paging
		// counters are required: a missing or non-numeric attribute makes Integer.parseInt throw.
		// Note that "sumPage" feeds the maximum page.
		if (element.attributeValue("record") != null) {
			pp.setBindGridId(element.attributeValue("record"));
			return pp;
		}
		pp.setMaxPage(Integer.parseInt(element.attributeValue("sumPage")));
		pp.setCurrentPage(Integer.parseInt(element.attributeValue("currentPage")));
		pp.setCurrentRecords(Integer.parseInt(element.attributeValue("currentRecords")));
		pp.setSumRecords(Integer.parseInt(element.attributeValue("sumRecords")));
		return pp;
	}

}
