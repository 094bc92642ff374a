/*
 * Builds a Multipletext from a <multext> element, reading the common form attributes, an optional
 * mxl length, the match pattern and the options.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Multipletext;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 多行文本框元素表述解析器
 * @see ElementParser
 */
final class MultipleTextParser extends FormElementParser {

    @Override
    final String getTagName() {
        return "multext";
    }

    @Override
    final XMLObject parseElement(Element element) throws ParseException {
        Multipletext multitext = new Multipletext(null, null, null, 0,false,false);
        this.applyCommonAttributes(multitext, element);
        String mxl = element.attributeValue("mxl");
        if (mxl != null) {
            multitext.setMaxLength(Integer.parseInt(mxl));
        }
        multitext.setMatch(element.attributeValue("match"));
        List<String[]> values=XmlUtil.parseOptions(element, true);
        // Options count as manual when any entry has a non-empty first string, and then the pairs
        // are kept whole. Otherwise only each second string is kept, so [null, a] and ["", b] give
        // [a, b], while one [1, a] keeps the pairs.
        boolean isManual = false;
        for(java.lang.String[] s:values){
        	if(s[0]!=null&&!s[0].equals("")){
        		isManual=true;
        		break;
        	}
        }
        if(!isManual){
        	List<String> list=new ArrayList<String>(values.size());
        	for(java.lang.String[] s:values){
        		list.add(s[1]);
        	}
        	multitext.setOptions(list);
        }else{
        	multitext.setOptions(values);
        }
        return multitext;
    }

}
