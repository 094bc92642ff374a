/*
 * Builds an html-type frame and writes it as an `<fr type="html" ...>` element. Constructors and
 * setters fill the fields. buildXML writes the shared BasePanel properties, then optional align,
 * valign and rzhdl attributes, then either a self-closing tag or the text as element content
 * through escapeForCDATA. Each attribute step first closes the quote left open by the step before
 * it, so the final `"/>` or `">` closes the last open value.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.ResizeBar;
import com.valvabex.dfish.engines.xmltmpl.VAlign;
import com.valvabex.dfish.engines.xmltmpl.XmlTmplHelper;

/**
 * html类型窗口部件
 */
public class HtmlPanel extends BasePanel implements ResizeBar{
	/********对齐类型*******/
	public static final Align ALIGN_LEFT = Align.left;
	public static final Align ALIGN_CENTER = Align.center;
	public static final Align ALIGN_RIGHT = Align.right;
	/********垂直对齐类型******/
	public static final VAlign VALIGN_TOP = VAlign.top;
	public static final VAlign VALIGN_MIDDLE = VAlign.middle;
	public static final VAlign VALIGN_BOTTOM = VAlign.bottom;

	private String text;
	private String resizeHandler;
    private Align align;
    private VAlign valign;

	/**
	 * 构造器
	 * @param id
	 * @param text
	 */
	public HtmlPanel(String id,String text){
		this.id = id;
		this.text = text;
	}

	/**
	 * 构造器
	 * @param id
	 * @param text 
	 * @param styleClass
	 * @param style
	 * @param verticalMinus 垂直部分宽度
	 * @param horizontalMinus 水平部分高度
	 */
	public HtmlPanel(String id,String text,String styleClass,String style
			,int verticalMinus,int horizontalMinus){
		// Sets the inherited BasePanel fields directly instead of delegating to the two-argument
		// constructor.
		this.id = id;
		this.text = text;
		this.styleClass = styleClass;
		this.style = style;
		this.verticalMinus = verticalMinus;
		this.horizontalMinus = horizontalMinus;
	}

	/**
	 * 设置内部Html
	 * @param html
	 */
	public void setHtml(String html) {
		this.text = html;
	}

	/**
	 * 设置内部Html
	 * @param str
	 * @param parseHTML 是否需要将文本转换为HTML
	 */
	public void setHtml(String str,boolean parseHTML){
		// When parseHTML is true, the text goes through XmlTmplHelper.toHtml before it is stored.
		// When false, this behaves like setHtml(String).
		if(parseHTML){
			this.text = XmlTmplHelper.toHtml(str);
		}else{
			this.text = str;
		}
	}

	/**
	 * 水平方向的拖动条
	 * @param barDir
	 * @return
	 */

	public HtmlPanel setHorizontalResize(String barDir) {
		// Returns this so resize calls can be chained. The value is read back through
		// getHorizontalResize.
		this.horizontalResize = barDir;
		return this;
	}

	/**
	 * 垂直方向的拖动条
	 * @param barDir
	 * @return
	 */
	public HtmlPanel setVerticalResize(String barDir) {
		this.verticalResize = barDir;
		return this;
	}
	
	/**
	 * A non-null handler is written as the rzhdl attribute and passed through escapeAttributNode.
	 * A null handler leaves the attribute out.
	 */
	public void setResizeHandeler(String resizeHandler) {
		this.resizeHandler = resizeHandler;
	}

    public void setAlign(Align align) {
        this.align = align;
    }
    public void setVAlign(VAlign valign) {
        this.valign = valign;
    }
    public void setPosition(Align align,VAlign valign){
        this.align = align;
        this.valign = valign;
    }
	
	
	/**
	 * Shared instance with null id and null text, so its buildXML always takes the self-closing
	 * branch.
	 */
	public final static HtmlPanel EMPTY = new HtmlPanel(null,null);
	public void buildXML(StringBuilder xml) {
		// The type value's quote is left open on purpose; buildBaseProp and the steps below close
		// it.
		xml.append("<fr type=\"html");
		buildBaseProp(xml);
        if (align != null) {
            xml.append('"').append(" align=\"").append(align);
        }
        if (valign != null) {
            xml.append('"').append(" valign=\"").append(valign);
        }      
		if (resizeHandler != null) {
			xml.append('"').append(" rzhdl=\"");
			// Only the handler string is escaped here; align and valign are enum values.
			escapeAttributNode(xml, resizeHandler);
		}
		// Null or empty text gives `"/>`. Any other text closes the start tag, is written through
		// escapeForCDATA, and is followed by `</fr>`.
		if (text == null || text.equals("")) {
			xml.append("\"/>");
		} else {
			xml.append("\">");
			escapeForCDATA(xml, text);
			xml.append("</fr>");
		}
	}

	public String getHorizontalResize() {
		return horizontalResize;
	}

	public String getVerticalResize() {
		return verticalResize;
	}

}
