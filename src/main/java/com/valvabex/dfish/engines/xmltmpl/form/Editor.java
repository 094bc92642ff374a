/*
 * Builds a rich text editor as a plugin element. It lists the editor scripts, then CDATA callbacks
 * for load, resize, check, save and unload that drive a client-side PL.Editor object, then an ext
 * block of settings and the current value.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import java.io.Serializable;

/**
 * 编辑器
 * 
 */
public final class Editor extends InputFrag implements Serializable  {
	private static final long serialVersionUID = 3522257112961349348L;
	private int maxLength;
	private boolean noXss;
	private int rows;

	public Editor(String name, String title, Object s, int maxLength,
			boolean ntn, boolean rdn, boolean disable, boolean noXss, int rows) {
		this.maxLength = maxLength;
		this.setName(name);
		this.setTitle(title);
		this.setValue(s);
		this.setNotnull(ntn);
		this.setReadonly(rdn);
		this.setDisabled(disable);
		this.rows = rows;
		this.noXss = noXss;
	}

	public final void buildXML(StringBuilder sb) {
		sb.append("<i tp=\"plugin\" classid=\"30e1922eb9a776e4");
		buildProps(sb);
		sb.append("\">");
		// The scripts are listed in this fixed order with sync set to 0.
		sb
				.append("<js sync=\"0\">")
				.append("<src>js/pl/edt/editor.js</src>")
				.append("<src>js/pl/edt/draw.js</src>")
				.append("<src>js/pl/edt/editorIconPro.js</src>")
				.append("<src>js/pl/edt/eframe.js</src>")
				.append("<src>js/pl/edt/iconFactory.js</src>")
				.append("<src>js/pl/edt/module.js</src>")
				.append("<src>js/pl/edt/operate.js</src>").append("</js>");
		sb.append("<beforeload><![CDATA[return 'loading..';]]></beforeload>");
		// rows, notnull and readonly are appended as raw JavaScript literals, so the booleans
		// become true or false in the constructor call.
		sb
				.append("<load><![CDATA[this.edt=new PL.Editor(this,")
				.append(this.rows).append(",").append(notnull).append(",")
				.append(readonly).append(");this.edt.init();]]></load>");
		sb.append("<resize><![CDATA[this.edt.resize();]]></resize>");
		sb.append("<check><![CDATA[return this.edt.g_error();]]></check>");
		sb.append("<save><![CDATA[this.edt.save();]]></save>");
		sb.append("<unload><![CDATA[this.edt.remove();]]></unload>");
		// ext holds the settings as child elements: flags appear only when set, and maxLength and
		// rows only when positive.
		sb.append("<ext>");
		if (this.readonly) {
			sb.append("<rdn>1</rdn>");
		}
		if (this.noXss) {
			sb.append("<xss>1</xss>");
		}
		if (this.maxLength > 0) {
			sb.append("<mxl>").append(Integer.toString(maxLength)).append(
					"</mxl>");
		}
		if (this.rows > 0) {
			sb.append("<rows>").append(Integer.toString(rows)).append("</rows>");
		}
		if (this.value != null) {
			sb.append("<v>");
			// The value is converted with toString and escaped for a CDATA context; a null value
			// leaves out v.
			this.escapeForCDATA(sb, this.value.toString());
			sb.append("</v>");
		}
		sb.append("</ext>");
		sb.append("</i>");
	}

	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public final void setRows(int rows) {
		this.rows = rows;
	}

	public final void setNoXss(boolean noXss) {
		this.noXss = noXss;
	}

}
