/*
 * Serializable holder for one dynamic form template as stored: id, English and Chinese names,
 * version as a string, table primary key, operCode, metadata text, description, remark and
 * category id. TemplatsMethods converts it to and from DynFormTemplateClazz, parsing the version
 * string into a Version. Equality and hashing rest on dynId alone.
 */
package com.valvabex.dfish.engines.dform.persistence;

import java.io.Serializable;

/**
 * 动态表单模板
 */
public class DynFormTemplate implements Serializable {

	/**
	 * Integer.MIN_VALUE marks the memoized hash as not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;
	
	private static final long serialVersionUID = 1L;
	private String dynId;
	private String dynEname;
	private String dynCname;
	private String dynVersion;
	private String dynTablePrimary;
	private String dynOperCode;
	private String dynMetadate;
	private String dynDescInfo;
	private String dynRemark;

	private String catId;

	public DynFormTemplate() {
	}

	/**
	 * Leaves the English name, metadata, description, remark and catId null.
	 */
	public DynFormTemplate(String dynId, String dynCname, String dynVersion, String dynTablePrimary, String dynOperCode) {
		this.dynId = dynId;
		this.dynCname = dynCname;
		this.dynVersion = dynVersion;
		this.dynTablePrimary = dynTablePrimary;
		this.dynOperCode = dynOperCode;
	}
	
	public DynFormTemplate(String dynId, String dynEname,String dynCname, String dynVersion,
			String dynTablePrimary, String dynOperCode, String dynMetadate,
			String dynDescInfo,String dynRemark) {
		this.dynId = dynId;
		this.dynEname = dynEname;
		this.dynCname = dynCname;
		this.dynVersion = dynVersion;
		this.dynTablePrimary = dynTablePrimary;
		this.dynOperCode = dynOperCode;
		this.dynMetadate = dynMetadate;
		this.dynDescInfo = dynDescInfo;
		this.dynRemark = dynRemark;
	}

	public String getDynId() {
		return this.dynId;
	}

	public void setDynId(String dynId) {
		this.dynId = dynId;
	}

	public String getDynEname() {
		return this.dynEname;
	}

	public void setDynEname(String dynEname) {
		this.dynEname = dynEname;
	}

	public String getDynCname() {
		return this.dynCname;
	}

	public void setDynCname(String dynCname) {
		this.dynCname = dynCname;
	}

	public String getDynVersion() {
		return this.dynVersion;
	}

	public void setDynVersion(String dynVersion) {
		this.dynVersion = dynVersion;
	}

	public String getDynTablePrimary() {
		return this.dynTablePrimary;
	}

	public void setDynTablePrimary(String dynTablePrimary) {
		this.dynTablePrimary = dynTablePrimary;
	}

	public String getDynOperCode() {
		return this.dynOperCode;
	}

	public void setDynOperCode(String dynOperCode) {
		this.dynOperCode = dynOperCode;
	}

	public String getDynMetadate() {
		return this.dynMetadate;
	}

	public void setDynMetadate(String dynMetadate) {
		this.dynMetadate = dynMetadate;
	}

	public String getDynDescInfo() {
		return this.dynDescInfo;
	}

	public void setDynDescInfo(String dynDescInfo) {
		this.dynDescInfo = dynDescInfo;
	}
	public String getDynRemark() {
		return this.dynRemark;
	}

	public void setDynRemark(String dynRemark) {
		this.dynRemark = dynRemark;
	}

	/**
	 * Equality is by dynId alone, and if either dynId is null the result is false.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof DynFormTemplate)) {
			return false;
		} else {
			DynFormTemplate dynFormTemplate = (DynFormTemplate) obj;
			if (this.getDynId() == null || dynFormTemplate.getDynId() == null) {
				return false;
			} else {
				return (this.getDynId().equals(dynFormTemplate.getDynId()));
			}
		}
	}
	
	/**
	 * With a dynId, the hash is that of the class name, ":" and the id's hash, memoized after the
	 * first call; without one it is Object's identity hash, not memoized.
	 */
	public int hashCode(){    	
        if(Integer.MIN_VALUE == this.hashCode){
            if(this.getDynId() == null){
                return super.hashCode();
            }else{
                String hashStr = this.getClass().getName() + ":" + this.getDynId().hashCode();
                this.hashCode = hashStr.hashCode();
            }
        }
        return this.hashCode;
    }

	/**
	 * Gives Object's default class-name-and-hash form, not the field values.
	 */
	public String toString() {
		return super.toString();
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

}
