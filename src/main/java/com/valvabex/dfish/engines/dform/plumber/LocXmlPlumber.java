/*
 * Keeps pipe values as properties in XML files under the servlet's real path, one file per pipe
 * vector. filtrate first groups qualifying XML pipes into PipeCastAssembler objects, one per file,
 * each mapping a pipe id or input name to the property key taken from _case. It also removes the
 * grouped pipes from the caller's operList. The spanner's pad, save, update and delete then open
 * each assembler's file with XMLTools, read, write or remove those properties, and commit. The
 * single-pipe pincher does nothing, so XML data moves only through these grouped calls, and
 * filtrate must run first to produce the assemblers they take.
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
import com.valvabex.dfish.engines.util.XMLTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.DocumentException;

public class LocXmlPlumber<T> implements Plumber<T>{
	private final Log logger = LogFactory.getLog(getClass());
	/**
	 * Extension object stored by setReinExtendObject and otherwise unused here.
	 */
	private T t;
	/**
	 * 自定义设置
	 * @param t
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
			/**
			 * XML导管节点删除数据
			 * @param operDataId
			 * 		主数据id
			 * @param operCode
			 * 		操作id
			 * @param pipeCas
			 * 		可存储管道数据
			 * @param operDataMap
			 * 		数据集合
			 * @return
			 * 		处理的管道数
			 */
			@Override
			public int deleteStoreTypeData(Object operDataId,
					String operCode, List<PipeCastAssembler> pipeCas,
					Map<String, Object> operDataMap){
				// Counts assemblers processed, one per file, including those with no fields.
				int i = 0;
				if(pipeCas!=null){
					for(PipeCastAssembler pac:pipeCas){
						String vector = pac.getDataVectorName();
						// Strips one leading slash so the vector joins the real path; for example,
						// real path "/app/" and vector "/conf/a.xml" give "/app/conf/a.xml".
						String path = Components.getServletRealPath()
								+(vector!=null && vector.startsWith("/") ? vector.substring(1) : vector);
						XMLTools xml = new XMLTools(path);
						Map<String,String> fieldsMap = pac.getFieldsMap();
						if(fieldsMap !=null&& !fieldsMap.isEmpty()){
							for(Map.Entry<String, String> me:fieldsMap.entrySet()){
								// Deletes by the map's values, which hold the XML property keys;
								// the keys are pipe ids or input names used only on the data side.
								xml.deletePropertyByKey(me.getValue());
							}
						}
						// Commit runs once per file, after all its deletions, even when the
						// assembler had no fields.
						xml.commit();
						i++;
					}
				}
				return i;
			}
			/**
			 * 获取操作输入输出筛选
			 * @param pipes
			 * 		数据管道集合
			 * @param readAndWrite
			 * 		读写控制
			 * @param operList
			 * 		可操作管道集合
			 * @param byName
			 * 		是否按inputName分类
			 */
			@Override
			public List<PipeCastAssembler> filtrate(List<Pipeline> pipes, int readAndWrite,
					List<Pipeline> operList, boolean byName) {
				List<PipeCastAssembler> pipeFieldList = new ArrayList<PipeCastAssembler>();
				if(pipes != null){
					for( Pipeline pipeInfo :pipes){
						//数据集分类
						String catalog = pipeInfo.getCatalog();
						String schema = pipeInfo.getSchema();
						String vector = pipeInfo.getVector();
						// A pipe is grouped only when it has a vector, its store type equals this
						// plumber's name ignoring case, and its data attribute shares a bit with
						// readAndWrite. For example, attribute 3 with readAndWrite 2 gives 3 & 2 =
						// 2 and passes; attribute 1 with 2 gives 0 and is skipped.
						if(Utils.notEmpty(vector)
								&& Environment.STORE_TYPE_NAMES[2].equalsIgnoreCase(pipeInfo.getStoreType())
								&& (Utils.string2Int(pipeInfo.getDataAttrib()) & readAndWrite) > 0
						){
							// True while no existing assembler has taken this pipe, which means a
							// new one must be created below.
							boolean isDifferTable = true;
							boolean had = false;
							String pipeId = pipeInfo.getPipeId();
							String inputName = pipeInfo.getInputName();
							String _case = pipeInfo.get_case();
							// A value of "1" marks a multi-select pipe, which is kept out of
							// existing groups.
							String m = pipeInfo.getProperty("multeity");
							//将数据集对应的表，列放到一起
							for(PipeCastAssembler pipeFieldContainer:pipeFieldList){
								if(vector.equalsIgnoreCase(pipeFieldContainer.getDataVectorName())){
									//如果数据集相同字段不能相同
									if(!pipeFieldContainer.getFieldsMap().containsValue(_case)
											&& !"1".equals(m) //多选字段不让出现在同一条数据中
									){
										//byName=true为读操作,根据字段名读取的
										if(byName){
											// 因为读取数据的时候,存入的是inputName不是pipId,这个方法是用来处理读取数据时,拼 PipeCastAssembler
											pipeFieldContainer.putField(inputName, _case);
										}else{
											// 因为写入数据的时候,存入的是pipId.
											pipeFieldContainer.putField(pipeId, _case);
										}
										// The group's multiple flag takes the value of whichever
										// pipe joined it last.
										pipeFieldContainer.setMultiple(m);
										had = true;
										isDifferTable = false;
										break;
									}
								}
							}
							if(isDifferTable){
								PipeCastAssembler newPipeField = new PipeCastAssembler();
								newPipeField.setCatalog(catalog);
								newPipeField.setSchema(schema);
								newPipeField.setDataVectorName(vector);
								// Reads key the assembler by input name because loaded data is
								// stored under input names; writes key it by pipe id.
								if(byName){
									newPipeField.putField(inputName, _case);
								}else{
									newPipeField.putField(pipeId, _case);
								}
								newPipeField.setMultiple(m);
								had = true;
								pipeFieldList.add(newPipeField);
							}
							// Pipes now served by an assembler are taken out of operList so later
							// handling skips them. File-type pipes stay in operList, and operList
							// must be non-null whenever any pipe qualifies.
							if(had && operList.contains(pipeInfo) && !Environment.DataType._file.equals(pipeInfo.getDataType())){
								operList.remove(pipeInfo);
							}
						}
					}
				}
				// Returns an empty list, never null, when no pipe qualifies.
				return pipeFieldList;
			}
			/**
			 * XML导管节点获取数据
			 * 对于xml文件,存在一个文件一个数据,还有一组文件对应一条数据,
			 * @param operDataId
			 * @param operCode
			 * @param pipeCas
			 * @param operDataMap
			 */
			@Override
			public void padStoreTypeDate(Object operDataId,
					String operCode, List<PipeCastAssembler> pipeCas,
					Map<String, Object> operDataMap) {
				// Does nothing when there are no assemblers or no map to fill.
				if (Utils.notEmpty(pipeCas)
						&& operDataMap != null
				){
					for(PipeCastAssembler pca:pipeCas){
						String vector = pca.getDataVectorName();
						String path = Components.getServletRealPath();
						
						path += vector!=null && vector.startsWith("/") ? vector.substring(1):vector;
						XMLTools xmlTool = new XMLTools(path);
						Map<String,String> FieldsMap = pca.getFieldsMap();
						// Each field key, whether an input name or pipe id depending on how
						// filtrate grouped it, receives the XML property named by the mapped
						// value, replacing any value already in operDataMap.
						Set<Map.Entry<String, String>> FieldSet = FieldsMap.entrySet();
						for(Map.Entry<String, String> me : FieldSet){
							//把查出来的Property放入dataInfoMap
							operDataMap.put(me.getKey(), xmlTool.getProperty(me.getValue()));
						}
					}
				}
			}
			/**
			 * XML导管节点保存数据
			 * @param operDataId
			 * 		主数据id值
			 * 		String/Long
			 * @param operCode
			 * 		管道所属操作id值
			 * @param pipeCas
			 * 		可存储管道数据
			 * @param operDataMap
			 * 		存储结果
			 * @throws PipelineAccessException
			 */
			@Override
			public void saveStoreTypeData(Object operDataId,
					String operCode, List<PipeCastAssembler> pipeCas,
					Map<String, Object> operDataMap)
							throws PipelineAccessException {
				// Save and update share alterXml, so both overwrite the listed properties the same
				// way; operDataId and operCode are not used.
				this.alterXml(operDataId, pipeCas, operDataMap);
			}
			/**
			 * XML导管节点更新数据
			 * @param operDataId
			 * 		主数据id值
			 * @param operCode
			 * 		管道所属操作id值
			 * @param pipeCas
			 * 		可存储管道数据
			 * @param operDataMap
			 * 		数据集合
			 * @throws PipelineAccessException
			 */
			@Override
			public void updataStoreTypeData(Object operDataId,
					String operCode, List<PipeCastAssembler> pipeCas,
					Map<String, Object> operDataMap)
							throws PipelineAccessException {
				this.alterXml(operDataId, pipeCas, operDataMap);
			}
			/**
			 * 更新xml文件
			 * @param operDataId
			 * 		主数据id值
			 * @param pipeCas
			 * 		可存储管道集合
			 * @param operDataMap
			 * 		操作结果集合
			 * @throws PipelineAccessException
			 */
			private void alterXml(Object operDataId,
					List<PipeCastAssembler> pipeCas,
					Map<String, Object> operDataMap) throws PipelineAccessException{
				// Does nothing unless both the assemblers and the value map are present.
				if(pipeCas!=null && operDataMap!=null){
					for(PipeCastAssembler pac:pipeCas){
						String vector = pac.getDataVectorName();
						String path = Components.getServletRealPath()
								+(vector.startsWith("/") ? vector.substring(1) : vector);
						XMLTools xml = new XMLTools(path);
						Map<String,String> FieldsMap = pac.getFieldsMap();
						for(Map.Entry<String, String> me:FieldsMap.entrySet()){
							// A missing or null value writes an empty string rather than removing
							// the property.
							String strValue = "";
							Object o = operDataMap.get(me.getKey());
							if(o!=null){
								strValue = o.toString();
							}
							try {
								xml.alterProperty(me.getValue(), strValue);
							} catch (DocumentException e) {
								logger.error(e.getMessage(),e);
								throw new PipelineAccessException(e);
							} catch (Exception e) {
								String message = "When an exception occurs in the "
										+ "LocXmlPlumber.alterXml that XMLTools.alterProperty().";
								logger.error(message,e);
								throw new PipelineAccessException(message,e);
							}
						}
						// Commit runs once per file after every property is set; an exception
						// thrown above skips it for that file and for all later files.
						xml.commit();
					}
				}
			}
		}; 
	}
	/**
	 * 管道钳，爪端定义取值接口
	 */
	@Override
	public Pincher getPipePincher() {
		// The single-pipe pincher returns null on read, 0 on delete, and ignores saves and
		// updates.
		return new Pincher(){

			@Override
			public KeyValueEntry getPipeLineData(Object operId, String operCode,
					Pipeline pipe) {
				return null;
			}

			@Override
			public void savePipeLineData(Object operDataId, String operCode,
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
		// Returns the name at index 2 of Environment.STORE_TYPE_NAMES, the same value filtrate
		// compares each pipe's store type against.
		return Environment.STORE_TYPE_NAMES[2];
	}
}
