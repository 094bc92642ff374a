package com.valvabex.dfish.engines.xmltmpl.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用来显示用户自定义插件, <br>
 * 对于JS框架实现的扩展,有JS,CSS,VM(代码),XML(可选)三部分组成
 */
public class Plugin extends InputFrag {

	/**
	 * 需要加载的js文件列表
	 */
	private List<String> jsSrcs;
	/**
	 * 需要加载的css文件列表
	 */
	private List<String> cssSrcs;
	/**
	 * 是否为同步加载
	 */
	private boolean sync;
	/**
	 * 需要增加进ext的xml
	 */
	private String extXml;

	/**
	 * jsCodeOnBeforeLoad插件准备加载的时候,触发的事件脚本 有返回类型，页面显示该脚本返回的值
	 */
	private String jsCodeOnBeforeLoad;
	/**
	 * jsCodeOnLoad插件加载完成后，触发的事件脚本 能使用Function 入参frame，即可得到本插件的操作对象
	 */
	private String jsCodeOnLoad;
	/**
	 * jsCodeOnChange插件在数据发生变化的时候触发的事件脚本
	 */
	private String jsCodeOnChange;
	/**
	 * jsCodeOnResize整个界面改变大小时 触发的事件脚本 Function有两个入参frame和size，size.width和size.height
	 * 即可得到本插件的操作对象和整个界面大小
	 */
	private String jsCodeOnResize;
	/**
	 * jsCodeOnUnload插件卸载后，触发的事件脚本 Function中不定义入参
	 */
	private String jsCodeOnUnload;

	/**
	 * jsCodeOnCheck插件需要得到校验值的时候，触发的事件脚本 有返回类型，返回一个适合在DataArray中使用的值，上例可返回颜色的16进制，
	 * 比如“#FFFFFF”,返回值类型可是数字、逻辑值等等，返回多样,可以返回int、String等类型 但是只能返回一值入参frame，即可得到本插件的操作对象
	 */
	private String jsCodeOnCheck;
	/**
	 * jsCodeOnSave插件中的内容需要保存数据的时候，触发的事件脚本 有返回类型，返回转换后的字符串 （保存后返回前台，如有嵌入的插件，将会被前台调用）
	 * 入参frame，即可得到本插件的操作对象
	 */
	private String jsCodeOnSave;

	/**
	 * The inherited fields are assigned directly instead of through their setters. After this,
	 * both source lists are non-null, and jsCodeOnBeforeLoad holds its default script.
	 */
	public Plugin(String name, String title, boolean notnull, boolean fullLine,
			String[] jsSrcs, boolean sync, String extXml, String jsCodeOnLoad) {
		this.name = name;
		this.title = title;
		this.notnull = notnull;
		this.fullLine = fullLine;
		if (jsSrcs != null) {
			// The array is copied into an ArrayList because Arrays.asList is fixed-size and
			// addJsSrc would throw on it. The copy also keeps later changes to the caller's array
			// out of the list.
			this.jsSrcs = new ArrayList<String>(Arrays.asList(jsSrcs));
		} else {
			this.jsSrcs = new ArrayList<String>();
		}
		this.cssSrcs = new ArrayList<String>();
		this.sync = sync;
		this.extXml = extXml;
		this.jsCodeOnLoad = jsCodeOnLoad;
		this.jsCodeOnBeforeLoad = "return 'loading...';";
	}

	/**
	 * @param jsCodeOnBeforeLoad
	 *            jsCodeOnBeforeLoad插件准备加载的时候,触发的事件脚本
	 *            有返回类型，页面显示该脚本返回的值<br>
	 *            默认值
	 * 
	 *            <pre>
	 * return 'loading...';
	 *            <pre>
	 */
	public void setJsCodeOnBeforeLoad(String jsCodeOnBeforeLoad) {
		this.jsCodeOnBeforeLoad = jsCodeOnBeforeLoad;
	}

	/**
	 * @param jsCodeOnLoad
	 *            jsCodeOnLoad插件加载完成后，触发的事件脚本
	 *            能使用Function 入参frame，即可得到本插件的操作对象
	 */
	public void setJsCodeOnLoad(String jsCodeOnLoad) {
		this.jsCodeOnLoad = jsCodeOnLoad;
	}

