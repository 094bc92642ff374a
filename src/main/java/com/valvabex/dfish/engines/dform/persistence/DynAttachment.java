/*
 * Serializable holder for one attachment: its id, name, size, folder, creation time, creator,
 * module, remark, type and contents. Identity rests on athId, so two instances with the same
 * non-null athId are equal and share a hash code, which is derived once and memoized. Instances
 * without an id fall back to object identity for both equals and hashCode.
 */
package com.valvabex.dfish.engines.dform.persistence;

import java.io.Serializable;
import java.util.Date;

/**
 * 文件
 */
public class DynAttachment implements Serializable {


	private static final long serialVersionUID = -5933923096363235875L;
	/**
	 * Integer.MIN_VALUE marks the memoized hash as not yet computed; a derived hash that happens
	 * to equal MIN_VALUE is simply derived again on each call.
	 */
	private int hashCode = Integer.MIN_VALUE;
	private String athId;
    private String athName;
    private Long athSize;
    private String athFolder;
    private Date athCreatTime;
    private String athCreator;
    private String athPModule;
    private String athRemark;
    private String athType;
    private String athContents;
    
    public DynAttachment() {
    }

    /**
     * Sets only id, name and creation time; the other fields stay null.
     */
    public DynAttachment(String athId,String athName,Date athCreatTime) {
    	this.athId = athId;
        this.athName = athName;
        this.athCreatTime = athCreatTime;
    }
    
    public DynAttachment(String athId, String athName, Long athSize, String athFolder, 
            Date athCreatTime, String athCreator, String athPModule, String athRemark, 
            String athType, String athContents) {
       this.athId = athId;
       this.athName = athName;
       this.athSize = athSize;
       this.athFolder = athFolder;
       this.athCreatTime = athCreatTime;
       this.athCreator = athCreator;
       this.athPModule = athPModule;
       this.athRemark = athRemark;
       this.athType = athType;
       this.athContents = athContents;
    }
   
    public String getAthId() {
        return this.athId;
    }
    
    /**
     * Changing the id of an instance already used as a HashMap key or HashSet member changes its
     * hash, so that collection will no longer find it.
     */
    public void setAthId(String athId) {
        this.athId = athId;
        //重置hashCode
        hashCode = Integer.MIN_VALUE;        
    }
    public String getAthName() {
        return this.athName;
    }
    
    public void setAthName(String athName) {
        this.athName = athName;
    }
    public Long getAthSize() {
        return this.athSize;
    }
    
    public void setAthSize(Long athSize) {
        this.athSize = athSize;
    }
    public String getAthFolder() {
        return this.athFolder;
    }
    
    public void setAthFolder(String athFolder) {
        this.athFolder = athFolder;
    }
    public Date getAthCreatTime() {
        return this.athCreatTime;
    }
    
    public void setAthCreatTime(Date athCreatTime) {
        this.athCreatTime = athCreatTime;
    }
    public String getAthCreator() {
        return this.athCreator;
    }
    
    public void setAthCreator(String athCreator) {
        this.athCreator = athCreator;
    }
    public String getAthPModule() {
        return this.athPModule;
    }
    
    public void setAthPModule(String athPModule) {
        this.athPModule = athPModule;
    }
    public String getAthRemark() {
        return this.athRemark;
    }
    
    public void setAthRemark(String athRemark) {
        this.athRemark = athRemark;
    }
    public String getAthType() {
        return this.athType;
    }
    
    public void setAthType(String athType) {
        this.athType = athType;
    }
    public String getAthContents() {
        return this.athContents;
    }
    
    public void setAthContents(String athContents) {
        this.athContents = athContents;
    }

    @Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof DynAttachment)) {
			return false;
		} else {
			DynAttachment dynAttachment = (DynAttachment) obj;
			// With a null id on either side, equals returns true only for the same instance.
			if (this.getAthId() == null || dynAttachment.getAthId() == null) {
				return this == dynAttachment;
			} else {
				return (this.getAthId().equals(dynAttachment.getAthId()));
			}
		}
	}

	/**
	 * Without an id, Object's identity hash is returned and nothing is memoized, matching equals,
	 * where an id-less instance equals only itself. With an id, the result is the hash of the
	 * class name, ":" and the id's hash; e.g. id "a" hashes to 97, giving the hash of
	 * "com.valvabex.dfish.engines.dform.persistence.DynAttachment:97".
	 */
	@Override
    public int hashCode(){    	
        if(Integer.MIN_VALUE == this.hashCode){
            if(this.getAthId() == null){
                return super.hashCode();
            }else{
                String hashStr = this.getClass().getName() + ":" + this.getAthId().hashCode();
                this.hashCode = hashStr.hashCode();
            }
        }
        return this.hashCode;
    }
   
    /**
     * Gives Object's default form, the class name and the identity hash in hex, not the field
     * values.
     */
    public String toString() {
       return super.toString();
    }




}
