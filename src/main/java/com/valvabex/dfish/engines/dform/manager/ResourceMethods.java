/*
 * Static helpers that move form values between request parameters and pipeline-keyed maps in both
 * directions. On the way in, getRequestParameter collects request values by input name, then
 * transformDateType re-keys them by value pipe id and converts each to its pipe's declared data
 * type through requestParameter2DataPipe. On the way out, getParameterMap asks getPipelineData to
 * read stored values through the registered plumbers, merges reinMap entries that are still
 * missing, and, for records without an id, pads input defaults. Apart from the logger, the helpers
 * keep no state of their own and read the plumber registry from Components.
 */
package com.valvabex.dfish.engines.dform.manager;

import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.engines.dform.Environment;
import com.valvabex.dfish.engines.dform.KeyValueEntry;
import com.valvabex.dfish.engines.dform.core.InputElement;
import com.valvabex.dfish.engines.dform.core.PipeCastAssembler;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.Plumber;
import com.valvabex.dfish.engines.dform.exception.PipelineAccessException;
import com.valvabex.dfish.engines.dform.exception.TransitionException;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.framework.FrameworkConstants;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ResourceMethods {
	private static final Log logger = LogFactory.getLog(ResourceMethods.class);

	/**
	 * Builds a map keyed by input name from the raw parameters; names absent from operDataTempMap
	 * are skipped unless reinMap supplies them.
	 */
	protected static Map<String, Object> getRequestParameter(
			List<InputElement> inputElmInfoList, List<Pipeline> pipes,
			Map<String, Object> operDataTempMap, boolean isInputValue2Pipe,
			Map<String, String> reinMap) {
		Map<String, Object> operDataMapSrc = new HashMap<String, Object>();
		for (InputElement formElemInfo : inputElmInfoList) {
			String inputElementId = formElemInfo.getName();
			Object rawValue = operDataTempMap.get(inputElementId);
			if (rawValue != null) {
				// A one-element array such as {"a"} is unwrapped to "a", while {"a","b"} is stored
				// as the array itself.
				if (rawValue instanceof Object[]) {
					Object[] value = (Object[]) rawValue;
					if (value.length == 1) {
						operDataMapSrc.put(inputElementId, value[0]);
					} else {
						operDataMapSrc.put(inputElementId, value);
					}
				} else {
					operDataMapSrc.put(inputElementId, rawValue);
				}
			}
			// Runs after the request value so a reinMap entry wins; containsKey is tested rather
			// than the value, so a mapped null still replaces the request value.
			if (reinMap != null && reinMap.containsKey(inputElementId)) {
				operDataMapSrc.put(inputElementId, reinMap.get(inputElementId));
			}
		}
		return operDataMapSrc;
	}

	/**
	 * When isInputValue2Pipe is set, returns a new map keyed by pipe id with typed values;
	 * otherwise returns the very map passed in, so later changes to the result also change
	 * operDataMapSrc.
	 */
	protected static Map<String, Object> transformDateType(
			List<InputElement> inputElmInfoList, List<Pipeline> pipes,
			Map<String, Object> operDataMapSrc, boolean isInputValue2Pipe)
			throws TransitionException {
		Map<String, Object> operDateMapDec = null;
		if (isInputValue2Pipe) {
			operDateMapDec = new HashMap<String, Object>();
			for (InputElement formElemInfo : inputElmInfoList) {

				/**
				 * 把request中input对应value按pipeid放入到map中
				 * 
				 */
				String inputName = formElemInfo.getName();

				String vpipeId = formElemInfo.getValuePipeId();
				try {
					requestParameter2DataPipe(operDataMapSrc, formElemInfo,
							pipes, operDateMapDec, inputName, vpipeId);
				} catch (ParseException e) {
					// A parse failure is logged and rethrown wrapped, which stops the conversion
					// of all remaining elements.
					logger.error(e.getMessage(), e);
					throw new TransitionException(e);
				}
				// 扩展函数向putdata
				String iname1 = formElemInfo.getProperty("n1");
				String vpipeId1 = formElemInfo.getProperty("vp1");
				if (Utils.notEmpty(iname1) && Utils.notEmpty(vpipeId1)) {
					try {
						requestParameter2DataPipe(operDataMapSrc, formElemInfo,
								pipes, operDateMapDec, iname1, vpipeId1);
					} catch (ParseException e) {
						logger.error(e.getMessage(), e);
						throw new TransitionException(e);
					}
				}
			}
		} else {
			operDateMapDec = operDataMapSrc;
		}

		return operDateMapDec;
	}

	/**
	 * Converts the value stored under inputName to the data type of the first pipe whose id equals
	 * vpipeId and stores it in operDateMapDec under that pipe id; pipes with an empty id or no
	 * data type are skipped, and if none matches nothing is written.
	 */
	private static void requestParameter2DataPipe(
			Map<String, Object> operDateMapSrc, InputElement inputElement,
			List<Pipeline> pipes, Map<String, Object> operDateMapDec,
			String inputName, String vpipeId) throws ParseException {
		// Without a source map, pipe list, input name or pipe id there is nothing to convert, so
		// the call returns without writing.
		if (operDateMapSrc == null || pipes == null
				|| Utils.isEmpty(inputName) || Utils.isEmpty(vpipeId)) {
			return;
		} else if (operDateMapDec == null) {
			operDateMapDec = new HashMap<String, Object>();
		}
		Object inputValue = operDateMapSrc.get(inputName);
		for (Pipeline pipeInfo : pipes) {
			String pipeId = pipeInfo.getPipeId();
			boolean multiple = pipeInfo.isMultiple();
			Environment.DataType dataType = pipeInfo.getDataType();
			if (Utils.isEmpty(pipeId) || !pipeId.equals(vpipeId)
					|| dataType == null) {
				continue;
			}

			Object pipeValue = null;
			switch (dataType) {
			case _string:
				// With multiple set, an array keeps every element in a String array; otherwise
				// elements are joined with commas, a comma being added only once joined is
				// non-empty, so {"a","b"} gives "a,b" but {"","b"} gives "b". A null input stores
				// null.
				if (inputValue instanceof Object[]) {
					Object[] values = (Object[]) inputValue;
					if (values != null) {
						int length = values.length;
						String[] strings = new String[length];
						StringBuilder joined = new StringBuilder();
						for (int i = 0; i < length; i++) {
							if (multiple) {
								strings[i] = (String) values[i];
							} else {
								if (Utils.notEmpty(joined.toString())) {
									joined.append(",");
								}
								joined.append(values[i]);
							}
						}
						if (multiple) {
							pipeValue = strings;
						} else {
							pipeValue = joined.toString();
						}
					}
				}else if(inputValue instanceof Object){
					pipeValue = Utils.null2Empty(inputValue);
				}
				break;
			// Numeric pipes cast the input to String and parse it; text that Utils.isEmpty reports
			// empty parses as "0", while text such as "abc" throws NumberFormatException, which is
			// not caught here.
			case _int:
				pipeValue = Integer.valueOf(Utils.isEmpty((String) inputValue) ? "0"
						: (String) inputValue);
				break;
			case _long:
				pipeValue = Long.valueOf(Utils.isEmpty((String) inputValue) ? "0"
						: (String) inputValue);
				break;
			case _float:
				pipeValue = Float.valueOf(Utils.isEmpty((String) inputValue) ? "0"
						: (String) inputValue);
				break;
			case _double:
				pipeValue = Double.valueOf(Utils.isEmpty((String) inputValue) ? "0"
						: (String) inputValue);
				break;
			case _boolean:
				String text = (String) inputValue;
				int number = 0;
				/*
				 * 仅0和1表示正确的值，其他的值统一认为是false
				 */
				if (Utils.notEmpty(text) && text.length() == 1
						&& text.matches("\\d")) {
					number = Integer.valueOf(text);
				}
				// Only "1" ends true: "0" and any text that is not a single digit leave number at
				// 0 and become "false", and a digit such as "5" matches neither branch, so
				// Boolean.valueOf("5") gives false.
				if ("0".equals(inputValue) || number == 0) {
					text = "false";
				} else if ("1".equals(inputValue) || number == 1) {
					text = "true";
				}
				pipeValue = Boolean.valueOf(text);
				break;
			case _date:
				// The "ii" replacement must come last; done first, its "mm" would then be turned
				// into "MM" and read as months.
				String format = inputElement.getProperty("df");
				// Pattern letters are rewritten before parsing, so "yyyy-mm-dd hh:ii" becomes
				// "yyyy-MM-dd HH:mm".
				if (format != null)
					format=format.replace("mm", "MM").replace("hh", "HH").replace("ii", "mm");
				// A blank value leaves pipeValue null, so null is stored; otherwise the rewritten
				// df pattern is used when set, else Utils.FULL_DATEFORMAT, and a ParseException
				// propagates to the caller.
				if (Utils.notEmpty(Utils.null2Empty(inputValue).trim())) {
					if (Utils.notEmpty(format)) {
						FrameworkConstants.NullAbleDateFormat dateFormat = new FrameworkConstants.NullAbleDateFormat(
								format);
						pipeValue = dateFormat.parse((String) inputValue);

					} else {
						pipeValue = Utils.FULL_DATEFORMAT
								.parse((String) inputValue);

					}
				}
				break;
			default:
				break;
			}
			// The break stores the value for the first matching pipe only, ignoring later pipes
			// with the same id.
			operDateMapDec.put(pipeId, pipeValue);
			break;
		}
	}

	/**
	 * 通过pipeLineData配置，获得业务中的数据
	 * 
	 * @param operDataId
	 *            :业务数据Id
	 * @param operCode
	 *            : 操作数据库类型的code
	 * 
	 * @return Map<String,Object>
	 * @throws PipelineAccessException
	 * */
	protected static Map<String, Object> getPipelineData(Object operDataId,
			String operCode, List<Pipeline> pipes, Map<String, Object> reinMap,
			boolean byName) throws PipelineAccessException {
		// Fills the map in three passes: spanners of all registered plumbers, then per-pipe reads
		// for pipes left in operList, then reinMap values for keys still empty.
		Map<String, Object> operDataMap = new HashMap<String, Object>();
		if (pipes != null) {
			// Cloning requires pipes to be an ArrayList; filtrate receives only the copies, never
			// the caller's list.
			List<Pipeline> operList = (List<Pipeline>) ((ArrayList<Pipeline>) pipes)
					.clone();
			Map<String, Plumber> plumbers = Components.getPlumberMap();
			Set<Map.Entry<String, Plumber>> spSet = plumbers.entrySet();
			for (Map.Entry<String, Plumber> me : spSet) {
				Plumber plumber = me.getValue();
				if (plumber == null)
					continue;
				// 每次管线替换的list
				List<Pipeline> tempList = (List<Pipeline>) ((ArrayList<Pipeline>) operList)
						.clone();
				// Each plumber gets a fresh copy of operList as tempList, while operList itself is
				// also passed to filtrate; whatever pipes remain in it afterwards are read one by
				// one below.
				Plumber.Spanner ps = plumber.getOptimumSpanner();
				List<PipeCastAssembler> pipeCas = ps.filtrate(tempList, 1,
						operList, byName);
				ps.padStoreTypeDate(operDataId, operCode, pipeCas, operDataMap);
			}

			// Remaining pipes are read through the plumber registered for their store type,
			// skipping unknown store types and null entries; byName keys the result by input name,
			// otherwise by the entry's own key.
			if (Utils.notEmpty(operList)) {
				for (Pipeline pipeInfo : operList) {
					Plumber plumber = Components.getPlumber(pipeInfo
							.getStoreType());
					if (plumber == null)
						continue;
					plumber.setReinExtendObject(reinMap);
					KeyValueEntry entry = plumber.getPipePincher()
							.getPipeLineData(operDataId, operCode, pipeInfo);
					if (entry == null) {
						continue;
					}
					if (byName) {
						operDataMap.put(pipeInfo.getInputName(),
								entry.getValue());
					} else {
						operDataMap.put(entry.getKey(), entry.getValue());
					}
				}
			}
			// reinMap values only fill gaps: a key already holding a non-null value keeps the
			// pipeline value.
			if (reinMap != null && !reinMap.isEmpty()) {
				Set<Map.Entry<String, Object>> reinSet = reinMap.entrySet();
				for (Map.Entry<String, Object> me : reinSet) {
					String key = me.getKey();
					if(!byName){
						// A reinMap key becomes a pipe id when the input name occurs after
						// position 0 of the key and the alias is "__" plus that name, or when the
						// key equals the name; e.g. "x_title" with a pipe named "title" aliased
						// "__title" maps to that pipe's id. The first match wins.
						zz:for (Pipeline pipe : pipes) {
							String name=pipe.getInputName();
							String alias=pipe.getAlias();
							if(Utils.notEmpty(key)&&Utils.notEmpty(name)){
								if(key.lastIndexOf(name)>0&&getInputNameAlias(name).equals(alias)){
									key=pipe.getPipeId();
									break zz;
								}else if(key.equals(name)){
									key=pipe.getPipeId();
									break zz;
								}
							}
						}
					}
					Object value = operDataMap.get(key);
					if (value == null) {
						operDataMap.put(key, me.getValue());
					}
				}
			}
		}
		return operDataMap;
	}

	/**
	 * Builds the alias form of an input name, e.g. "title" becomes "__title".
	 */
	private static String getInputNameAlias(String inputName) {
		return new StringBuilder("__").append(inputName).toString();
	}

	/**
	 * 数据的获取入口
	 * 
	 * @param operDataId
	 *            数据id
	 * @param operCode
	 *            操作数据库类型的code
	 * @param inputElements
	 *            inputelement的list
	 * @param pipes
	 *            pipeline的list
	 * @return 数据map
	 * @throws PipelineAccessException
	 */
	protected static Map<String, Object> getParameterMap(Object operDataId,
			String operCode, List<InputElement> inputElements,
			List<Pipeline> pipes, Map<String, Object> reinMap, boolean byName)
			throws PipelineAccessException {
		// Starts empty so that when pipes is null only defaults are padded.
		Map<String, Object> operDataMap = new HashMap<String, Object>();

		if (pipes != null) {
			// 把pipeline相关数据放入到数据map中
			operDataMap = getPipelineData(operDataId, operCode, pipes, reinMap,
					byName);
		}
		// 特殊处理默认值
		paddedDefaultData(operDataId, inputElements, operDataMap);
		return operDataMap;
	}

	/**
	 * Applies only with input elements and no record id (null or an empty String): each element's
	 * own value is stored under its value pipe id unless that key already holds a non-null value,
	 * so loaded or reinMap data is never overwritten.
	 */
	private static void paddedDefaultData(Object operDataId,
			List<InputElement> inputElements, Map<String, Object> operDataMap) {
		if (Utils.notEmpty(inputElements) && (operDataId == null
				|| (operDataId instanceof String && Utils.isEmpty((String) operDataId)))) {
			for (InputElement inputElement : inputElements) {
				String key = inputElement.getValuePipeId();
				Object value = operDataMap.get(key);
				if (value == null) {
					operDataMap.put(key, inputElement.getValue());
				}
			}
		}

	}
}
