/*
 * Plain holder for one role record, with private fields, a getter and setter for each, and no
 * logic. Every value except the order is a string stored exactly as given.
 */
package com.valvabex.dfish.framework.handler.xml;

/**
 * The accessors do no checking or conversion, so a field that is never set reads back as null.
 */
public class PubRoleInfo {
    private String roleName; // 角色名称
    private String shortName; // 简称
    private String roleCode; // 角色编码
    private String orgType; // 机构类型
    private String roleParent; // 父编码
    private String rolePhone; // 联系电话
    private String roleAddress; // 地址

    /**
     * A free string rather than a boolean, so any value is accepted and none is interpreted here.
     */
    private String usableFlag; // 是否显示
    private String rolePath; // 角色路径
    private String corporCode; // 法人代码
    private String belongCode; // 数据上报保上级编码
    /**
     * Held as a string, so no date format is parsed or enforced for this value.
     */
    private String belongDate; // 归属时间
    /**
     * The only non-string field: a boxed Long, so it can be null, and callers unboxing it must
     * handle that case.
     */
    private Long roleOrder;// 结构树排列位置
    private String roleRemark; // 备注
    /**
     * Also a plain string; any timestamp text passes through unchanged, and no format is checked.
     */
    private String updateTime; // 最后修改时间


    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getRoleParent() {
        return roleParent;
    }

    public void setRoleParent(String roleParent) {
        this.roleParent = roleParent;
    }

    public String getRoleRemark() {
        return roleRemark;
    }

    public void setRoleRemark(String roleRemark) {
        this.roleRemark = roleRemark;
    }

    /**
     * Returns the boxed value as stored, so null comes back when no order was set.
     */
    public Long getRoleOrder() {
        return roleOrder;
    }

    public void setRoleOrder(Long roleOrder) {
        this.roleOrder = roleOrder;
    }

    public String getUsableFlag() {
        return usableFlag;
    }

    public void setUsableFlag(String usableFlag) {
        this.usableFlag = usableFlag;
    }

    public String getRolePath() {
        return rolePath;
    }

    public void setRolePath(String rolePath) {
        this.rolePath = rolePath;
    }

    public String getCorporCode() {
        return corporCode;
    }

    public void setCorporCode(String corporCode) {
        this.corporCode = corporCode;
    }

    public String getBelongCode() {
        return belongCode;
    }

    public void setBelongCode(String belongCode) {
        this.belongCode = belongCode;
    }

    public String getBelongDate() {
        return belongDate;
    }

    public void setBelongDate(String belongDate) {
        this.belongDate = belongDate;
    }

    public String getRolePhone() {
        return rolePhone;
    }

    public void setRolePhone(String rolePhone) {
        this.rolePhone = rolePhone;
    }

    public String getRoleAddress() {
        return roleAddress;
    }

    public void setRoleAddress(String roleAddress) {
        this.roleAddress = roleAddress;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
