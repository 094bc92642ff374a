/*
 * Serializable holder for one store record: an id, the operCode it belongs to, a version string
 * and the data as a string, with plain getters and setters. It defines no equals or hashCode, so
 * instances compare by identity.
 */
package com.valvabex.dfish.engines.dform.persistence;

import java.io.Serializable;

public class DynStore implements Serializable {
	
	private static final long serialVersionUID = -6786763461563642216L;
	private String storeId;
    private String dynOperCode;
    private String storeVersion;
    private String storeData;
    
   public DynStore() {
    }

    /**
     * Sets only the id and operCode; version and data stay null.
     */
    public DynStore(String storeId, String dynOperCode) {
       this.storeId = storeId;
       this.dynOperCode = dynOperCode;
    }
    
    public DynStore(String storeId, String dynOperCode, String storeVersion, String storeData) {
       this.storeId = storeId;
       this.dynOperCode = dynOperCode;
       this.storeVersion = storeVersion;
       this.storeData = storeData;
    }
   
    public String getStoreId() {
        return this.storeId;
    }
    
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    public String getDynOperCode() {
        return this.dynOperCode;
    }
    
    public void setDynOperCode(String dynOperCode) {
        this.dynOperCode = dynOperCode;
    }
    public String getStoreVersion() {
        return this.storeVersion;
    }
    
    public void setStoreVersion(String storeVersion) {
        this.storeVersion = storeVersion;
    }
    public String getStoreData() {
        return this.storeData;
    }
    
    public void setStoreData(String storeData) {
        this.storeData = storeData;
    }

}
