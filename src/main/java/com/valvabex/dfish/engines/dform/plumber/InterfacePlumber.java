/*
 * Sends reads and writes for a pipe to a class named by the pipe's _case, creating a fresh
 * instance by reflection on every call. A DataOperator instance receives reads through query, and
 * saves or updates through save or update with a one-entry map from the pipe to its value. An
 * OptionsProvider instance only serves reads: its option list goes into a cache shared by all
 * instances, keyed by class name, and is refreshed when the cached list is empty or the provider's
 * reload() returns true. An instance of neither type yields null on read and no write. Loading
 * failures are logged and rethrown as PipelineAccessException, while the spanner does nothing and
 * delete returns 0.
 */
package com.valvabex.dfish.engines.dform.plumber;

import com.valvabex.dfish.engines.dform.Environment;
import com.valvabex.dfish.engines.dform.KeyValueEntry;
import com.valvabex.dfish.engines.dform.core.DataOperator;
import com.valvabex.dfish.engines.dform.core.OptionsProvider;
import com.valvabex.dfish.engines.dform.core.PipeCastAssembler;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.Plumber;
import com.valvabex.dfish.engines.dform.exception.PipelineAccessException;
import com.valvabex.dfish.engines.util.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 此为接口类型选项数据存储.
 * InterfacePlumber允许数据交换接口,取数据,存储数据(选项数据管道不接受存储).
 */
