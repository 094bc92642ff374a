/*
 * Describes one data pipeline of a form: its id, value data type, storage kind, bound input name,
 * alias, data source, catalog, schema, case mode, vector, attribute name and multiple flag, plus
 * free extension properties. The string-keyed setProperty fills it, turning the data_type text
 * into a DataType and collecting unknown keys in a lazily made map. Identity is the pipeId alone,
 * so lists and sets of pipelines match by id.
 */
package com.valvabex.dfish.engines.dform.core;

import com.valvabex.dfish.engines.dform.Environment;

import java.io.Serializable;
import java.util.HashMap;

/** 管道信息封装器
 */
public class Pipeline implements Serializable,Environment {


	private static final long serialVersionUID = -3846758554280992884L;
	 //管道id **
	private	String pipeId;
	//管道数据类型
	private	DataType dataType;
	//管道存储类别
	private	String storeType;
	//管道绑定的Viewname
	private	String inputName;
	//表达式的别名
	private String alias;
	//数据源名称
	private	String DataSourceName;
	//数据库名称
	private	String catalog;
	//sql处理模式名称
	private	String schema;
	//sql语句处理大小写模式
	private	String _case;
	//管道的向量名
	private	String vector;
	 //管道的真实名
	private	String dataAttrib;
	//标识此管道是否是多功能
	private	boolean multiple;

	//可扩展的键值对
	private HashMap<String,String> extPropMap;

	/**
	 * A bare pipeline starts with the first entry of STORE_TYPE_NAMES as store type and _string as
	 * data type, so neither is null before properties are applied.
	 */
	public Pipeline() {
		 storeType=STORE_TYPE_NAMES[0];
		 dataType=DataType._string;
	}

	public Pipeline(String pipeId,DataType dataType, String storeType, String inputName,
					String as,String case_value, String dx_src,String catalog, String schema, String data_vector,
					String data_attrib, boolean multiple,HashMap<String,String> extPropMap) {
		super();
		this.pipeId = pipeId;
		// A null dataType is replaced by _string; storeType and the extension map are taken as
		// given and may stay null.
		this.dataType = null==dataType?DataType._string:dataType;
		this.storeType = storeType;
		this.inputName = inputName;
		this.alias = as;
		this.DataSourceName=dx_src;
		this.catalog=catalog;
		this.schema = schema;
		this.vector = data_vector;
		this._case=case_value;
		this.dataAttrib = data_attrib;
		this.multiple = multiple;
		this.extPropMap=extPropMap;
	}
	/**
	 * Keys match without regard to case; a null value is ignored entirely, so a property cannot be
	 * cleared this way and any earlier value stays.
	 */
	public void setProperty(String propName, String propValue) {
		if(null!=propValue){
			if ("pipe_id".equalsIgnoreCase(propName)) {
				pipeId = propValue;
			}else if ("data_type".equalsIgnoreCase(propName)) {
				dataType = getDataType(propValue);
			}else if ("store_type".equalsIgnoreCase(propName)) {
				storeType = propValue;
			}else if("input_name".equalsIgnoreCase(propName)){
				inputName = propValue;
			}else if("alias".equalsIgnoreCase(propName)){
				alias = propValue;
			}else if ("case".equalsIgnoreCase(propName)) {
				_case=propValue; 
			}else if ("vector".equalsIgnoreCase(propName)) {
				vector = propValue;
			}else if ("data_attrib".equalsIgnoreCase(propName)) {
				dataAttrib = propValue;
			}else if ("multeity".equalsIgnoreCase(propName)) {
				// Only the exact text "1" sets multiple; "true", "0" or anything else leave it
				// false.
				multiple = "1".equals(propValue)?true:false;
			}else if ("dx_src".equalsIgnoreCase(propName)) {
				DataSourceName = propValue;
			}else if ("catalog".equalsIgnoreCase(propName)) {
				catalog = propValue;
			}else if ("schema".equalsIgnoreCase(propName)) {
				schema = propValue;
			}else{
				// The extension map is created on the first unknown key, so it stays null while
				// every key given is a known one; keys are stored with their original case.
				if(null==extPropMap){
					extPropMap=new HashMap<String,String>();
				}
				extPropMap.put(propName,propValue);
			}
		}
	}
	/** 不应该使用此方法，用<code>getExtPropMap()</code>代替*/
	@Deprecated
	public String getProperty(String name) {
		// Starts as an empty string, which is what a null name returns.
		String str="";
		if (null!=name) {
			if ("pipe_id".equalsIgnoreCase(name)) {
				str= pipeId;
			}else if ("data_type".equalsIgnoreCase(name)) {
				str=getDataTypeName();
			}else if ("store_type".equalsIgnoreCase(name)) {
				str=getStoreTypeName();
			}else if ("input_name".equalsIgnoreCase(name)) {
				str= inputName;
			}else if ("case".equalsIgnoreCase(name)) {
				str=_case;
			}else if ("vector".equalsIgnoreCase(name)) {
				str= vector;
			}else if ("data_attrib".equalsIgnoreCase(name)) {
				str=dataAttrib;
			}else if ("multeity".equalsIgnoreCase(name)) {
				str=multiple?"1":"0";
			}else{
				// alias, dx_src, catalog and schema have no branch here, so those names reach this
				// extension-map lookup; the key is lower-cased first, and a missing key gives null
				// rather than the empty string.
				if(null==extPropMap){
					str="";
				}else{
					str=extPropMap.get(name.toLowerCase());
				}
			}
		}
		return str;
	}
	public String getPipeId() {
		return pipeId;
	}

