/*
 * Holds a multi-option picker's choices, selected values and selection limits, and writes them as
 * one `<i tp="xbox">` XML element. Options are Object arrays read as value, label and optional
 * icon, and the selected values are kept in the inherited value field as a List. buildXML writes
 * the size and limit attributes, the comma-joined selected values and any optional actions. For
 * the children it either hands off to TitledOptionsFrag when categories exist or writes one `<o>`
 * per option, marking those found in the value list as checked.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder;
import com.valvabex.dfish.engines.xmltmpl.TitledOptionsFrag;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>多选项组件。<br></p>
 */
public final class XBox extends InputFrag implements HtmlContentHolder {
	/**
	 * Each entry needs at least two elements: index 0 is the submitted value, index 1 the label,
	 * and a non-null index 2 becomes the ic attribute.
	 */
	private List<Object[]> options;
	private List<Object[]> categories;
	/**
	 * Above 1, multi-row display is turned on with that many rows. Below 0, it is turned on with
	 * no row count. A value of 0 or 1 writes neither.
	 */
	private int size;
	private int minSelect;
	/**
	 * A negative value is replaced by the option count when buildXML runs with options present.
	 * Zero writes no maxs attribute.
	 */
	private int maxSelect;
	/**
	 * 是否有边框。<br>
	 */
	private boolean hasBorder;
	private boolean filter;
	private boolean alwaysChecked;
	private String dbclick;
	/** 点击选项上的删除标记时执行的动作，$v为该选项的值 */
	private String xclick;

	/**
	 * <p>设置当前多选项选项改变时执行的方法。<br></p>
	 *
	 * @param onchange
	 */
	public final void setOnchange(String onchange) {
		setOn("change", onchange);
	}

	/**
	 * 构造XBox。<br>
	 * @param value 多选框选中状态下的值 。<br>
     * @param name 控件名称  。<br>
     * @param title 标题 。<br>
     * @param options 控件的备选项 。<br>
     * @param notnull 是否必填。<br>
     * @param readonly 是否只读。<br>
     * @param width 控件宽度 。<br>
     * @param onchange 控件被改变时执行的动作 。
	 */
    public XBox(String name, String title, List value, List<Object[]> options, List<Object[]> categories, int minSelect, int maxSelect, boolean notnull, boolean readonly, int size , String width, String onchange, String dbclick) {
        setName(name);
        setTitle(title);
        this.value = value;
        setNotnull(notnull);
        setReadonly(readonly);
        this.options = options;
        this.categories = categories;
        this.size=size;
        setWidth(width);
        this.minSelect=minSelect;
        this.maxSelect=maxSelect;
        setOn("change", onchange);
        // Both constructors start with a border, so bdr="0" appears only after
        // setHasBorder(false).
        hasBorder=true;
        this.dbclick = dbclick;
    }

	/**
	 * 构造XBox。<br>
	 * @param options 控件的备选项 。<br>
	 * @param value 多选框选中状态下的值 。<br>
	 * @param name 控件名称  。<br>
	 * @param title 标题 。
	 */
	public XBox(String name, String title,List value,List<Object[]> options) {
		setName(name);
		setTitle(title);
		this.value = value;
		this.options = options;
		hasBorder=true;
	}

	/**
	 * <p>设置当前多选项的选项。<br></p>
	 *
	 * @param options
	 */
	public final void setOptions(List options) {
		this.options = options;
	}

	/**
	 * <p>设置当前多选项控件默认显示的条数。<br></p>
	 *
	 * @param size
	 */
	public final void setSize(int size) {
		this.size = size;
	}

	/**
	 * <p>设置当前多选最大选择个数。<br></p>
	 *
	 * @param maxSelect
	 */
	public final void setMaxSelect(int maxSelect) {
		this.maxSelect = maxSelect;
	}

	/**
	 * <p>设置当前多选最小选择个数。<br></p>
	 *
	 * @param minSelect
	 */
	public final void setMinSelect(int minSelect) {
		this.minSelect = minSelect;
	}

	public final void setValue(List value) {
		this.value = value;
	}

	@Override
	public final void setValue(Object value) {
		// buildXML casts value to List, so a non-null value that is not a List fails there with
		// ClassCastException.
		this.value = value;
	}

