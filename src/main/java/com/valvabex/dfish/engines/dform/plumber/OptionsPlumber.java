/*
 * Plumber whose spanner and pincher perform no work: reads and filtrate return null, deletes
 * return 0, and save, update and pad leave their arguments unchanged. Only the extension object
 * passed to setReinExtendObject is stored and handed back. getStoreType returns the name at index
 * 7 of Environment.STORE_TYPE_NAMES.
 */
package com.valvabex.dfish.engines.dform.plumber;

import com.valvabex.dfish.engines.dform.Environment;
import com.valvabex.dfish.engines.dform.KeyValueEntry;
import com.valvabex.dfish.engines.dform.core.PipeCastAssembler;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.Plumber;

import java.util.List;
import java.util.Map;

public class OptionsPlumber<T> implements Plumber<T>{
	/**
	 * Extension object stored by setReinExtendObject; nothing else in this class reads it.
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
		// filtrate here returns null rather than an empty list, so a caller iterating its result
		// must check for null first.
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
		// getPipeLineData returns null for every pipe, so no entry is produced even for a valid
		// pipe, and writes have no effect.
		return new Pincher(){

			@Override
			public KeyValueEntry getPipeLineData(Object operId, String operCode,
					Pipeline pipe) {
				return null;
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
				return 0;
			}
			
		};
	}
	
	@Override
	public String getStoreType() {
		// Returns the name at index 7 of Environment.STORE_TYPE_NAMES.
		return Environment.STORE_TYPE_NAMES[7];
	}
}
