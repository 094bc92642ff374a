package com.valvabex.dfish.engines.datasource.dialect;

import com.valvabex.dfish.engines.util.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.hibernate.MappingException;

/** JDBC type code to DDL type mappings */
class Types {

	/**
	 * Per type code, a capacity-to-DDL-type map. put always creates it as a TreeMap, so lookups
	 * see capacities in ascending order.
	 */
	private Map<Integer, Map<Integer, String>> weighted;

	/**
	 * One DDL type per type code, used only when no weighted map exists for that code.
	 */
	private Map<Integer, String> defaults;

	/**
	 * 类型的创建
	 */
	public Types() {
		weighted = new HashMap<Integer, Map<Integer, String>>();
		defaults = new HashMap<Integer, String>();
	}

	/**
	 * 默认类型获取
	 * @param typecode
	 * @return type
	 * @throws MappingException
	 */
	public String get(int typecode) throws MappingException {
		String result = defaults.get(new Integer(typecode));
		// Throws for an unregistered code and also for a mapping registered as an empty string.
		if (Utils.isEmpty(result)) {
			throw new MappingException("No Dialect mapping for JDBC type: " + typecode);
		}
		return result;
	}

	/**
	 * 根据参数获取相应类型
	 * @param typecode 类型代码
	 * @param size 列长度
	 * @param precision 数字的精度(长度)
	 * @param scale 数字的标度(小数位)
	 * @return
	 * @throws MappingException
	 */
	public String get(int typecode, int size, int precision, int scale) throws MappingException {
		String type = null;

		Map<Integer, String> map = weighted.get(typecode);

		if (Utils.notEmpty(map)) {
			// iterate entries in map to find column
			// type with smallest capacity >= to size
			Set<Map.Entry<Integer, String>> entset = map.entrySet();

			Iterator<Map.Entry<Integer, String>> iterator = entset.iterator();

			Map.Entry<Integer, String> entry;

			// Walks capacities upwards and stops at the first one >= size. With capacities 255 and
			// 4000, a size of 300 picks the 4000 entry. If no capacity fits, it returns null
			// rather than falling back to the default.
			do {
				if (!iterator.hasNext()) {
					return type;
				}

				entry = iterator.next();

			} while (size > entry.getKey().intValue());

			type = replace(entry.getValue(), size, precision, scale);

		} else {
			// fall back to the default type
			type = replace(get(typecode), size, precision, scale);
		}
		return type;
	}

	private static String replace(String type, int size, int precision, int scale) {
		// For example, "numeric($p,$s)" with precision 10 and scale 2 becomes "numeric(10,2)".
		type = Utils.replaceOnce(type, "$s", Integer.toString(scale));
		type = Utils.replaceOnce(type, "$l", Integer.toString(size));
		return Utils.replaceOnce(type, "$p", Integer.toString(precision));
	}

	/**
	 * 类型按字段大小设置
	 * @param typecode 类型代码
	 * @param capacity 字段长度
	 * @param value 类型
	 */
	public void put(int typecode, int capacity, String value) {
		Map<Integer, String> map = weighted.get(new Integer(typecode));
		if (map == null) {
			map = new TreeMap<Integer, String>(); // use a treemap so that the ordering is well-defined
			weighted.put(new Integer(typecode), map);

		}
		// Registering the same capacity again overwrites the earlier type.
		map.put(new Integer(capacity), value);
	}

	/**
	 * 类型统一设置
	 * @param typecode 类型代码
	 * @param value 类型
	 */
	public void put(int typecode, String value) {
		// A later registration for the same code replaces the earlier default.
		defaults.put(new Integer(typecode), value);
	}
}
