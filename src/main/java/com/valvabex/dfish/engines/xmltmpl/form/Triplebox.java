/*
 * Models a three-state checkbox whose state is one of the strings "0", "1" or "2", and writes it
 * as a `<i tp="triplebox">` XML element. Both constructors pass the given value through setValue,
 * so checkState is one of the three constants after construction. getValue returns that state, and
 * buildXML writes it as c together with the label, the click action and a flag for whether users
 * may pick the partial state.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

/**
 * <p>三态组件。一般配合Tree组件来使用。<br></p>
 */
public final class Triplebox extends InputFrag {
	public static final String STATE_CHECKED = "1";
	public static final String STATE_UNCHECKED = "0";
	public static final String STATE_PARTIALCHECKED = "2";
	private String label;
	/**
	 * setCheckState sets this directly and skips the normalizing in setValue, so any string put
	 * there is written as c unchanged.
	 */
	private String checkState;//初始化选中状态(2>1>0)
	/**
	 * 用户是否可以点亮半选框。<br>
	 */
	private boolean partialStateCanBeSelectByUser;
	private String onClick;

	/**
	 * <p>构造TripleBox。<br></p>
	 *
	 * @param value 。
	 * @param name 。<br>
	 * @param title 。<br>
	 * @param label 。<br>
	 * @param notnull 。<br>
	 * @param readonly 。<br>
	 * @param disabled 。<br>
	 * @param onClick 。
	 */
	public Triplebox(String name, String title, String value, String label,boolean notnull, boolean readonly, boolean disabled,boolean partialStateCanBeSelectByUser,String onClick) {
		this.name=name;
		this.title = title;
		// Because the value goes through setValue, a raw value such as "true" becomes "0" rather
		// than being stored as given.
		setValue(value);//初选选中状态
		this.label = label;
		this.notnull = notnull;
		this.readonly = readonly;
		this.disabled = disabled;
		this.partialStateCanBeSelectByUser=partialStateCanBeSelectByUser;
		this.onClick = onClick;
	}

	/**
	 * <p>构造TripleBox。<br></p>
	 *
	 * @param value 。
	 * @param name 。<br>
	 * @param title 。<br>
	 * @param label 。
	 */
	public Triplebox(String name, String title, String value, String label) {
		this.name=name;
		this.title = title;
		setValue(value);//初选选中状态
		this.label = label;
	}

	public final void buildXML(StringBuilder sb) {
		sb.append("<i tp=\"triplebox");
		buildProps(sb);
		appendEventXML(sb);
		sb.append("\" c=\"").append(checkState);
		sb.append("\" lb=\"");
		deepToString(sb, label);
		// The a flag is written only when users may not select the partial state, so its absence
		// means they may.
		if (!partialStateCanBeSelectByUser) {
			sb.append("\" a=\"1");
		}
		sb.append("\" clk=\"");
		escapeAttributNode(sb, onClick);
		sb.append("\"/>");
	}
	/**
	 * <p>获取当前三态框的数据选择状态。<br></p>
	 *
	 * @return
	 */
	public final String getCheckState() {
		return checkState;
	}
	/**
	 * <p>设置当前三态框的数据选择状态。<br></p>
	 *
	 * @param checkState
	 */
	public final void setCheckState(String checkState) {
		this.checkState = checkState;
	}
	/**
	 * <p>获得三态框的标签。<br></p>
	 *
	 * @return
	 */
	public final String getLabel() {
		return label;
	}
	/**
	 * <p>设置当前三态框的标签。<br></p>
	 *
	 * @param label
	 */
	public final void setLabel(String label) {
		this.label = label;
	}
	@Override
	public final void setValue(Object value) {
	    // Only the exact strings "2" and "1" match, since String.equals needs a String argument.
	    // An Integer 1, null or "x" all give unchecked "0".
	    if (STATE_PARTIALCHECKED.equals(value)) {
			this.checkState = STATE_PARTIALCHECKED;
		} else if (STATE_CHECKED.equals(value)) {
			this.checkState = STATE_CHECKED;
		} else {
			this.checkState = STATE_UNCHECKED;
		}
	}
	@Override
    public final String getValue() {
        return checkState;
    }
	/**
	 * <p>获取用户是否可以点亮半选框。<br></p>
	 *
	 * @return
	 */
	public final boolean getPartialStateCanBeSelectByUser() {
		return partialStateCanBeSelectByUser;
	}
	/**
	 * <p>设置用户是否可以点亮半选框。<br></p>
	 *
	 * @param partialStateCanBeSelectByUser
	 */
	public final void setPartialStateCanBeSelectByUser(boolean partialStateCanBeSelectByUser) {
		this.partialStateCanBeSelectByUser = partialStateCanBeSelectByUser;
	}
	/**
	 * <p>获取Triplebox点击时执行的方法。相当于onclick事件。<br></p>
	 *
	 * @return
	 */
	public final String getOnClick() {
		return onClick;
	}
	/**
	 * <p>设置Triplebox点击时执行的方法。相当于onclick事件。<br></p>
	 *
	 * @param onClick
	 */
	public final void setOnClick(String onClick) {
		this.onClick = onClick;
	}
}
