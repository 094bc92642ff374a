/*
 * Renders a form row whose body is an img tag. Like the link row, it is written as a label-type
 * element with title, name, events and the full-line flag, and the image markup sits in a CDATA
 * section. The image attributes, background colour and hidden flag are written only when src is
 * set. Fields come from the constructor and setters and are read only when buildXML runs; events
 * live in a map created on the first setOn.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

import java.util.HashMap;
import java.util.Map;

public class Image extends XMLFrag implements FormElement, TitledRow {

    /**标题*/
    private String title;
    /**图片路径*/
    private String src;
    /**悬浮显示文字*/
    private String alt;
    /**高度*/
    private String height;
    /**宽度*/
    private String width;
    /**低分辨率版本图片路径*/
    private String lowsrc;
    /**指定是客户端图片地图的URL*/
    private String usemap;
    /**字段名*/
    private String name;
    /** 是否占满整行 */
    private boolean fullLine;
    private int rowHeight;
    private boolean hidden;
    protected Map<String,String> events;
    private String backgroundColor;

    public Image(String title,String src,String alt) {
        this.title=title;
        this.src=src;
        this.alt=alt;
    }

    public String getTitle() {
        return title;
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
     * 设置本字段的标题
     */
    public void setTitle(String title) {
        this.title=title;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Ignores its argument; the value of this row is its src, which getValue returns and only
     * setSrc changes.
     */
    public void setValue(Object obj) {
    }

    /**
     * 设置宽度
     */
    public void setWidth(String width) {
        this.width = width;
    }

    public String getName() {
        return name;
    }

    /**
     * 设置字段名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**设置前端事件, 已加on_前缀
     */
    public void setOn(String key,String value){
        // Creates the map on demand; a null or empty value removes the key, so setOn("click",
        // null) drops an earlier click handler.
        if(events==null){
            events=new HashMap<>();
        }
        if(value==null||value.equals("")){
            events.remove(key);
        }else {
            events.put(key,value);
        }
    }
    protected void appendEventXML(StringBuilder sb){
        // Emits on="1" and then one on_key attribute per entry, in HashMap order; each append's
        // leading quote closes the previous attribute.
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
     * 生成图片的XML
     */
    public void buildXML(StringBuilder sb) {
        // t is always written; each later append opens with a quote that ends the value before it.
        sb.append("<i tp=\"label\" t=\"");
        escapeAttributNode(sb,title);
        if(name!=null){
            sb.append("\" n=\"");
            escapeAttributNode(sb,name);
        }
        appendEventXML(sb);
        if(fullLine){
            sb.append("\" fu=\"1");
        }
        sb.append("\">");
        // With src null the row is just <i ...></i>, and no image attribute, bg or hdn is written.
        if (src != null) {
        	sb.append("<![CDATA[");
        	sb.append("<img src=\"");
        	toHtml(sb,src);
        	// alt goes out as the title attribute of the img tag, which browsers show as a hover
        	// tip.
        	if (alt != null) {
                sb.append("\" title=\"");
                toHtml(sb,alt);
            }
        	if (usemap != null) {
        		sb.append("\" usemap=\"");
        		toHtml(sb,usemap);
        	}
        	if (lowsrc != null) {
        		sb.append("\" lowsrc=\"");
        		toHtml(sb,lowsrc);
        	}
        	// When set, the name appears twice: as n on the row and as name on the img tag.
        	if (name != null) {
        		sb.append("\" name=\"");
        		toHtml(sb,name);
        	}
        	// height and width are appended exactly as given, without toHtml, so values such as
        	// 100 or 50% pass straight through.
        	if (height != null) {
        		sb.append("\" height=\"").append(height);
        	}
        	if (width != null) {
        		sb.append("\" width=\"").append(width);
        	}
        	// bg and hdn here belong to the img tag inside the CDATA text, not to the row element.
        	if(backgroundColor!=null){
                sb.append("\" bg=\"").append(backgroundColor);
            }
            if(hidden){
                sb.append("\" hdn=\"1");
            }
        	// Closes the last open attribute and self-closes the img tag before the CDATA section
        	// ends.
        	sb.append("\"/>");
        	sb.append("]]>");
        }
        sb.append("</i>");
    }

    /**
     * 获得图片路径
     *
     * @return src 图片路径
     */
    public String getSrc() {
        return src;
    }

    /**
     * 设置图片路径
     *
     * @param src 图片路径
     */
    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * 获得悬浮显示文字
     *
     * @return alt 悬浮显示文字
     */
    public String getAlt() {
        return alt;
    }

    /**
     * 设置悬浮显示文字
     *
     * @param alt 悬浮显示文字
     */
    public void setAlt(String alt) {
        this.alt = alt;
    }

    /**
     * 获得图片高度
     *
     * @return height
     */
    public String getHeight() {
        return height;
    }

    /**
     * 设置图片高度
     *
     * @param height
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * 获得图片低分辨率版本图片路径
     *
     * @return lowsrc
     */
    public String getLowsrc() {
        return lowsrc;
    }

    /**
     * 设置图片低分辨率版本图片路径
     *
     * @param lowsrc
     */
    public void setLowsrc(String lowsrc) {
        this.lowsrc = lowsrc;
    }

    /**
     * 获得指定是客户端图片地图的URL
     *
     * @return usemap
     */
    public String getUsemap() {
        return usemap;
    }

    /**
     * 设置指定是客户端图片地图的URL
     *
     * @param usemap
     */
    public void setUsemap(String usemap) {
        this.usemap = usemap;
    }

    public int getRowHeight() {
		return rowHeight;
	}
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}
	public Object getValue() {
		return getSrc();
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
