/*
 * Declares keyed data access over pipelines: query one pipe's entry or all values, then save,
 * update and delete by key.
 */
package com.valvabex.dfish.engines.dform.core;

import com.valvabex.dfish.engines.dform.KeyValueEntry;

import java.util.Map;

/**管道数据操作的相关接口
 */
public interface DataOperator {

	KeyValueEntry query(Object key, Pipeline pipe);

	Map<String, Object> query(Object key);
	Object save(Map<Pipeline, Object> valueMap);


	void update(Object key, Map<Pipeline, Object> valueMap);

	int delete(Object key);
}
