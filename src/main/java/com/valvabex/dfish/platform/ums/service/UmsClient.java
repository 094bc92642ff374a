/*
 * Declares queries over users and roles that return UmsType.PubUser and UmsType.PubRole objects,
 * their ids, names and counts, and change records of type UmsType.PubUmsRecord. Several list
 * queries take a Page argument for paging. Every method declares throws Exception, so each caller
 * must catch or propagate a checked exception. The interface holds no state and sets no call
 * order, so all behaviour comes from the implementing class.
 */
package com.valvabex.dfish.platform.ums.service;

import com.valvabex.dfish.base.Page;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface UmsClient {
    UmsType.PubUser getUserById(String id) throws Exception;
    
    UmsType.PubRole getRoleById(String id) throws Exception;
    
    String getUserNameById(String userId) throws Exception;
    
    String getRoleNameById(String roleId) throws Exception;
    
    boolean isUserLoginNameRepeat(String loginName, String userId) throws Exception;
    
    /**
     * Returns a boxed Boolean rather than boolean, so a caller that unboxes the result directly
     * will throw NullPointerException if an implementation returns null.
     */
    Boolean updateUserPassword(String userId, String oldPassword, String password) throws Exception;
    
    List<UmsType.PubUser> findUsersByStatus(String status, Page page) throws Exception;
    
    /**
     * The domain, isOrg and page arguments narrow the role list beyond status, and because isOrg
     * is a boxed Boolean a caller can pass null for it.
     */
    List<UmsType.PubRole> findRolesByStatus(String status, String domain, Boolean isOrg, Page page) throws Exception;
    
    List<UmsType.PubRole> findRolesByUserId(String userId, String domain, Boolean isOrg, Page page) throws Exception;
    
    List<UmsType.PubRole> findSonRoles(String roleId, String status) throws Exception;
    
    boolean hasSonRoles(String roleId, String status) throws Exception;
    
    List<UmsType.PubRole> findSonRolesCascade(String roleId, String status) throws Exception;
    
    List<UmsType.PubUser> findRoleMembers(String roleId, String status) throws Exception;
    
    boolean isRoleMember(String roleId, String userId) throws Exception;
    
    List<String> findRoleMemberIds(String roleId, String status) throws Exception;
    
    List<UmsType.PubUmsRecord> findChangeRecord(String roleId, String type, Date beginDate, Date endDate) throws Exception;
    
    UmsType.PubUser checkUserPassword(String loginName, String password) throws Exception;
    
    String getReaderDomain(String id) throws Exception;
    
    List<UmsType.PubRole> findRolesByUser(String domain) throws Exception;
    
    List<UmsType.PubUser> findUsersByDeptId(String roleId, String domain, Page page) throws Exception;
    
    int getRoleMembersCount(String roleId) throws Exception;
    
    /**
     * Returns untyped Object[] rows, and the interface fixes neither their length nor the type of
     * each element, so callers depend on the layout the implementation chooses.
     */
    List<Object[]> findRoleAllUsers(String roleId) throws Exception;
    
    List<UmsType.PubUser> findRoleAllUsableUsers(String roleId) throws Exception;
    
    String getOrgPathByUserId(String userId) throws Exception;
    
    String getOrgPath(String roleId) throws Exception;

    List<UmsType.PubUser> findUserFromCache() throws Exception;
    
    List<UmsType.PubRole> findOrgFromCache() throws Exception;
    
    List<UmsType.PubRole> findSubRoleFromCache(String orgId) throws Exception;
    
    List<UmsType.PubUser> findUserInOrgFromCache(String orgId) throws Exception;
    
    UmsType.PubRole getOrgFromCache(String userId) throws Exception;

    List<String> findUserIdsInReadersDomain(String readersDomain) throws Exception;
    
    String getOrgPathName(String readersDomain) throws Exception;

    UmsType.PubUser getUserFromCache(String userId) throws Exception;

    List<String> findUserIdByKeyword(String loginName) throws Exception;

    String getReadersDomainName(String orgId) throws Exception;

    List<UmsType.PubUser> findPubUsersWithoutOrganization(String loginName, Page page) throws Exception;

    String getUserPhoto() throws Exception;

    /**
     * Returns an int rather than a boolean, so the result is a graded value whose scale the
     * implementation sets.
     */
    int checkUserPwdLevel(String newPassword) throws Exception;

    UmsType.PubRole findPubRoleByCode(String roleId) throws Exception;

    UmsType.PubUser findPubUserByLoginName(String loginName) throws Exception;

    List<UmsType.PubUser> findRoleUsableUsers(String roleId, String domain) throws Exception;

    List<UmsType.PubUser> findRoleUsers(String roleId, String domain) throws Exception;

    String getUserPrimaryOrgId(String userId) throws Exception;

    /**
     * Takes a list of login names and returns a String-to-String map, and the interface does not
     * fix which side of each entry is the key.
     */
    Map<String, String> findPubUserIdsByLoginNames(List<String> loginNames) throws Exception;

    List<UmsType.PubRole> findPubRoleManagesByUserId(String userId) throws Exception;
}
