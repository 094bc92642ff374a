package com.valvabex.dfish.engines.dform;

import java.io.Serializable;

/**
 * 
 * 保存dform所有模板的基本信息。
 */
public class DynFormTemplateClazz implements Serializable {

  /**
   * Changing this value stops previously serialized instances from deserializing.
   */
  private static final long serialVersionUID = -8485116635057635216L;
  /** dynId */
  private String dynId;

  /** dynEname */
  private String dynEname;

  /** dynCname */
  private String dynCname;

  /** dynVersion */
  private Version dynVersion = Version.EMPTY_VERSION;

  /** dynTablePrimary */
  private String dynTablePrimary;

  /**
   * dynOperCode
   */
  private String dynOperCode;

  /**
   * dynMetadate
   */
  private String dynMetadate;
  
  /**
   * dynDescInfo
   */
  private String dynDescInfo;
  
  /**
   * dynRemark
   */
  private String dynRemark;

  /**
   * 模板所属目录的ID
   */
  private String catId;

  /**
   * Constructor
   */
  public DynFormTemplateClazz() {
  }

  /**
   * Leaves dynEname, dynMetadate, dynDescInfo, dynRemark and catId null. A null dynVersion
   * replaces the EMPTY_VERSION default.
   */
  public DynFormTemplateClazz(String dynId, String dynCname, Version dynVersion, String dynTablePrimary, String dynOperCode) {
    this.dynId = dynId;
    this.dynCname = dynCname;
    this.dynVersion = dynVersion;
    this.dynTablePrimary = dynTablePrimary;
    this.dynOperCode = dynOperCode;
  }

  /**
   * Constructor
   * 
   * @param dynId String
   * @param dynEname String
   * @param dynCname String
   * @param dynVersion Version
   * @param dynTablePrimary String
   * @param dynOperCode String
   * @param dynMetadate String
   * @param dynDescInfo String
   * @param dynRemark String
   */
  public DynFormTemplateClazz(String dynId, String dynEname, String dynCname, Version dynVersion, String dynTablePrimary,
      String dynOperCode, String dynMetadate, String dynDescInfo, String dynRemark) {
    // catId is not set by any constructor and can only be given through setCatId.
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

  /**
   * @return Returns the dynEname.
   */
  public String getDynEname() {
    return dynEname;
  }

  /**
   * @param dynEname The dynEname to set.
   */
  public void setDynEname(String dynEname) {
    this.dynEname = dynEname;
  }

  /**
   * @return Returns the dynId.
   */
  public String getDynId() {
    return dynId;
  }

  /**
   * @param dynId The dynId to set.
   */
  public void setDynId(String dynId) {
    this.dynId = dynId;
  }

  /**
   * @return Returns the dynCname.
   */
  public String getDynCname() {
    return dynCname;
  }

  /**
   * @param dynCname The dynCname to set.
   */
  public void setDynCname(String dynCname) {
    this.dynCname = dynCname;
  }

  /**
   * @return Returns the version.
   */
  public Version getDynVersion() {
    return dynVersion;
  }

  /**
   * @param dynVersion The version to set.
   */
  public void setDynVersion(Version dynVersion) {
    // Accepts null, which replaces the EMPTY_VERSION default, so getDynVersion can then return
    // null.
    this.dynVersion = dynVersion;
  }

  /**
   * @return the dynTablePrimary
   */
  public String getDynTablePrimary() {
    return dynTablePrimary;
  }

  /**
   * @param dynTablePrimary the dynTablePrimary to set
   */
  public void setDynTablePrimary(String dynTablePrimary) {
    this.dynTablePrimary = dynTablePrimary;
  }

  /**
   * @return Returns the dynMetadate.
   */
  public String getDynMetadate() {
    return dynMetadate;
  }

  /**
   * @param dynMetadate The dynMetadate to set.
   */
  public void setDynMetadate(String dynMetadate) {
    this.dynMetadate = dynMetadate;
  }

  /**
   * @return Returns the dynOperCode.
   */
  public String getDynOperCode() {
    return dynOperCode;
  }

  /**
   * @param dynOperCode The dynOperCode to set.
   */
  public void setDynOperCode(String dynOperCode) {
    this.dynOperCode = dynOperCode;
  }

  public String getDynDescInfo() {
    return dynDescInfo;
  }

  public void setDynDescInfo(String dynDescInfo) {
    this.dynDescInfo = dynDescInfo;
  }

  public String getDynRemark() {
    return dynRemark;
  }

  public void setDynRemark(String dynRemark) {
    this.dynRemark = dynRemark;
  }

  public String getCatId() {
    return catId;
  }

  public void setCatId(String catId) {
    this.catId = catId;
  }
}
