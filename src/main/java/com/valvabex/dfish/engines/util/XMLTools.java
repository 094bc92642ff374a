/*
 * Keeps one dom4j document, read from a file or passed in, and reads and writes values in it by
 * path keys that formatXpath turns into absolute XPath under a "datas" root. Reads go through
 * getProperty, which caches trimmed non-empty text by the formatted path. Writes go through
 * alterProperty to setPropertyValue, which either sets an existing node's text or finds the
 * deepest existing ancestor and builds the rest with addElementWithXpath from XPathLexer tokens.
 * Changes stay in memory until commit or writeXML saves the whole document through a temporary
 * file, while the deprecated setProperty and deleteProperty save at once. alterProperty and
 * deletePropertyByKey keep the cache entry for the same formatted key in step with the document.
 */
package com.valvabex.dfish.engines.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**<pre>
 * 通过 Key 取Value
 * 设置一个KEY--VALUE
 * 获取所有的KEY
 *
 * 使用 XPATH 语法**
 *
 */
public class XMLTools {
	/**
	 * Used only by asXML, to report write and close failures.
	 */
	private Log logger = LogFactory.getLog(this.getClass());
	
	/**
	 * 注释正则表达式
	 */
	private static final String	REGEX = "<!--\\s*(/*\\w+)+\\s*-->";
	/**
	 * getComments uses these markers to cut the comment body out of each regex match.
	 */
	private static final String START_COMMENT = "<!--";
	private static final String END_COMMENT = "-->";
	
	/**
	 * 所有XPatyh 第一个位置的节点名称
	 */
	private static final String ROOT_ELEMENT = "datas";
	
	/**
	 * 默认的文档编码
	 */
	private static final String ENCODING = "UTF-8";

	/**
	 * 文档所在位置
	 */
	private String catalog; 
	
	/**
	 * 文档文件名
	 */
	private String	fileName;

	/**
	 * 读入的XML文档
	 */
	private Document doc;
	
	/**
	 * 属性缓存
	 */
	private Map<String, String> propertyCache;

	/**
	 * indicate whether does the cache to be used.
	 */
	boolean	needCache;

	/**
	 * Sets nothing: doc and fileName stay null and the cache is off, so setDocument and
	 * setFileName are needed before the other methods are used.
	 */
	public XMLTools() {}

	/**
	 * Full file name of the file to be opened.
	 * 
	 * @param fileFullName
	 */
	public XMLTools(String fileFullName) {
		this(fileFullName, true);
	}

	/**
	 * Full file name of the file to be opened and whether property cache is
	 * used.
	 * 
	 * @param fileFullName
	 * @param needCache
	 */
	public XMLTools(String fileFullName, boolean needCache) {
		// The file name has to be set before readDoc reads from it; a missing or unparsable file
		// gives an empty document instead of an error.
		this.fileName = fileFullName;
		this.needCache = needCache;
		this.readDoc();
		if (needCache) {
			// init property cache.
			propertyCache = new SizeFixedCache<String, String>(256);
		}
	}

	/**
	 * Like the two-argument constructor, but the cache is always on and its capacity is cacheSize.
	 */
	public XMLTools(String fileFullName, int cacheSize) {
		this.fileName = fileFullName;
		this.needCache = true;
		this.readDoc();

		propertyCache = new SizeFixedCache<String, String>(cacheSize);
	}

	/**
	 * Starts from an empty document with no root and no file name; the first alterProperty builds
	 * the root from its path, and a file name must be set before commit.
	 */
	public XMLTools(boolean needCache) {
		this.needCache = needCache;
		if (needCache) {
			propertyCache = new SizeFixedCache<String, String>(256);
		}

		DocumentFactory factory = new DocumentFactory();
		doc = factory.createDocument();
	}

	public XMLTools(Document doc, boolean needCache) {
		this.needCache = needCache;
		if (needCache) {
			propertyCache = new SizeFixedCache<String, String>(256);
		}

		// A null document is replaced by an empty one, so this instance does not hold a null doc.
		if (doc == null) {
			DocumentFactory factory = new DocumentFactory();
			doc = factory.createDocument();
		}

		this.doc = doc;
	}

	public XMLTools(boolean needCache, int cacheSize) {
		this.needCache = needCache;
		if (needCache) {
			propertyCache = new SizeFixedCache<String, String>(cacheSize);
		}

		DocumentFactory factory = new DocumentFactory();
		doc = factory.createDocument();
	}

	public String getProperty(String name) {
		return getProperty(name, null);
	}
	
