package com.valvabex.dfish.engines.xmltmpl.component;

/**
 * 水平分栏框架
 *
 */
public class HorizontalPanel extends FrameSetPanel<HorizontalPanel> {

	private String cols;

	/**
	 * @param id         String
	 * @param styleClass String
	 */
	public HorizontalPanel(String id, String styleClass) {
		super(id, styleClass);
	}

	/**
	 * @param id               String
	 * @param cols             String to next col,like '100,150,50%'
	 * @param styleClass       String
	 * @param style            String
	 * @param verticalMinus    int
	 * @param horizontalMinus  int
	 */
	public HorizontalPanel(String id, String cols, String styleClass, String style, int verticalMinus, int horizontalMinus) {
		super(id, cols, styleClass, style, verticalMinus, horizontalMinus);
	}

	/**
	 * 获取cols，输出格式为100,200,*
	 */
	public String getCols() {
		return cols;
	}

	/**
	 * 设置cols，格式为100,200,* 或 100,200
	 *
	 * @param cols 可以设定为100,200,*或者100,200,50%
	 */
	public void setCols(String cols) {
		this.cols = cols;
	}

	/**
	 * getKey, getKeyName and setKey expose cols under the name "cols". setCols and setKey change
	 * the same field.
	 */
	@Override
	protected String getKey() {
		return cols;
	}

	@Override
	protected String getKeyName() {
		return "cols";
	}

	@Override
	protected void setKey(String value) {
		this.cols = value;
	}

}
