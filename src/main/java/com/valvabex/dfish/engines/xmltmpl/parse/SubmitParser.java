package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.SubmitCommand;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 异步提交命令元素
 * @see ElementParser
 */
final class SubmitParser extends ElementParser {

    @Override
    final String getTagName() {
        return "submit";
    }

    /**
     * Arguments are id, src, frs and the loading flag, which is true only for the exact value
     * "1".
     */
    @Override
    final XMLObject parseElement(Element element) throws ParseException {
        SubmitCommand command = new SubmitCommand(element.attributeValue("id"), element
                .attributeValue("src"), element.attributeValue("frs"), "1"
                .equals(element.attributeValue("loading")));
        command.setUncheck("1".equals(element.attributeValue("uncheck")));
        command.setOnce("1".equals(element.attributeValue("once")));
        return command;
    }

}
