/*
 * A form element that renders a separator line as an i element of type hr. It writes optional
 * event attributes, then height, title, name and toggle. It holds no value: setValue does nothing
 * and getValue returns null.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

import java.util.HashMap;
import java.util.Map;

/**
 * html 分隔符
 *
 */
public final class Hr extends XMLFrag implements FormElement {
	/** 展开 */
	public static final String TOGGLE_EXPEND = "expend";
	/** 折叠 */
	public static final String TOGGLE_COLLAPSE = "collapse";
	private int height;
	private String title;
	/**
	 * A shared instance with height 0 and no title. Its fields can be changed, so setters called
	 * on it affect every user.
	 */
	public static final Hr NOTEXT = new Hr();
	private String name;
	private String toggle;

	protected Map<String, String> events;

	public Hr() {
		this(0, null);
	}

	public Hr(int height, String title) {
		super();
		this.title = title;
		this.height = height;
	}

	/**
	 * A null or empty script removes that event's handler instead of storing it.
	 */
	public final void setOn(String event, String javaScript) {
		if (events == null) {
			events = new HashMap<String, String>();
		}
		if (javaScript == null || javaScript.equals("")) {
			events.remove(event);
		} else {
			events.put(event, javaScript);
		}
	}

	/**
	 * Writes on set to 1, then one on_ attribute per event. The event name is written as given and
	 * the script is escaped.
	 */
	protected final void appendEventXML(StringBuilder rtn) {
		if (events == null || events.size() == 0) {
			return;
		} else {
			rtn.append("\" on=\"1");
			for (Map.Entry<String, String> me : events.entrySet()) {
				String event = me.getKey();
				String javaScript = me.getValue();
				rtn.append("\" on_");
				rtn.append(event);
				rtn.append("=\"");
				escapeAttributNode(rtn, javaScript);
			}
		}
	}

	public final void buildXML(StringBuilder builder) {
		builder.append("<i tp=\"hr");
		appendEventXML(builder);
		// Height is written only when positive, and the title only when non-empty.
		if (height > 0) {
			builder.append("\" h=\"").append(height);
		}
		if (title != null && !title.equals("")) {
			builder.append("\" tx=\"");
			escapeAttributNode(builder, title);
		}
		if (name != null) {
			builder.append("\" n=\"");
			escapeAttributNode(builder, name);
		}
		// The toggle is written unescaped; setToggle limits it to null or the two constants.
		if (toggle != null) {
			builder.append("\" tg=\"");
			builder.append(toggle);
		}
		builder.append("\"/>");
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getHeight() {
		return height;
	}

	public final String getTitle() {
		return title;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setValue(Object value) {
		// do nothing
	}

	public final Object getValue() {
		return null;
	}

	/**
	 * 获取toggle类型，目前只支持展开和折叠
	 *
	 * @return String
	 */
	public final String getToggle() {
		return toggle;
	}

	/**
	 * 设置toggle类型，目前只支持展开和折叠
	 *
	 * @param toggle Hr.TOGGLE_EXPEND (展开)或者Hr.TOGGLE_COLLAPSE(折叠)，也可以为null
	 */
	public final void setToggle(String toggle) {
		// Any other value throws, leaving the previous toggle unchanged.
		if (toggle == null || toggle.equals(TOGGLE_COLLAPSE) || toggle.equals(TOGGLE_EXPEND)) {
			this.toggle = toggle;
		} else {
			throw new IllegalArgumentException("only [null] " + TOGGLE_COLLAPSE + " " + TOGGLE_EXPEND + " can be set.");
		}
	}
}
