/*
 * Holds the script and stylesheet links, inline style, lifecycle script snippets and extra XML for
 * a plugin frame, and writes them as one fr element of type plugin. Constructors and setters only
 * fill fields; buildXML reads them all at once and writes the child elements in a fixed order: js,
 * css, style, beforeload, load, resize, unload, then either the extension object or the raw ext
 * text, then value. Script sources are kept in a list and written in insertion order. Apart from
 * js, which is always written, a null field leaves its element out.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一般用来引用执行JS来动态生成、控制UI<br>
 * 或创建jsDom（有些功能jsDom不支持只能用js）<br>
 *
 * XML元素：
 *    <js sync=""> --必填，脚本列表
 *       <src>``</src> --非必填
 *       <src>``</src> --...
 *    </js> --必填
 *    <css> --非必填，样式列表
 *       <src>``</src> --非必填
 *       <src>``</src> --...
 *    </css> --非必填
 *    <style> --非必填，内联样式
 *      <![CDATA[
 *      `css code here`
 *      ]]>
 *    </style> --非必填
 *    <beforeload> --非必填，脚本在引用完毕执行的函数
 *      <![CDATA[
 *      `js code here`
 *      ]]>
 *    </beforeload> --非必填
 *    <load> --非必填，脚本在引用完毕执行的函数
 *      <![CDATA[
 *      `js code here`
 *      ]]>
 *    </load> --非必填
 *    <resize> --非必填，浏览器尺寸改变回调函数
 *      <![CDATA[
 *      `js code here`
 *      ]]>
 *    </resize> --非必填
 *    <unload> --非必填，unload回调函数
 *      <![CDATA[
 *      `js code here`
 *      ]]>
 *    </unload> --非必填
 *    <ext> --非必填，扩展xml
 *       `xml data here`
 *    </ext>
 *    <value> --非必填，PluginPanel初始xml数据
 *       `xml data here`
 *    </value>
 */
public class PluginPanel extends BasePanel {
    /**
     * 脚本列表，其加载顺序可以保证
     */
    private java.util.List<String> jsSrcs;
    /**
     * 样式表列表
     */
    private java.util.List<String> cssSrcs;
    /**
     * 一般外部链入的样式，都尽量不要用以下inlineStyle这个方式输出
     */
    private String inlineStyle;
    /**
     * 脚本是否同步加载
     */
    private boolean sync;
    /**
     * 在js内容执行前，用以调用其他js接口
     */
    private String jsCodeOnBeforeLoad;
    /**
     * 在js全部加载（css和js）完成后才执行以下方法，注意不是脚本执行完毕，
     * 这里才可以调用其他js内容里的接口，异步加载js应该在这里调用其接口
     */
    private String jsCodeOnLoad;
    /**
     * 在窗口大小改变后执行的脚本
     */
    private String jsCodeOnResize;
    /**
     * 在页面卸载前执行的脚本
     */
    private String jsCodeOnUnload;
    /**
     * 扩展XMLObject
     */
    private XMLObject extXMLObject;

    /**
     * Returns the extension object; while it is non-null, buildXML writes it and ignores the
     * extXML text.
     */
    public XMLObject getExtXMLObject() {
        return extXMLObject;
    }

    /**
     * A non-null object makes buildXML skip extXML entirely. The object writes its own markup, and
     * that markup is not wrapped in an ext element.
     */
    public void setExtXMLObject(XMLObject extXMLObject) {
        this.extXMLObject = extXMLObject;
    }

    /**
     * 扩展xml，可以直接添加到Plugin上下文中使用
     */
    private String extXML;

    /**
     * PluginPanel初始xml数据
     */
    private String value;

    public String getExtXML() {
        return extXML;
    }

    /**
     * The text goes verbatim inside an ext element with no escaping, so it must already be
     * well-formed XML. It is used only while extXMLObject is null.
     */
    public void setExtXML(String extXML) {
        this.extXML = extXML;
    }

