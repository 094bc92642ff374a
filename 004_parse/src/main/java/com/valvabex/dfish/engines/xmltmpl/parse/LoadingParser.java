package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.LoadingCommand;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 载入遮罩命令元素表述解析器
 * @see ElementParser
 */
final class LoadingParser extends ElementParser {

    @Override
    final String getTagName() {
        return "loading";
    }

    /**
     * The loading command takes the id, the show flag and the t attribute in that order.
     */
    @Override
    final XMLObject parseElement(Element element) throws ParseException {
        // show is true only for the exact value "1"; an absent or any other value gives false.
        return new LoadingCommand(element.attributeValue("id"), "1"
                .equals(element.attributeValue("show")), element
                .attributeValue("t"));
    }
}
