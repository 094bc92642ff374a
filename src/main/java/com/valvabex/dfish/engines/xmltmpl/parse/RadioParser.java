/*
 * Builds a Radio from a <radio> element: the placeholder constructor arguments are replaced by the
 * common form attributes, then the br flag, the onclick handler and the options are read.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Radio;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 单选框元素表述解析器
 * @see ElementParser
 */
final class RadioParser extends FormElementParser {

    @Override
    final String getTagName() {
        return "radio";
    }

    @Override
    final XMLObject parseElement(Element element) throws ParseException {
        Radio radio = new Radio(null, null, null, null, false, false, false, false, null);
        this.applyCommonAttributes(radio, element);
        // Line breaks are on only for br="1".
        radio.setBr("1".equals(element.attributeValue("br")));
        radio.setOnclick(element.attributeValue("onclick"));
        radio.setOptions(XmlUtil.parseOptions(element, true));
        return radio;
    }
}