	/**
	 * @param jsCodeOnResize
	 *            jsCodeOnResize整个界面改变大小时 触发的事件脚本 Function有两个入参frame和size，
	 *            size.width和 size.height即可得到本插件的操作对象和整个界面大小
	 */
	public void setJsCodeOnResize(String jsCodeOnResize) {
		this.jsCodeOnResize = jsCodeOnResize;
	}

	/**
	 * @param jsCodeOnUnload
	 *            jsCodeOnUnload插件卸载后，触发的事件脚本 Function中不定义入参
	 */
	public void setJsCodeOnUnload(String jsCodeOnUnload) {
		this.jsCodeOnUnload = jsCodeOnUnload;
	}

	/**
	 * @param jsCodeOnCheck
	 *            jsCodeOnCheck插件需要得到校验值的时候，触发的事件脚本
	 *            有返回类型，返回一个适合在DataArray中 使用的值，上例可返回颜色的16进制，比如 “#FFFFFF” ,
	 *            返回值类型可是数字、逻辑值等等，返回多样
	 *            ,可以返回int、String等类型 但是只能返回一值入参frame，即可得到本插件的操作对象
	 */
	public void setJsCodeOnCheck(String jsCodeOnCheck) {
		this.jsCodeOnCheck = jsCodeOnCheck;
	}

	/**
	 * @param jsCodeOnSave
	 *            jsCodeOnSave插件中的内容需要保存数据的时候，触发的事件脚本
	 *            有返回类型，返回转换后的字符串 （保存后返回前台，如有嵌入的插件，将会被前台调用） 入参frame，即可得到本插件的操作对象
	 */
	public void setJsCodeOnSave(String jsCodeOnSave) {
		this.jsCodeOnSave = jsCodeOnSave;
	}

	/**
	 * @param jssrc
	 *            jssrc
	 */
	public void addJsSrc(String jssrc) {
		this.jsSrcs.add(jssrc);
	}

	/**
	 * 增加对应的css文件的引用
	 * 
	 * @param src
	 */
	public void addCssSrc(String src) {
		this.cssSrcs.add(src);
	}

	/**
	 * 输出额外的xml代码
	 * 
	 * @param xmlsrc
	 *            xml字符输出缓冲区
	 */
	protected void buildExtXML(StringBuilder xmlsrc) {
		// extXml is appended without any escaping, so it must already be well-formed XML.
		// Subclasses override this method to write their own children inside ext.
		if (this.extXml != null) {
			xmlsrc.append(this.extXml);
		}
	}