    /**
     * Copies the array into a new ArrayList because a list from Arrays.asList alone is fixed-size
     * and addJsSrc would then fail. The copy also detaches the list from later changes to the
     * caller's array. A null array gives an empty list, so the js element is still written, just
     * with no src children.
     */
    public PluginPanel(String id, String[] jsSrcs, boolean sync, String jsCodeOnLoad) {
        this.id = id;
        if (jsSrcs != null) {
            this.jsSrcs = new ArrayList<String>(Arrays.asList(jsSrcs));
        } else {
            this.jsSrcs = new ArrayList<String>();
        }
        this.sync = sync;
        this.jsCodeOnLoad = jsCodeOnLoad;
    }

    /**
     * Starts with an empty script list and leaves cssSrcs null, so no css element is written until
     * addCssSrc or setCssSrcs supplies one. sync stays false.
     */
    public PluginPanel(String id) {
        this.id = id;
        this.jsSrcs = new ArrayList<String>();
    }

    /**
     * Handles the list the same way as the four-argument constructor. It also sets the inherited
     * styleClass, style, verticalMinus and horizontalMinus fields directly, not through setters.
     */
    public PluginPanel(String id, String[] jsSrcs, boolean sync, String jsCodeOnLoad, String styleClass, String style, int verticalMinus, int horizontalMinus) {
        this.id = id;
        if (jsSrcs != null) {
            this.jsSrcs = new ArrayList<String>(Arrays.asList(jsSrcs));
        } else {
            this.jsSrcs = new ArrayList<String>();
        }
        this.sync = sync;
        this.jsCodeOnLoad = jsCodeOnLoad;
        this.styleClass = styleClass;
        this.style = style;
        this.verticalMinus = verticalMinus;
        this.horizontalMinus = horizontalMinus;
    }

    /**
     * 添加js链接
     *
     * @param src
     */
    public void addJsSrc(String src) {
        // Appends to the end, so this script is written after those already present.
        this.jsSrcs.add(src);
    }

    /**
     * 添加css链接
     *
     * @param src
     */
    public void addCssSrc(String src) {
        // Creates the list on first use, because the single-id constructor leaves it null; that
        // null is what keeps the css element out of the output.
        if (cssSrcs == null) {
            this.cssSrcs = new ArrayList<String>();
        }
        this.cssSrcs.add(src);
    }

    /**
     * 在js初始化完毕后执行的脚本
     *
     * @param jsCodeOnLoad
     */
    public void setJsCodeOnLoad(String jsCodeOnLoad) {
        this.jsCodeOnLoad = jsCodeOnLoad;
    }

