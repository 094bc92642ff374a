/*
 * Builds a TabPage from a <tab> element, using t as the title and copying onclick, src and cols.
 * It is registered in the element map, not the form map, though it extends FormElementParser.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.TabPage;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 选项卡元素表述解析器
 * @see ElementParser
 */
final class TabParser extends FormElementParser {

    @Override
    final String getTagName() {
        return "tab";
    }

    @Override
    final XMLObject parseElement(Element element) throws ParseException {
        TabPage page = new TabPage(element.attributeValue("t"));
        page.setOnclick(element.attributeValue("onclick"));
        page.setUrl(element.attributeValue("src"));
        // Focus and cache are on only for the exact value "1"; an absent attribute leaves them
        // off.
        page.setFocus("1".equals(element.attributeValue("focus")));
        page.setCache("1".equals(element.attributeValue("cache")));
        page.setCols(element.attributeValue("cols"));
        // The tab's form elements, fieldsets and lines stand inside <tab>.
        addChildren(page, element);
        return page;
    }
}
