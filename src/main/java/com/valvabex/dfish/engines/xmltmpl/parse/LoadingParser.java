package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.command.LoadingCommand;
import com.valvabex.dfish.engines.xmltmpl.command.ProcessCommand;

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
        // ProcessCommand writes the same element, always with pc
        if (element.attribute("pc") != null) {
            ProcessCommand command = new ProcessCommand(element.attributeValue("id"));
            command.setShow("0".equals(element.attributeValue("hide")));
            command.setText(element.attributeValue("msg"));
            command.setTitle(element.attributeValue("t"));
            command.setTemplateId(element.attributeValue("tpl"));
            command.setProcessText(element.attributeValue("pt"));
            command.setPercent(Double.parseDouble(element.attributeValue("pc")));
            String s;
            command.setWidth((s = element.attributeValue("w")) == null ? 0 : Integer.parseInt(s));
            command.setHeight((s = element.attributeValue("h")) == null ? 0 : Integer.parseInt(s));
            return command;
        }
        // show is true only for hide="0", as the command writes it.
        LoadingCommand command = new LoadingCommand(element.attributeValue("id"), "0"
                .equals(element.attributeValue("hide")), element
                .attributeValue("msg"));
        command.setTitle(element.attributeValue("t"));
        return command;
    }
}
