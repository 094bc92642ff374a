/*
 * Serves pipe values from an in-memory map supplied as the extension object. setReinExtendObject
 * stores the map, and the pincher's getPipeLineData looks each pipe up in it by pipe id. Nothing
 * is written back: the spanner and the other pincher methods do nothing and return 0 or null where
 * a value is due. getStoreType returns the name at index 6 of Environment.STORE_TYPE_NAMES.
 */
package com.valvabex.dfish.engines.dform.plumber;

import com.valvabex.dfish.engines.dform.Environment;
import com.valvabex.dfish.engines.dform.KeyValueEntry;
import com.valvabex.dfish.engines.dform.core.PipeCastAssembler;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.Plumber;

import java.util.List;
import java.util.Map;

public class ReinPlumber<T> implements Plumber<T>{
	/**
	 * Reads produce entries only after this holds a Map keyed by pipe id.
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
			 */
			@SuppressWarnings("unchecked")
			@Override
			public KeyValueEntry getPipeLineData(Object operId,
					String operCode, Pipeline pipe) {
				KeyValueEntry retBack = null;
				// Calls the enclosing plumber's getter at read time, so a later
				// setReinExtendObject also affects pincher objects already handed out.
				T t = getReinExtendObject();
				// A null pipe, an unset object or a non-Map object yields null instead of an
				// entry.
				if(pipe != null && t != null && t instanceof Map){
					// The cast does not check key or value types; lookups below use the pipe id
					// string as the key.
					Map<String,Object> reinMap = (Map<String,Object>)t;
					String pipeId = pipe.getPipeId();
				    // A pipe id absent from the map still yields an entry with a null value; for
				    // example, map {a=1} with pipe id "b" gives ("b", null).
				    retBack = new KeyValueEntry(pipeId,reinMap.get(pipeId));
				}
				return retBack;
			}

			@Override
			public void savePipeLineData(Object operId, String operCode,
					Pipeline pipe, Map<String, Object> operDataMap) {
			}

			@Override
			public void updataPipeLineData(Object operId, String operCode,
					Pipeline pipe, Map<String, Object> operDataMap) {
			}

			@Override
			public int deletePipeLineData(Object operId, String operCode,
					Pipeline pipe, Map<String, Object> operDataMap) {
				// Deleting touches nothing and always reports 0.
				return 0;
			}
		};
	}
	@Override
	public String getStoreType() {
		return Environment.STORE_TYPE_NAMES[6];
	}
}
