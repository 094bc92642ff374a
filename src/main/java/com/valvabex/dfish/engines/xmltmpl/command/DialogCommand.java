/*
 * Describes a dialog that loads a widget and writes it as a dialog element, either self-closing or
 * wrapping the XML of a nested View. The template and the escaped title always come first, and
 * width and height are always written. Other attributes appear only when set, and source, onClose
 * and onContentload are also skipped when empty. Width and height are stored as strings, so either
 * the int constants or free text can be held; the int setters convert with String.valueOf.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

import com.valvabex.dfish.engines.xmltmpl.DialogPosition;
import com.valvabex.dfish.engines.xmltmpl.View;

/**
 *控件操作命令：以弹框的形式加载控件
 *
 */
public class DialogCommand extends BaseCommand {
	public static DialogPosition POSITION_MIDDLE = DialogPosition.middle;
	public static DialogPosition POSITION_NORTHEAST = DialogPosition.northeast;
	public static DialogPosition POSITION_TOPRIGHT = DialogPosition.northeast;
	public static DialogPosition POSITION_NORTHWEST = DialogPosition.northwest;
	public static DialogPosition POSITION_TOPLEFT = DialogPosition.northwest;
	public static DialogPosition POSITION_SOUTHEAST = DialogPosition.southeast;
	public static DialogPosition POSITION_BOTTOMRIGHT = DialogPosition.southeast;
	public static DialogPosition POSITION_SOUTHWEST = DialogPosition.southwest;
	public static DialogPosition POSITION_BOTTOMLEFT = DialogPosition.southwest;
	public static DialogPosition POSITION_NORTHEAST_POPFROM_EAST = DialogPosition.northeastPopFromRight;
	public static DialogPosition POSITION_TOPRIGHT_POPFROM_RIGHT = DialogPosition.northeastPopFromRight;

	/**常量：宽度**/
	public static final int WIDTH_SMALL = 440;
	public static final int WIDTH_MEDIUM = 620;
	public static final int WIDTH_LARGE = 980;
	/**
	 * Stored as the text -1 and written unchanged; nothing in this class treats it specially.
	 */
	public static final int WIDTH_MAX = -1;

	/**常量：高度**/
	public static final int HEIGHT_SMALL = 250;
	public static final int HEIGHT_MEDIUM = 400;
	public static final int HEIGHT_LARGE = 560;
	public static final int HEIGHT_MAX = -1;

	/**
	 * 控件使用的模板名称
	 */
	private String templateId;
	/**
	 * 控件标题
	 */
	private String title;
	/**
	 * 控件名称
	 */
	private String name;
	/**
	 * 控件的宽度
	 */
	private String width;
	/**
	 * 控件的高度
	 */
	private String height;
	/**
	 * 控件弹出的位置
	 */
	private DialogPosition position;
	/**
	 * 控件用的数据源
	 */
	private String source;
	
	private String onContentload;
	private String onClose;
	/**
	 * One preformatted string, written escaped into the args attribute.
	 */
	private String args;
    /**子级控件 **/
	private View view;
	/**
	 * 是否需要遮罩
	 */
	
	private boolean cover;
	/**
	 * 弹框是否覆盖登陆框的属性
	 */
	
	private boolean pophide;
	/**
	 * 弹框是否独立
	 */
	private boolean independent;
	public boolean isCover() {
		return cover;
	}

	/**
	 * When true, buildXML adds cvr=1.
	 */
	public void setCover(boolean cover) {
		this.cover = cover;
	}
	
	public boolean isIndependent() {
		return independent;
	}

	/**
	 * When true, buildXML adds independent=1.
	 */
	public void setIndependent(boolean independent) {
		this.independent = independent;
	}


	/**
	 * Width and height go through the int setters, so WIDTH_MEDIUM becomes the string 620 and
	 * HEIGHT_MAX the string -1.
	 */
	public DialogCommand(String id,String templateId,String title,String name,int width,int height,DialogPosition position,String source){
		this.id = id;
		this.templateId = templateId;
		this.title = title;
		this.name = name;
		this.setWidth(width);
		this.setHeight(height);
		this.position = position;
		this.source = source;
	}

	/**设置子级控件**/
	public void setView(View view) {
		this.view = view;
	}

	@Override
	public void buildXML(StringBuilder stringBuffer) {
		// templateId is written even when unset, in which case it appears as null.
		stringBuffer.append("<dialog tpl=\"").append(templateId).append("\" t=\"");
		escapeAttributNode(stringBuffer, title);
		if (null != id) {
			stringBuffer.append("\" id=\"").append(id);
		}
		if(null!=name){
			stringBuffer.append("\" n=\"").append(name);
		}
		// 遮罩
		if(cover){
			stringBuffer.append("\" cvr=\"1");
		}
		// 遮登陆框
		if(pophide){
			stringBuffer.append("\" pophide=\"1");
		}
		// 弹框独立
		if(independent){
			stringBuffer.append("\" independent=\"1");
		}
		// Unlike in AlertCommand, sizes are not checked, so 0 or -1 reach the output as they are.
		stringBuffer.append("\" w=\"").append(width).append("\" h=\"").append(height);
		if(null!=position){
			stringBuffer.append("\" pos=\"").append(position.getKernelValue());
		}
		if(null!=args){
			stringBuffer.append("\" args=\"");
			escapeAttributNode(stringBuffer, args);
		}
		// An empty source is treated like null and leaves out src. The same holds for on_close and
		// on_contentload, but not for args, whose empty value is still written.
		if(null!=source && !"".equals(source)){
			stringBuffer.append("\" src=\"");
			escapeAttributNode(stringBuffer, source);
		}
		if(null!=onClose && !"".equals(onClose)){
			stringBuffer.append("\" on_close=\"");
			escapeAttributNode(stringBuffer, onClose);
		}
		if(null!=onContentload && !"".equals(onContentload)){
			stringBuffer.append("\" on_contentload=\"");
			escapeAttributNode(stringBuffer, onContentload);
		}
		// With a view, the element is opened, the view's XML becomes its body, and an explicit end
		// tag closes it.
		if(view==null){
			stringBuffer.append("\"/>");
		}else{
			stringBuffer.append("\">");
			view.buildXML(stringBuffer);
			stringBuffer.append("</dialog>");
		}
	}

	/**
	 * Replaces any text set through setHeight(String) with the number's text.
	 */
	public void setHeight(int height) {
		this.height=String.valueOf(height);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(DialogPosition position) {
		this.position = position;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Replaces any text set through setWidth(String) with the number's text.
	 */
	public void setWidth(int width) {
		this.width=String.valueOf(width);
	}

	public void setArgs(String args) {
		this.args = args;
	}
	
	public String getArgs() {
		return args;
	}

	public String getWidth() {
		return width;
	}

	/**
	 * Stores the text unchanged; buildXML appends it to w as it is.
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	/**
	 * Stores the text unchanged; buildXML appends it to h as it is.
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	public boolean isPophide() {
		return pophide;
	}

	/**
	 * When true, buildXML adds pophide=1.
	 */
	public void setPophide(boolean pophide) {
		this.pophide = pophide;
	}

	public String getOnContentload() {
		return onContentload;
	}

	public void setOnContentload(String onContentload) {
		this.onContentload = onContentload;
	}

	public String getOnClose() {
		return onClose;
	}

	/**
	 * An empty string is treated like null, so on_close is left out.
	 */
	public void setOnClose(String onClose) {
		this.onClose = onClose;
	}
}
