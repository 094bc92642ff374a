package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.OptionsFrag;

import java.util.List;

/**
 * <p>下拉框。<br></p>
 */
public final class Select extends InputFrag {
	private List options;
	private int size;
	private boolean optimizeWhenReadonly=true;

	/**
	 * <p>获取下拉框选项改变时执行的方法。<br></p>
	 *
	 * @return
	 */
	public final String getOnchange() {
		if(events==null) return null;
		return events.get("change");
	}
	/**
	 * <p>设置下拉框选项改变时执行的方法。<br></p>
	 *
	 * @param onchange
	 */
	public final void setOnchange(String onchange) {
		setOn("change", onchange);
	}

    /**
     * 构造Select。<br>
     * @param value 值。<br>
     * @param name 控件名称。<br>
     * @param title 标题。<br>
     * @param notnull 是否必填。<br>
     * @param readonly 是否强制只读。<br>
     * @param disabled 是否强制禁用。<br>
     * @param size 下拉菜单的个数,默认是1 。<br>
     * @param options 下拉选项。<br>
     * @param width 控件宽度。
     */
	public Select(String name, String title,Object value[] ,List options, boolean notnull, boolean readonly, boolean disabled, int size,String width) {
		setName(name);
		setTitle(title);
		this.value=value;
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
		this.options = options;
		setWidth(width);
		this.size = size;
	}

    /**
     * 构造Select。<br>
     * @param value 值。<br>
     * @param name 控件名称。<br>
     * @param title 标题。<br>
     * @param options 下拉选项。<br>
     */
	public Select(String name, String title,Object value[] ,List options) {
		setName(name);
		setTitle(title);
		this.value=value;
		this.options = options;
	}
    /**
     * 构造Select。<br>
     * @param value 值。<br>
     * @param name 控件名称。<br>
     * @param title 标题。<br>
     * @param notnull 是否必填。<br>
     * @param disabled 是否强制禁用。<br>
     * @param readonly 是否强制只读。<br>
     * @param size 下拉菜单的个数,默认是1 。<br>
     * @param options 下拉选项。<br>
     * @param onchange 下拉选项发生改变时执行的方法。<br>
     * @param width 控件宽度。
     */
	public Select(String name, String title,Object value[] ,List options, boolean notnull, boolean readonly, boolean disabled, int size,String width,String onchange) {
		setName(name);
		setTitle(title);
		this.value=value;
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
		this.options = options;
		this.size = size;
		setWidth(width);
		setOn("change", onchange);
	}


	/**
	 * <p>获取当前下拉框中的选项。<br></p>
	 *
	 * @return
	 */
	public final List getOptions() {
		return options;
	}
	/**
	 * <p>设置当前下拉框的下拉选项。<br></p>
	 *
	 * @param options
	 */
	public final void setOptions(List options) {
		this.options = options;
	}
	/**
	 * <p>获取现在默认的下拉框大小。<br></p>
	 *
	 * @return
	 */
	public final int getSize() {
		return size;
	}
	/**
	 * <p>设置默认的下下拉框大小。<br></p>
	 *
	 * @param size
	 */
	public final void setSize(int size) {
		this.size = size;
	}
	/**
	 * <p>设置只读时，是否只构造当前选取项。<br></p>
	 *
	 * @param optimizeWhenReadonly
	 */
	public final void setOptimizeWhenReadonly(boolean optimizeWhenReadonly) {
		this.optimizeWhenReadonly = optimizeWhenReadonly;
	}
	public final void setValue(Object[] value){
		this.value = value;
	}
	/* （非 Javadoc）
	 * @see com.valvabex.dfish.engines.xmltmpl.form.InputFrag#setValue(java.lang.Object)
	 */
	@Override
	public final void setValue(Object value){
		// A single value is wrapped in a one-element array, so the Object[] casts in buildXML
		// always hold. setValue(null) gives {null}, which has length 1, not 0.
		this.value = new Object[]{value};
	}
    @SuppressWarnings("unchecked")
	public final void buildXML(StringBuilder sb) {
		// Options are built before the tag is opened because the ct attribute, and the text of the
		// single-option output, both need ctSB's content.
		StringBuilder ctSB = new StringBuilder();
		StringBuilder iSB = new StringBuilder();
		OptionsFrag optionsFrag = new OptionsFrag(options, (Object[]) value);
		optionsFrag.buildXML(iSB, ctSB);
		sb.append("<i tp=\"select");
		buildProps(sb);
		appendEventXML(sb);
		// Only a size above 1 marks the select as multiple. The four-argument constructor leaves
		// size at 0, which counts as single.
		if(size>1) {
			sb.append("\" mul=\"1\" size=\"").append(size);
		}
		sb.append("\" ct=\"")
			.append(ctSB)
			.append("\" v=\"");
		// A null value writes an empty v. Several values are joined with commas, e.g. {"a","b"}
		// gives v="a,b".
		int len = value==null ? 0 : ((Object[])value).length, i=0;
		while(i<len) {
			toString(sb, ((Object[])value)[i]);
			i++;
			if(i<len) {
				sb.append(',');
			}
		}
		sb.append("\">");
		// && binds tighter than ||, so this reads disabled || (readonly && optimizeWhenReadonly).
		// It applies only when size is exactly 1, so a size of 0 always writes the full option
		// list. When no text was produced, "------" is shown instead.
		if((disabled || readonly && optimizeWhenReadonly) && size==1){//对于設為不可用或強制只讀的情況,只構造已選中項
			sb.append("<o v=\"");
			if (len > 0) {
				toString(sb, ((Object[])value)[0]);
			}
			sb.append("\">");
			if(ctSB.length()==0){
				sb.append("------");
			}else{
				sb.append(ctSB);
			}
			sb.append("</o>");
		}else{
			sb.append(iSB);
		}
		sb.append("</i>");
	}
}
