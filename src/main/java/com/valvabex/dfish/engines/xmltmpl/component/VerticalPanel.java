/*
 * A frame-set panel whose key is the rows string; getKey, getKeyName and setKey pass that key to
 * FrameSetPanel under the name rows, and it is kept in this class's own field.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

public class VerticalPanel extends FrameSetPanel<VerticalPanel>{

	private String rows;

	public VerticalPanel(String id, String rows) {
		super(id, rows);
	}

	public VerticalPanel(String id, String rows,String clazz, String style,
			int longMinus, int wideMinus) {
		super(id, rows,clazz, style, longMinus, wideMinus);
	}

	/**
	 * @return 各部件的尺寸占比说明
	 */
	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	@Override
	protected String getKey() {
		return rows;
	}

	@Override
	protected String getKeyName() {
		return "rows";
	}

	@Override
	protected void setKey(String key) {
		this.rows=key;
	}

}
