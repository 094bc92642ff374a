/*
 * Holds the ordered children of a form container and the settings that its subclasses write out:
 * column widths, a default row height and event scripts. The add methods and the addXxx helpers
 * build a form element, append it and return the container cast to T, so calls can be chained.
 * findSingleElementByName searches those children and descends into nested containers.
 * appendEventXML is the one output helper here, and it expects to be called inside an open
 * attribute value.
 */
package com.valvabex.dfish.engines.xmltmpl;

import com.valvabex.dfish.engines.xmltmpl.component.Fieldset;
import com.valvabex.dfish.engines.xmltmpl.component.Hr;
import com.valvabex.dfish.engines.xmltmpl.form.DatePicker;
import com.valvabex.dfish.engines.xmltmpl.form.Hidden;
import com.valvabex.dfish.engines.xmltmpl.form.Label;
import com.valvabex.dfish.engines.xmltmpl.form.Radio;
import com.valvabex.dfish.engines.xmltmpl.form.Spinner;
import com.valvabex.dfish.engines.xmltmpl.form.Text;
import com.valvabex.dfish.engines.xmltmpl.form.Textarea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单元素容器的公共部分：子元素(按添加顺序)、列宽设置、默认行高和事件。
 * 子类负责输出自己的标签，并在其中依次输出subElements。
 *
 * @param <T> 子类自身，添加方法返回它以便链式调用
 */
public abstract class BaseFormElementContainer<T extends FormElementContainer> extends XMLFrag implements FormElementContainer, EventTarget {

	/** 列宽设置，输出为cols属性 */
	protected String cols;

	/** 子元素，按添加顺序输出 */
	protected List<XMLObject> subElements = new ArrayList<XMLObject>();

	/** 事件，已加on_前缀输出 */
	protected Map<String, String> events;

	/**
	 * This stays zero until it is set; this class only stores it.
	 */
	private int defaultRowHeight;

	public void setCols(String cols) {
		this.cols = cols;
	}

	/**
	 * A null or empty script removes the event instead of storing it.
	 */
	public void setOn(String event, String javaScript) {
		// The map is created on the first setOn, so getEvents returns null until then.
		if (events == null) {
			events = new HashMap<String, String>();
		}
		if (javaScript == null || javaScript.equals("")) {
			events.remove(event);
		} else {
			// A second script for the same event replaces the first.
			events.put(event, javaScript);
		}
	}

	public Map<String, String> getEvents() {
		return events;
	}

	/**
	 * Called while an attribute value is still open: each event starts by closing that quote and
	 * leaves its own value open. Writes nothing when there are no events.
	 */
	protected void appendEventXML(StringBuilder sb) {
		if (events == null || events.size() == 0) {
			return;
		}
		// Example: if sb ends in cols="2 and there is one click event, this writes " on="1"
		// on_click=" followed by the escaped script, and the caller closes that last quote.
		sb.append("\" on=\"1");
		for (Map.Entry<String, String> me : events.entrySet()) {
			sb.append("\" on_").append(me.getKey()).append("=\"");
			escapeAttributNode(sb, me.getValue());
		}
	}

	public int getDefaultRowHeight() {
		return defaultRowHeight;
	}

	public void setDefaultRowHeight(int defaultRowHeight) {
		this.defaultRowHeight = defaultRowHeight;
	}

	/**
	 * Containers that write a class or a style override these; the others have neither.
	 */
	public void setStyleClass(String styleClass) {
	}

	public void setStyle(String style) {
	}

	/**
	 * The unchecked cast assumes T is the concrete subclass; a wrong T fails only where the caller
	 * uses the returned value.
	 */
	@SuppressWarnings("unchecked")
	public T add(FormElement fe) {
		// A null element is skipped, and the container is returned unchanged.
		if (fe != null) {
			subElements.add(fe);
		}
		return (T) this;
	}

	public void add(FormElement... fes) {
		// Each element goes through the single add path, so nulls inside the array are skipped
		// too; this form returns nothing and cannot be chained.
		for (FormElement fe : fes) {
			add(fe);
		}
	}

	public T add(Fieldset fieldset) {
		// The cast selects add(FormElement), so the fieldset is stored like any other element and
		// a null is ignored.
		return add((FormElement) fieldset);
	}

	public T add(Hr hr) {
		return add((FormElement) hr);
	}

	@SuppressWarnings("unchecked")
	protected T add(BaseFormElementContainer container) {
		if (container != null) {
			subElements.add(container);
		}
		return (T) this;
	}

	public T addHidden(String name, Object value) {
		return add(new Hidden(name, value));
	}

	public T addText(String name, String title, Object value, int maxLength, boolean notnull, boolean readonly) {
		// This short form passes disabled as false, and match and grayTip as null.
		return add(new Text(name, title, value, maxLength, notnull, readonly, false, null, null));
	}

	public T addText(String name, String title, Object value, int maxLength, boolean notnull, boolean readonly,
			String match, String grayTip, String remark, String remarkWidth, boolean disabled) {
		Text text = new Text(name, title, value, maxLength, notnull, readonly, disabled, match, grayTip);
		text.setRemark(remark);
		text.setRemarkWidth(remarkWidth);
		return add(text);
	}

	public T addTextarea(String name, String title, Object value, int rows) {
		return add(new Textarea(name, title, value, 0, false, false, false, rows, null, null, null));
	}

	public T addRadio(String name, String title, Object value, List options) {
		return add(new Radio(name, title, value, options));
	}

	public T addHr(int height, String title) {
		return add(new Hr(height, title));
	}

	public T addLabel(String name, String title, Object value) {
		return add(new Label(name, title, value));
	}

	public T addLabel(String name, String title, Object value, boolean filter, boolean iframe, boolean fullLine) {
		return add(new Label(name, title, value, filter, iframe, fullLine));
	}

	public T addDatetime(String name, String title, Object value) {
		return add(new DatePicker(name, title, value, DatePicker.DATE_TIME));
	}

	public T addSpinner(String name, String title, Number value, Number minValue, Number maxValue, Number step,
			boolean notnull, boolean readonly, String width, String remark, String remarkWidth, boolean disabled) {
		return add(new Spinner(name, title, value, notnull, readonly, disabled, minValue, maxValue, step, width,
				remark, remarkWidth, null));
	}

	public FormElement findSingleElementByName(String name) {
		return findByName(subElements, name);
	}

	/**
	 * Depth first: each element's own name is tested before searching inside it, and the first
	 * match wins.
	 */
	protected static FormElement findByName(Iterable<XMLObject> elements, String name) {
		if (name == null) return null;
		FormElement fe;
		for (XMLObject xo : elements) {
			// The assignment inside the test keeps the cast element in fe so it can be returned.
			if (xo instanceof FormElement && name.equals((fe = (FormElement) xo).getName())) return fe;
			// Example: if a fieldset holding "age" comes before a top-level "age", the one inside
			// the fieldset is returned.
			if (xo instanceof FormElementContainer
					&& (fe = ((FormElementContainer) xo).findSingleElementByName(name)) != null) return fe;
		}
		return null;
	}

	/**
	 * The live list is returned, so changes made by the caller alter what this container holds.
	 */
	public List<XMLObject> getElements() {
		return subElements;
	}
}
