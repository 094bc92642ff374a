package com.valvabex.dfish.engines.dform.core;

import java.util.List;

/**获取可选list里的值
 */
public interface OptionsProvider {
	/**获取选项
	 * @return 通常为key-value 的 String[]
	 */
	List<String[]> getOptions();
	
	/**重新加载
	 */
	boolean reload();
}
