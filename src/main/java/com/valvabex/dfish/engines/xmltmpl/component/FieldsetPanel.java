/*
 * A frame of type fieldset that splits its area into rows or columns, with a title text, an
 * optional content class and an open status. Only one of rows and cols is held at a time: setRows
 * and setCols each clear the other and set isCols. getKey, getKeyName and setKey follow that flag,
 * so the base class reads and writes whichever is active. buildXML writes the active key first,
 * then the base properties, the extra attributes and each sub panel.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.XmlTmplHelper;

/**
 * 字段集面板容器<br>
 * 可按行或按列划分
 * 
 * 
 * 
 */
public class FieldsetPanel extends FrameSetPanel<FieldsetPanel>  {
	
	// _ALWAYS_OPEN:一直打开 _OPEN:默认打开 _CLOSED:默认隐藏
	public static final String OPEN_STATUS_ALWAYS_OPEN = null;

	public static final String OPEN_STATUS_OPEN = "1";

	public static final String OPEN_STATUS_CLOSED = "0";

	private String openStatus;

	private String rows;
	private String cols;
	private String fieldsetText;
	private String fieldsetClass;
	/** 是否按横向划分 */
	private boolean isCols;
	/**
	 * 
	 * @param id
	 *            面板ID
	 * @param fieldsetText 标题栏的文字内容
	 */
	public FieldsetPanel(String id,
			String fieldsetText) {
		// The title goes through XmlTmplHelper.toHtml, the same as with setFieldsetText(String).
		super(id,null);
		this.setFieldsetText(fieldsetText, true);
    }
	/**
	 * 
	 * @param id
	 *            面板ID
	 * @param fieldsetText 标题栏的文字内容
	 * @param styleClass
	 *            层叠样式CSS class
	 * @param style
	 *            内联样式CSS
	 * @param verticalMinus
	 *            纵向留白 px
	 * @param horizontalMinus
	 *            横向留白 px
	 * @param fieldsetClass
	 *            内容区域层叠样式CSS class
	 */
	public FieldsetPanel(String id,
			String fieldsetText, String styleClass, String style, int verticalMinus,
			int horizontalMinus, String fieldsetClass) {
		super(id,null, styleClass, style, verticalMinus, horizontalMinus);
		this.setFieldsetText(fieldsetText, true);
		this.fieldsetClass = fieldsetClass;
    }

    @Override
    protected String getKey() {
        if (isCols) {
            return cols;
        } else {
            return rows;
        }
    }

    @Override
    protected String getKeyName() {
        if (isCols) {
            return "cols";
        } else {
            return "rows";
        }
    }

    @Override
    protected void setKey(String v) {
        if (isCols) {
            cols = v;
        } else {
            rows = v;
        }
    }
	

	public String getRows() {
		return rows;
	}

	/**
	 * isCols starts out false, so rows is the active key until setCols is called.
	 */
	public void setRows(String rows) {
		this.isCols = false;
		this.cols = null;
		this.rows = rows;
		
	}

	public String getCols() {
		return cols;
	}

	public void setCols(String cols) {
		this.isCols = true;
		this.rows = null;
		this.cols = cols;
	}

	public String getFieldsetClass() {
		return fieldsetClass;
	}

	public void setFieldsetClass(String fieldsetClass) {
		this.fieldsetClass = fieldsetClass;
	}

	public String getFieldsetText() {
		return fieldsetText;
	}


	public void setFieldsetText(String text) {
		this.setFieldsetText(text, true);
	}

	/**
	 * @param text
	 * @param toHTML 是否需要进行转换
	 */
	public void setFieldsetText(String text, boolean toHTML) {
		// With toHTML false the text is kept as given. In both cases it is attribute-escaped again
		// on output.
		if (toHTML) {
			this.fieldsetText = XmlTmplHelper.toHtml(text);
		} else {
			this.fieldsetText = text;
		}
	}

	@Override
	public void buildXML(StringBuilder xml) {
		// After setCols("200,*") this writes <fr type="fieldset" cols="200,* and leaves the value
		// open; each later attribute closes it with a quote.
		xml.append("<fr type=\"fieldset\" ").append(getKeyName()).append("=\"").append(getKey());
		buildBaseProp(xml);
		
		if (fieldsetText != null) {
			xml.append("\" fstx=\"");
			escapeAttributNode(xml,fieldsetText);
		}
		if (fieldsetClass != null) {
			xml.append("\" fscls=\"").append(fieldsetClass);
		}
		
		if (this.openStatus != null) {
			xml.append("\" op=\"").append(openStatus);
		}
		xml.append("\">");
		for (Panel sub : pcp.subPanels) {
			sub.buildXML(xml);
		}
		xml.append("</fr>");
	}

	public String getOpenStatus() {
		return openStatus;
	}

	public void setOpenStatus(String openStatus) {
		this.openStatus = openStatus;
	}

}