	/**
	 * Returns the cached value when the formatted path is cached; otherwise it returns the trimmed
	 * text of the first node the XPath selects. Only non-empty results are cached, so a missing
	 * key is searched in the document on every call.
	 */
	public String getProperty(String name, Map<String, String> nsMap) {
		String strXpath = formatXpath(name);

		// The key is the formatted path, so "a.b", "a/b" and "/datas/a/b" share one entry.
		if (needCache && propertyCache.containsKey(strXpath)) {
			return propertyCache.get(strXpath);
		}

		String value = null;
		if (strXpath != null && strXpath.length() > 0) {
			XPath xpath = DocumentHelper.createXPath(strXpath);
			// Namespace prefixes in the path resolve only through nsMap; an empty map counts as
			// none.
			if (nsMap != null && !nsMap.isEmpty())
				xpath.setNamespaceURIs(nsMap);
			Node node = xpath.selectSingleNode(doc);
			if (node != null) {
				value = node.getText();
			}
		}

		// Whitespace-only text passes the length check, so it comes back as "" after trimming and
		// is cached that way.
		if(value != null && value.length() > 0){
			value = value.trim();	
			if(needCache){
				propertyCache.put(strXpath, value);
			}
		}
		
		return value;
	}

	/**
	 * 获取属性的子属性
	 *
	 * @param parent 属性的名称，以 "." 或 "/" 分隔
	 * @return String[] 子属性的名称
	 */
	public String[] getChildrenProperties(String parent) {
		//解析属性名
		String[] propName = parsePropertyName(parent);

		//逐级向下，到达parent节点
		Element element = doc.getRootElement();
		// Segments start below the root element, whose own name is not part of parent: "a.b" walks
		// root, then a, then b, taking the first child of each name, and any missing step returns
		// an empty array.
		for (int i = 0; i < propName.length; i++) {
			element = element.element(propName[i]);
			if (element == null) {
				return new String[0];
			}
		}

		// Only element children are listed, in document order, one entry per element even when
		// names repeat.
		List children = element.elements();
		int childCount = children.size();
		String[] childrenNames = new String[childCount];

		for (int i = 0; i < childCount; i++) {
			childrenNames[i] = ((Element)children.get(i)).getName();
		}
		return childrenNames;
	}

	/**
	 * 设置一个key-value对，并更新缓存
	 * 该方法设置属性后，自动写入 File 文件中
	 *
	 * @param name
	 * @param value
	 * @throws DocumentException
	 * @deprecated 该方法已废弃
	 */
	@Deprecated
	public void setProperty(String name, String value) throws DocumentException {
		// Saves the whole document to fileName right after the change.
		alterProperty(name, value, null, true);
	}	

	/**
	 * 设置一个key-value对，并更新缓存
	 * 该方法设置属性后，自动写入 File 文件中
	 *
	 * @param name
	 * @param value
	 * @param nameSpace nameSpace-name
	 * @param nsUrl  nameSpace-url
	 * @throws DocumentException
	 * @deprecated 该方法已废弃
	 */	
	@Deprecated
	public void setProperty(String name, String value, String nameSpace, String nsUrl) throws DocumentException {
		Map<String, String> nsMap = null;
		// A null nameSpace means no namespace map; otherwise the map has one entry from prefix to
		// URL.
		if (nameSpace != null) {
			nsMap = Collections.singletonMap(nameSpace, nsUrl);
		}
		alterProperty(name, value, nsMap, true);
	}	
	
	/**
	 * 设置一个key-value对，并更新缓存
	 * 该方法设置属性后，不写入文件
	 *
	 * @param name
	 * @param value
	 * @throws DocumentException
	 */
	public void alterProperty(String name, String value) throws DocumentException {
		alterProperty(name, value, null, false);
	}
	
	/**
	 * 设置一个key-value对，并更新缓存
	 * 该方法设置属性后，不写入文件
	 *
	 * @param name
	 * @param value
	 * @param nsMap
	 * @throws DocumentException
	 */
	public void alterProperty(String name, String value, Map<String, String> nsMap) throws DocumentException {
		alterProperty(name, value, nsMap, false);
	}	