	/**
	 * <pre>
	 * &lt;i tp=&quot;plugin&quot;&gt;
	 * 	&lt;js sync=&quot;同步加载&quot;&gt;
	 * 		&lt;src&gt;
	 * 			当加载这个插件时
	 * 			浏览器端需要加载的js文件列表
	 * 		&lt;/src&gt;
	 *  &lt;/js&gt;
	 *  &lt;css&gt;
	 * 		&lt;src&gt;
	 * 			当加载这个插件时
	 * 			浏览器端需要加载的css文件列表
	 * 		&lt;/src&gt;
	 *  &lt;/css&gt;
	 *  &lt;ext&gt;
	 * 		这里可以填充任意的子标签,
	 * 		具体实现请参考{@link #buildExtXML(StringBuilder)}}
	 *  &lt;/ext&gt;
	 *  &lt;value&gt;json数据&lt;/value&gt;
	 * &lt;/i&gt;
	 * </pre>
	 * 
	 * @param xmlsrc
	 *            字符串构建缓存区
	 */
	public void buildXML(StringBuilder xmlsrc) {
		// 此时也包含了common中的属性
		xmlsrc.append("<i tp=\"plugin");
		buildProps(xmlsrc);
		/*
		 * value json格式 { "height": 插件高度, "width": 插件宽度,
		 * "isDefined":插件控件是否已经进行
		 * 过控件定义(插件内的控件是否有控件定义。若有控件定义则要处理好控件定义的ID，没有则不用处理。) }
		 */
		if (notnull) {
			// star is written after the shared props, and only when notnull is true.
			xmlsrc.append("\" star=\"1");
		}
		xmlsrc.append("\">");
		// --------------js-----------------------
		xmlsrc.append("<js sync=\"").append(sync ? "1" : "0").append("\">");
		if (jsSrcs != null) {
			for (String js : jsSrcs) {
				xmlsrc.append("<src>");
				escapeTextNode(xmlsrc, js);
				xmlsrc.append("</src>");
			}
		}
		xmlsrc.append("</js>");
		// --------------css-----------------------
		xmlsrc.append("<css>");
		if (cssSrcs != null) {
			for (String css : cssSrcs) {
				xmlsrc.append("<src>");
				escapeTextNode(xmlsrc, css);
				xmlsrc.append("</src>");
			}
		}
		xmlsrc.append("</css>");
		// ---------------script----------------------
		if (jsCodeOnBeforeLoad != null) {
			// Each script block is written only when its script is non-null, in this fixed order.
			// An empty string still writes an empty element.
			xmlsrc.append("<beforeload>");
			escapeForCDATA(xmlsrc, jsCodeOnBeforeLoad);
			xmlsrc.append("</beforeload>");
		}
		if (jsCodeOnLoad != null) {
			xmlsrc.append("<load>");
			escapeForCDATA(xmlsrc, jsCodeOnLoad);
			xmlsrc.append("</load>");
		}
		if (jsCodeOnResize != null) {
			xmlsrc.append("<resize>");
			escapeForCDATA(xmlsrc, jsCodeOnResize);
			xmlsrc.append("</resize>");
		}
		if (jsCodeOnCheck != null) {
			xmlsrc.append("<check>");
			escapeForCDATA(xmlsrc, jsCodeOnCheck);
			xmlsrc.append("</check>");
		}
		if (jsCodeOnSave != null) {
			xmlsrc.append("<save>");
			escapeForCDATA(xmlsrc, jsCodeOnSave);
			xmlsrc.append("</save>");
		}
		if (jsCodeOnUnload != null) {
			xmlsrc.append("<unload>");
			escapeForCDATA(xmlsrc, jsCodeOnUnload);
			xmlsrc.append("</unload>");
		}
		if(jsCodeOnChange!=null){
			xmlsrc.append("<change>");
			escapeForCDATA(xmlsrc, jsCodeOnChange);
			xmlsrc.append("</change>");
		}
		// -----------------ext------------------------
		xmlsrc.append("<ext>");
		// The ext element is always written, even when it ends up empty.
		this.buildExtXML(xmlsrc);
		xmlsrc.append("</ext>");
		// -----------------value----------------------
		if (value != null) {
			// value is appended raw because setValue escapes it when it is stored. setXmlValue
			// stores text unescaped, so that text must already be valid XML.
			xmlsrc.append("<value>").append(value).append("</value>");
		}
		xmlsrc.append("</i>");
	}

	/**
	 * getter:extXml 需要增加进ext的xml
	 * 
	 * @see Plugin#extXml
	 * @return extXml
	 */
	public String getExtXml() {
		return extXml;
	}

	/**
	 * setter:extXml 需要增加进ext的xml
	 * 
	 * @see Plugin#extXml
	 * @param extXml
	 */
	public void setExtXml(String extXml) {
		this.extXml = extXml;
	}

	/**
	 * getter:sync 是否为同步加载
	 * 
	 * @see Plugin#sync
	 * @return sync
	 */
	public boolean isSync() {
		return sync;
	}

	/**
	 * setter:sync 是否为同步加载
	 * 
	 * @see Plugin#sync
	 * @param sync
	 */
	public void setSync(boolean sync) {
		this.sync = sync;
	}

	/**
	 * getter:jsCodeOnBeforeLoad jsCodeOnBeforeLoad插件准备加载的时候,触发的事件脚本
	 * 有返回类型，页面显示该脚本返回的值
	 * 
	 * @see Plugin#jsCodeOnBeforeLoad
	 * @return jsCodeOnBeforeLoad
	 */
	public String getJsCodeOnBeforeLoad() {
		return jsCodeOnBeforeLoad;
	}

	/**
	 * getter:jsCodeOnCheck jsCodeOnCheck插件需要得到校验值的时候，触发的事件脚本
	 * 有返回类型，返回一个适合在DataArray中 使用的值，上例可返回颜色的16进制，比如 “#FFFFFF” ,
	 * 返回值类型可是数字、逻辑值等等，返回多样
	 * ,可以返回int、String等类型 但是只能返回一值入参frame，即可得到本插件的操作对象
	 * 
	 * @see Plugin#jsCodeOnCheck
	 * @return jsCodeOnCheck
	 */
	public String getJsCodeOnCheck() {
		return jsCodeOnCheck;
	}

