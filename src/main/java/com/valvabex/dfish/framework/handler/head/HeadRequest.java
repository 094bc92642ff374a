/*
 * Carries the common request header (service code, source system id and sequence number,
 * transaction date, file flag) as plain strings. PubUmsRecordClient attaches one to each request
 * it builds.
 */
package com.valvabex.dfish.framework.handler.head;

/**
 * Fields have no access modifier, so classes in this package can set them directly. Nothing is
 * validated or defaulted here, so unset fields stay null.
 */
public class HeadRequest {
    /*服务代码*/
    String serviceCode;
    /*源应用系统标识*/
    String orgSysId;
    /*源应用系统流水*/
    String orgSysSeqNo;
    /*交易发生日期*/
    String tranDate;
    /*是否是文件*/
    String fileFlag;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getOrgSysId() {
        return orgSysId;
    }

    public void setOrgSysId(String orgSysId) {
        this.orgSysId = orgSysId;
    }

    public String getOrgSysSeqNo() {
        return orgSysSeqNo;
    }

    public void setOrgSysSeqNo(String orgSysSeqNo) {
        this.orgSysSeqNo = orgSysSeqNo;
    }

    public String getTranDate() {
        return tranDate;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public String getFileFlag() {
        return fileFlag;
    }

    public void setFileFlag(String fileFlag) {
        this.fileFlag = fileFlag;
    }
}
