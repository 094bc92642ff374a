/*
 * Declares operations to add, update and delete users and roles, manage role membership and look
 * up a bound role. The add methods return a String, most others a boxed Boolean, and every method
 * declares throws Exception.
 */
package com.valvabex.dfish.platform.ums.service;

public interface UmsxClient {
    String addUser(UmsType.PubUser user) throws Exception;
    
    Boolean updateUser(UmsType.PubUser user) throws Exception;
    
    Boolean deleteUser(String userId) throws Exception;
    
    Boolean deleteRole(String roleId, boolean cascade) throws Exception;
    
    String addRole(UmsType.PubRole role) throws Exception;
    
    Boolean updateRole(UmsType.PubRole role) throws Exception;
    
    Boolean initUserPassword(String userId) throws Exception;
    
    Boolean addRoleMember(String roleId, String userId, Integer status) throws Exception;
    
    Boolean deleteRoleMember(String roleId, String userId) throws Exception;
    
    UmsType.PubRole getUserBindRole(String userId, boolean isOrg) throws Exception;
}
