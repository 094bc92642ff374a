/*
 * Serializable holder for one template category: its id, name, parent id, path and owning app,
 * with plain getters and setters. It defines no equals or hashCode, so instances compare by
 * identity.
 */
package com.valvabex.dfish.engines.dform.persistence;

import java.io.Serializable;

/**
 * 模板分类
 */
public class DynFormCategory implements Serializable {


    private String catId;
    private String catName;
    private String parentId;
    private String catPath;
    private String belongApp;

    public DynFormCategory() {
    }

    /**
     * Sets only catId; the name, parent, path and app stay null.
     */
    public DynFormCategory(String catId) {
       this.catId = catId;
    }
    
    public DynFormCategory(String catId, String catName,String parentId, String catPath,String belongApp) {
       this.catId = catId;
       this.catName = catName;
       this.parentId = parentId;
       this.catPath = catPath;
       this.belongApp = belongApp;
    }
   
    public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}


	public String getBelongApp() {
		return belongApp;
	}

	public void setBelongApp(String belongApp) {
		this.belongApp = belongApp;
	}

	public String getCatId() {
        return this.catId;
    }
    
    public void setCatId(String catId) {
        this.catId = catId;
    }
    public String getCatName() {
        return this.catName;
    }
    
    public void setCatName(String catName) {
        this.catName = catName;
    }
    public String getCatPath() {
        return this.catPath;
    }
    
    public void setCatPath(String catPath) {
        this.catPath = catPath;
    }




}
