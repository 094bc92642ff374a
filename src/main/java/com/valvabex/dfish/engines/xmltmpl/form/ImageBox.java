/*
 * Renders a drop-down of picture options. The constructor stores name, title, the selected value
 * and the option arrays. buildXML writes the shared input properties, image size and drop settings
 * as attributes, then one o child per option, and marks the option equal to the value as checked.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder;

import java.util.List;

/**
 * ImageBox 图形下拉框
 * 
 */
public final class ImageBox extends InputFrag implements HtmlContentHolder {

	private List<Object[]> options;
	/**
	 * Starts false, so option labels go through deepToString until setFilter(true) switches them
	 * to toString.
	 */
	private boolean filter;
	private int imageWidth;
	private int imageHeight;
	private int dropWidth;
	private String dropSource;

	/**
	 * 
	 * @param name
	 *            字段名
	 * @param title
	 *            标题
	 * @param value
	 *            默认选中值
	 * @param list
	 *            选项,第一个元素为值，第二个为标签，第三个（可选）为图标
	 */
	public ImageBox(String name, String title, Object value, List<Object[]> list) {
		setName(name);
		setTitle(title);
		setValue(value);
		this.options = list;
		// Images default to 96 by 96, and imgw and imgh are always written.
		imageWidth = 96;
		imageHeight = 96;
	}

	public final void setOptions(List options) {
		this.options = options;
	}

	public final void buildXML(StringBuilder sb) {
		sb.append("<i tp=\"imgbox");
		buildProps(sb);
		appendEventXML(sb);
		if (value != null) {
			sb.append("\" v=\"");
			escapeAttributNode(sb, String.valueOf(value));
		}
		sb.append("\" imgw=\"").append(imageWidth);
		sb.append("\" imgh=\"").append(imageHeight);
		// dropw is written only for a positive width; the default 0 leaves it out.
		if(dropWidth > 0) {
			sb.append("\" dropw=\"").append(dropWidth);
		}
		if(dropSource != null) {
			sb.append("\" dropsrc=\"");
			escapeAttributNode(sb, dropSource);
		}
		sb.append("\">");
		if (options != null) {
			// Each array needs at least two elements, because obj[1] is read unconditionally and a
			// shorter array throws ArrayIndexOutOfBoundsException.
			for (Object[] obj : options) {
				sb.append("<o v=\"");
				toString(sb, obj[0]);
				if (obj.length > 2 && obj[2] != null) {
					sb.append("\" ic=\"");
					toString(sb, obj[2]);
				}
				// The match uses equals on the raw objects, while v was written with
				// String.valueOf, so an Integer 1 value does not check an option whose obj[0] is
				// the String "1".
				if (value != null && value.equals(obj[0])) {
					sb.append("\" checked=\"1");
				}
				sb.append("\">");
				if(filter){
					toString(sb, obj[1]);
				}else{
					deepToString(sb, obj[1]);
				}
				
				sb.append("</o>");
			}
		}
		sb.append("</i>");
	}

	/**
	 * 是否过滤掉描述文本中的HTML标签
	 * 
	 * @param filter
	 * @return ImageBox
	 */
	public final ImageBox setFilter(boolean filter) {
		this.filter = filter;
		return this;
	}

	/**
	 * 获取是否过滤掉描述文本中的HTML标签
	 * 
	 * @return 是否过滤
	 */
	public final boolean getFilter(){
		return filter;
	}

	public final List<Object[]> getOptions() {
		return options;
	}

	public final int getImageWidth() {
		return imageWidth;
	}

	public final void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public final int getImageHeight() {
		return imageHeight;
	}

	public final void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public final int getDropWidth() {
		return dropWidth;
	}

	public final void setDropWidth(int dropWidth) {
		this.dropWidth = dropWidth;
	}

	public final String getDropSource() {
		return dropSource;
	}

	/**
	 * 下拉项的数据源地址
	 * @param dropSource
	 */
	@Deprecated
	public final void setDropSource(String dropSource) {
		this.dropSource = dropSource;
	}
}