	/**
	 * 设置一个key-value对，并更新缓存
	 *
	 * @param name
	 * @param value
	 * @param nsMap 命名空间
	 * @throws DocumentException
	 */
	private void alterProperty(String name, String value, Map<String, String> nsMap, boolean isCommit) throws DocumentException {
		// A null or empty value removes the node or attribute instead of storing empty text.
		if (value == null || "".equals(value)) {
			//如果值为空，或者""，则把该值的解点全部删掉
			deletePropertyByKey(name);
		} else {
			String xpath = formatXpath(name);
			if (needCache) {
				// If the cache already holds the same value, the method returns here, so neither
				// the document nor, when isCommit is set, the file is touched.
				if (propertyCache.containsKey(xpath)) {
					String cached = propertyCache.get(xpath);
					if (cached != null && cached.equals(value)) {
						return;
					}
				}
			}
			
			// The cache is updated only after setPropertyValue returns; if it throws, the old
			// entry stays.
			setPropertyValue(xpath, value, nsMap);			
			if (needCache) {
				propertyCache.put(xpath, value);
			}
		}
		// Both deletes and sets reach this step, so a committed delete is saved too.
		if (isCommit) {
			writeXML(ENCODING);
		}
	}
	
	/**
	 * 写入文件
	 */
	public void commit() {
		commit(ENCODING);
	}
	
	/**
	 * 写入文件
	 */
	public void commit(String encoding) {
		this.writeXML(encoding);
	}
	
	/**
	 * Dots become slashes, then a path not starting with "/" is anchored at the root: "a.b" gives
	 * "/datas/a/b", "datas.a" gives "/datas/a", and "/x/y" is kept as it is. Null or empty input
	 * returns null. Every dot is replaced, including any inside predicate values.
	 */
	public String formatXpath(String xpath) {
		String desXpath = null;
		if (xpath != null && xpath.length() > 0){
			xpath = xpath.replace('.', '/');
			String[] propName = xpath.split("[./]");
			boolean hasRootNode = xpath.startsWith("/");					
			if(!hasRootNode && "datas".equals(propName[0])){
				//如果表达式不是以"/"符号开头，并且首节点名称为datas.
				desXpath = new StringBuilder("/").append(xpath).toString();
			}else if(!hasRootNode && !"datas".equals(propName[0])){				
				desXpath = new StringBuilder("/").append("datas/").append(xpath).toString();					
			}else{
				desXpath = xpath;
			}
		}
		return desXpath;
	}

	//设置属性的值
	private void setPropertyValue(String strXpath, String value, Map<String, String> nsMap) throws DocumentException {
		//获得 "/" 的个数
		int	allSlashSize = countCharSequence(strXpath, "/");

		if (doc != null && doc.getRootElement() != null) {
			Element	root = doc.getRootElement();
		
			XPath xpath = null;
			//该节点是否存在？
			if (root != null) {
				xpath = DocumentHelper.createXPath(strXpath);
				if (nsMap != null && !nsMap.isEmpty())
					xpath.setNamespaceURIs(nsMap);
				Node node = xpath.selectSingleNode(doc);

				if (node == null) {
					//如果节点不存在，则新增
					//向前移动XPATH,直到找到一个已经存在的节点
					String subXpath	= strXpath;
					// Each pass cuts the path at its last slash and checks whether that prefix
					// exists. For "/datas/a/b" with only datas present, "/datas/a" is not found,
					// "/datas" is found, and "a/b" is built under it.
					for (int i	= allSlashSize; i > 0; i--) {
						int	lastSlash	= subXpath.lastIndexOf("/");
						// A last slash at index 0 means only the top segment is left and it was
						// not found, for example when the root has a name other than the path's
						// first segment; that case throws.
						if (lastSlash > 0) {
							subXpath	= strXpath.substring(0, lastSlash);
							xpath		= DocumentHelper.createXPath(subXpath);
							if (nsMap != null && !nsMap.isEmpty())
								xpath.setNamespaceURIs(nsMap);
							Element	subElement	= (Element) xpath.selectSingleNode(doc);
							if (subElement != null) {
								String	spareXpath
										= strXpath.substring(subXpath.length() + 1);
								//找到了第一个存在的节点
								//将XPath解析成槽，然后填入NODE
								addElementWithXpath(subElement, spareXpath, value);
								break;
							}
						} else {
							//谁也没找到,那就甭找了
							throw new DocumentException("The root Element can not search.");
						}
					}
				} else {
					// For an attribute node this sets its value.
					node.setText(value);
				}
			}		
		}else{
			addElementWithXpath(null, strXpath, value);
		}
	}

