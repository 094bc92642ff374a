package com.valvabex.dfish.engines.xmltmpl;

/**
 * Rows and columns start at 0. A cell holds text, a Panel or a TitledRow. The span overloads merge
 * a cell rightward and downward.
 */
public interface ComplexGridContainer {

    public void setExtProp(int row, String ext, String value);

	/**
	 * 设置该单元格的宽度
	 * @param row		目标行（从0开始）
	 * @param col		目标列（从0开始）
	 * @param key	设置类型，width表示设置该单元格宽度
	 * @param value 设置内容，此处设置为8%则表示该格宽度占8%
	 * @param align 该格文字摆放位置
	 */
	public void setCellParameters(int row, int col, String key, String value, Align align);

    public void setCell(int row, int col, TitledRow cell);

	/**
	 * 设置占单元格的内容
	 * @param row		目标行（从0开始）
	 * @param col		目标列（从0开始）
	 * @param content	该格的文字内容
	 */
    public void setCell(int row, int col, String content);

    public void setCell(int row, int col, Panel panel);

    public void setCell(int row, int col, int rowSpan, int colSpan, TitledRow cell);

	/**
	 * 合并单元格，本格向右向下合并，不超过表格范围，不可对以合并的单元格再合并。
	 * @param row		目标行（从0开始）
	 * @param col		目标列（从0开始）
	 * @param rowSpan	向下合并的格数
	 * @param colSpan	向右合并的格数
	 * @param content	合并之后显示的文字内容
	 */
    public void setCell(int row, int col, int rowSpan, int colSpan, String content);

    public void setCell(int row, int col, int rowSpan, int colSpan, Panel panel);

}
