package com.valvabex.dfish.platform.permission.service;

import com.valvabex.dfish.base.Page;

import java.util.List;

/**
 * 权限相关接口，适用于RPC模式,提供对资源操作权限查询、资源信息查询，权限、资源、操作类型维护的操作
 **/
public interface PermissionClient {

  /**
   * 根据操作ID获得操作信息
   *
   * @param id 操作ID
   * @return 对象
   * @throws Exception Exception
   */
  PermissionType.PubOperation getOperationById(String id) throws Exception;

  /**
   * 根据编码信息获得操作信息
   *
   * @param cateCode 分类编码
   * @param opCode   操作编码
   * @return 对象
   * @throws Exception Exception
   */
  PermissionType.PubOperation getOperationByCode(String cateCode, String opCode) throws Exception;

  /**
   * 获得操作列表信息
   *
   * @param page page
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubOperation> findOperations(Page page) throws Exception;

  /**
   * 根据分类获得操作列表信息
   *
   * @param page        page
   * @param operCateOid operCateOid
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubOperation> findOperationsByCateId(Page page, String operCateOid) throws Exception;

  /**
   * 根据分类编码获得操作列表信息
   *
   * @param page         page
   * @param operCateCode operCateCode
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubOperation> findOperationsByCateCode(Page page, String operCateCode) throws Exception;

  /**
   * 获取所有操作分类列表信息
   *
   * @return List
   * @throws Exception Exception
   */
  List<String> findOperCategorys() throws Exception;

  /**
   * 根据id获取资源
   *
   * @param id id
   * @return PubResource
   * @throws Exception Exception
   */
  PermissionType.PubResource getResourceById(String id) throws Exception;

  /**
   * 根据code获取资源
   *
   * @param appId appId
   * @param code  code
   * @return PubResource
   * @throws Exception Exception
   */
  PermissionType.PubResource getResourceByCode(String appId, String code) throws Exception;

  /**
   * 判断资源节点是否有子节点编码信息
   *
   * @param oid 资源ID
   * @return boolean
   * @throws Exception Exception
   */
  boolean hasSonResourceById(String oid) throws Exception;

  /**
   * 判断资源节点是否有子节点编码信息
   *
   * @param appCode appCode
   * @param resCode resCode
   * @return boolean
   * @throws Exception Exception
   */
  boolean hasSonResourceByCode(String appCode, String resCode) throws Exception;

  /**
   * 获取子节点信息
   *
   * @param oid      oid
   * @param maskLeaf maskLeaf
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubResource> findSonResourcesById(String oid, boolean maskLeaf) throws Exception;

  /**
   * 获取子节点信息
   *
   * @param appCode  appCode
   * @param resCode  resCode
   * @param maskLeaf maskLeaf
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubResource> findSonResourcesByCode(String appCode, String resCode, boolean maskLeaf) throws Exception;

  /**
   * 查询最上级资源树
   *
   * @param cateOid cateOid
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubResource> findTopResourcesByCateId(String cateOid) throws Exception;

  /**
   * 查询最上级资源树
   *
   * @param cateCode cateCode
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubResource> findTopResourcesByCateCode(String cateCode) throws Exception;

  /**
   * 根据分类获取菜单信息
   *
   * @param page   page
   * @param cateId cateId
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubResource> findResourcesByCateId(Page page, String cateId) throws Exception;

  /**
   * 根据分类获取资源信息
   *
   * @param page     page
   * @param cateCode cateCode
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubResource> findResourcesByCateCode(Page page, String cateCode) throws Exception;

  /**
   * 根据条件查询资源列表
   *
   * @param page    page
   * @param resName resName
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubResource> findResourcesBySubName(Page page, String resName) throws Exception;

  /**
   * 获取所有资源分类列表信息
   *
   * @return List
   * @throws Exception Exception
   */
  List<String> findResCategorys() throws Exception;

  /**
   * 获得资源分类信息
   *
   * @param id id
   * @return PubCategory
   * @throws Exception Exception
   */
  PermissionType.PubCategory getCategoryById(String id) throws Exception;

  /**
   * 根据code获得资源分类信息
   *
   * @param code code
   * @return PubCategory
   * @throws Exception Exception
   */
  PermissionType.PubCategory getCategoryByCode(String code) throws Exception;

  /**
   * 获得树形分类
   *
   * @param page page
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubCategory> findCategorys(Page page) throws Exception;

  /**
   * 根据资源id获取所有具备权限角色的列表
   *
   * @param page  page
   * @param resId resId
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubPermission> findPermissionsByResId(Page page, String resId) throws Exception;

  /**
   * 根据资源code获取所有具备权限角色的列表
   *
   * @param page    page
   * @param appId   appId
   * @param resCode resCode
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubPermission> findPermissionsByResCode(Page page, String appId, String resCode) throws Exception;

  /**
   * 判断某用户是否有对某个资源的访问权限
   *
   * @param userId   userId
   * @param resOid   resOid
   * @param operCode operCode
   * @return boolean
   * @throws Exception Exception
   */
  boolean doesUserHasPermission(String userId, String resOid, String operCode) throws Exception;

