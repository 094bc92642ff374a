/*
 * Supplies a pipe's option list from the data dictionary. The pincher's getPipeLineData uses the
 * pipe's _case as the code-list key, fetches that list through
 * Components.getDataDictionaryDao().getCodeList and wraps it under the pipe id. Every spanner
 * method and the pincher's save, update and delete perform no work, returning 0 or null where a
 * value is due, so the single-pipe read is the only path that carries data. The extension object
 * given to setReinExtendObject is kept per instance and handed back unchanged.
 */
package com.valvabex.dfish.engines.dform.plumber;

import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.engines.dform.Environment;
import com.valvabex.dfish.engines.dform.KeyValueEntry;
import com.valvabex.dfish.engines.dform.core.PipeCastAssembler;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.Plumber;
import com.valvabex.dfish.engines.dform.exception.PipelineAccessException;
import com.valvabex.dfish.engines.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DictPlumber<T> implements Plumber<T>{
	private final Log logger = LogFactory.getLog(getClass());
	/**
	 * Extension object stored by setReinExtendObject; it is null until set and nothing else in
	 * this class reads it.
	 */
	private T t;

	/**
	 * 自定义设置
	 */
	@Override
	public void setReinExtendObject(T t) {
		this.t = t;
	}
	/**
	 * 自定义获取
	 */
	@Override
	public T getReinExtendObject() {
		return this.t;
	}
	
	/**
	 * 最佳化临时操作
	 */
	@Override
	public Spanner getOptimumSpanner() {
		// Each method of this spanner ignores its arguments. Both delete methods report 0, pad,
		// save and update leave operDataMap untouched, and filtrate returns null rather than an
		// empty list, so anyone iterating its result needs a null check.
		return new Spanner() {
			@Override
			public int deleteStoreTypeData(Object operDataId,
					String operCode, List<PipeCastAssembler> pipeCas,
					Map<String, Object> operDataMap) {
				return 0;
			}

			@Override
			public List<PipeCastAssembler> filtrate(List<Pipeline> pipes, int readAndWrite,
					List<Pipeline> operList, boolean byName) {
				return null;
			}

			@Override
			public void padStoreTypeDate(Object operDataId,
					String operCode, List<PipeCastAssembler> pipeCas,
					Map<String, Object> operDataMap) {
			}

			@Override
			public void saveStoreTypeData(Object operDataId,
					String operCode, List<PipeCastAssembler> pipeCas,
					Map<String, Object> operDataMap) {
			}

			@Override
			public void updataStoreTypeData(Object operDataId,
					String operCode, List<PipeCastAssembler> pipeCas,
					Map<String, Object> operDataMap) {
			}
		}; 
	}
	
	/**
	 * 管道钳，爪端定义取值接口
	 */
	@Override
	public Pincher getPipePincher() {
		return new Pincher(){
			/**
			 * 取得指定管道的数据
			 * @param operId
			 * 		主数据id值
			 * @param operCode
			 * 		管道所属操作id值
			 * @param pipe
			 * 		指定管道
			 * @return
			 * 		指定管道数据<指定管道名，键值对集合>
			 * @throws PipelineAccessException
			 */
			@Override
			public KeyValueEntry getPipeLineData(Object operId,
					String operCode, Pipeline pipe)
					throws PipelineAccessException {
				// Stays null when pipe is null, so a missing pipe gives the caller null instead of
				// an empty entry.
				KeyValueEntry retBack = null;
				if(pipe != null){
					String opipe = pipe.getPipeId();
					String optypeno = pipe.get_case();
					// Starts as an empty list so that a pipe whose _case fails Utils.notEmpty
					// still gets an entry with no options, without calling the DAO.
					List<Object[]> optionList = new ArrayList<Object[]>();
					if(Utils.notEmpty(optypeno))
						try {
							// Any exception from the lookup is logged and rethrown wrapped in
							// PipelineAccessException with a fixed message, so the caller only has
							// to handle that one checked type.
							optionList = Components.getDataDictionaryDao()
									.getCodeList(optypeno);
						} catch (Exception e) {
							String message = "When an exception occurs in the "
									+ "DictPlumber.getPipeLineData that "
									+ "DataDictionaryDao.getCodeList().";
							logger.error(message,e);
							throw new PipelineAccessException(message,e);
						}
					// The entry is keyed by the pipe id, not by the dictionary code used for the
					// lookup; for example, a pipe "sex" with _case "SEX_TYPE" yields ("sex", codes
					// of SEX_TYPE).
					retBack = new KeyValueEntry(opipe,optionList);
				}
				return retBack;
			}
			/**
			 * 保存指定管道的数据
			 * @param operId
			 * 		主数据id值
			 * @param operCode
			 * 		管道所属操作id值
			 * @param pipe
			 * 		指定管道
			 * @param operDataMap
			 * 		Map<String:fieldName,Object:value>
			 */
			@Override
			public void savePipeLineData(Object operId,
					String operCode, Pipeline pipe,
					Map<String, Object> operDataMap) {
			}
			/**
			 * 更新指定管道的数据
			 * @param operId
			 * 		主数据id值
			 * @param operCode
			 * 		管道所属操作id值
			 * @param pipe
			 * 		指定管道
			 * @param operDataMap
			 * 		Map<String:fieldName,Object:value>
			 */
			@Override
			public void updataPipeLineData(Object operId,
					String operCode, Pipeline pipe,
					Map<String, Object> operDataMap) {
			}
			/**
			 * 删除指定管道的数据
			 * @param operId
			 * 		主数据id值
			 * @param operCode
			 * 		管道所属操作id值
			 * @param pipe
			 * 		指定管道
			 * @param operDataMap
			 * 		Map<String:fieldName,Object:value>
			 * @return
			 * 		0
			 */
			@Override
			public int deletePipeLineData(Object operId,
					String operCode, Pipeline pipe,
					Map<String, Object> operDataMap) {
				// Deleting has no effect on the dictionary and always reports 0.
				return 0;
			}
		};
	}
	/**
	 * 返回管道数据获取类型.
	 */
	@Override
	public String getStoreType() {
		// Returns the name at index 3 of Environment.STORE_TYPE_NAMES.
		return Environment.STORE_TYPE_NAMES[3];
	}
}
