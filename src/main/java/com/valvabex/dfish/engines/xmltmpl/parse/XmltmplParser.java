/*
 * Public entry point. It reads XML text with dom4j and hands the root element to the parser
 * registered for its tag name; parseAsList does the same for each top-level element of a fragment.
 * Element parsers call parse(Element) again for nested panels, so dispatch is recursive.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class XmltmplParser {

	/**
	 * The reader does not resolve external general or parameter entities and does not load
	 * external DTDs.
	 */
	private static SAXReader createReader() throws SAXException {
		SAXReader xmlReader = new SAXReader();
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return xmlReader;
	}

	public static XMLObject parse(String xml) throws ParseException {
		Document document;
		try {
			SAXReader xmlReader = createReader();
			document = xmlReader.read(new StringReader(xml));
			return parse(document.getRootElement());
		} catch (DocumentException e) {
			// A read failure becomes a ParseException carrying the whole input at offset 0.
			// ParseExceptions from element parsers are not caught here and pass through unchanged.
			throw new ParseException(xml, 0);
		} catch (SAXException e) {
			throw new ParseException(xml, 0);
		}

	}

	public static XMLObject parse(Element root) throws ParseException {

		return ParserRegistry.getElementParser(root.getName()).parseElement(root);

	}

	public static List<XMLObject> parseAsList(String xml) throws ParseException {
		Document document;
		try {
			SAXReader xmlReader = createReader();
			// The input is wrapped in a synthetic <xml> root so it may hold several top-level
			// elements. For example, "<js/><js/>" yields two objects, in order.
			document = xmlReader.read(new StringReader("<xml>" + xml + "</xml>"));
			Element root = document.getRootElement();
			List<Element> elements = root.elements();
			List<XMLObject> objects = new ArrayList<XMLObject>(elements.size());
			for (Element e : elements) {
				objects.add(parse(e));
			}
			return objects;
		} catch (DocumentException e) {
			throw new ParseException(xml, 0);
		} catch (SAXException e) {
			throw new ParseException(xml, 0);
		}

	}

}
