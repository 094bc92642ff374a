/*
 * Groups storage target details (data source, catalog, schema and data vector) with a map from
 * pipeline id to field names, giving one bundle per storage target. Spanner.filtrate in Plumber
 * returns lists of these, and Spanner's fill, save, update and delete methods take such lists
 * back.
 */
package com.valvabex.dfish.engines.dform.core;

import java.util.HashMap;
import java.util.Map;

/** 管道数据存储转化器
 */
public class PipeCastAssembler {
     //Stored data conversion packaging component
     private String dsName;//数据源名称
     private String catalog;//数据库名
     private String schema;//数据表名/模板名等
     private String dataVectorName;//数据向量名
     private Map<String,String>fields;
     private String multiple;//是否多功能所用
     public PipeCastAssembler() {
         fields = new HashMap<String,String>();
     }

     /**
      * Stores the given map itself, not a copy, so later putField calls change the caller's map; a
      * null map is replaced by an empty HashMap so putField works on a fresh instance.
      */
     public PipeCastAssembler(String dataVectorName, Map<String,String> fields) {
         this.dataVectorName = dataVectorName;
         if (fields != null)
             this.fields = fields;
         else
             this.fields = new HashMap<String , String>();
     }

     public void putField(String pipeId,String fieldNames){
    	 fields.put(pipeId,fieldNames);
     }

     public String getField(String pipeId){
    	 return fields.get(pipeId);
     }

     public String getDataVectorName()
     {
         return dataVectorName;
     }

     public void setDataVectorName(String vector)
     {
         dataVectorName = vector;
     }

     /**
      * Returns the live map, so changes made through it show up in getField.
      */
     public Map<String,String> getFieldsMap()
     {
         return fields;
     }

     /**
      * Unlike the constructor there is no null check: passing null makes later putField and
      * getField throw NullPointerException.
      */
     public void setFieldsMap(Map<String,String> fieldNames)
     {
         fields = fieldNames;
     }

     public String getMultiple()
     {
         return multiple;
     }

     public void setMultiple(String multiple)
     {
         this.multiple = multiple;
     }

     public String getCatalog()
     {
         return catalog;
     }

     public void setCatalog(String catalog)
     {
         this.catalog = catalog;
     }

     public String getSchema()
     {
         return schema;
     }

     public void setSchema(String tableName)
     {
         schema = tableName;
     }

     public String getDataSourceName()
     {
         return dsName;
     }

     public void setDataSourceName(String dx_src)
     {
         dsName = dx_src;
     }

}
