/*
 * Builds an ImagePanel from an img element in up to three optional stages. First come the shared
 * panel attributes and a pub block with highlight settings. Next, a tmpl block names the image and
 * title fields and sets size, spacing and link options. Last, tbody d rows become the panel's data
 * rows and columns.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.ImagePanel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

final class ImageParser extends PanelParser{
	@Override
	final String getTagName() {
		return "img";
	}
	
	private ImagePanel buildImagePanel(Element element) throws ParseException{
		ImagePanel panel = new ImagePanel(null);
		parsePanelAttributes(panel, element);
		Element pub = element.element("pub");
		if (pub != null) {
			parsePublicInfo(panel.getPub(), pub);
			Element high = pub.element("high");
			if (high != null) {
				// n is left out when only a style type is set.
				String n = high.attributeValue("n");
				// Without n the highlight row is -1.
				panel.getPub().setHighlightRow(n == null ? -1 : Integer.parseInt(n), "1".equals(high.attributeValue("click")));
				panel.getPub().setHighlightStyle(high.attributeValue("type"), "1".equals(high.attributeValue("mul")));
			}
		}
		Element tmpl=element.element("tmpl");
		// Without tmpl the panel keeps only its attributes and pub settings, and gets no image
		// settings, data or columns.
		if(tmpl==null) return panel;
		// A tmpl block must contain an img child, since img is dereferenced without a check.
		Element img = tmpl.element("img");
		// The image field stands on <img>, the title field on <title>.
		String srcfld = img.attributeValue("fld");
		String tfld = tmpl.element("title") == null ? null : tmpl.element("title").attributeValue("fld");
		String maxh= img.attributeValue("maxh");
		String maxw= img.attributeValue("maxw");
		String hspace= img.attributeValue("hspace");
		String vspace= img.attributeValue("vspace");
		String txhref= img.attributeValue("txhref");
		String txclk= img.attributeValue("txclk");
		String imghref= img.attributeValue("imghref");
		String imgclk= img.attributeValue("imgclk");
		int maxHeight = 0;
		int maxWidth = 0;
		int hSpace = 0;
		int vSpace = 0;
		// Missing or unparseable numbers stay 0; maxh="abc" gives maxHeight 0.
		if(maxh!=null){
			try{
				maxHeight = Integer.parseInt(maxh);
			}catch(Exception e){}
		}
		if(maxw!=null){
			try{
				maxWidth = Integer.parseInt(maxw);
			}catch(Exception e){}
		}
		if(hspace!=null){
			try{
				hSpace = Integer.parseInt(hspace);
			}catch(Exception e){}
		}
		if(vspace!=null){
			try{
				vSpace = Integer.parseInt(vspace);
			}catch(Exception e){}
		}
		panel.setImageArg(srcfld, tfld, maxWidth, maxHeight, hSpace, vSpace, txhref, txclk, imghref, imgclk);
		panel.setFilter(false);
		List<String[]> datas = new ArrayList<String[]>();
		List<String> fields = new ArrayList<String>();
		Element tbodyElm=element.element("tbody");
		@SuppressWarnings("unchecked")
		List<Element> tbody=tbodyElm==null?new ArrayList<Element>():tbodyElm.elements("d");
		// Column names are the attribute names of the first d row, in order. For <d id="1"
		// src="a.png"/>, fields becomes [id, src].
		if(tbody!=null&&tbody.size()>0){
			@SuppressWarnings("unchecked")
			List<Attribute> alist=tbody.get(0).attributes();
			if(alist!=null){
				for(Attribute attr:alist){
					fields.add(attr.getName());
				} 
			}
		}
		// Values are copied by position, not by name. Rows must list their attributes in the same
		// order as the first row. A row with more attributes than the first overflows disHead, and
		// one with fewer leaves trailing nulls.
		for(Element elm:tbody){
			String[] disHead=new String[fields.size()];
			int j=0;
			@SuppressWarnings("unchecked")
			List<Attribute> alist=elm.attributes();
			for(Attribute att:alist){
				disHead[j++]=att.getValue();
			}	 
			datas.add(disHead);
		}
		panel.setData(datas);
		int i=0;
		for(String field:fields){
			
			panel.addColumn(i++, field);
		}
		return panel;
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		return buildImagePanel(element);
	}

}
