/*
 * Builds a Textarea from a <textarea> element: the placeholder constructor arguments are replaced
 * by the common form attributes, then the value, the optional mxl, graytip and the optional rows
 * are read.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Textarea;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 文本区域元素表述解析器
 * @see ElementParser
 */
final class TextareaParser extends FormElementParser {

    @Override
    final String getTagName() {
        return "textarea";
    }

    @Override
    final XMLObject parseElement(Element element) throws ParseException {
        Textarea textarea = new Textarea(null, null, null, 0, false, false, false, 0,null,null,null);
        this.applyCommonAttributes(textarea, element);
        // Textarea writes v escaped twice (deepToString); the escaping beyond the attribute's is undone
        textarea.setValue(XmlUtil.unescape(element.attributeValue("v")));
        // mxl and rows are optional, but when present they must be integers, or Integer.parseInt
        // throws NumberFormatException rather than ParseException.
        String mxl = element.attributeValue("mxl");
        if (mxl != null) {
            textarea.setMaxLength(Integer.parseInt(mxl));
        }
        textarea.setGrayTip(element.attributeValue("graytip"));
        String rows = element.attributeValue("rows");
        if (rows!=null){
        	textarea.setRows(Integer.parseInt(rows));
         }
        return textarea;
    }
}