	public DataType getDataType() {
		return dataType;
	}
	/**
	 * Needs a non-null dataType; after setDataType(null) this throws NullPointerException.
	 */
	public String getDataTypeName() {
		return dataType.name();
	}
	public String getStoreTypeName() {
		return storeType;
	}
	public boolean isMultiple() {
		return multiple;
	}
	public String get_case() {
		return _case;
	}
	public void set_case(String _case) {
		this._case = _case;
	}
	public String getInputName() {
		return inputName;
	}
	public void setInputName(String inputName) {
		this.inputName = inputName;
	}
	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}
	public void setPipeId(String pipeId) {
		this.pipeId = pipeId;
	}
	public String getDataAttrib() {
		return dataAttrib;
	}
	public void setDataAttrib(String dataAttrib) {
		this.dataAttrib = dataAttrib;
	}
	public String getVector() {
		return vector;
	}
	public void setVector(String dateVector) {
		this.vector = dateVector;
	}
	public HashMap<String, String> getExtPropMap() {
		return extPropMap;
	}
	public void setExtPropMap(HashMap<String, String> extPropMap) {
		this.extPropMap = extPropMap;
	}
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}
	public String getStoreType() {
		return storeType;
	}
	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}
	public String toString(){
		return new StringBuilder().append("PipeInfo[").append(pipeId).append("]").toString();
	}

	/**
	 * Hash and equality rest on pipeId only: two pipelines with null ids are equal, and changing
	 * pipeId while the object sits in a hash-based collection hides it there.
	 */
	public int hashCode(){
		return null == pipeId ? 0 : pipeId.hashCode();
	}
	public boolean equals(Object o) {
		if (o == null){
			return false;
		}
		if (o == this){
			return true;
		}
		if (!(o instanceof Pipeline)){
			return false;
		}
		Pipeline pipe = (Pipeline)o;
		return pipe.getPipeId() == null ? pipeId == null : pipe.getPipeId().equals(pipeId);
	}
	/**将字符串转化为{@code DataTypes}
	 * @param dataTypeName <code>String</code>类型的{@code DataTypes}
	 * @return DataTypes 中的具体值
	 */
	private DataType getDataType(Object dataTypeName){
		// Defaults to _string for a null name or one that matches no entry.
		DataType eventType=DataType._string;
		if(dataTypeName!=null){
			// Trimmed and lower-cased, then tested by suffix with endsWith, so any prefix before
			// the type name is ignored; the first matching test wins, and entry 5 is tested before
			// entry 4, so that order decides between them when one type name is a suffix of
			// another.
			String dataTypestr=((String)dataTypeName).trim().toLowerCase();
			if(dataTypestr.endsWith(DATA_TYPE_NAMES[1])){
				eventType=DataType._string;
			}else if(dataTypestr.endsWith(DATA_TYPE_NAMES[2])){
				eventType=DataType._int;
			}else if(dataTypestr.endsWith(DATA_TYPE_NAMES[3])){
				eventType=DataType._long;
			}else if(dataTypestr.endsWith(DATA_TYPE_NAMES[5])){
				eventType=DataType._double;
			}else if(dataTypestr.endsWith(DATA_TYPE_NAMES[4])){
				eventType=DataType._float;
			}else if(dataTypestr.endsWith(DATA_TYPE_NAMES[6])){
				eventType=DataType._boolean;
			}else if(dataTypestr.endsWith(DATA_TYPE_NAMES[7])){
				eventType=DataType._date;
			}else if(dataTypestr.endsWith(DATA_TYPE_NAMES[8])){
				eventType=DataType._file;
			}
		}
		return eventType;
	}
	public String getCatalog() {
		return catalog;
	}
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	public String getSchema() {
		return schema;
	}
	public void setSchema(String schema) {
		this.schema = schema;
	}
	public String getDataSourceName() {
		return DataSourceName;
	}
	public void setDataSourceName(String dataSourceName) {
		DataSourceName = dataSourceName;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
}