	/* 将XPATH解析成槽，然后组成一个NODE.*/
	private void addElementWithXpath(Element element, String xpath, String value) {
		// Reads the lexer's tokens in order and keeps a stack whose top is the element being
		// built, starting with the given element, or null when the document has no root. Token
		// types 1, 12, 16 and 17 each have a branch, other types are skipped, and -1 or -3 ends
		// the loop. Unless the path ended in an attribute, the value becomes the text of the
		// element left on top of the stack.
		XPathLexer	xPathLexer = new XPathLexer(xpath);

		Token	token = xPathLexer.nextToken();
		int	tokenType = token.getTokenType();

		Node	target = null;
		boolean	isAttribute = false;

		Stack<Element> stack = new Stack<Element>();
		stack.push(element);

		// 按词法单元类型逐个组装节点，直到词法分析结束
		while (tokenType != -1 && tokenType != -3) {
			switch (tokenType) {
				case 1 :
					// Pops the top element and gives it the next token's text, so later steps act
					// on the element below it.
					Element equElm = stack.pop();
					token = xPathLexer.nextToken();
					equElm.setText(token.getTokenText());
					break;
				case 12 :
					Element slaElm = stack.peek();
					token = xPathLexer.nextToken();

					// With no element yet and the next token starting at position 1, that token
					// names a new document root, which replaces the null at the bottom of the
					// stack.
					if (slaElm == null && token.getTokenBegin() == 1) {
						//需要新增根结点
						slaElm = DocumentFactory.getInstance().createElement(token.getTokenText());
						this.doc.setRootElement(slaElm);
						stack.pop();
						stack.push(slaElm);
						break;
					}

					// The token after type 17 names an attribute of the top element, which is set
					// to value; no element text is set at the end.
					if (token.getTokenType() == 17) {
						//该NODE是个属性
						token = xPathLexer.nextToken();
						String	slaText = token.getTokenText();
						Attribute	slaAtb	= slaElm.attribute(slaText);
						if (slaAtb == null) {
							slaElm.addAttribute(slaText, value);
						} else {
							slaAtb.setText(value);
						}
						isAttribute = true;
					} else {
						// Otherwise the token names a new child, which is pushed so that later
						// steps nest under it.
						stack.push(slaElm.addElement(token.getTokenText()));
					}
					break;
				case 16 :
					// Adds a child named by this token's own text to the top element.
					Element lsElm = stack.peek();

					stack.push(lsElm.addElement(token.getTokenText()));
					break;
				case 17 :
					Element atElm = stack.peek();

					token = xPathLexer.nextToken();
					String	atText = token.getTokenText();

					// Reads the attribute name, then looks one token ahead. If that token is type
					// 1, the token after it becomes the attribute's value and the element still
					// gets its text at the end. Otherwise the token after it is consumed anyway
					// and value goes into the attribute.
					boolean inPredicate = xPathLexer.nextToken().getTokenType() == 1;
					token = xPathLexer.nextToken();
					String	atValue = inPredicate ? token.getTokenText() : value;

					Attribute atAtb = atElm.attribute(atText);
					if (atAtb != null) {
						atAtb.setText(atValue);
					} else {
						atElm.addAttribute(atText, atValue);
					}
					isAttribute = !inPredicate;
					break;
				default:
					break;
			}
			token = xPathLexer.nextToken();
			tokenType = token.getTokenType();
		}

		if (!isAttribute) {
			target = (Node) stack.pop();
			target.setText(value);
		}
	}

	/**
	 * 删除一个key，并写入文件
	 *
	 * @param name
	 * @deprecated 使用 deletePropertyByKey()
	 */
	@Deprecated
	public void deleteProperty(String name) {
		deletePropertyByKey(name);
		this.writeXML(ENCODING);
	}
	
	/**
	 * Removes the cache entry first. It then removes either the attribute named after the last
	 * "/@" from the element before it, or the first element the path selects. A path that selects
	 * nothing changes only the cache, and no namespace map is applied.
	 */
	public void deletePropertyByKey(String name) {
		String xpath = formatXpath(name);

		if (needCache && propertyCache.containsKey(xpath))
			propertyCache.remove(xpath);
		if (xpath != null && xpath.length() > 0) {
			//是否为属性
			if (isAttribute(xpath)) {
				//如果是属性的话，只删除该属性
				int	sign	= xpath.lastIndexOf("/");
				String subXpath = xpath.substring(0, sign);
				String nodeName = xpath.substring(sign + 2);
				Element	subElm = (Element) doc.selectSingleNode(subXpath);
				if (subElm != null) {
					Attribute	attribute = subElm.attribute(nodeName);
					if (attribute != null)
						subElm.remove(attribute);
				}
			} else {
				Element	subElm = (Element) doc.selectSingleNode(xpath);
				if (subElm != null) {					
					subElm.getParent().remove(subElm);
				}
			}
		}
	}

