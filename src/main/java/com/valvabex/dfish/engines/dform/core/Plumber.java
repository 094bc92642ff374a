package com.valvabex.dfish.engines.dform.core;

import com.valvabex.dfish.engines.dform.KeyValueEntry;
import com.valvabex.dfish.engines.dform.exception.PipelineAccessException;

import java.util.List;
import java.util.Map;

/**动态表单管道工的接口<br/>
 * 管道工负责处理每个<div dfish-dform-pipe-id="管道ID"/>的对应处理计划
 */
public interface Plumber<T> {

	/** 存储器是否可以使用引擎自身提供的增删改查API*/
	 int READY = 1;
	 /** 存储器由引擎自身提供的增删改查*/
	 int WRITE = 2;
	 /** 存储器混合模式，同时支持引擎自身的内部自带的两种方式*/
	 int READY_WRITE = 3;
	/**
	 * READY_WRITE is 3, which equals READY | WRITE (1 | 2), so the mode constants can be combined
	 * and tested as bit flags. T is the type of the extension object this plumber carries. The
	 * setter replaces it, and the getter returns whatever was last set.
	 */
	T getReinExtendObject();

	void setReinExtendObject(T reinExtendObject);

	/**
	 * The Spanner groups many pipes into PipeCastAssembler lists for each store and saves, updates
	 * or deletes them together. Use it when several pipes share a data source.
	 */
	Spanner getOptimumSpanner();

	/**
	 * The Pincher handles one Pipeline at a time for a given id and typeVector. Its delete method
	 * returns how many records were removed.
	 */
	Pincher getPipePincher();

	/** 此管道工所负责处理的 { @code Pipeline}的存储类型*/
	String getStoreType();

	/**管道缝纫器
	 */
	public interface Pincher{

		/**根据[as]获取表单绑定的管道的数据
		 * @return {@link KeyValueEntry}
		 */
		public KeyValueEntry getPipeLineData(Object id, String typeVector, Pipeline pipeLine) throws PipelineAccessException;

		/**将数组数据存放到对应的管道
		 * @param id 数据的键值
		 * @param dataMap {@code Map<inputName,Object>}本地表单提交的数据
		 */
		public void savePipeLineData(Object id, String typeVector, Pipeline pipeLine,
				Map<String, Object> dataMap) throws PipelineAccessException;

		/**根据主键值更新数据和管道
		 * @param id  主键值
		 * @param dataMap 需要更新的数据和管道
		 */
		public void updataPipeLineData(Object id, String typeVector, Pipeline pipeLine,
				 Map<String, Object> dataMap) throws PipelineAccessException;
		/**将主键id对应的数据和该条数据对应的所有的管道中的数据全部删除
		 * @param id  主键值
		 * @return {@code int} 删除成功的数据属
		 */
		public int deletePipeLineData(Object id, String typeVector, Pipeline pipeLine,
				 Map<String, Object> dataMap)  throws PipelineAccessException;

	}

	 /** 优化器
	 * 因为每一个表单下当管道存储不同时，存储的效率可能不同，和存储器类相反，这是将管道的转换器按 PipeLine 的存储器类优化聚合
	 */
	public interface Spanner {

		/**管道分类方法
		 * @param pipes 可投递到的所有管道{@code PipeLine}
		 * @param deliveryFilterCase 投递过滤条件 0 无条件  jdbc存数据时：1 同一存储器的管道同时存储（如：如果是相同的DB源则连接处理后再存）
		 * @param numberDP 同一存储器的{@code PipeLine}不同存储数据库 0单库  1其它
		 */
		public List<PipeCastAssembler> filtrate(List<Pipeline> pipes, int deliveryFilterCase,
				List<Pipeline> onePipe, boolean numberDP) throws PipelineAccessException;

		/**数据填充器。<br/>将map中的结构化数据转化到指定的对象中
		 * @param pipe 目标管道
		 * @param id 目标管道的键值参数
		 * @param typeVector 向量名
		 * @param fieldMap 管道数据
		 */
		public void padStoreTypeDate(Object id, String typeVector, List<PipeCastAssembler> pipe,
		        Map<String, Object> fieldMap) throws PipelineAccessException;

		/**数据保存器。<br/>将fieldMap中的结构化数据转化到指定的对象中并进行存储
		 * @param pipes 目标管道
		 * @param id 目标管道的键值参数
		 * @param typeVector 向量名
		 * @param fieldMap 管道数据
		 */
		public void saveStoreTypeData(Object id, String typeVector, List<PipeCastAssembler> pipes,
				Map<String, Object> fieldMap) throws PipelineAccessException;

		/**数据更新器。<br/>将fieldMap中的结构化数据转化到指定的对象中并进行重新存储
		 * @param pipes 目标管道
		 * @param id 目标管道的键值参数
		 * @param typeVector 向量名
		 * @param fieldMap 管道数据
		 */
		public void updataStoreTypeData(Object id, String typeVector, List<PipeCastAssembler> pipes,
				Map<String, Object> fieldMap) throws PipelineAccessException;

		/** 数据删除器。<br/>删除主键对应的管道数据
		 * @param id  主键
		 * @param typeVector 向量名
		 * @param pipesAssemblers 已经汇聚好的其中一个数据向量的针对特定数据库的所有管道
		 * @param paraMap 参数
		 * @return 删除的数据数
		 */
		public int deleteStoreTypeData(Object id, String typeVector, List<PipeCastAssembler> pipesAssemblers,
		        Map<String, Object> paraMap) throws PipelineAccessException;

	}
}