    @Override
    public void buildXML(StringBuilder buf) {
        // The type value is still open when buildBaseProp runs. The next append closes both the
        // value and the start tag.
        buf.append("<fr type=\"plugin");
        buildBaseProp(buf);
        buf.append("\">");
        // sync is written as 1 or 0. The js element is written on every build; its src children
        // are written only when the list is non-null.
        buf.append("<js sync=\"").append(sync ? "1" : "0").append("\">");
        if (jsSrcs != null) {
            for (String jsSrc : jsSrcs) {
                buf.append("<src>");
                // Each source goes through escapeTextNode, unlike extXML and value further down,
                // which are appended raw.
                escapeTextNode(buf,jsSrc);
                buf.append("</src>");
            }
        }
        buf.append("</js>");

        // Unlike js, the css element depends on the list existing. A null list omits it, while an
        // empty but non-null list writes an empty css element.
        if (cssSrcs != null) {
            buf.append("<css>");
            for (String cssSrc : cssSrcs) {
                buf.append("<src>");
                escapeTextNode(buf,cssSrc);
                buf.append("</src>");
            }
            buf.append("</css>");
        }

        // The inline style is the only snippet skipped when empty as well as when null. The script
        // snippets below are skipped only when null, so an empty string still yields an empty
        // element.
        if (inlineStyle != null && !inlineStyle.equals("")) {
            buf.append("<style>");
            escapeForCDATA(buf,inlineStyle);
            buf.append("</style>");
        }

        if (jsCodeOnBeforeLoad != null) {
            buf.append("<beforeload>");
            escapeForCDATA(buf,jsCodeOnBeforeLoad);
            buf.append("</beforeload>");
        }

        if (jsCodeOnLoad != null) {
            buf.append("<load>");
            escapeForCDATA(buf,jsCodeOnLoad);
            buf.append("</load>");
        }

        if (jsCodeOnResize != null) {
            buf.append("<resize>");
            escapeForCDATA(buf,jsCodeOnResize);
            buf.append("</resize>");
        }

        if (jsCodeOnUnload != null) {
            buf.append("<unload>");
            escapeForCDATA(buf,jsCodeOnUnload);
            buf.append("</unload>");
        }
        // When both are set, extXMLObject wins: only the object is written, and it has no ext
        // wrapper.
        if (extXMLObject != null) {
            extXMLObject.buildXML(buf);
        } else if (extXML != null) {
            buf.append("<ext>");
            buf.append(extXML);
            buf.append("</ext>");
        }
        // value is appended raw, so any escaping has to happen beforehand. setValue does that
        // escaping; setXmlValue does not.
        if (value != null) {
            buf.append("<value>");
            buf.append(value);
            buf.append("</value>");
        }
        buf.append("</fr>");
    }

    /**
     * 设置在脚本引入后执行后的js代码
     *
     * @param jsCodeOnBeforeLoad
     */
    public void setJsCodeOnBeforeLoad(String jsCodeOnBeforeLoad) {
        this.jsCodeOnBeforeLoad = jsCodeOnBeforeLoad;
    }

    /**
     * 设置在窗口尺寸改变时执行的js方法
     *
     * @param jsCodeOnResize
     */
    public void setJsCodeOnResize(String jsCodeOnResize) {
        this.jsCodeOnResize = jsCodeOnResize;
    }

    /**
     * 设置页面关闭时执行的js方法
     *
     * @param jsCodeOnUnload
     */
    public void setJsCodeOnUnload(String jsCodeOnUnload) {
        this.jsCodeOnUnload = jsCodeOnUnload;
    }

    /**
     * Returns the live list, so changes the caller makes show up in the next buildXML.
     */
    public java.util.List<String> getJsSrcs() {
        return jsSrcs;
    }

    /**
     * The passed list is used as it is, not copied. Passing null leaves the js element with no src
     * children.
     */
    public void setJsSrcs(java.util.List<String> jsSrcs) {
        this.jsSrcs = jsSrcs;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public String getJsCodeOnBeforeLoad() {
        return jsCodeOnBeforeLoad;
    }

    public String getJsCodeOnLoad() {
        return jsCodeOnLoad;
    }

    public String getJsCodeOnResize() {
        return jsCodeOnResize;
    }

    public String getJsCodeOnUnload() {
        return jsCodeOnUnload;
    }

    public String getInlineStyle() {
        return inlineStyle;
    }

    public void setInlineStyle(String inlineStyle) {
        this.inlineStyle = inlineStyle;
    }

    public java.util.List<String> getCssSrcs() {
        return cssSrcs;
    }

    /**
     * Setting null removes the css element from the output. A later addCssSrc then creates a fresh
     * list.
     */
    public void setCssSrcs(java.util.List<String> cssSrcs) {
        this.cssSrcs = cssSrcs;
    }

    public String getValue() {
        return value;
    }

    /**
     * Runs the text through escapeForCDATA before storing it, which makes this the setter for
     * plain text. setXmlValue is the one for content that is already markup.
     */
    public void setValue(String text) {
        StringBuilder builder = new StringBuilder();
        escapeForCDATA(builder,text);
        value = builder.toString();
    }

    /**
     * Stores the string untouched, and buildXML writes it straight into the value element.
     */
    public void setXmlValue(String value) {
        this.value = value;
    }
}
