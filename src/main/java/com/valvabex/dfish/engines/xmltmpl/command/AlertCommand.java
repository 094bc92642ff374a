/*
 * Holds the settings of an alert box and writes them as one self-closing alert element, with the
 * content escaped into cn. Other attributes are written only for a non-null id, template, position
 * and icon, a positive width and height, and a timeout of zero or more. The public position fields
 * give two names to several of the same DialogPosition values.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

import com.valvabex.dfish.engines.xmltmpl.DialogPosition;

public class AlertCommand extends BaseCommand {
	public static DialogPosition POSITION_MIDDLE = DialogPosition.middle;
	public static DialogPosition POSITION_NORTHEAST = DialogPosition.northeast;
	/**
	 * Same value as POSITION_NORTHEAST. These fields are not final, so reassigning one changes it
	 * for every caller.
	 */
	public static DialogPosition POSITION_TOPRIGHT = DialogPosition.northeast;
	public static DialogPosition POSITION_NORTHWEST = DialogPosition.northwest;
	public static DialogPosition POSITION_TOPLEFT = DialogPosition.northwest;
	public static DialogPosition POSITION_SOUTHEAST = DialogPosition.southeast;
	public static DialogPosition POSITION_BOTTOMRIGHT = DialogPosition.southeast;
	public static DialogPosition POSITION_SOUTHWEST = DialogPosition.southwest;
	public static DialogPosition POSITION_BOTTOMLEFT = DialogPosition.southwest;
	public static DialogPosition POSITION_NORTHEAST_POPFROM_EAST = DialogPosition.northeastPopFromRight;
	public static DialogPosition POSITION_TOPRIGHT_POPFROM_RIGHT = DialogPosition.northeastPopFromRight;



	private String templateId;
	private int width;
	private int height;
	private String icon;
	private DialogPosition position;
	private String content;
	private int timeout;

	/**
	 * A width or height of zero or less is left out of the output later.
	 */
	public AlertCommand(String id, String content, String icon, DialogPosition position, int timeout,int width,int height) {
		this.id = id;
		this.content = content;
		this.width = width;
		this.height = height;
		this.icon = icon;
		this.position = position;
		this.timeout = timeout;
	}

	/**
	 * Leaves width and height at 0, so no w or h attribute is written unless setSize or the
	 * setters change them.
	 */
	public AlertCommand(String id, String content, String icon, DialogPosition position, int timeout) {
		this.id = id;
		this.content = content;
		this.icon = icon;
		this.position = position;
		this.timeout = timeout;
	}
	@Override
	public void buildXML(StringBuilder stringBuffer) {
		stringBuffer.append("<alert cn=\"");
		escapeAttributNode(stringBuffer, content);
		if (id != null) {
			stringBuffer.append("\" id=\"").append(id);
		}
		if (templateId != null) {
			stringBuffer.append("\" tpl=\"").append(templateId);
		}
		// Only sizes above zero are written; for example, width 0 omits w.
		if (width > 0) {
			stringBuffer.append("\" w=\"").append(width);
		}
		if (height > 0) {
			stringBuffer.append("\" h=\"").append(height);
		}
		if (position != null) {
			// Written through getKernelValue, not the enum's name.
			stringBuffer.append("\" pos=\"").append(position.getKernelValue());
		}
		if (icon != null) {
			stringBuffer.append("\" ic=\"").append(icon);
		}
		// A timeout of 0 is still written; only a negative value such as -1 leaves out tm.
		if(timeout>=0){
			stringBuffer.append("\" tm=\"").append(timeout);
		}
		stringBuffer.append("\"/>");

	}
	/**
	 * Sets both dimensions together; a value of zero or less for either one drops that attribute.
	 */
	public void setSize(int width,int height){
		this.width = width;
		this.height = height;
	}
	public void setPosition(DialogPosition position) {
		this.position = position;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Has the same effect as setIcon.
	 */
	public void seticon(String icon) {
		this.icon = icon;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public int getTimeout() {
		return timeout;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	public String getTemplateId() {
		return templateId;
	}
	public DialogPosition getPosition() {
		return position;
	}
	public String getContent() {
		return content;
	}
}
