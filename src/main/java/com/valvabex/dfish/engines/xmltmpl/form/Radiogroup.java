/*
 * Holds the settings of a radio-button group form row and writes them as one `<i tp="radiogroup">`
 * XML element. The constructors and setters fill plain fields, and buildXML reads them in a fixed
 * order, adding each optional attribute only when its field is set. It then writes the inherited
 * child elements before closing the tag. Width is not stored, and row height and events are handed
 * to the base container, which is how the class meets the titled-row contract.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.BaseFormElementContainer;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.Map;

public class Radiogroup extends BaseFormElementContainer<Radiogroup> implements FormElement, TitledRow {
	private String name;
	private String title;
	/**
	 * Choices written to the v attribute. Each is turned into text with String.valueOf and the
	 * results are joined by commas; null leaves v out.
	 */
	private Object option[];
	/**
	 * Current choice, written as cv. Null or the empty string leaves it out, but any non-String
	 * value is always written, because it never equals "".
	 */
	private Object value;
	private boolean notnull;
	private boolean readonly;
	private boolean disabled;
	private boolean hidden;
	private boolean fullLine;
	private String onclick;
    /**
     * @return 单选被点击时要执行的动作
     */
    public String getOnclick() {
        return onclick;
    }
    /**
     * @param onclick 单选被点击时要执行的动作
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }
    /**
     * Written as bg whenever it is non-null, even if empty, unlike onclick, which also skips empty
     * strings.
     */
    private String backgroundColor;
	/**
	 * 构造Radiogroup。<br>
	 * @param name 。<br>
	 * @param title 。<br>
	 * @param value 。<br>
	 * @param option 。
	 */
	public Radiogroup(String name, String title, Object value,Object option[]) {
		this.name = name;
		this.title = title;
		this.option = option;
		this.value = value;
	}
	/**
	 * 构造Radiogroup。<br>
	 * @param name 。
	 * @param title 。
	 * @param value 。
	 * @param option 。
	 * @param notnull 。
	 * @param readonly 。
	 */
	public Radiogroup(String name, String title, Object value,Object option[],boolean notnull, boolean readonly) {
		this.name = name;
		this.title = title;
		this.option = option;
		this.value = value;
		this.notnull = notnull;
		this.readonly = readonly;
	}
	/**
	 * 构造Radiogroup。
	 * @param name 。
	 * @param title 。
	 * @param value 。
	 * @param option 。
	 * @param notnull 。
	 * @param readonly 。
	 * @param onclick 。
	 * @param fullline 。
	 */
	public Radiogroup(String name, String title, Object value, Object option[],boolean notnull, boolean readonly, String onclick, boolean fullline) {
		this.name = name;
		this.title = title;
		this.option = option;
		this.value = value;
		this.notnull = notnull;
		this.readonly = readonly;
		this.onclick = onclick;
		this.fullLine = fullline;
	}
	/**
	 * Each attribute step first appends the closing quote of the attribute before it and then
	 * opens its own, so this fixed order keeps the markup well formed; the final `">` closes
	 * whichever attribute came last. Example: name "sex", title "Sex", options {"M","F"}, value
	 * "F" and notnull true give n="sex" t="Sex" v="M,F" cv="F" ntn="1", with the event output
	 * between t and v.
	 */
	public void buildXML(StringBuilder sb) {
        sb.append("<i tp=\"radiogroup\" n=\"");
        escapeAttributNode(sb, name);
        sb.append("\" t=\"");
        escapeAttributNode(sb, title);
        appendEventXML(sb);
		if(option != null){
			sb.append("\" v=\"");
			// No comma follows the last entry, so a single option {"M"} yields v="M", and an empty
			// array yields v="".
			for(int i = 0; i < option.length; i++) {
				escapeAttributNode(sb, String.valueOf(option[i]));
				if(i < option.length - 1) {
					sb.append(',');
				}
			}
		}
		if(value!=null && !value.equals("")){
			sb.append("\" cv=\"");
			escapeAttributNode(sb, String.valueOf(value));
		}
        if (this.notnull) {
            sb.append("\" ntn=\"1");
        }
        if (this.readonly) {
            sb.append("\" rdn=\"1");
        }
        if (this.disabled) {
            sb.append("\" ds=\"1");
        }
        if (onclick!=null && !onclick.equals("")) {
        	sb.append("\" onclick=\"");
        	escapeAttributNode(sb,onclick);
        }
        if(this.fullLine){
        	sb.append("\" fu=\"1");
        }
        if(hidden){
        	sb.append("\" hdn=\"1");
        }
        if(backgroundColor!=null){
        	sb.append("\" bg=\"");
        	escapeAttributNode(sb, backgroundColor);
        }
        if(cols!=null){
        	sb.append("\" cols=\"");
        	escapeAttributNode(sb,cols);
		}
        sb.append("\">");
        // Inherited child elements are written between the opening and closing tags, each by its
        // own buildXML.
        for(XMLObject obj : subElements) {
        	obj.buildXML(sb);
        }
        sb.append("</i>");
	}
	public void setValue(Object value) {
		this.value = value;
	}
	public void setName(String name) {
		this.name = name;
	}
	/* （非 Javadoc）
	 * @see com.valvabex.dfish.engines.xmltmpl.TitledRow#setTitle(java.lang.String)
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/* （非 Javadoc）
	 * @see com.valvabex.dfish.engines.xmltmpl.TitledRow#setFullLine(boolean)
	 */
	public void setFullLine(boolean fullLine) {
		this.fullLine = fullLine;
	}
	public String getName() {
		return name;
	}
	public boolean isDisabled() {
		return this.disabled;
	}
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	public boolean isNotnull() {
		return this.notnull;
	}
	public void setNotnull(boolean notnull) {
		this.notnull= notnull;
	}
	public Object[] getOption() {
		return this.option;
	}
	/**
	 * @param option 选项值
	 */
	public void setOption(Object[] option) {
		this.option = option;
	}
	public boolean isReadonly() {
		return this.readonly;
	}
	public void setReadonly(boolean readonly) {
		this.readonly= readonly;
	}
	/* （非 Javadoc）
	 * @see com.valvabex.dfish.engines.xmltmpl.TitledRow#isFullLine()
	 */
	public boolean isFullLine() {
		return this.fullLine;
	}
	/* （非 Javadoc）
	 * @see com.valvabex.dfish.engines.xmltmpl.TitledRow#getTitle()
	 */
	public String getTitle() {
		return title;
	}
	public Object getValue() {
		return value;
	}
    /* （非 Javadoc）
     * @see com.valvabex.dfish.engines.xmltmpl.TitledRow#getWidth()
     */
    public String getWidth(){
        return null;
    }
    /* （非 Javadoc）
     * @see com.valvabex.dfish.engines.xmltmpl.TitledRow#setWidth(java.lang.String)
     */
    public void setWidth(String width) {
    }
    /* （非 Javadoc）
     * @see com.valvabex.dfish.engines.xmltmpl.TitledRow#getRowHeight()
     */
    public int getRowHeight() {
        // Row height lives in the base container's default row height, so reading and setting it
        // here share that one value.
        return getDefaultRowHeight();
    }
    /* （非 Javadoc）
     * @see com.valvabex.dfish.engines.xmltmpl.TitledRow#setRowHeight(int)
     */
    public void setRowHeight(int rowHeight) {
        setDefaultRowHeight(rowHeight);
    }
    /* （非 Javadoc）
     * @see com.valvabex.dfish.engines.xmltmpl.TitledRow#getEvents()
     */
    public Map<String, String> getEvents() {
        // Returns the inherited map itself rather than a copy, so a caller that changes it changes
        // this element's events.
        return events;
    }
    /**
     * @return 隐藏
     */
    public boolean isHidden() {
        return hidden;
    }
    /**
     * @param hidden 隐藏
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
    /**
     * @return 背景色
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }
    /**
     * @param backgroundColor 背景色
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