  /**
   * 判断某用户是否有对某个资源的访问权限
   *
   * @param userId   userId
   * @param resCode  resCode
   * @param operCode operCode
   * @return boolean
   * @throws Exception Exception
   */
  boolean doesUserHasPermissionByCode(String userId, String resCode, String operCode) throws Exception;

  /**
   * 判断某用户是否有对某个资源的访问权限
   *
   * @param userId   userId
   * @param appId    appId
   * @param cateCode cateCode
   * @param resCode  resCode
   * @param operCode operCode
   * @return boolean
   * @throws Exception Exception
   */
  boolean doesUserHasPermissionByCode(String userId, String appId, String cateCode, String resCode, String operCode) throws Exception;

  /**
   * 判断某角色是否对某个资源有访问权限
   *
   * @param roleId   roleId
   * @param resId    resId
   * @param operCode operCode
   * @return boolean
   * @throws Exception Exception
   */
  boolean doesRoleHasPermission(String roleId, String resId, String operCode) throws Exception;

  /**
   * 判断某角色是否对某个资源有访问权限
   *
   * @param roleId   roleId
   * @param resCode  resCode
   * @param operCode operCode
   * @return boolean
   * @throws Exception Exception
   */
  boolean doesRoleHasPermissionByCode(String roleId, String resCode, String operCode) throws Exception;

  /**
   * 判断某角色是否对某个资源有访问权限
   *
   * @param roleId   roleId
   * @param appId    appId
   * @param cateCode cateCode
   * @param resCode  resCode
   * @param operCode operCode
   * @return boolean
   * @throws Exception Exception
   */
  boolean doesRoleHasPermissionByCode(String roleId, String appId, String cateCode, String resCode, String operCode) throws Exception;

  /**
   * 列出某用户对于某资源具备权限的操作
   *
   * @param page        page
   * @param userId      userId
   * @param resId       resId
   * @param containRole containRole
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubOperation> findOperationsByUser(Page page, String userId, String resId, boolean containRole) throws Exception;

  /**
   * 列出某用户对于某资源具备权限的操作
   *
   * @param page        page
   * @param userId      userId
   * @param appCode     appCode
   * @param resCode     resCode
   * @param containRole containRole
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubOperation> findOperationsByUserAndResourceCode(Page page, String userId, String appCode, String resCode, boolean containRole) throws Exception;

  /**
   * 列出某角色对于某资源具备权限的操作
   *
   * @param page        page
   * @param roleId      roleId
   * @param resOid      resOid
   * @param containUser containUser
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubOperation> findOperationsByRole(Page page, String roleId, String resOid, boolean containUser) throws Exception;

  /**
   * 列出某角色对于某资源具备权限的操作
   *
   * @param page        page
   * @param roleId      roleId
   * @param appCode     appCode
   * @param resCode     resCode
   * @param containRole containRole
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubOperation> findOperationsByRoleAndResourceCode(Page page, String roleId, String appCode, String resCode, boolean containRole) throws Exception;


  /**
   * 查找USER于某能力在资源中有权限的所有资源。
   * 如果userId, capOid 都空，返回整个资源包
   *
   * @param userId  用户Id
   * @param capCate 能力应用 默认null为通用
   * @param capOid  能力Id
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubResource> findPrivilegedResources(String userId, String capCate, String capOid) throws Exception;

  /**
   * 查找USER于某能力在资源中有权限的所有资源。
   *
   * @param userId  用户Id
   * @param appCode 能力应用默认null为通用
   * @param resCate 能力应用 默认null为通用
   * @param capName 能力名称
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubResource> findPrivilegedResourcesByCode(String userId, String appCode, String resCate, String capName) throws Exception;


  /**
   * 依据资源ID，权限，取有权限的角色
   *
   * @param resOid  资源ID
   * @param capOid  captain的ID
   * @param cascade cascade
   * @return List
   * @throws Exception Exception
   */
  List<String> getPermitRoles(String resOid, String capOid, boolean cascade) throws Exception;

  /**
   * 依据资源ID，权限，取有权限的用户
   *
   * @param resOid  资源ID
   * @param capOid  captain的ID
   * @param cascade cascade
   * @return List
   * @throws Exception Exception
   */
  List<String> getPermitUsers(String resOid, String capOid, boolean cascade) throws Exception;

  /**
   * @param resCatCode resCatCode
   * @param resCode    resCode
   * @return PubResource
   * @throws Exception Exception
   *                   <p>
   *                   通过资源编码查找资源信息。resCatCode=资源分类编码，resCode=资源编码。
   */
  PermissionType.PubResource findPubResourceByCateAndResCode(String resCatCode, String resCode) throws Exception;

  /**
   * 根据用户和资源编码查询资源。
   * resCatCode=资源分类编码，resCode=资源编码。
   *
   * @param userId  userId
   * @param CatCode CatCode
   * @param resCode resCode
   * @return List
   * @throws Exception Exception
   */
  List<PermissionType.PubResource> findResByUserIdAndCode(String userId, String CatCode, String resCode) throws Exception;
}
