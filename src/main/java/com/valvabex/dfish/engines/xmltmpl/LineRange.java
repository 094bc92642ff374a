package com.valvabex.dfish.engines.xmltmpl;

/**
 * 代码行范围对象<br>
 * 用以记录已解析代码行的起始位置、结束位置及层级
 */
final class LineRange {
	
	/**开始位置*/
	int start;
	/**结束位置*/
	int end;
	/**层级*/
	int level;
	

}