public class InterfacePlumber<T> implements Plumber<T>{
	private final Log logger = LogFactory.getLog(getClass());
	/** 选项数据缓存 */
	private static Map<String,List<String[]>> optionCache = Collections.synchronizedMap(new HashMap<String,List<String[]>>());
	/**
	 * Extension object stored by setReinExtendObject; this class never reads it otherwise.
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
		// Each spanner method ignores its arguments: deletes return 0, filtrate returns null, and
		// pad, save and update change nothing.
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
			@SuppressWarnings("unchecked")
			@Override
			public KeyValueEntry getPipeLineData(Object operId,
					String operCode, Pipeline pipe)
							throws PipelineAccessException {
				// Remains null unless the loaded class is a DataOperator or an OptionsProvider.
				KeyValueEntry retBack = null;
				String _case = pipe.get_case();
				String pipeId = pipe.getPipeId();
				Object clazz = null;
				try {
					// Class.forName plus newInstance needs a public no-argument constructor.
					// Because a new object is built on each call, instance fields of the
					// implementing class do not carry over between calls.
					clazz = Class.forName(_case).newInstance();
				} catch (InstantiationException e) {
					logger.error(e.getMessage(),e);
					throw new PipelineAccessException(e);
				} catch (IllegalAccessException e) {
					logger.error(e.getMessage(),e);
					throw new PipelineAccessException(e);
				} catch (ClassNotFoundException e) {
					logger.error(e.getMessage(),e);
					throw new PipelineAccessException(e);
				} catch (Exception e) {
					String message = "When an exception occurs in the InterfacePlumber.getPipeLineData "
							+ "that Class.forName().";
					logger.error(message,e);
					throw new PipelineAccessException(message,e);
				}
				// The DataOperator test comes first, so a class that implements both interfaces is
				// queried and never asked for options.
				if(clazz instanceof DataOperator){
					DataOperator den = (DataOperator)clazz;
					retBack = den.query(operId, pipe);
				}else if(clazz instanceof OptionsProvider){
					List<String[]> os = optionCache.get(_case);
					OptionsProvider cls = (OptionsProvider)clazz;
					// 缓存为空或要求重新加载时取选项
					if(!Utils.notEmpty(os) || cls.reload()){
						os = cls.getOptions();
						optionCache.put(_case, os);
					}
					// Options are keyed by the pipe id, while the cache is keyed by class name, so
					// several pipes naming the same provider share one cached list.
					retBack = new KeyValueEntry(pipeId,os);
				}
				return retBack;
			}
			/**
			 * 保存指定管道的数据
			 * @param operId
			 * 		主数据id值
			 * @param operCode
			 * 		管道所属数据id
			 * @param pipe
			 * 		管道对象
			 * @param operDataMap
			 * 		Map<String:fieldName,Object:value>
			 * @throws PipelineAccessException
			 */
			@SuppressWarnings("unchecked")
			@Override
			public void savePipeLineData(Object operId,String operCode,
					Pipeline pipe,Map<String, Object> operDataMap)
							throws PipelineAccessException {
				String _case = pipe.get_case();
				String pipeId = pipe.getPipeId();
				Object clazz = null;
				try {
					clazz = Class.forName(_case).newInstance();
				} catch (InstantiationException e) {
					logger.error(e.getMessage(),e);
					throw new PipelineAccessException(e);
				} catch (IllegalAccessException e) {
					logger.error(e.getMessage(),e);
					throw new PipelineAccessException(e);
				} catch (ClassNotFoundException e) {
					logger.error(e.getMessage(),e);
					throw new PipelineAccessException(e);
				} catch (Exception e) {
					String message = "When an exception occurs in the InterfacePlumber.savePipeLineData "
							+ "that Class.forName().";
					logger.error(message,e);
					throw new PipelineAccessException(message,e);
				}
				// Only a DataOperator receives the save; an OptionsProvider class is loaded here
				// and then left unused.
				if(clazz instanceof DataOperator){
					DataOperator den = (DataOperator)clazz;
					Map<Pipeline,Object> dataMap = new HashMap<Pipeline,Object>();
					// The value is looked up in operDataMap by pipe id; an absent key passes the
					// pipe mapped to null into save.
					dataMap.put(pipe, operDataMap.get(pipeId));
					den.save(dataMap);
				}
			}
			/**
			 * 更新指定管道的数据
			 * @param operDataId
			 * 		主数据id值
			 * @param operCode
			 * 		管道所属操作id值
			 * @param pipe
			 * 		指定管道
			 * @param operDataMap
			 * 		Map<String:fieldName,Object:value>
			 * @throws PipelineAccessException
			 */
			@SuppressWarnings("unchecked")
			@Override
			public void updataPipeLineData(Object operDataId,
					String operCode, Pipeline pipe,
					Map<String, Object> operDataMap)
							throws PipelineAccessException {
				String _case = pipe.get_case();
				// The value is read before the class is loaded, so operDataMap must not be null
				// even when loading would fail.
				Object value = operDataMap.get(pipe.getPipeId());
				Object clazz = null;
				try {
					clazz = Class.forName(_case).newInstance();
				} catch (InstantiationException e) {
					logger.error(e.getMessage(),e);
					throw new PipelineAccessException(e);
				} catch (IllegalAccessException e) {
					logger.error(e.getMessage(),e);
					throw new PipelineAccessException(e);
				} catch (ClassNotFoundException e) {
					logger.error(e.getMessage(),e);
					throw new PipelineAccessException(e);
				} catch (Exception e) {
					String message = "When an exception occurs in the InterfacePlumber.updataPipeLineData "
							+ "that Class.forName().";
					logger.error(message,e);
					throw new PipelineAccessException(message,e);
				}
				if(clazz instanceof DataOperator){
					DataOperator den = (DataOperator)clazz;
					Map<Pipeline,Object> dataMap = new HashMap<Pipeline,Object>();
					dataMap.put(pipe, value);
					// Unlike save, update also receives the main record id so the operator can
					// locate the row to change.
					den.update(operDataId, dataMap);
				}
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
					String operCode, Pipeline pipe, Map<String, Object> operDataMap) {
				// Deletion is not forwarded to the implementing class and always reports 0.
				return 0;
			}
		};
	}
	/**
	 * 返回管道数据获取类型.
	 */
	@Override
	public String getStoreType() {
		// Returns the name at index 5 of Environment.STORE_TYPE_NAMES.
		return Environment.STORE_TYPE_NAMES[5];
	}
}
