/*
 * Renders a form row whose body is an HTML anchor. The row is written as a label-type element that
 * carries title, name, events and layout flags as attributes, and the anchor sits inside a CDATA
 * section. Callers build it with title, text and href, adjust it through setters, and then call
 * buildXML. Nothing is written until then, so the order of setter calls does not matter. Events
 * are kept in a map created on demand and shared by setOn, getEvents and appendEventXML.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

import java.util.HashMap;
import java.util.Map;

public class HyperLink extends XMLFrag implements FormElement, HtmlContentHolder, TitledRow {

    /**
     * Standard HTML link target names, meant for setTarget.
     */
    public static final String TARGET_TOP = "_top";
    public static final String TARGET_PARENT = "_parent";
    public static final String TARGET_BLANK = "_blank";
    public static final String TARGET_SELF = "_self";
    private String text;
    private String title;
    private String href;
    private String onclick;
    private String target;
    private boolean fullLine;
    /**
     * Defaults to true, so link text goes through toHtml unless setFilter(false) asks for it to be
     * written raw.
     */
    private boolean filter = true;
    private String name;
    private int rowHeight;
    private boolean hidden;
    /**
     * Created on the first setOn call, so it stays null for a link that has no events.
     */
    protected Map<String,String> events;
    private String backgroundColor;

    public HyperLink(String title, String text, String href) {
        this.title = title;
        this.text = text;
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 设置本字段的提示说明
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFullLine() {
        return fullLine;
    }

    /**
     * 设置本项是否占满整行
     */
    public void setFullLine(boolean fullLine) {
        this.fullLine = fullLine;
    }

    /**
     * String.valueOf turns a null argument into the text "null", so setValue(null) shows the word
     * null rather than clearing the text.
     */
    public void setValue(Object obj) {
        setText(String.valueOf(obj));
    }

    /**设置前端事件, 已加on_前缀
     */
    public void setOn(String key,String value){
        // The map is created even when this call only removes a key.
        if(events==null){
            events=new HashMap<>();
        }
        // A null or empty value removes the event; for example, setOn("click", "") drops a click
        // handler set earlier.
        if(value==null||value.equals("")){
            events.remove(key);
        }else {
            events.put(key,value);
        }
    }

    protected void appendEventXML(StringBuilder sb){
        // Writes on="1" as a flag, then one on_key attribute per event; the leading quote of each
        // append closes the attribute before it, and HashMap order decides the attribute order.
        if(events!=null&&events.size()!=0){
            sb.append("\" on=\"1");
            for(Map.Entry<String,String> en:events.entrySet()){
                String name=en.getKey();
                String value=en.getValue();
                sb.append("\" on_").append(name).append("=\"");
                escapeAttributNode(sb,value);
            }
        }
    }

    /**
     * 生成超链接的XML
     */
    public void buildXML(StringBuilder sb) {
        // The t attribute is always written; every later append starts with a quote that closes
        // the open value, and the quote before > closes the last one.
        sb.append("<i tp=\"label\" t=\"");
        escapeAttributNode(sb,title);
        if(name!=null){
            sb.append("\" n=\"");
            escapeAttributNode(sb,name);
        }
        appendEventXML(sb);
        // Zero or negative heights are left out, so rh appears only for positive values.
        if(rowHeight>0){
            sb.append("\" rh=\"").append(rowHeight);
        }
        if(fullLine){
            sb.append("\" fu=\"1");
        }
        if(hidden){
            sb.append("\" hdn=\"1");
        }
        if(backgroundColor!=null){
            sb.append("\" bg=\"").append(backgroundColor);
        }
        sb.append("\">");
        // With null text the element is empty, <i ...></i>, and href, onclick and target are not
        // written at all.
        if (text != null) {
        	sb.append("<![CDATA[");
            sb.append("<a href=\"");
            toHtml(sb,href);
            if(onclick!=null){
                sb.append("\" onclick=\"");
                toHtml(sb,onclick);
            }
            if(target!=null){
                sb.append("\" target=\"");
                toHtml(sb,target);
            }
            sb.append("\">");
            if(filter){
                toHtml(sb,text);
            }else{
                sb.append(text);
            }
            sb.append("</a>");
            sb.append("]]>");
        }
        sb.append("</i>");
    }

    /**
     * Always reports no width, and setWidth below ignores its argument.
     */
    public String getWidth() {
        return null;
    }

    public void setWidth(String width) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获得显示在标签上的文本
     *
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * 设置显示在标签上的文本
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 获得是否进行特殊字符的过滤
     *
     * @return 是否过滤,默认true
     */
    public boolean getFilter() {
        return filter;
    }

    /**
     * 设置是否进行特殊字符的过滤
     *
     * @param filter
     */
    public HtmlContentHolder setFilter(boolean filter) {
        this.filter = filter;
        return this;
    }

    /**
     * 获得链接地址
     *
     * @return href 链接地址
     */
    public String getHref() {
        return href;
    }

    /**
     * 设置链接地址
     *
     * @param href 链接地址
     */
    public void setHref(String href) {
        this.href = href;
    }

    /**
     * 获得点击后触发的脚本操作
     *
     * @return onclick
     */
    public String getOnclick() {
        return onclick;
    }

    /**
     * 设置点击后触发的脚本操作
     *
     * @param onclick
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    /**
     * 获得链接目标 prop 可能的取值如下： _blank : 在新窗口加载链接文件并把它作为一个新文档 _parent
     * : 在父窗口加载链接文件 （如果当前文件是父窗口则作用等同于 _self ） _self : 在同一窗口加载链接文件
     * _top : 在窗口中加载链接文件，并把它作为该窗口的顶级帧
     *
     * @return target
     */
    public String getTarget() {
        return target;
    }

    /**
     * 设置链接目标 prop 可能的取值如下： _blank : 在新窗口加载链接文件并把它作为一个新文档 _parent
     * : 在父窗口加载链接文件 （如果当前文件是父窗口则作用等同于 _self ） _self : 在同一窗口加载链接文件
     * _top : 在窗口中加载链接文件，并把它作为该窗口的顶级帧
     *
     * @param target
     */
    public void setTarget(String target) {
        this.target = target;
    }

    public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public Object getValue() {
		return getText();
	}

	public Map<String,String> getEvents() {
		return events;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

}