	@SuppressWarnings("unchecked")
	public final void buildXML(StringBuilder sb) {
		sb.append("<i tp=\"xbox");
		buildProps(sb);
		appendEventXML(sb);
		if (size > 1) {
			sb.append("\" mul=\"1\" size=\"").append(size);
		} else if (size < 0) {
			sb.append("\" mul=\"1");
		}
		// The computed count is stored back into the field, so getMaxSelect returns it afterwards.
		// Example: maxSelect -1 with five options writes maxs="5"; with null options it stays -1
		// and no maxs is written.
		if (maxSelect < 0 && options != null) {
			maxSelect = options.size();
		}
		if (minSelect > 0) {
			sb.append("\" mins=\"").append(minSelect);
		}
		if (maxSelect > 0) {
			sb.append("\" maxs=\"").append(maxSelect);
		}
		sb.append("\" v=\"");

		// Selected values are joined with commas and none after the last, so a list of 3 and "b"
		// gives v="3,b", while a null or empty list gives v="".
		int len = value == null ? 0 : ((List)value).size(), i = 0;
		while (i < len) {
			toString(sb, ((List) value).get(i));
			i++;
			if (i < len) {
				sb.append(',');
			}
		}
		// A dbclick that is blank after trimming is left out, whereas xclick is written whenever
		// it is non-null.
		if (dbclick != null && !dbclick.trim().equals("")) {
			sb.append("\" dbl=\"");
			escapeAttributNode(sb, dbclick);
		}
		if (xclick != null) {
			sb.append("\" xclk=\"");
			escapeAttributNode(sb, xclick);
		}
		if (!hasBorder) {
			sb.append("\" bdr=\"0");
		}
		if (alwaysChecked) {
			sb.append("\" ch=\"1");
		}
        sb.append("\">");
        Set set = new HashSet();
        if (value != null) {
            for(Object tmp : (List)value) {
                set.add(tmp);
            }
        }
        // When categories are present, TitledOptionsFrag's output, appended through its string
        // form, replaces the flat option list entirely. It is given only options and categories,
        // not the selected values.
        if (categories != null && categories.size() > 0) {
            sb.append(new TitledOptionsFrag(this.options, this.categories));
        } else {
            if (options != null) {
                for (Object[] opt : options) {
                    sb.append("<o v=\"");
                    toString(sb, opt[0]);
                    if (opt.length > 2 && opt[2] != null) {
                        sb.append("\" ic=\"");
                        toString(sb, opt[2]);
                    }
                    // Matching uses List.contains and thus equals, so a selected Integer 3 does
                    // not check an option whose value is the String "3".
                    if (value != null && ((List) value).contains(opt[0])) {
                        sb.append("\" checked=\"1");
                    }
                    sb.append("\">");
                    // filter chooses toString over deepToString for the label only; the value at
                    // index 0 is always written with toString.
                    if(filter) {
                        toString(sb, opt[1]);
                    } else {
                        deepToString(sb, opt[1]);
                    }
                    sb.append("</o>");
                }
            }
        }
        sb.append("</i>");
	}

	/**
	 * @param filter 设置后，当前值和选项内容输出会启用ToString属性过滤器
	 * @return 方法调用链
	 */
	public final XBox setFilter(boolean filter) {
		this.filter = filter;
		return this;
	}

	/**
	 * @return 当前值和选项内容输出是否启用ToString属性过滤器
	 */
	public final boolean getFilter() {
		return this.filter;
	}

	/**
	 * @param hasBorder 是否显示边界。
	 */
	public final void setHasBorder(boolean hasBorder) {
		this.hasBorder = hasBorder;
	}

	/**
	 * @param alwaysChecked 是否始终使全部项目的单选框始终为Check状态。
	 */
	public final void setAlwaysChecked(boolean alwaysChecked) {
		this.alwaysChecked = alwaysChecked;
	}

	/*
	 * （非 Javadoc）
	 * @see com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder#getCategories()
	 */
	public final List<Object[]> getCategories() {
		return categories;
	}

	/*
	 * （非 Javadoc）
	 * @see com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder#setCategories(java.util.List)
	 */
	public final void setCategories(List<Object[]> categories) {
		this.categories = categories;
	}

	public final String getDbclick() {
		return dbclick;
	}

	public final void setDbclick(String dbclick) {
		this.dbclick = dbclick;
	}

	public final void setXclick(String xclick) {
		this.xclick = xclick;
	}

    /**
     * @return 多选项控件的可选项。
     */
    public final List<Object[]> getOptions() {
        return this.options;
    }

    /**
     * @return 是否始终使全部项目的单选框始终为Check状态。
     */
    public final boolean isAlwaysChecked() {
        return this.alwaysChecked;
    }

    /**
     * @return 是否显示边界。
     */
    public final boolean isHasBorder() {
        return this.hasBorder;
    }

    /**
     * @return 最大选择个数。
     */
    public final int getMaxSelect() {
        return this.maxSelect;
    }

    /**
     * @return 最少选择个数。
     */
    public final int getMinSelect() {
        return this.minSelect;
    }

    /**
     * @return 选项被改变时执行的动作。
     */
    public final String getOnchange() {
        if(events==null) return null;
        return events.get("change");
    }

    /**
     * @return 默认显示的条数。-1表示全部列出
     */
    public final int getSize() {
        return this.size;
    }

}