	//根据"/"、"."来解析属性名key
	private static String[] parsePropertyName(String name) {
		// Splits on both separators, so "a.b/c" gives a, b and c.
		return name.split("[./]");
	}

	//读取XML文档并赋值到doc中
	private synchronized void readDoc() {

		try {
			// Turns off external entities and external DTD loading so that parsing reads only the
			// named file; a parser without these features keeps its defaults.
			SAXReader reader = new SAXReader();
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException ex) {
				//解析器不支持这些特性时沿用默认设置
			}
			doc = reader.read(new File(fileName));
		} catch (DocumentException ex) {
			//如果没找到，则创建一个空document
			DocumentFactory factory = new DocumentFactory();
			doc = factory.createDocument();
		}
	}

	/**
	 * Output the xml document to xml file.
	 */
	public synchronized void writeXML() {
		writeXML(ENCODING);
	}

	/**
	 * Output the xml document to xml file.
	 */
	public synchronized void writeXML(String encoding) {
		OutputStream out = null;
		boolean	error			= false;
		File	tempFile	= null;
		File	file				= new File(fileName);
		try {
			File pfile = file.getParentFile();
			// A bare file name has no parent, and the temp file then goes next to it in the
			// working directory.
			if (pfile != null && !pfile.exists()) {
				// 自动目录
				pfile.mkdirs();
			}

			// 输出到临时文件,防止文件写操作，被ＪＶＭ　强行中断造成数据文件破坏．
			tempFile = new File(file.getParentFile(), file.getName().concat(".tmp"));
			out = new BufferedOutputStream(new FileOutputStream(tempFile));

			OutputFormat	outFormat = org.dom4j.io.OutputFormat.createPrettyPrint();
			
			outFormat.setIndent(" ");
			outFormat.setIndentSize(1);
			outFormat.setExpandEmptyElements(false);
			// "\r\n" is used only when the line.separator property is unset.
			outFormat.setLineSeparator(System.getProperty("line.separator","\r\n"));
			outFormat.setEncoding(encoding);
			XMLWriter	outputter = new XMLWriter(out, outFormat);
			// Setting the document's encoding keeps the XML declaration in step with the bytes
			// written.
			doc.setXMLEncoding(encoding);
			outputter.write(doc);
			outputter.flush();

		} catch (Exception e) {
			e.printStackTrace();
			error	= true;
		} finally {
			try {
				// If opening the temp file failed, out is still null here; the resulting exception
				// is caught and also marks the write as failed.
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				error	= true;
			}
		}

		//将临时文件覆盖源文件.
		if (!error) {
			// The result of delete is ignored; the rename alone decides success.
			file.delete();
			error = !tempFile.renameTo(file);
		}
		// A write that did not reach the file is an error to the caller, not a return as if saved.
		if (error) {
			throw new IllegalStateException("XML file not written: " + fileName);
		}
	}
	
	/**
	 * 已UTF-8字符编码/格式化輸出/有XML头/輸出成XML格式文本
	 * @return XML文本内容
	 */
	public String asXML() {
		return asXML(ENCODING, true, true);
	}
	
	/**
	 * 輸出成XML文本
	 * @param encoding 字符编码
	 * @param isPretty 是否格式化輸出
	 * @param hasDecla 是否有XML头
	 * @return XML文本内容
	 */
	public String asXML(String encoding, boolean isPretty, boolean hasDecla) {
		// Returns "" when there is no document or root. IO errors are logged, and whatever text
		// was written so far is returned.
		StringWriter stringWriter = new StringWriter();
		if (this.doc != null && this.doc.getRootElement() != null) {
			OutputFormat	outputFormat = null;
			if (isPretty) {
				outputFormat = OutputFormat.createPrettyPrint();
			} else {
				outputFormat = OutputFormat.createCompactFormat();
			}
			outputFormat.setIndent(" ");
			outputFormat.setIndentSize(1);
			outputFormat.setExpandEmptyElements(false);
			outputFormat.setLineSeparator(System.getProperty("line.separator", "\r\n"));
			// hasDecla false leaves out the XML declaration.
			outputFormat.setSuppressDeclaration(!hasDecla);
			outputFormat.setEncoding(encoding);
			XMLWriter	xmlWriter = new XMLWriter(stringWriter, outputFormat);
			try {
				xmlWriter.write(this.doc);
				xmlWriter.flush();
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			} finally {
				if (xmlWriter != null) {
					try {
						xmlWriter.close();
					} catch (IOException e) {
						logger.fatal(e.getMessage(), e);
					}
				}
			}
		}
		return stringWriter.toString();
	}

	/*
	 * 计算"/"在字符串的个数
	 */
	private int	countCharSequence(String text, String sub) {
		// Counts non-overlapping occurrences: "/datas/a/b" gives 3.
		int count = 0;
		
		int start = 0;
		while ((start = text.indexOf(sub, start)) >= 0) {
			start += sub.length();
			count++;
		}
		return count;
	}

	/**
	 * 判断某节点是否为属性
	 *
	 * @param xpath
	 * @return
	 */
	private boolean	isAttribute(String xpath) {
		// True only when the last '@' directly follows the last '/': "/datas/a/@x" gives 9 - 8 =
		// 1, so true; "/datas/a[@x='1']" gives 9 - 6 = 3, so false.
		boolean isAttribute = false;

		if (xpath != null && xpath.length() > 0) {
			int	lastAtPosition		= xpath.lastIndexOf("@");
			int	lastSlashPosition	= xpath.lastIndexOf("/");
			if (lastAtPosition - lastSlashPosition == 1)
				isAttribute = true;
		}
		return isAttribute;
	}

	public Document getDocument() {
		return doc;
	}

	/**
	 * The property cache is not cleared, so cached values from the previous document stay.
	 */
	public void setDocument(Document doc) {
		if (doc == null) {
			DocumentFactory factory = new DocumentFactory();
			doc = factory.createDocument();
		}
		this.doc = doc;
	}

	/**
	 * Add a comment to the doumnet.
	 * @param coment
	 */
	public void addComment(String coment)
	{
		// The comment is added at document level, outside the root element.
		doc.addComment(coment);
	}
	
	/**
	 * Get comments from xml document.
	 * @return whole comments.
	 */
	public String[] getComments()
	{
		//validate docuement
		String[] comments = (String[]) null;
		// A null document gives null, not an empty array.
		if(doc == null)
		{
			return comments;
		}
		
		String xml = doc.asXML();
		// Searches the whole serialized document, but matches only comments whose body, apart from
		// outer whitespace, is word characters and slashes: "<!-- a/b -->" matches and "<!-- a b
		// -->" does not. The returned text keeps the outer whitespace, for example " a/b ".
		Pattern pattern = Pattern.compile(REGEX);
		Matcher matcher = pattern.matcher(xml);
		String comment;
		List<String> tempList = new ArrayList<String>();
		
		int	startComment;
		int	endComment;
		//匹配注释
		while(matcher.find())
		{
			//匹配的注释内容
			comment	= matcher.group();
			//截得匹配注释的子串index
			startComment	  = comment.indexOf(START_COMMENT);
			endComment		  = comment.lastIndexOf(END_COMMENT);
			tempList.add(comment.substring(startComment + START_COMMENT.length(), endComment));
		}
		comments = new String[tempList.size()];
		tempList.toArray(comments);
		return comments;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	/**
	 * The cache map is created only by the constructors; this flag does not create one.
	 */
	public void setNeedCache(boolean needCache) {
		this.needCache = needCache;
	}
	
	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	
	/**
	 * The path is used as given, without formatXpath, so it is not anchored at datas.
	 */
	public List<?> getNodesByXPath(String xpath) {
		return doc.selectNodes(xpath);
	}
	
	public String getAttrivuteByXPath(String xpath, String attrivateName) {
		if(Utils.isEmpty(xpath) || Utils.isEmpty(attrivateName)) {
			return null;
		}
		List<?> list = getNodesByXPath(xpath);
		// Returns null unless exactly one node matches, and that node is cast to Element.
		if(list == null || list.size()!=1) {
			return null;
		}
		Element e = (Element) list.get(0);
		return e.attributeValue(attrivateName);
	}
	
	public static void main(String[] args) throws DocumentException {
		// Sets an attribute path, a predicate path and an attribute below a predicate, and each
		// call saves the file at once.
		XMLTools tool = new XMLTools("e:/test_xms_dfish.xml");
		tool.setProperty("a/b/@prop1", "my");
		tool.setProperty("a/b[@prop1='my2']", "MY_TEXT");
		tool.setProperty("a/b[@prop1='my2']/@prop2", "MY_TEXT22");
	}
}
