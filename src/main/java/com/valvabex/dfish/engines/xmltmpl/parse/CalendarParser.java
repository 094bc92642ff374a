/*
 * Builds a CalendarPanel from an <rl> element. The face attribute picks the face type, and then
 * the date, event, focus, week and css children are read onto the panel in turn. The <event> and
 * <css> children must be present, because their attributes are read without a null check.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.CalendarPanel;
import com.valvabex.dfish.engines.xmltmpl.component.CalendarPanelFaceType;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

/**
 * 日历挂件的模版元素表述解析器
 * @see ElementParser
 */
final class CalendarParser extends PanelParser {

    @Override
    final String getTagName() {
        return "rl";
    }

    @Override
    final XMLObject parseElement(Element element) throws ParseException {
        CalendarPanelFaceType faceType = CalendarPanelFaceType
                .valueOf(element.attributeValue("face"));
        CalendarPanel panel = new CalendarPanel(element
                .attributeValue("id"), faceType, element
                .elementText("upsrc"));
        panel.setShowPage(element.elementText("date"));
        panel.setItemClickEvent(element.element("event")
                .attributeValue("clk"));
        // The panel writes <focus> only when a focus day is set.
        if (element.element("focus") != null) {
            panel.setFocus(element.elementText("focus"));
        }
        String cg = element.elementText("cg");
        String start = element.elementText("start");
        // Week settings change only when both <cg> and <start> are present. For cg=1 and start=0,
        // the first day of the week becomes 0+1=1 and the minimal days become 0+7-1=6.
        if (cg != null && start != null) {
            int firstDayOfWeek = Integer.parseInt(cg);
            int firstDayOfYear = Integer.parseInt(start);
            panel.setFirstDayOfWeek(firstDayOfYear + 1);
            panel.setMinimalDaysInFirstWeek(firstDayOfYear + 7 - firstDayOfWeek);
        }
        Element css = element.element("css");
        panel.setShowPadding("1".equals(css.attributeValue("pad")));
        panel.setShowTodayAsLink("1".equals(css.attributeValue("std")));
        panel.setItemCatalog(css.attributeValue("v"));
        List<Element> cs = css.elements();
        for (Element c : cs) {
            String t = c.getName();
            String style = c.attributeValue("cls");
            String action = c.attributeValue("clk");
            String text = c.getText();
            // Each child of <css> defines one catalog entry, keyed by the first character of its
            // tag name, with its text, its cls style and its clk action.
            panel.catalogDefine(t.charAt(0), text,style,action);
        }
        return panel;
    }

}