	/**
	 * getter:jsCodeOnLoad jsCodeOnLoad插件加载完成后，触发的事件脚本 能使用Function
	 * 入参frame，即可得到本插件的操作对象
	 * 
	 * @see Plugin#jsCodeOnLoad
	 * @return jsCodeOnLoad
	 */
	public String getJsCodeOnLoad() {
		return jsCodeOnLoad;
	}

	/**
	 * getter:jsCodeOnResize jsCodeOnResize整个界面改变大小时 触发的事件脚本 Function有两个入参frame和size，
	 * size.width和 size.height即可得到本插件的操作对象和整个界面大小
	 * 
	 * @see Plugin#jsCodeOnResize
	 * @return jsCodeOnResize
	 */
	public String getJsCodeOnResize() {
		return jsCodeOnResize;
	}

	/**
	 * getter:jsCodeOnSave jsCodeOnSave插件中的内容需要保存数据的时候，触发的事件脚本
	 * 有返回类型，返回转换后的字符串 （保存后返回前台，如有嵌入的插件，将会被前台调用）
	 * 入参frame，即可得到本插件的操作对象
	 * 
	 * @see Plugin#jsCodeOnSave
	 * @return jsCodeOnSave
	 */
	public String getJsCodeOnSave() {
		return jsCodeOnSave;
	}

	/**
	 * getter:jsCodeOnUnload jsCodeOnUnload插件卸载后，触发的事件脚本 Function中不定义入参
	 * 
	 * @see Plugin#jsCodeOnUnload
	 * @return jsCodeOnUnload
	 */
	public String getJsCodeOnUnload() {
		return jsCodeOnUnload;
	}

	/**
	 * getter:jsSrcs jssrc
	 * 
	 * @see Plugin#jsSrcs
	 * @return jsSrcs
	 */
	public List<String> getJsSrcs() {
		// This returns the live list, so changes made through it show up in the next buildXML.
		return jsSrcs;
	}

	/**
	 * getter:jsCodeOnChange 插件在数据发生变化的时候触发的事件脚本
	 * 
	 * @see Plugin#jsCodeOnChange
	 * @return jsCodeOnChange
	 */
	public String getJsCodeOnChange() {
		return jsCodeOnChange;
	}

	/**
	 * setter:jsCodeOnChange 插件在数据发生变化的时候触发的事件脚本
	 * 
	 * @see Plugin#jsCodeOnChange
	 * @param jsCodeOnChange
	 */
	public void setJsCodeOnChange(String jsCodeOnChange) {
		this.jsCodeOnChange = jsCodeOnChange;
	}

	/**
	 * 获得发送给Plugin的数据
	 * 
	 * @return 已转换的字符串值
	 */
	@Override
	public String getValue() {
		// The cast holds for values stored by the setters below, which all store Strings.
		return (String) value;
	}

	/**
	 * @param value
	 *            此方法为发送给Plugin的数据
	 */
	public void setValue(String value) {
		// Overload resolution picks the path. An argument typed String comes here and goes through
		// escapeForCDATA. A String passed as Object goes to the Object overload and through
		// toString instead.
		StringBuilder buf = new StringBuilder();
		escapeForCDATA(buf, value);
		this.value = buf.toString();
	}

	/**
	 * @param value
	 *            此方法为发送给Plugin的数据
	 */
	@Override
	public void setValue(Object value) {
		StringBuilder buf = new StringBuilder();
		toString(buf, value);
		this.value = buf.toString();
	}

	/**
	 * The value is stored as given and written verbatim between the value tags.
	 */
	public void setXmlValue(String value) {
		this.value = value;
	}

	public static void main(String[] args) {
		Plugin p = new Plugin("name", "title", false, false, null, false, null,
				null);
		p.setXmlValue("<fuck/>");
		System.out.println(p);
	}

	/**
	 * getter:cssSrcs 需要加载的css文件列表
	 * 
	 * @see Plugin#cssSrcs
	 * @return cssSrcs
	 */
	public List<String> getCssSrcs() {
		return cssSrcs;
	}
}
