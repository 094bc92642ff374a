/*
 * Reads an XML tree whose elements are named "o" or "d" into nested TreeItem objects, and writes
 * such a tree back to a UTF-8 file. buildTree parses a string or a file with a reader that has
 * external entities and external DTD loading turned off. parseTreeItem then walks the elements
 * recursively, copying each attribute into a property and each child element into a sub-item.
 * getTreeLevel measures the depth of the resulting tree.
 */
package com.valvabex.dfish.misc;

import com.valvabex.dfish.base.FileUtil;
import com.valvabex.dfish.engines.xmltmpl.XMLDecorator;
import com.valvabex.dfish.engines.xmltmpl.component.TreeItem;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class TreeHelper {
	
	private static final String ENCODING="UTF-8";

	public static TreeItem buildTree(String xml) throws DocumentException, ParseException{
		SAXReader reader = createReader();
		Document doc = reader.read(new StringReader(xml));
		return parseTreeItem(doc.getRootElement());
	}
	public static TreeItem buildTree(File file) throws DocumentException, ParseException{
		SAXReader reader = createReader();
		Document doc = reader.read(file);
		return parseTreeItem(doc.getRootElement());
	}
	// 禁止加载外部实体和外部DTD
	private static SAXReader createReader() throws DocumentException{
		SAXReader reader = new SAXReader();
		try{
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}catch(SAXException e){
			throw new DocumentException(e);
		}
		return reader;
	}
	public static void saveTree(TreeItem tree, File file) throws IOException{
		// The XML declaration is written by hand and names the same encoding that is passed to
		// FileUtil.writeFile, so the declared encoding matches the bytes written.
		String xml="<?xml version=\"1.0\" encoding=\""+ENCODING+"\"?>\r\n"
		+new XMLDecorator(tree.asXML(),false,false).toString();
		FileUtil.writeFile(xml, file.getAbsolutePath(), ENCODING);
	}
	private static TreeItem parseTreeItem(Element elem) throws ParseException {
		// Every element must be named "o" or "d" (the name TreeItem and saveTree write). For any
		// other name, the message is the element's first line, capped at 60 characters plus "...",
		// and the error offset is always 1.
		if(!elem.getName().equals("o") && !elem.getName().equals("d")){
			String src=elem.asXML();
			int rPos=src.indexOf('\r');
			int nPos=src.indexOf('\n');
			// Cuts at the earlier of '\r' and '\n'. A line break at position 0 is ignored, because
			// only positive indexes are checked.
			if(rPos >0 && nPos>0){
				src=src.substring(0, rPos>nPos?nPos:rPos);
			}else if(rPos >0 ){
				src=src.substring(0,rPos);
			}else if(nPos >0 ){
				src=src.substring(0,nPos);
			}
			if(src.length()>60){
				src=src.substring(0,60)+"...";
			}
			throw new ParseException(src,1);
		}
		TreeItem item=new TreeItem();
		List<Attribute> attList=elem.attributes();
		for(Object object:attList){
			Attribute att=(Attribute)object;
			item.setProperty(att.getName(), att.getText());
		}
		List subElems=elem.elements();
		// Child elements are parsed and added one by one in document order, each becoming a full
		// subtree before the next one starts.
		for(Object object:subElems){
			Element subElem=(Element)object;
			item.addTreeItem(parseTreeItem(subElem));
		}
		return item;
	}
	
	public static int getTreeLevel(TreeItem root){
		// A node with no sub-items counts as 1 level, and each parent adds 1 to its deepest child.
		// So a root with one child that itself has one child gives 1, then 2, then 3.
		if(root.getSubTreeItems()==null || root.getSubTreeItems().size()==0){
			return 1;
		}
		int maxLevel=0;
		for(TreeItem item: root.getSubTreeItems()){
			int level=getTreeLevel(item);
			if(level>maxLevel){
				maxLevel=level;
			}
		}
		return maxLevel+1;
	}
}
