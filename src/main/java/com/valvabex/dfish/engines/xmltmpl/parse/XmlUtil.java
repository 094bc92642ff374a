package com.valvabex.dfish.engines.xmltmpl.parse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

final class XmlUtil {
	/**
	 * 解析下拉列表
	 * @param element  组件标签对象
	 * @return selectlist内的下拉列表
	 * @throws ParseException
	 */
	@SuppressWarnings("unchecked")
	static List<String[]> parseOptions(Element element,boolean attr) throws ParseException {
		// Each o child yields {v, unescaped text}, or {v, text, s} when s is present.
		List<Element> options = element.elements("o");
		List<String[]> selects = new ArrayList<String[]>();
		for(Element option : options) {
			String score = option.attributeValue("s");
			String v = option.attributeValue("v");
			String n = unescape(option.getText());
			if(score==null){
				selects.add(new String[]{v, n}); // 获取选项值
			}else{
				selects.add(new String[]{v, n, score}); // 获取选项值
			}
		}
		return selects;
	}
	/** The XML between the element's tags ("" for an empty one, which dom4j writes as <x/>); null without the element. */
	static String innerXML(Element e) {
		if (e == null) return null;
		String xml = e.asXML();
		return xml.endsWith("/>") ? "" : xml.substring(xml.indexOf('>') + 1, xml.lastIndexOf('<'));
	}
	private static final SplitSpec[] ENTITIES =new SplitSpec[]{//
		new SplitSpec('&',"&amp;"),//
		new SplitSpec(' ',"&nbsp;"),//
		new SplitSpec('"',"&quot;"),//
		new SplitSpec('<',"&lt;"),//
		new SplitSpec('>',"&gt;")//
	};
	static String unescape(String str){
		if(str==null)return str;
		char[] chars = str.toCharArray();
		StringBuilder sb=new StringBuilder();
		// Rebuilds the text, replacing numeric and named entities by their characters; "&#65;"
		// gives 'A'.
		LOOP:for(int i=0;i<chars.length;i++){
			if(chars[i]=='&'){
				if(i+1<chars.length && chars[i+1]=='#'){
					for(int j=i+2;j<chars.length;j++){
						if(chars[j]>='0' && chars[j]<='9'){
							continue;
						}else if(chars[j]==';'){
							// Reaching ';' after only digits means a complete numeric entity, so
							// the index skips past it.
							sb.append((char)Integer.parseInt(str.substring(i+2,j)));
							i=j;
							continue LOOP;
						}else{
							//未处理
							sb.append('&');
							continue LOOP;
						}
					}
					sb.append('&');
				}else{
					for(SplitSpec spec:ENTITIES){
						// Matching starts at the second entity character because '&' is already
						// matched; only reaching ';' counts, so "&lt;" yields '<'.
						loop:for(int j=i+1,k=1;j<chars.length && k<spec.chars.length;j++,k++){
							if(chars[j]==spec.chars[k]){
								if(chars[j]==';'){
									sb.append(spec.delimiter);
									i=j;
									continue LOOP;
								}else{
									//继续循环
								}
							}else{
								break loop;
							}
						}
					}
					// No named entity matched, so '&' stays as written.
					sb.append(chars[i]);
				}
			}else{
				sb.append(chars[i]);
			}
		}
		return sb.toString();
	}
}
