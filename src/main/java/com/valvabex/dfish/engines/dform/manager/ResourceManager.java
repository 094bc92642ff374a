/*
 * Singleton OperateDataHandler that moves form data between HTTP requests, parameter maps and
 * storage pipelines. Request reading and map building are delegated to ResourceMethods. Save,
 * update and delete share one flow: for each registered Plumber, its optimum Spanner filtrates a
 * copy of the working pipe list and handles the returned assemblers. Pipes still in the working
 * list afterwards are then handled one by one by the PipePincher of their store type. Any failure
 * is logged and rethrown as OperateDateException.
 */
package com.valvabex.dfish.engines.dform.manager;

import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.engines.dform.Environment;
import com.valvabex.dfish.engines.dform.core.InputElement;
import com.valvabex.dfish.engines.dform.core.OperateDataHandler;
import com.valvabex.dfish.engines.dform.core.PipeCastAssembler;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.Plumber;
import com.valvabex.dfish.engines.dform.exception.OperateDateException;
import com.valvabex.dfish.engines.dform.exception.PipelineAccessException;
import com.valvabex.dfish.engines.dform.exception.TransitionException;
import com.valvabex.dfish.engines.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 操作数据引擎
 * 
 */
public final class ResourceManager implements
		OperateDataHandler, Environment {
	/**
	 * 日志记录器
	 */
	private final Log logger = LogFactory.getLog(getClass());

	/**
	 * 操作数据处理器
	 */
	private static OperateDataHandler operateDataHandler = null;

	/**
	 * 操作数据管理器构造器
	 */
	private ResourceManager() {
	}

	/**
	 * 获取操作数据处理器实例
	 * 
	 * @return 操作数据处理器
	 */
	public static OperateDataHandler getInstance() {
		if (operateDataHandler == null) {
			synchronized (ResourceManager.class) {
				if (operateDataHandler == null) {
					operateDataHandler = new ResourceManager();
				}
			}
		}
		return operateDataHandler;
	}


	/**
	 * Returns null when the inputs, the pipes or the request are missing; otherwise it returns the
	 * parameters after ResourceMethods has read and converted them.
	 */
	public Map<String, Object> getRequestParameterMap(
			List<InputElement> inputElements, List<Pipeline> pipes,
			HttpServletRequest request, boolean isInputValue2Pipe,
			Map<String, String> reinMap) throws OperateDateException {
		Map<String, Object> operDataMapDec = null;
		if (Utils.notEmpty(inputElements) && Utils.notEmpty(pipes)
				&& request != null) {
			// The request's parameter map is copied into a HashMap so ResourceMethods works on its
			// own map, not on the request's.
			Map<String, Object> operDataTempMap = new HashMap<String, Object>(request.getParameterMap());
			Map<String, Object> operDataMapSrc = ResourceMethods
					.getRequestParameter(inputElements, pipes, operDataTempMap,
							isInputValue2Pipe, reinMap);
			try {
				operDataMapDec = ResourceMethods.transformDateType(
						inputElements, pipes, operDataMapSrc, isInputValue2Pipe);
			} catch (TransitionException e) {
				logger.error(e.getMessage(), e);
				throw new OperateDateException(e);
			} catch (Exception e) {
				// TODO: 拦截非被预期的异常 - 理论应该不发生
				String message = "When an exception occurs in the OperateDataManager.getRequestParameterMap that OperateDataMethods.transformDateType.";
				logger.error(message, e);
				throw new OperateDateException(message, e);
			}
			// The converted map also carries the request object itself under the key "request".
			operDataMapDec.put("request", request);
		}
		return operDataMapDec;
	}

	/**
	 * Empty inputs or pipes give an empty map rather than null; otherwise
	 * ResourceMethods.getParameterMap runs with its last flag false.
	 */
	public Map<String, Object> getParameterMap(Object operDataId,// 操作凭证
			String operCode,
			List<InputElement> inputElements,// 输入项
			List<Pipeline> pipes,// 管道
			Map<String, Object> reinMap) throws OperateDateException {
		Map<String, Object> map = null;
		if (!Utils.notEmpty(inputElements) || !Utils.notEmpty(pipes)) {
			map = new HashMap<String, Object>(0);
		} else {
			try {
				map = ResourceMethods.getParameterMap(operDataId, operCode, inputElements, pipes, reinMap, false);
			} catch (PipelineAccessException e) {
				logger.error(e.getMessage(), e);
				throw new OperateDateException(e);
			} catch (Exception e) {
				// TODO: 拦截非被预期的异常 - 理论应该不发生
				String message = "When an exception occurs in the OperateDataManager.getParameterMap that OperateDataMethods.getParameterMap.";
				logger.error(message, e);
				throw new OperateDateException(message, e);
			}
		}
		return map;
	}

	/**
	 * Same delegation as getParameterMap but with the flag set to true, and it returns null
	 * instead of an empty map when inputs or pipes are empty.
	 */
	public Map<String, Object> getParameterMapByInputName(Object operDataId,
			String operCode, List<InputElement> inputElements,
			List<Pipeline> pipes, Map<String, Object> reinMap)
			throws OperateDateException {
		Map<String, Object> map = null;
		if (Utils.notEmpty(inputElements) && Utils.notEmpty(pipes)) {
			try {
				map = ResourceMethods.getParameterMap(operDataId, operCode, inputElements, pipes, reinMap, true);
			} catch (PipelineAccessException e) {
				logger.error(e.getMessage(), e);
				throw new OperateDateException(e);
			} catch (Exception e) {
				// TODO: 拦截非被预期的异常 - 理论应该不发生
				String message = "When an exception occurs in the OperateDataManager.getParameterMapByInputName that OperateDataMethods.getParameterMap.";
				logger.error(message, e);
				throw new OperateDateException(message, e);
			}
		}
		return map;
	}

	public void savePipelineData(Object operDataId,// 操作凭证
			String operCode,
			List<Pipeline> pipes,// 管道
			Map<String, Object> operDataMap) throws OperateDateException {
		// Nothing is saved without pipes or data; the data map is not checked for content.
		if (!Utils.notEmpty(pipes) || operDataMap == null) {
			return;
		}
		// pipes must be an ArrayList for this cast; the shallow clone keeps the caller's list from
		// being changed by filtrate. operList is the working list handed to every spanner.
		List<Pipeline> operList = (List<Pipeline>) ((ArrayList<Pipeline>) pipes).clone();
		Map<String, Plumber> spMap = Components.getPlumberMap();
		Set<Map.Entry<String, Plumber>> spset = spMap.entrySet();
		for (Map.Entry<String, Plumber> me : spset) {
			Plumber plumber = me.getValue();
			if (plumber == null) {
				continue;
			}

			Plumber.Spanner ps = plumber.getOptimumSpanner();
			// Each plumber filtrates its own copy of the working list as it stands after the
			// previous plumbers, with mode 2 and false as the other arguments.
			List<Pipeline> tempList = (List<Pipeline>) ((ArrayList<Pipeline>) operList).clone();
			List<PipeCastAssembler> pipeCas = null;
			try {
				pipeCas = ps.filtrate(tempList, 2,
						operList, false);
			} catch (PipelineAccessException e) {
				logger.error(e.getMessage(), e);
				throw new OperateDateException(e);
			} catch (Exception e) {
				// TODO: 拦截非被预期的异常 - 理论应该不发生
				String message = "When an exception occurs in the OperateDataManager.savePipelineData that Plumber.Spanner.filtrate";
				logger.error(message, e);
				throw new OperateDateException(message, e);
			}
			try {
				// The spanner receives only the assemblers that filtrate returned for this
				// plumber.
				ps.saveStoreTypeData(operDataId, operCode, pipeCas,
						operDataMap);// 保存操作数据
			} catch (PipelineAccessException e) {
				logger.error(e.getMessage(), e);
				throw new OperateDateException(e);
			} catch (Exception e) {
				// TODO: 拦截非被预期的异常 - 理论应该不发生
				String message = "When an exception occurs in the OperateDataManager.savePipelineData that Plumber.Spanner.filtrate";
				logger.error(message, e);
				throw new OperateDateException(message, e);
			}
		}
		// Pipes that remain in the working list are saved singly; a pipe whose store type has no
		// registered Plumber is passed over without error.
		if (Utils.notEmpty(operList)) {
			for (Pipeline pipe : operList) {
				String storeType = pipe.getStoreType();
				Plumber p = Components.getPlumber(storeType);
				if (p != null) {

					try {
						p.getPipePincher().savePipeLineData(operDataId,
								operCode, pipe, operDataMap);
					} catch (PipelineAccessException e) {
						logger.error(e.getMessage(), e);
						throw new OperateDateException(e);
					} catch (Exception e) {
						// TODO: 拦截非被预期的异常 - 理论应该不发生
						String message = "When an exception occurs in the OperateDataManager.savePipelineData that Plumber.getPipePincher.savePipeLineData";
						logger.error(message, e);
						throw new OperateDateException(message, e);
					}
				}
			}
		}
	}

	public void updatePipelineData(Object operDataId, String operCode,
			List<Pipeline> pipes, Map<String, Object> operDataMap)
			throws OperateDateException {
		// Unlike save, update also needs an operation id and returns silently without one; an
		// empty pipe list only makes both loops do nothing.
		if (pipes == null || operDataMap == null || operDataId == null) {
			return;
		}
		// The same clone-and-filtrate flow as in save, but ending in updataStoreTypeData per
		// plumber.
		List<Pipeline> operList = (List<Pipeline>) ((ArrayList<Pipeline>) pipes).clone();
		Map<String, Plumber> spMap = Components.getPlumberMap();
		Set<Map.Entry<String, Plumber>> spset = spMap.entrySet();
		for (Map.Entry<String, Plumber> me : spset) {
			Plumber plumber = me.getValue();
			if (plumber == null) {
				continue;
			}

			Plumber.Spanner ps = plumber.getOptimumSpanner();
			List<Pipeline> tempList = (List<Pipeline>) ((ArrayList<Pipeline>) operList).clone();
			List<PipeCastAssembler> pipeCas = null;
			try {
				pipeCas = ps.filtrate(tempList, 2,
						operList, false);
			} catch (PipelineAccessException e) {
				logger.error(e.getMessage(), e);
				throw new OperateDateException(e);
			} catch (Exception e) {
				// TODO: 拦截非被预期的异常 - 理论应该不发生
				String message = "When an exception occurs in the OperateDataManager.updatePipelineData that Plumber.Spanner.filtrate";
				logger.error(message, e);
				throw new OperateDateException(message, e);
			}
			try {
				ps.updataStoreTypeData(operDataId, operCode, pipeCas,
						operDataMap);// 修改操作数据
			} catch (PipelineAccessException e) {
				logger.error(e.getMessage(), e);
				throw new OperateDateException(e);
			} catch (Exception e) {
				// TODO: 拦截非被预期的异常 - 理论应该不发生
				String message = "When an exception occurs in the OperateDataManager.updatePipelineData that Plumber.Spanner.updataStoreTypeData";
				logger.error(message, e);
				throw new OperateDateException(message, e);
			}
		}
		// Pipes left after the spanners are updated one by one by the pincher of their store type.
		if (Utils.notEmpty(operList)) {
			for (Pipeline pipeInfo : operList) {
				String storeType = pipeInfo.getStoreType();
				Plumber plumber = Components.getPlumber(storeType);
				if (plumber != null) {
					try {
						plumber.getPipePincher().updataPipeLineData(operDataId,
								operCode, pipeInfo, operDataMap);
					} catch (PipelineAccessException e) {
						logger.error(e.getMessage(), e);
						throw new OperateDateException(e);
					} catch (Exception e) {
						// TODO: 拦截非被预期的异常 - 理论应该不发生
						String message = "When an exception occurs in the OperateDataManager.updatePipelineData that Plumber.Spanner.savePipeLineData";
						logger.error(message, e);
						throw new OperateDateException(message, e);
					}
				}
			}
		}
	}

	public void deletePipelineData(Object operDataId, String operCode,
			List<Pipeline> pipes, Map<String, Object> operDataMap)
			throws OperateDateException {
		// Delete needs only pipes and an id; operDataMap may be null and is passed through
		// unchanged to the spanners and pinchers.
		if (pipes == null || operDataId == null) {
			return;
		}
		List<Pipeline> operList = (List<Pipeline>) ((ArrayList<Pipeline>) pipes).clone();
		Map<String, Plumber> plumbers = Components.getPlumberMap();
		Set<Map.Entry<String, Plumber>> spSet = plumbers.entrySet();

		for (Map.Entry<String, Plumber> me : spSet) {
			Plumber plumber = me.getValue();
			if (plumber == null) {
				continue;
			}
			// The copy is taken before the spanner is looked up, with the same mode 2 filtrate as
			// in save and update.
			List<Pipeline> tempList = (List<Pipeline>) ((ArrayList<Pipeline>) operList).clone();
			Plumber.Spanner ps = plumber.getOptimumSpanner();
			List<PipeCastAssembler> pipeCas = null;
			try {
				pipeCas = ps.filtrate(tempList, 2,
						operList, false);
			} catch (PipelineAccessException e) {
				logger.error(e.getMessage(), e);
				throw new OperateDateException(e);
			} catch (Exception e) {
				// TODO: 拦截非被预期的异常 - 理论应该不发生
				String message = "When an exception occurs in the OperateDataManager.deletePipelineData that Plumber.Spanner.filtrate";
				logger.error(message, e);
				throw new OperateDateException(message, e);
			}
			try {
				ps.deleteStoreTypeData(operDataId, operCode, pipeCas,
						operDataMap);// 删除操作数据
			} catch (PipelineAccessException e) {
				logger.error(e.getMessage(), e);
				throw new OperateDateException(e);
			} catch (Exception e) {
				// TODO: 拦截非被预期的异常 - 理论应该不发生
				String message = "When an exception occurs in the OperateDataManager.deletePipelineData that Plumber.Spanner.deleteStoreTypeData";
				logger.error(message, e);
				throw new OperateDateException(message, e);
			}
		}
		if (Utils.notEmpty(operList)) {
			// Remaining pipes are deleted by the pincher of their store type; store types with no
			// Plumber are passed over.
			for (Pipeline pipeInfo : operList) {
				String storeType = pipeInfo.getStoreType();
				Plumber plumber = Components.getPlumber(storeType);
				if (plumber != null) {
					try {
						plumber.getPipePincher().deletePipeLineData(operDataId,
								operCode, pipeInfo, operDataMap);
					} catch (PipelineAccessException e) {
						logger.error(e.getMessage(), e);
						throw new OperateDateException(e);
					} catch (Exception e) {
						// TODO: 拦截非被预期的异常 - 理论应该不发生
						String message = "When an exception occurs in the OperateDataManager.deletePipelineData that Plumber.Spanner.deletePipeLineData";
						logger.error(message, e);
						throw new OperateDateException(message, e);
					}
				}
			}
		}
	}

}
