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
     * The loading command takes the id, the show flag and the msg text in that order; t is the
     * title.
     */
    @Override
    final XMLObject parseElement(Element element) throws ParseException {
        // show is true only for hide="0", as the command writes it.
        LoadingCommand command = new LoadingCommand(element.attributeValue("id"), "0"
                .equals(element.attributeValue("hide")), element
                .attributeValue("msg"));
        command.setTitle(element.attributeValue("t"));
        return command;
    }
}
